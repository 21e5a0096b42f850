/*
 * Shows a paged list of goods from a remote endpoint and opens a coupon page for the tapped item.
 * ListFragment drives it through createAdapter and pullData. pullData picks the page from
 * isRefresh and pageIndex, and the response listener replaces or appends rows and moves pageIndex
 * forward. A response missing its body, data or result goes to the same error listener that a
 * network failure would reach.
 */
package com.valroren.huitao.fragment;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valroren.huitao.adapter.BaseRecyclerAdapter;
import com.valroren.huitao.adapter.DataokeAdapter;
import com.valroren.huitao.activity.BaiChuanWebViewActivity;
import com.valroren.huitao.network.GsonRequest;
import com.valroren.huitao.bean.GoodsResponse;
import com.valroren.huitao.helper.ApiUrls;
import com.valroren.huitao.third.AnalyticsHelper;
import com.valroren.huitao.third.baichuan.BaiChuanTrade;

public class PaoLiangFragment extends ListFragment {
    private DataokeAdapter adapter;
    /**
     * Page the next load-more asks for; a refresh requests page 1 whatever this holds.
     */
    private int pageIndex = 1;

    public static PaoLiangFragment newInstance() {
        return new PaoLiangFragment();
    }

    @Override
    protected BaseRecyclerAdapter createAdapter(RecyclerView recyclerView) {
        // Kept in a typed field so the listener and onItemClick can read GoodsResponse items.
        adapter = new DataokeAdapter(null);
        return adapter;
    }

    @Override
    protected void pullData(final boolean isRefresh, final boolean showLoading, boolean showError) {
        Log.d("ListFragment", "pullData: " + pageIndex);
        Response.Listener<GoodsResponse> listener = new Response.Listener<GoodsResponse>() {
            @Override
            public void onResponse(GoodsResponse response) {
                Log.e("ListFragment", "onResponse: " + response);
                // Any missing part of the response is handled as a failed request; pageIndex stays.
                if (response == null || response.getData() == null || response.getResult() == null) {
                    createErrorListener(isRefresh, showLoading, showError).onErrorResponse(null);
                    return;
                }
                // Checked after the null test, so a malformed response still reaches the error
                // listener even if the fragment is gone.
                if (isDestroyed()) {
                    return;
                }

                // fadeInContent runs only for loads that showed the loading view.
                if (showLoading) {
                    fadeInContent();
                }
                if (isRefresh) {
                    adapter.setData(response.getResult());
                } else {
                    adapter.addData(response.getResult());
                }
                // Has-more is not updated from the page size here; only load-more is re-enabled.
                adapter.setLoadMoreEnabled(true);
                swipeRefreshLayout.setRefreshing(false);

                setSumText(adapter.getDataList().getDataCount());
                // Advanced only after a usable response, so the next load asks for the following
                // page; a refresh has loaded page 1.
                pageIndex = isRefresh ? 2 : pageIndex + 1;
            }
        };
        Response.ErrorListener errorListener = createErrorListener(isRefresh, showLoading, showError);
        // Page number is appended as a query parameter to the base URL; a refresh asks for page 1.
        String url = ApiUrls.DataokeApi.getPaoliangUrl() + "&page=" + (isRefresh ? 1 : pageIndex);

        GsonRequest<GoodsResponse> request = new GsonRequest<GoodsResponse>(Request.Method.GET, url, GoodsResponse.class, listener, errorListener);
        // Delivery goes through the fragment's handler, with 500 when the loading view is shown
        // and 300 otherwise.
        if (showLoading) {
            request.setDelivery(handler, 500);
        } else {
            request.setDelivery(handler, 300);
        }
        addRequest(request);
        AnalyticsHelper.onEvent(getActivity(), "pull_pao_liang");
    }

    @Override
    public void onItemClick(View view, int position) {
        // BaiChuanTrade combines the item's coupon link and goods id into the URL, which opens
        // under the paoliang label.
        GoodsResponse.GoodsItem item = adapter.getData().get(position);
        String url = BaiChuanTrade.buildCouponUrl(item.getQuan_link(), item.getGoodsID());
        BaiChuanWebViewActivity.openUrl(getActivity(), "paoliang", url);
    }
}
