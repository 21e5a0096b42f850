package com.valroren.huitao;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.valroren.huitao.activity.BaiChuanWebViewActivity;
import com.valroren.huitao.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebScreenTest {
    private MainActivity main;

    @Before
    public void setUp() {
        main = Robolectric.setupActivity(MainActivity.class);
    }

    @Test
    public void urlPageLoadsShowsProgressAndBackWalksThePageHistory() {
        main.findViewById(R.id.ib_right_2).performClick();
        BaiChuanWebViewActivity web = next();
        WebView view = (WebView) web.findViewById(R.id.webview);
        assertEquals("https://www.taobao.com", shadowOf(view).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.findViewById(R.id.tv_right).getVisibility());

        WebChromeClient chrome = shadowOf(view).getWebChromeClient();
        View progress = web.findViewById(R.id.progressbar);
        chrome.onProgressChanged(view, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.INVISIBLE, progress.getVisibility());
        chrome.onProgressChanged(view, 30);
        assertEquals(View.VISIBLE, progress.getVisibility());

        shadowOf(view).setCanGoBack(true);
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(web.isFinishing());
        shadowOf(view).setCanGoBack(false);
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());
    }

    @Test
    public void cartAndOrdersLoadTheirTradePages() {
        BaiChuanWebViewActivity.openCart(main);
        BaiChuanWebViewActivity cart = next();
        assertEquals("https://h5.m.taobao.com/mlapp/cart.html", shadowOf((WebView) cart.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(View.GONE, cart.findViewById(R.id.tv_right).getVisibility());
        BaiChuanWebViewActivity.openOrder(main);
        assertEquals("https://h5.m.taobao.com/mlapp/olist.html", shadowOf((WebView) next().findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void loadErrorShowsBadNetworkAndReloadWaitsForTheNetwork() {
        main.findViewById(R.id.ib_right_2).performClick();
        BaiChuanWebViewActivity web = next();
        WebView view = (WebView) web.findViewById(R.id.webview);
        View badNetwork = web.findViewById(R.id.layout_bad_network);
        shadowOf(view).getWebViewClient().onReceivedError(view, -2, "net::ERR_NAME_NOT_RESOLVED", "https://www.taobao.com");
        assertEquals(View.VISIBLE, badNetwork.getVisibility());

        network(NetworkInfo.State.DISCONNECTED);
        web.findViewById(R.id.tv_reload).performClick();
        assertEquals(web.getString(R.string.load_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, shadowOf(view).getReloadInvocations());

        network(NetworkInfo.State.CONNECTED);
        web.findViewById(R.id.tv_reload).performClick();
        assertEquals(1, shadowOf(view).getReloadInvocations());
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(View.GONE, badNetwork.getVisibility());
        web.findViewById(R.id.tv_right).performClick();
        assertEquals(2, shadowOf(view).getReloadInvocations());
    }

    private BaiChuanWebViewActivity next() {
        return Robolectric.buildActivity(BaiChuanWebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private void network(NetworkInfo.State state) {
        NetworkInfo.DetailedState detail = state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(detail, ConnectivityManager.TYPE_WIFI, 0, true, state));
    }
}
