/*
 * Receives Baichuan trade results. On a successful trade it records a "pay" analytics event
 * labelled with the code given at construction: "cart", "order" or an isv code, as passed by
 * BaiChuanTrade.
 */
package com.valroren.huitao.third.baichuan;

import android.util.Log;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.valroren.huitao.app.MainApp;
import com.valroren.huitao.third.AnalyticsHelper;

public class BaiChuanTradeCallback implements AlibcTradeCallback {

    private String isvCode;

    public BaiChuanTradeCallback(String isvCode) {
        this.isvCode = isvCode;
    }

    @Override
    public void onTradeSuccess(AlibcTradeResult result) {
        // The application instance serves as the context for the event. A null or empty label
        // makes trackEvent send it without a label.
        AnalyticsHelper.trackEvent(MainApp.getInstance(), "pay", isvCode);
        Log.e("BaiChuanCallback", "onTradeSuccess: " + result);
    }

    @Override
    public void onFailure(int code, String msg) {

    }
}
