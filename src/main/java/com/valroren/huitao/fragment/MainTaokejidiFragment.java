/*
 * Shows a toolbar with a title above a tab strip and a swipeable pager of category pages, built
 * from a fixed category list. onCreateView inflates the layout and caches its views, and
 * onViewCreated then calls setupViews. setupViews wires both toolbar buttons to one shared click
 * listener. It then parses the category list with Gson in getTypes and hands it to a
 * ClassifyPagerAdapter built on the child fragment manager. The tab strip mirrors the pager, and
 * the offscreen limit is set so that every category page stays alive at once.
 */
package com.valroren.huitao.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valroren.huitao.R;
import com.valroren.huitao.adapter.ClassifyPagerAdapter;
import com.valroren.huitao.activity.BaiChuanWebViewActivity;
import com.valroren.huitao.activity.SearchActivity;
import com.valroren.huitao.activity.SingleFragmentActivity;
import com.valroren.huitao.bean.TaokejidiClass;
import com.valroren.huitao.third.AnalyticsHelper;
import com.valroren.huitao.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class MainTaokejidiFragment extends BaseFragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView titleView;

    private ClassifyPagerAdapter pagerAdapter;

    /**
     * Must run before setupViews, which reads all three cached views; onCreateView calling it
     * before returning the view keeps that order.
     */
    private void initViews(View rootView) {
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tablayout);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
    }

    /**
     * Starts a SingleFragmentActivity that hosts this fragment class, with null as its third
     * argument.
     */
    public static void attach(Context context) {
        SingleFragmentActivity.start(context, MainTaokejidiFragment.class, null);
    }

    private void setupViews(View view) {
        titleView.setText(getString(R.string.app_name));
        view.findViewById(R.id.ib_right).setOnClickListener(clickListener);
        view.findViewById(R.id.ib_right_2).setOnClickListener(clickListener);
        ViewUtils.fitStatusBar(view.findViewById(R.id.layout_toolbar), 0);

        List<TaokejidiClass.Item> types = new ArrayList<>();
        // add default
        TaokejidiClass.Item all = new TaokejidiClass.Item();
        all.setClassname("全部");
        all.setId("0");
        types.add(all);

        // The child fragment manager makes the category pages belong to this fragment rather than
        // to the activity.
        pagerAdapter = new ClassifyPagerAdapter(getChildFragmentManager(), getTypes());

        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter so the tab strip builds one tab per adapter page, using the
        // adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
        // The limit equals the adapter's page count, so no page is ever destroyed while the user
        // switches between categories.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
    }
    public static MainTaokejidiFragment newInstance() {
        return new MainTaokejidiFragment();
    }



    /**
     * Parses an embedded response envelope with status, msg, data and dialog fields, and returns
     * only the data array: one Item per category, each with an id and a classname, starting with
     * id 0. A new Gson is built on every call, and nothing is cached between calls.
     */
    public List<TaokejidiClass.Item> getTypes() {
        String json = "{\"status\":\"200\",\"msg\":\"ok\",\"data\":[{\"id\":\"0\",\"classname\":\"全部\"},{\"id\":\"1\",\"classname\":\"女装\"},{\"id\":\"2\",\"classname\":\"男装\"},{\"id\":\"3\",\"classname\":\"内衣\"},{\"id\":\"4\",\"classname\":\"母婴\"},{\"id\":\"5\",\"classname\":\"美妆\"},{\"id\":\"6\",\"classname\":\"居家\"},{\"id\":\"7\",\"classname\":\"鞋包配饰\"},{\"id\":\"8\",\"classname\":\"美食\"},{\"id\":\"9\",\"classname\":\"文体车品\"},{\"id\":\"10\",\"classname\":\"数码家电\"},{\"id\":\"11\",\"classname\":\"运动户外\"},{\"id\":\"12\",\"classname\":\"其他\"}],\"dialog\":\"\"}";
        TaokejidiClass tc = new Gson().fromJson(json, TaokejidiClass.class);
        return tc.getData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_taokejidi, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    /**
     * Shared by both toolbar buttons and dispatched on view id. Each branch opens a screen first
     * and then records an analytics event. Any other id matches no case and does nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ib_right: {
                    SearchActivity.start(getActivity());
                    AnalyticsHelper.onEvent(getActivity(), "jump_search");
                }
                break;
                case R.id.ib_right_2: {
                    BaiChuanWebViewActivity.openUrl(getActivity(), "taobao", "https://www.taobao.com");
                    AnalyticsHelper.onEvent(getActivity(), "jump_taobao");
                }
                break;
            }
        }
    };
}
