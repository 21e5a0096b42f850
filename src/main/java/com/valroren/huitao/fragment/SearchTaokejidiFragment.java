/*
 * Shows keyword search results in a paged product list with four sort tabs placed above it,
 * filling in ListFragment's hooks. setKey stores the keyword, puts the tabs, adapter and sortType
 * back to the comprehensive sort, then calls requestData, which sets page to 1 before handing off
 * to the base class. pullData builds a search URL from keyword, page and sortType and queues a
 * GsonRequest. Its listener replaces the list on a refresh and appends otherwise, then advances
 * page. A tab click changes sortType and requests again from page 1. The keyword is carried across
 * recreation in the saved-instance bundle under "key".
 */
package com.valroren.huitao.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valroren.huitao.R;
import com.valroren.huitao.adapter.BaseRecyclerAdapter;
import com.valroren.huitao.adapter.ProductListAdapter;
import com.valroren.huitao.activity.BaiChuanWebViewActivity;
import com.valroren.huitao.activity.SingleFragmentActivity;
import com.valroren.huitao.network.GsonRequest;
import com.valroren.huitao.bean.GoodsListResponse;
import com.valroren.huitao.helper.ApiUrls;
import com.valroren.huitao.third.AnalyticsHelper;
import com.valroren.huitao.third.baichuan.BaiChuanTrade;
import com.valroren.huitao.util.DisplayUtil;
import com.valroren.huitao.util.ListUtils;

import java.util.List;

public class SearchTaokejidiFragment extends ListFragment {

    private String keyword;
    /**
     * Sent unchanged to searchUrl; the four tab values are set by tabClickListener, and setKey
     * resets it to the value tied to tabComprehensive.
     */
    private String sortType = "综合";
    /**
     * Next page to request; reset to 1 by requestData and advanced when a requested page arrives.
     */
    private int page = 1;

    /**
     * Looked up as tab1 to tab4 in bindViews; setKey and tabClickListener keep exactly one of the
     * four selected.
     */
    private TextView tabComprehensive;
    private TextView tabSales;
    private TextView tabPrice;
    private TextView tabCoupon;

    /**
     * Created with no data in createAdapter; every later method reads and writes the list through
     * this field.
     */
    private ProductListAdapter adapter;

    public SearchTaokejidiFragment() {
    }

    /**
     * Starts SingleFragmentActivity hosting this class with no arguments, so the keyword has to
     * come later through setKey or saved state.
     */
    public static void attach(Context context) {
        SingleFragmentActivity.start(context, SearchTaokejidiFragment.class, null);
    }

    public static SearchTaokejidiFragment newInstant() {
        return new SearchTaokejidiFragment();
    }

    @Override
    protected BaseRecyclerAdapter createAdapter(RecyclerView recyclerView) {
        adapter = new ProductListAdapter(null);
        return adapter;
    }

    @Override
    protected void initExtraViews(LayoutInflater inflater, View root, @Nullable Bundle savedInstanceState) {
        // The cast requires layout_root to be a LinearLayout, and index 0 puts the tab header
        // ahead of its existing children.
        LinearLayout container = (LinearLayout) root.findViewById(R.id.layout_root);
        View tabs = inflater.inflate(R.layout.search_header, container, false);
        container.addView(tabs, 0);
    }

    @Override
    protected void bindViews(View root) {
        super.bindViews(root);
        tabComprehensive = (TextView) root.findViewById(R.id.tab1);
        tabSales = (TextView) root.findViewById(R.id.tab2);
        tabPrice = (TextView) root.findViewById(R.id.tab3);
        tabCoupon = (TextView) root.findViewById(R.id.tab4);
    }

    @Override
    protected void initRecyclerView(View root) {
        super.initRecyclerView(root);
        // The 8dp top padding together with clipToPadding false lets rows scroll up through the
        // padding instead of being cut off at it.
        recyclerView.setPadding(0, DisplayUtil.dp2px(getActivity(), 8.0F), 0, 0);
        recyclerView.setClipToPadding(false);
        // Matches the default sortType, so the tab shown selected agrees with the sort first sent.
        tabComprehensive.setSelected(true);
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        tabComprehensive.setOnClickListener(tabClickListener);
        tabSales.setOnClickListener(tabClickListener);
        tabPrice.setOnClickListener(tabClickListener);
        tabCoupon.setOnClickListener(tabClickListener);
    }

