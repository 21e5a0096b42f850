/*
 * Lists the goods of one category, passed in as a TaokejidiClass.Item, as a paged list.
 * newInstance puts the item into the fragment arguments and onCreate reads it back, so the item
 * survives recreation. pullData builds a URL from the item's id and the page counter and queues a
 * GsonRequest. Its listener replaces the list on a refresh and appends otherwise, then advances
 * page. requestData resets page to 1.
 */
package com.valroren.huitao.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valroren.huitao.adapter.BaseRecyclerAdapter;
import com.valroren.huitao.adapter.ProductListAdapter;
import com.valroren.huitao.activity.BaiChuanWebViewActivity;
import com.valroren.huitao.network.GsonRequest;
import com.valroren.huitao.bean.GoodsListResponse;
import com.valroren.huitao.bean.TaokejidiClass;
import com.valroren.huitao.helper.ApiUrls;
import com.valroren.huitao.third.AnalyticsHelper;
import com.valroren.huitao.third.baichuan.BaiChuanTrade;
import com.valroren.huitao.util.ListUtils;

import java.util.List;

public class TaokejidiPageFragment extends ListFragment {

    private TaokejidiClass.Item item;
    private ProductListAdapter adapter;
    /**
     * The next page to ask for, starting at 1 after requestData and moved on after each delivered
     * response.
     */
    private int page = 1;

    public static TaokejidiPageFragment newInstance(TaokejidiClass.Item item, boolean isTopList) {
        TaokejidiPageFragment fragment = new TaokejidiPageFragment();
        Bundle args = new Bundle();
        args.putParcelable("TaokejidiClass_Item", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter(RecyclerView recyclerView) {
        adapter = new ProductListAdapter(null);
        return adapter;
    }

    @Override
    protected void requestData(boolean animate, boolean showRefresh) {
        // A new load always starts from page 1.
        page = 1;
        super.requestData(animate, showRefresh);
    }

    @Override
    protected void pullData(final boolean isRefresh, final boolean isAuto, boolean isManual) {
        Log.d("ListFragment", "pullData: " + page);
        Response.Listener<GoodsListResponse> listener = new Response.Listener<GoodsListResponse>() {
            @Override
            public void onResponse(GoodsListResponse response) {
                Log.e("ListFragment", "onResponse: " + response);
                // Stops when the fragment is destroyed or its view is gone, so no views are
                // touched after teardown.
                if (isDestroyed() || getView() == null) return;

                // A null response is treated as a null item list; it still runs through the update
                // below and advances page.
                List<GoodsListResponse.GoodsItem> items = response == null ? null : response.getData();

                if (isRefresh) {
                    adapter.setData(items);
                } else {
                    adapter.addData(items);
                }
                // More pages are assumed only when this page held more than one item: 2 items
                // gives true, 1 or 0 gives false.
                adapter.setHasMore(ListUtils.sizeOf(items) > 1);
                adapter.setLoadMoreEnabled(true);
                swipeRefreshLayout.setRefreshing(false);
                setSumText(adapter.getDataList().getDataCount(), ListUtils.sizeOf(items) > 1);

                page++;
            }
        };

        Response.ErrorListener errorListener = createErrorListener(isRefresh, isAuto, isManual);

        // Needs item, which is set in onCreate, so a pull before onCreate would have no id to
        // send.
        String url = ApiUrls.MiaoSayUrls.getClassifyUrl(item.getId(), page);
        GsonRequest<GoodsListResponse> request = new GsonRequest<>(Request.Method.GET, url, GoodsListResponse.class, listener, errorListener);
        // Auto loads pass 500 with the handler and other loads pass 300.
        if (isAuto) {
            request.setDelivery(handler, 500);
        } else {
            request.setDelivery(handler, 300);
        }

        addRequest(request);

        AnalyticsHelper.onEvent(getActivity(), "taokejidi");
    }

    @Override
    protected boolean isAutoRefresh() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same key that newInstance used to store the item.
        item = getArguments().getParcelable("TaokejidiClass_Item");
    }

    @Override
    public void onItemClick(View view, int position) {
        // This local item shadows the category field and holds the tapped product.
        GoodsListResponse.GoodsItem item = adapter.getData().get(position);
        String url = BaiChuanTrade.buildCouponUrl(item.getQuan_link(), item.getGoods_id());
        BaiChuanWebViewActivity.openUrl(getActivity(), "taokejidi", url);
    }
}
