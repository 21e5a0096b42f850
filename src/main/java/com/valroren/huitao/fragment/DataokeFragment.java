/*
 * Shows a paged goods list. Each pull requests one page by adding the current page number to the
 * feed URL, and the response either replaces or extends the adapter's data. A fresh load resets
 * the page to 1 through requestData, while load more calls pullData directly and leaves the page
 * as it is. The page advances only after a complete response, so a page that failed is requested
 * again on the next load more.
 */
package com.valroren.huitao.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valroren.huitao.R;
import com.valroren.huitao.adapter.BaseRecyclerAdapter;
import com.valroren.huitao.adapter.DataokeAdapter;
import com.valroren.huitao.activity.BaiChuanWebViewActivity;
import com.valroren.huitao.network.GsonRequest;
import com.valroren.huitao.bean.GoodsResponse;
import com.valroren.huitao.helper.ApiUrls;
import com.valroren.huitao.third.AnalyticsHelper;
import com.valroren.huitao.third.baichuan.BaiChuanTrade;

public class DataokeFragment extends ListFragment {

    /**
     * The next page to request. It starts at 1 and grows by one for each successful response.
     */
    private int page = 1;

    private DataokeAdapter adapter;

    public static DataokeFragment newInstance() {
        return new DataokeFragment();
    }

    @Override
    protected View createHeaderView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_toolbar_main, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(getString(R.string.app_name));
        view.findViewById(R.id.ib_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.onEvent(getActivity(), "jump_search");
                MainTaokejidiFragment.attach(getActivity());
            }
        });
        return view;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter(RecyclerView recyclerView) {
        // Created with no data for the responses to fill, and kept in a field so responses and
        // item clicks can use its DataokeAdapter methods.
        adapter = new DataokeAdapter(null);
        return adapter;
    }

    @Override
    protected void requestData(boolean animate, boolean showRefresh) {
        // Resets paging before the base class calls pullData with replace set, so a refresh always
        // starts from the first page.
        page = 1;
        super.requestData(animate, showRefresh);
    }

    @Override
    protected void pullData(final boolean replace, final boolean animate, boolean showRefresh) {
        Log.d("QingtaokeFragment", "pullData: " + page);
        Response.Listener<GoodsResponse> listener = new Response.Listener<GoodsResponse>() {
            @Override
            public void onResponse(GoodsResponse response) {
                Log.e("QingtaokeFragment", "onResponse: " + response);
                // An incomplete payload is handled as a failed request (nothing, once the fragment
                // is gone); the page does not advance.
                if (response == null || response.getData() == null || response.getResult() == null || isDestroyed()) {
                    createErrorListener(replace, animate, showRefresh).onErrorResponse(null);
                    return;
                }

                if (animate) {
                    fadeInContent();
                }

                if (replace) {
                    adapter.setData(response.getResult());
                } else {
                    adapter.addData(response.getResult());
                }

                // An empty page counts as the end of the list. For example, page 5 returning zero
                // items sets hasMore to false.
                adapter.setHasMore(!response.getResult().isEmpty());
                adapter.setLoadMoreEnabled(true);
                swipeRefreshLayout.setRefreshing(false);
                // The total from the response's data part goes to the sum text, not the number of
                // items loaded so far.
                setSumText(response.getData().getTotal_num());

                page += 1;
            }
        };
        Response.ErrorListener errorListener = createErrorListener(replace, animate, showRefresh);

        String url = ApiUrls.DataokeApi.getTotalUrl() + "&page=" + page;
        GsonRequest<GoodsResponse> request = new GsonRequest<>(Request.Method.GET, url, GoodsResponse.class, listener, errorListener);
        // Animated loads give the request a delivery on the fragment's handler with the value 500,
        // and all other loads use 300.
        if (animate) {
            request.setDelivery(handler, 500);
        } else {
            request.setDelivery(handler, 300);
        }
        // addRequest tags the request with this fragment, so the request is cancelled when the
        // fragment is destroyed.
        addRequest(request);
        AnalyticsHelper.onEvent(getActivity(), "pull_dataoke");
    }

    @Override
    public void onItemClick(View view, int position) {
        // position is used directly as an index into the adapter's data list. The coupon URL is
        // built from the item's link and goods ID and opened with the source label "dataoke".
        GoodsResponse.GoodsItem item = adapter.getData().get(position);
        String url = BaiChuanTrade.buildCouponUrl(item.getQuan_link(), item.getGoodsID());
        BaiChuanWebViewActivity.openUrl(getActivity(), "dataoke", url);
    }
}
