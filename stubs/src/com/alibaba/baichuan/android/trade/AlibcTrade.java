// Stand-in for the Alibaba trade SDK's AlibcTrade: shows a page's URL in the given WebView, or in a
// browser when there is none.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

public class AlibcTrade {
    /**
     * Ignores showParams, taokeParams, exParams and callback, unlike the Alibaba trade SDK, which
     * uses the open type and reports results through the callback.
     */
    public static void show(Context context, WebView webView, WebViewClient webViewClient,
                            WebChromeClient webChromeClient, AlibcPage page, AlibcShowParams showParams,
                            AlibcTaokeParams taokeParams, Map<String, String> exParams,
                            AlibcTradeCallback callback) {
        if (webView != null) {
            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(webChromeClient);
            webView.loadUrl(page.getUrl());
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(page.getUrl()));
            if (!(context instanceof Activity))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
