/*
 * Shows the HTML body of one item handed over in the launching Intent inside a WebView, with a
 * progress bar, a title taken from the page, and a bad-network panel with retry. onCreate finds
 * the views, wires the clicks, reads the item and only then loads its body, because setupWebView
 * needs the item already read. The WebViewClient and WebChromeClient share the loadOk and title
 * fields: an error clears loadOk, and reaching 100% progress applies the title and hides the error
 * panel only while loadOk is still true.
 */
package com.valroren.huitao.activity;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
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

import com.valroren.huitao.R;
import com.valroren.huitao.bean.MiaoSayResponse;
import com.valroren.huitao.util.LogUtil;
import com.valroren.huitao.util.NetworkUtils;
import com.valroren.huitao.util.ToastUtil;
import com.valroren.huitao.util.ViewUtils;
import com.valroren.huitao.util.WebViewSettings;

public class MiaoSayDetailActivity extends BaseActivity {

  private ImageButton backButton;
  private TextView titleView;
  private TextView rightText;
  private WebView webView;
  private ProgressBar progressBar;
  private TextView reloadButton;
  private View badNetworkLayout;

  private String title;
  private int progress;
  private final String httpPrefix = "http://";
  private final String httpsPrefix = "https://";
  /**
   * Cleared by the four-argument onReceivedError and set again by retryLoad; it decides whether
   * the bad-network panel is hidden once progress reaches 100.
   */
  private boolean loadOk = true;
  private Handler handler = new Handler();

  private MiaoSayResponse.MiaoSayItem item;

  /**
   * The item goes in under the same key readIntentData reads back with getSerializableExtra, so it
   * is stored as a Serializable extra.
   */
  public static void start(Context context, MiaoSayResponse.MiaoSayItem item) {
    Intent intent = new Intent(context, MiaoSayDetailActivity.class);
    intent.putExtra("MiaoSayResult_Item", item);
    context.startActivity(intent);
  }

  private WebViewClient webViewClient = new WebViewClient() {

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      LogUtil.log("MiaoSayDetailActivity", "onReceivedError: " + errorCode + "," + description);
      loadOk = false;
      ViewUtils.setVisibility(badNetworkLayout, View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request,
        WebResourceError error) {
      super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      // Cancelling makes the WebView stop loading the resource that raised the certificate error
      // instead of continuing.
      handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // Navigation stays inside this WebView: the URL is loaded here and returning true stops the
      // system from handling it elsewhere.
      view.loadUrl(url);
      return true;
    }
  };

  private WebChromeClient chromeClient = new WebChromeClient() {
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      if (isLifecycleDestroyed()) {
        return;
      }
      LogUtil.log("MiaoSayDetailActivity", "onProgressChanged: " + newProgress + ", " + title);
      progress = newProgress;
      // Below 100 any hide still waiting from an earlier finished load is cancelled so the bar
      // stays up, e.g. a reload starting 50 ms after the last load hit 100.
      if (newProgress < 100) {
        handler.removeCallbacks(hideProgressTask);
        if (!progressBar.isShown()) {
          progressBar.setVisibility(View.VISIBLE);
        }
      } else {
        // The title saved by onReceivedTitle is shown only once loading completes, so the bar
        // keeps the old text while a page is still loading.
        updateTitle(title);
        // Hiding is delayed 100 ms, so the full bar is still visible briefly after reaching 100.
        handler.postDelayed(hideProgressTask,100);

        if (loadOk) {
          ViewUtils.setVisibility(badNetworkLayout, View.GONE);
        }
      }
      progressBar.setProgress(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
      MiaoSayDetailActivity.this.title = title;
    }
  };

  private Runnable hideProgressTask = new Runnable() {
    @Override
    public void run() {
      // Runs on the handler after a finished load; onDestroy removes it so it cannot touch the
      // progress bar afterwards.
      progressBar.setVisibility(View.INVISIBLE);
    }
  };

  private void updateTitle(String title) {
    this.titleView.setText(title);
  }

  private void retryLoad() {
    // With no network the panel stays up and loadOk stays false; with network loadOk is reset
    // first, so the reload can hide the panel when it reaches 100%.
    if (NetworkUtils.isNetworkAvailable(this)) {
      loadOk = true;
      reloadWebView();
    } else {
      ToastUtil.showShort(MiaoSayDetailActivity.this, getString(R.string.load_error));
    }
  }

  private void reloadWebView() {
    webView.reload();
  }

  private View.OnClickListener clickListener = new View.OnClickListener() {
    @Override public void onClick(View view) {
      // The right text and the panel's reload button both retry; the navigation button closes the
      // screen.
      switch (view.getId()) {
        case R.id.tv_right:
          retryLoad();
          break;

        case R.id.tv_reload:
          retryLoad();
          break;

        case R.id.action_bar_navigation:
          finish();
          break;
      }
    }
  };

  protected void initViews() {
    backButton = (ImageButton) findViewById(R.id.action_bar_navigation);
    rightText = (TextView) findViewById(R.id.tv_right);
    titleView = (TextView) findViewById(R.id.action_bar_custom_title);
    progressBar = (ProgressBar) findViewById(R.id.progressbar);
    webView = (WebView) findViewById(R.id.webview);
    badNetworkLayout = findViewById(R.id.layout_bad_network);
    reloadButton = (TextView) findViewById(R.id.tv_reload);
  }

  protected void readIntentData(Bundle savedInstanceState) {
    item = (MiaoSayResponse.MiaoSayItem) getIntent().getSerializableExtra("MiaoSayResult_Item");
  }

  protected void setupWebView() {
    WebViewSettings.apply(webView);

    rightText.setVisibility(View.GONE);

    webView.setWebViewClient(webViewClient);
    webView.setWebChromeClient(chromeClient);
    // The body is loaded as an HTML string with no base URL, so the page has no origin to resolve
    // relative links against.
    webView.loadDataWithBaseURL(null, item.getBody(), "text/html", "UTF-8", null);
  }

  protected void bindListeners() {
    backButton.setOnClickListener(clickListener);
    rightText.setOnClickListener(clickListener);
    reloadButton.setOnClickListener(clickListener);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_baichuan_webview);
    initViews();
    bindListeners();
    readIntentData(savedInstanceState);
    setupWebView();
  }

  @Override
  public void onDestroy() {
    // Releasing the WebView and removing the pending hide task both happen before super.onDestroy.
    if (webView != null) {
      WebViewSettings.release(webView);
    }

    handler.removeCallbacks(hideProgressTask);
    super.onDestroy();
  }
}
