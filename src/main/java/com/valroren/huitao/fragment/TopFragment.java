/*
 * Loads a top-goods list from DataokeApi in pages and shows it through a DataokeAdapter. pullData
 * appends the page number to the top-100 URL, asking for page 1 on a refresh. The listener passes
 * an incomplete response to a fresh error listener. A complete response replaces or appends the
 * result list and then moves page forward. Example: a refresh requests page=1 and sets page to 2;
 * the next load-more requests page=2 and sets page to 3.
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

public class TopFragment extends ListFragment {

    private DataokeAdapter adapter;
    /**
     * The next page a load-more requests; refreshes always request page 1.
     */
    private int page = 1;

    public TopFragment() {
    }

    public static TopFragment newInstance() {
        return new TopFragment();
    }

    @Override
    protected BaseRecyclerAdapter createAdapter(RecyclerView recyclerView) {
        // Created with no data; the listener and onItemClick reach the list only through this
        // field.
        adapter = new DataokeAdapter(null);
        return adapter;
    }

    @Override
    protected void pullData(final boolean isRefresh, final boolean isAuto, boolean isManual) {
        Log.d("ListFragment", "pullData: " + page);
        Response.Listener<GoodsResponse> listener = new Response.Listener<GoodsResponse>() {
            @Override
            public void onResponse(GoodsResponse response) {
                Log.e("ListFragment", "onResponse: " + response);
                // Responses missing data or result are handled as a failed request, and page does
                // not advance.
                if (response == null || response.getData() == null || response.getResult() == null || isDestroyed()) {
                    // Builds a new error listener with the same flags and gives it a null error,
                    // so an incomplete response follows the same path as a network failure.
                    createErrorListener(isRefresh, isAuto, isManual).onErrorResponse(null);
                    return;
                }

                if (isRefresh) {
                    adapter.setData(response.getResult());
                } else {
                    adapter.addData(response.getResult());
                }
                // Load-more is turned back on after every accepted response, with no separate
                // end-of-list check.
                adapter.setLoadMoreEnabled(true);
                swipeRefreshLayout.setRefreshing(false);

                // Only the total item count is shown here.
                setSumText(adapter.getDataList().getDataCount());

                // The page advances only after a response is accepted, so an error keeps the same
                // page for the next try; a refresh has loaded page 1.
                page = isRefresh ? 2 : page + 1;
            }
        };

        Response.ErrorListener errorListener = createErrorListener(isRefresh, isAuto, isManual);

        String url;
        // The page is appended with "&", so getTop100Url must already contain a query string. A
        // refresh asks for page 1.
        url = ApiUrls.DataokeApi.getTop100Url() + "&page=" + (isRefresh ? 1 : page);
        GsonRequest<GoodsResponse> request = new GsonRequest<>(Request.Method.GET, url, GoodsResponse.class, listener, errorListener);
        if (isAuto) {
            // Auto loads pass 500 with the handler and other loads pass 300.
            request.setDelivery(handler, 500);
        } else {
            request.setDelivery(handler, 300);
        }

        addRequest(request);

        AnalyticsHelper.onEvent(getActivity(), "pull_top_100");
    }

    @Override
    public void onItemClick(View view, int position) {
        GoodsResponse.GoodsItem item = adapter.getData().get(position);
        // The coupon link and goods id build the page opened under the "top100" tag.
        String url = BaiChuanTrade.buildCouponUrl(item.getQuan_link(), item.getGoodsID());
        BaiChuanWebViewActivity.openUrl(getActivity(), "top100", url);
    }
}
