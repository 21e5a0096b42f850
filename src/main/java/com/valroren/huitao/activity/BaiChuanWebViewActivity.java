/*
 * Hosts a Baichuan trade page (cart, orders or a given URL) in a WebView with a title bar, a
 * progress bar and a bad-network layout. The static openers wrap the open type, URL and isv code
 * in a BaiChuanOpenParam, pass it as the "baiChuanOpenParam" extra and log an analytics event.
 * onCreate then runs findViews, bindListeners, readParams, setupViews and loadContent in turn, and
 * loadContent hands the WebView plus this class's WebViewClient and WebChromeClient to
 * BaiChuanTrade. Those clients share loadSucceeded, pageTitle and progress: errors show the
 * bad-network layout, progress drives the bar, and the title reaches the bar when loading hits
 * 100.
 */
package com.valroren.huitao.activity;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ali.auth.third.ui.context.CallbackContext;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.valroren.huitao.R;
import com.valroren.huitao.third.AnalyticsHelper;
import com.valroren.huitao.third.baichuan.BaiChuanOpenParam;
import com.valroren.huitao.third.baichuan.BaiChuanTrade;
import com.valroren.huitao.util.LogUtil;
import com.valroren.huitao.util.NetworkUtils;
import com.valroren.huitao.util.ToastUtil;
import com.valroren.huitao.util.ViewUtils;
import com.valroren.huitao.util.WebViewSettings;

public class BaiChuanWebViewActivity extends BaseActivity {
    /**
     * Matched as substrings of the current URL in onReceivedTitle; a Tmall detail page gets an
     * empty title bar.
     */
    private final String tmallDetailHost = "detail.m.tmall.com", tmallHost = "detail.tmall.com";
    private final String blankUrl = "", httpScheme = "http://", httpsScheme = "https://";

    private ImageButton backButton;
    private TextView rightText, titleText, reloadText;
    private ProgressBar progressBar;
    private View badNetworkLayout;
    private WebView webView;

    private BaiChuanOpenParam openParam;

    /**
     * Cleared by onReceivedError and set back to true only by reloadIfNetworkAvailable; while
     * false, reaching 100% progress leaves the bad-network layout showing.
     */
    private boolean loadSucceeded = true;
    /**
     * Last title from onReceivedTitle, possibly blanked there; onProgressChanged writes it to the
     * title bar once progress reaches 100.
     */
    private String pageTitle;
    /**
     * onReceivedTitle reads it to decide whether the title can be shown right away.
     */
    private int progress;//记录加载进度
    /**
     * Created with the activity on the main thread, so hideProgressTask runs there; its pending
     * post is removed in onDestroy.
     */
    private Handler handler = new Handler();

    /**
     * 查看购物车
     */
    public static void openCart(Context context) {
        BaiChuanOpenParam param = new BaiChuanOpenParam(BaiChuanOpenParam.TYPE_CART, null, "cart");

        launch(context, param);

        AnalyticsHelper.onEvent(context, "baichuan_cart");
    }

    /**
     * Every opener goes through here; the extra key must equal the one read in readParams, or
     * openParam is null in setupViews.
     */
    private static void launch(Context context, BaiChuanOpenParam param) {
        Intent intent = new Intent(context, BaiChuanWebViewActivity.class);
        intent.putExtra("baiChuanOpenParam", param);

        context.startActivity(intent);
    }

    /**
     * 查看订单
     */
    public static void openOrder(Context context) {
        BaiChuanOpenParam param = new BaiChuanOpenParam(BaiChuanOpenParam.TYPE_ORDER, null, "order");

        launch(context, param);

        AnalyticsHelper.onEvent(context, "baichuan_order");
    }

    /**
     * 打开链接页面
     */
    public static void openUrl(Context context, String isvCode, String url) {
        BaiChuanOpenParam param = new BaiChuanOpenParam(BaiChuanOpenParam.TYPE_URL, url, isvCode);
        launch(context, param);

        AnalyticsHelper.trackEvent(context, "baichuan_url", url);
    }

    private void updateTitleText(String title) {
        titleText.setText(title);
    }

    private void onLoadFinished() {

    }

