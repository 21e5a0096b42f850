/*
 * Lists posts from a paged remote feed inside the shared ListFragment scaffolding, and opens a
 * detail screen when a post is tapped. ListFragment calls createAdapter and pullData. pullData
 * builds a Volley GsonRequest for the page held in pageIndex, and its listener either replaces or
 * appends the adapter's rows and then advances the page. requestData resets pageIndex to 1 before
 * delegating, so a full reload restarts paging.
 */
package com.valroren.huitao.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valroren.huitao.adapter.BaseRecyclerAdapter;
import com.valroren.huitao.adapter.MiaoSayAdapter;
import com.valroren.huitao.activity.MiaoSayDetailActivity;
import com.valroren.huitao.activity.SingleFragmentActivity;
import com.valroren.huitao.bean.MiaoSayResponse;
import com.valroren.huitao.network.GsonRequest;
import com.valroren.huitao.helper.ApiUrls;
import com.valroren.huitao.third.AnalyticsHelper;
import com.valroren.huitao.util.ListUtils;

import java.util.List;

public class MiaoSayFragment extends ListFragment {

    private MiaoSayAdapter adapter;
    /**
     * Next page to request. It starts at 1, requestData resets it, and each response that reaches
     * the listener on a live fragment increments it.
     */
    private int pageIndex = 1;

    public static void attach(Context context) {
        SingleFragmentActivity.start(context, MiaoSayFragment.class, null);
    }

    public static MiaoSayFragment newInstance() {
        return new MiaoSayFragment();
    }

    @Override
    protected BaseRecyclerAdapter createAdapter(RecyclerView recyclerView) {
        // Created with null data; rows reach it only through setData or addData in the response
        // listener.
        adapter = new MiaoSayAdapter(null);
        return adapter;
    }

    @Override
    protected void requestData(boolean animate, boolean showRefresh) {
        // Reset before delegating, so a full reload asks for page 1 again.
        pageIndex = 1;
        super.requestData(animate, showRefresh);
    }

    @Override
    protected void pullData(final boolean isRefresh, final boolean showLoading, boolean showError) {
        Log.d("ListFragment", "pullData: " + pageIndex);
        Response.Listener<MiaoSayResponse> listener = new Response.Listener<MiaoSayResponse>() {
            @Override
            public void onResponse(MiaoSayResponse response) {
                Log.e("ListFragment", "onResponse: " + response);
                // A response can arrive after the fragment is torn down; in that case the adapter
                // and views are left untouched and pageIndex does not move.
                if (isDestroyed()) {
                    return;
                }

                // A null response is handled as an empty page rather than routed to the error
                // listener.
                List<MiaoSayResponse.MiaoSayItem> data = response == null ? null : response.getData();

                if (isRefresh) {
                    adapter.setData(data);
                } else {
                    adapter.addData(data);
                }
                // A page with items keeps load-more alive, and a page whose size is 0 marks the
                // end of the list.
                adapter.setHasMore(ListUtils.sizeOf(data) > 0);
                adapter.setLoadMoreEnabled(true);
                swipeRefreshLayout.setRefreshing(false);

                setSumText(adapter.getDataList().getDataCount());
                // Advanced after refreshes and empty pages as well. For example, after page 1 is
                // delivered, the next request asks for page 2.
                pageIndex++;
            }
        };
        Response.ErrorListener errorListener = createErrorListener(isRefresh, showLoading, showError);
        String url = ApiUrls.MiaoSayUrls.getListUrl(pageIndex);

        GsonRequest<MiaoSayResponse> request = new GsonRequest<MiaoSayResponse>(Request.Method.GET, url, MiaoSayResponse.class, listener, errorListener);
        // Delivery goes through the fragment's handler, with 500 when the loading view is shown
        // and 300 otherwise.
        if (showLoading) {
            request.setDelivery(handler, 500);
        } else {
            request.setDelivery(handler, 300);
        }
        addRequest(request);
        AnalyticsHelper.onEvent(getActivity(), "miaosay");
    }

    @Override
    protected String getTitleText() {
        return "喵友说";
    }

    @Override
    public void onItemClick(View view, int position) {
        // Looks up the tapped post by its position in the adapter's data list and hands it to the
        // detail activity.
        MiaoSayResponse.MiaoSayItem item = adapter.getData().get(position);
        MiaoSayDetailActivity.start(getActivity(), item);
    }
}
