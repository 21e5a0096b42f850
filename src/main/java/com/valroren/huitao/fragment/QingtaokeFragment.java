/*
 * Shows a paged list of coupon goods and opens a coupon detail page through BaiChuanTrade on tap.
 * ListFragment calls createAdapter and pullData. The request URL carries fixed sort, category and
 * new flags plus pageIndex, and the listener replaces or appends the returned list and then
 * advances the page. requestData resets pageIndex to 1 before a full reload.
 */
package com.valroren.huitao.fragment;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valroren.huitao.R;
import com.valroren.huitao.adapter.BaseRecyclerAdapter;
import com.valroren.huitao.adapter.QingtaokeAdapter;
import com.valroren.huitao.network.GsonRequest;
import com.valroren.huitao.bean.CouponResponse;
import com.valroren.huitao.helper.ApiUrls;
import com.valroren.huitao.third.baichuan.BaiChuanTrade;

public class QingtaokeFragment extends ListFragment {
    private QingtaokeAdapter adapter;
    /**
     * Next page. The URL uses this value for refreshes too, so restarting at page 1 relies on
     * requestData resetting it.
     */
    private int pageIndex = 1;

    public static QingtaokeFragment newInstance() {
        return new QingtaokeFragment();
    }

    @Override
    protected BaseRecyclerAdapter createAdapter(RecyclerView recyclerView) {
        adapter = new QingtaokeAdapter(null);
        return adapter;
    }

    @Override
    protected void requestData(boolean animate, boolean showRefresh) {
        // Reset before delegating, so a full reload starts again from page 1.
        pageIndex = 1;
        super.requestData(animate, showRefresh);
    }

    @Override
    protected void pullData(final boolean isRefresh, final boolean showLoading, boolean showError) {
        Log.e("QingtaokeFragment", "pullData: " + pageIndex);
        Response.Listener<CouponResponse> listener = new Response.Listener<CouponResponse>() {
            @Override
            public void onResponse(CouponResponse response) {
                // Missing data is handled as a failed request, without updating pageIndex.
                if (response == null || response.getData() == null || response.getData().getList() == null) {
                    createErrorListener(isRefresh, showLoading, showError).onErrorResponse(null);
                    return;
                }
                // Skips all UI work when the response arrives after teardown; pageIndex does not
                // move.
                if (isDestroyed()) {
                    return;
                }

                if (showLoading) {
                    fadeInContent();
                }
                if (isRefresh) {
                    adapter.setData(response.getData().getList());
                } else {
                    adapter.addData(response.getData().getList());
                }
                adapter.setLoadMoreEnabled(true);
                // A page with items keeps load-more on; for example, 20 items keep it on and 0
                // items turn it off.
                adapter.setHasMore(!response.getData().getList().isEmpty());
                swipeRefreshLayout.setRefreshing(false);

                // The count shown is the server's total, not the number of rows loaded so far.
                setSumText(response.getData().getTotal());
                // Incremented after every usable response, refreshes included.
                pageIndex++;
            }
        };
        Response.ErrorListener errorListener = createErrorListener(isRefresh, showLoading, showError);
        // Only the page number varies between requests; the sort, cat and new parameters are
        // fixed.
        String url = ApiUrls.QingtaokeUrls.getListUrl() + "&sort=1&cat=0&new=0&page=" + pageIndex;

        GsonRequest<CouponResponse> request = new GsonRequest<CouponResponse>(Request.Method.GET, url, CouponResponse.class, listener, errorListener);
        if (showLoading) {
            request.setDelivery(handler, 500);
        } else {
            request.setDelivery(handler, 300);
        }
        addRequest(request);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.app_name);
    }

    @Override
    public void onItemClick(View view, int position) {
        CouponResponse.CouponGoods item = adapter.getData().get(position);
        // The detail URL is the fixed coupon page address followed by this itemId query parameter.
        String goodsIdParam = "&itemId=" + item.getGoods_id();

        BaiChuanTrade.showPage(getActivity(), "http://uland.taobao.com/coupon/edetail?" + goodsIdParam, null, "1", null, null, null);
    }
}