    @Override
    protected void refreshData() {
        // Until a keyword is set, a refresh does nothing, so no search is sent with an empty
        // keyword.
        if (!TextUtils.isEmpty(keyword)) {
            super.refreshData();
        }
    }

    @Override
    protected void requestData(boolean animate, boolean showRefresh) {
        // Each new load starts from the first page of the current keyword and sort.
        page = 1;
        super.requestData(animate, showRefresh);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The keyword is read before super runs, so it is already set during the base
        // onActivityCreated.
        if (savedInstanceState != null) {
            keyword = savedInstanceState.getString("key");
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the adapter's data; the item's coupon link and goods id build the
        // page opened under the "search" tag.
        GoodsListResponse.GoodsItem item = adapter.getData().get(position);
        String url = BaiChuanTrade.buildCouponUrl(item.getQuan_link(), item.getGoods_id());
        BaiChuanWebViewActivity.openUrl(getActivity(), "search", url);
    }

    @Override
    protected void pullData(final boolean isRefresh, final boolean isAuto, final boolean isManual) {
        Response.Listener<GoodsListResponse> listener = new Response.Listener<GoodsListResponse>() {
            @Override
            public void onResponse(GoodsListResponse response) {
                Log.e("ListFragment", "onResponse: " + response);
                // When the fragment is destroyed or the response is null, nothing changes, page
                // included.
                if (isDestroyed() || response == null) return;
                // The counter moves on only when a page arrives, so a failed page is asked for
                // again by the next load-more.
                page++;

                List<GoodsListResponse.GoodsItem> items = response.getData();

                if (isRefresh) {
                    adapter.setData(items);
                    recyclerView.scrollToPosition(0);
                } else {
                    adapter.addData(items);
                }

                // Any non-empty page keeps load-more going: 20 items gives true, an empty page
                // gives false and ends paging.
                adapter.setHasMore(ListUtils.sizeOf(items) > 0);
                adapter.setLoadMoreEnabled(true);
                swipeRefreshLayout.setRefreshing(false);
                setSumText(adapter.getDataList().getDataCount(), ListUtils.sizeOf(items) > 0);
            }
        };

        Response.ErrorListener errorListener = createErrorListener(isRefresh, isAuto, isManual);

        // Page is read when the request is built, and it moves on only in the listener.
        String url = ApiUrls.MiaoSayUrls.searchUrl(keyword, page, sortType);
        GsonRequest<GoodsListResponse> request = new GsonRequest<>(Request.Method.GET, url, GoodsListResponse.class, listener, errorListener);
        // Auto loads pass 300 with the handler and other loads pass 400.
        if (isAuto) {
            request.setDelivery(handler, 300);
        } else {
            request.setDelivery(handler, 400);
        }

        addRequest(request);

        AnalyticsHelper.onEvent(getActivity(), "pull_search");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back under the same key in onActivityCreated.
        outState.putString("key", keyword);
    }

    /**
     * Uses swipeRefreshLayout, the tabs and the adapter, so the fragment's views must already be
     * set up. The old results are cleared and the sort reset before requestData, so the new
     * keyword starts from an empty list at page 1.
     */
    public void setKey(String key) {
        keyword = key;

        swipeRefreshLayout.setRefreshing(true);
        tabComprehensive.setSelected(true);
        tabSales.setSelected(false);
        tabPrice.setSelected(false);
        tabCoupon.setSelected(false);
        adapter.setData(null);
        sortType = "综合";
        adapter.reset();
        adapter.sortBy(sortType, true);

        requestData(true, false);

        hideBadNetwork();
    }

    /**
     * Tabs are matched by view identity for selection and by id for the sort value. The view is
     * scrolled to the top before the reload.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            tabComprehensive.setSelected(tabComprehensive == view);
            tabSales.setSelected(tabSales == view);
            tabPrice.setSelected(tabPrice == view);
            tabCoupon.setSelected(tabCoupon == view);

            String type = null;
            switch (view.getId()) {
                case R.id.tab1:
                    type = "综合";
                    break;
                case R.id.tab2:
                    type = "销量";
                    break;
                case R.id.tab3:
                    type = "价格";
                    break;
                case R.id.tab4:
                    type = "券面额";
                    break;
            }
            recyclerView.scrollToPosition(0);
            sortType = type;
            swipeRefreshLayout.setRefreshing(true);
            // requestData always pulls with replace set, so the new sort's first page goes
            // through setData and takes the current list's place.
            requestData(false, false);
        }
    };
}
