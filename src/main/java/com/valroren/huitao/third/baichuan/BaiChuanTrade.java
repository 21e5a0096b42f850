/*
 * Static entry points into the Alibaba Baichuan trade SDK and its feedback SDK. initTradeSdk runs
 * first with the Application to start async SDK initialisation and feedback setup. Each show
 * method turns a string open-type code into AlibcShowParams via parseOpenType. It attaches the
 * same Taoke pid and a "page" extra holding the isv code, and opens the cart, the order list or a
 * URL through AlibcTrade.show. A BaiChuanTradeCallback then records a payment event. The remaining
 * methods build coupon URLs, open feedback and wrap login state.
 */
package com.valroren.huitao.third.baichuan;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.valroren.huitao.third.ChannelHelper;
import com.valroren.huitao.util.AppInfoUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BaiChuanTrade {


    /**
     * Null, empty, "0" and any unknown code give Auto; "1" and "3" give Native; "2" and "4" give
     * H5. For example, "3" yields Native and "7" yields Auto.
     */
    public static OpenType parseOpenType(String openType) {
        if (TextUtils.isEmpty(openType) || "0".equals(openType))
            return OpenType.Auto;
        else if ("1".equals(openType) || "3".equals(openType))
            return OpenType.Native;
        else if ("2".equals(openType))
            return OpenType.H5;
        else if ("4".equals(openType))
            return OpenType.H5;
        else
            return OpenType.Auto;
    }

    /**
     * Reads the activity id from activityId, falling back to activity_id, and builds a coupon
     * detail URL. For example, link "...?activity_id=abc" with cId "123" gives
     * "...edetail?activityId=abc&pid=YOUR_TAOKE_PID&itemId=123&nowake=1". url starts as link, so
     * an exception during parsing returns link unchanged.
     */
    public static String buildCouponUrl(String link, String cId) {
        String url = link;
        try {
            Uri uri = Uri.parse(link);
            String param = uri.getQueryParameter("activityId");
            if (TextUtils.isEmpty(param)) {
                param = uri.getQueryParameter("activity_id");
            }
            url = "http://uland.taobao.com/coupon/edetail?";
            url += "activityId=" + param;
            url += "&pid=" + "YOUR_TAOKE_PID";
            url += "&itemId=" + cId;
            url += "&nowake=1";
        } catch (Exception e) {
            Log.e("BaiChuan", "couponTo2He1: " + e);
        }
        return url;
    }

    /**
     * 购物车
     */
    public static void showCart(Activity activity, String isvCode, String openType, WebView webView,
                                WebViewClient webViewClient, WebChromeClient chromeClient) {
        AlibcShowParams alibcShowParams = new AlibcShowParams(parseOpenType(openType), false);
        AlibcMyCartsPage myCartsPage = new AlibcMyCartsPage();
        Map<String, String> exParams = new HashMap<>();
        // The isv code goes to the SDK as the "page" extra. The callback is labelled "cart"
        // instead.
        exParams.put("page", isvCode);
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();
        alibcTaokeParams.setPid("YOUR_TAOKE_PID");
        AlibcTrade.show(activity, webView, webViewClient, chromeClient, myCartsPage,
                alibcShowParams, alibcTaokeParams, exParams,
                new BaiChuanTradeCallback("cart"));
    }

    public static void showPage(Activity activity, String urlString, String isvCode,
                                String openType, WebView webView, WebViewClient webViewClient,
                                WebChromeClient defaultChromeClient) {
        AlibcShowParams showParams = new AlibcShowParams(parseOpenType(openType), false);
        Map<String, String> exParams = new HashMap<>();
        exParams.put("page", isvCode);
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();
        alibcTaokeParams.setPid("YOUR_TAOKE_PID");
        // Unlike the cart and orders pages, this callback is labelled with the isv code itself.
        AlibcTrade.show(activity, webView, webViewClient, defaultChromeClient, new AlibcPage(urlString), showParams, alibcTaokeParams, exParams,
                new BaiChuanTradeCallback(isvCode));
    }

    /**
     * Trade SDK initialisation is asynchronous, so the global Taoke pid and channel are set only
     * in onSuccess. FeedbackAPI.init runs at once, without waiting for it.
     */
    public static void initTradeSdk(final Application application) {
        AlibcTradeSDK.asyncInit(application, new AlibcTradeInitCallback() {

            @Override
            public void onFailure(int code, String msg) {
                //初始化失败，错误码为code,错误信息为msg
                Log.e("BaiChuan", "AlibcTradeSDK.asyncInit onFailure:" + code + ", " + msg);
            }

            @Override
            public void onSuccess() {
                //初始化成功，设置相关的全局配置参数
                AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();
                alibcTaokeParams.setPid("YOUR_TAOKE_PID");
                AlibcTradeSDK.setTaokeParams(alibcTaokeParams);
                // The channel comes from ChannelHelper: Walle's channel, or "qq" when none is
                // embedded.
                AlibcTradeSDK.setChannel("0", ChannelHelper.getChannel(application));

                Log.i("BaiChuan", "AlibcTradeSDK.asyncInit success");
            }
        });
        FeedbackAPI.init(application, "YOUR_FEEDBACK_APP_KEY");
    }

    public static void openFeedback(Context context) {
        Map<String, Object> extInfo = new HashMap<String, Object>();
        // getDeviceId needs the READ_PHONE_STATE permission at runtime.
        extInfo.put("imei", ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
        extInfo.put("versionname", AppInfoUtil.getVersionName(context));

        // The extra info is set before the feedback activity opens so it goes along with the
        // feedback.
        FeedbackAPI.setAppExtInfo(new JSONObject(extInfo));
        FeedbackAPI.openFeedbackActivity();
    }

    public static boolean isLoggedIn() {
        boolean isLogin = AlibcLogin.getInstance().isLogin();
        Log.e("BaiChuan", "isTBLogin: " + isLogin);
        return isLogin;
    }

    public static void showOrders(Activity activity, String openType, String isvCode, WebView webView,
                                  WebViewClient webViewClient, WebChromeClient chromeClient) {
        AlibcShowParams alibcShowParams = new AlibcShowParams(parseOpenType(openType), false);
        AlibcMyOrdersPage myOrdersPage = new AlibcMyOrdersPage(0, true);
        Map<String, String> exParams = new HashMap<>();
        exParams.put("page", isvCode);
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();
        alibcTaokeParams.setPid("YOUR_TAOKE_PID");
        AlibcTrade.show(activity, webView, webViewClient, chromeClient, myOrdersPage,
                alibcShowParams, alibcTaokeParams, exParams,
                new BaiChuanTradeCallback("order"));
    }

    /**
     * Shows the SDK's login UI; the result arrives in the supplied callback.
     */
    public static void login(Context context, AlibcLoginCallback alibcLoginCallback) {
        AlibcLogin.getInstance().showLogin(alibcLoginCallback);
    }

    public static void loginOut(Context context, AlibcLoginCallback alibcLoginCallback) {
        AlibcLogin.getInstance().logout(alibcLoginCallback);
    }
}