    /**
     * 重新加载，检查网络
     */
    private void reloadIfNetworkAvailable() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Reset before reloading so a clean reload hides the bad-network layout at 100%; if
            // the reload fails again, onReceivedError clears the flag once more.
            loadSucceeded = true;
            reloadWebView();
        } else {
            ToastUtil.showShort(this, getString(R.string.load_error));
        }
    }

    private void reloadWebView() {
        webView.reload();
    }

    protected void findViews() {
        backButton = (ImageButton) findViewById(R.id.action_bar_navigation);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.action_bar_custom_title);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        webView = (WebView) findViewById(R.id.webview);
        badNetworkLayout = findViewById(R.id.layout_bad_network);
        reloadText = (TextView) findViewById(R.id.tv_reload);
    }

    protected void readParams(Bundle savedInstanceState) {
        // Requires the activity to be started through launch; setupViews and loadContent
        // dereference openParam without a null check.
        openParam = getIntent().getParcelableExtra("baiChuanOpenParam");
    }

    protected void setupViews() {
        WebViewSettings.apply(webView);

        // Only URL pages keep the right-hand text, as a refresh button with empty text; cart and
        // order pages hide it.
        if (openParam.isUrlType()) {
            rightText.setTag("refresh");// 标识右键为刷新
            rightText.setText("");
        } else {
            rightText.setVisibility(View.GONE);
        }
    }

    protected void bindListeners() {
        backButton.setOnClickListener(clickListener);
        rightText.setOnClickListener(clickListener);
        reloadText.setOnClickListener(clickListener);
    }

    protected void loadContent() {
        String isvCode = openParam.getIsvCode();

        // Each type passes the same WebView and both clients to BaiChuanTrade; an open type
        // outside these three loads nothing.
        switch (openParam.getOpenType()) {
            case BaiChuanOpenParam.TYPE_URL:
                BaiChuanTrade.showPage(this, openParam.getUrl(), isvCode, "", webView, webViewClient,
                        webChromeClient);
                break;
            case BaiChuanOpenParam.TYPE_CART:
                BaiChuanTrade.showCart(this, isvCode, "", webView, webViewClient, webChromeClient);
                break;
            case BaiChuanOpenParam.TYPE_ORDER:
                BaiChuanTrade.showOrders(this, isvCode, "2", webView, webViewClient,
                        webChromeClient);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.log("WebBrowserActivity", "onActivityResult: " + requestCode);
        // Every result is handed to the auth library's CallbackContext; this class handles none
        // itself.
        CallbackContext.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_baichuan_webview);

        // Order matters: views must be found before listeners are bound, and readParams must run
        // before setupViews and loadContent, which read openParam.
        findViews();
        bindListeners();
        readParams(savedInstanceState);
        setupViews();
        loadContent();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            WebViewSettings.release(webView);
        }
        AlibcTradeSDK.destory();

        // Drops a hide still queued from the last 100% progress so it cannot run after
        // destruction.
        handler.removeCallbacks(hideProgressTask);

        // super runs last; EasyLifeCycleActivity sets the destroyed flag there, which the client
        // callbacks check.
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back first walks the WebView history and finishes only when there is none; the back key
        // is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Page events can arrive after onDestroy; they are ignored then.
            if (!isLifecycleDestroyed()) {
                onLoadFinished();
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description,
                String failingUrl) {
            // On API 23 and later the default WebResourceRequest overload calls this one for
            // main-frame failures, so sub-resource errors do not show the bad-network layout.
            LogUtil.log("BaiChuanWebViewActivity", "onReceivedError: " + errorCode + ","
                    + description);
            loadSucceeded = false;
            ViewUtils.setVisibility(badNetworkLayout, View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Calling super keeps that forwarding to the older overload; without it, main-frame
            // errors would not reach the layout on newer systems.
            super.onReceivedError(view, request, error);

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                SslError error) {
            // Any SSL error cancels the load instead of proceeding.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            super.shouldOverrideUrlLoading(webView, url);
            return false;
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (isLifecycleDestroyed()) return;

            LogUtil.log("BaiChuanWebViewActivity", "onProgressChanged: " + newProgress + ", " + pageTitle);

            progress = newProgress; //记录加载进度
            // While loading, a hide queued by an earlier 100% is cancelled so the bar is not
            // hidden mid-load.
            if (newProgress < 100) {
                handler.removeCallbacks(hideProgressTask);
                if (!progressBar.isShown()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            } else {
                updateTitleText(pageTitle);
                // The bar disappears 100 ms after completion; progress below 100 arriving within
                // that window cancels the hide.
                handler.postDelayed(hideProgressTask, 100);

                // Example: an error followed by 100% leaves loadSucceeded false, so the
                // bad-network layout stays until a reload succeeds.
                if (loadSucceeded) {
                    ViewUtils.setVisibility(badNetworkLayout, View.GONE);
                }
            }
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            LogUtil.log("BaiChuanWebViewActivity", "onReceivedTitle: " + title);

            if (isLifecycleDestroyed()) return;

            pageTitle = title;
            String currentUrl = webView.getUrl();
            if (!TextUtils.isEmpty(currentUrl)) {
                if (currentUrl.contains(tmallDetailHost) || currentUrl.contains(tmallHost)) {
                    // 天猫商品详情页不显示标题
                    pageTitle = "";
                    updateTitleText(pageTitle);
                } else if (currentUrl.contains(blankUrl)) {
                    pageTitle = "";
                    // Before loading completes the title is not written here; onProgressChanged
                    // writes the blank pageTitle when progress reaches 100.
                    if (progress == 100) {
                        updateTitleText(pageTitle);
                    }
                } else if (!pageTitle.startsWith(httpScheme) && !pageTitle.startsWith(httpsScheme)) {
                    // Titles starting with this coupon path are blanked rather than shown.
                    if (pageTitle.startsWith("uland.taobao.com/coupon/edetail")) {
                        pageTitle = "";
                    } else if ("".equals(pageTitle)) {
                        pageTitle = "";
                    }
                    updateTitleText(pageTitle);
                }
            }
        }
    };

    private Runnable hideProgressTask = new Runnable() {
        @Override
        public void run() {
            // INVISIBLE rather than GONE keeps the bar's space, so the layout does not shift.
            progressBar.setVisibility(View.INVISIBLE);
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The toolbar back button finishes at once, unlike the back key, which first steps
                // back in web history.
                case R.id.action_bar_navigation:
                    finish();
                    break;
                case R.id.tv_reload:
                    reloadIfNetworkAvailable();
                    break;
                // The right text on URL pages and the reload text both trigger the same
                // network-checked reload.
                case R.id.tv_right:
                    reloadIfNetworkAvailable();
                    break;
            }
        }
    };
}
