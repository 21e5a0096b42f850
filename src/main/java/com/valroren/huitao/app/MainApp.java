/*
 * Sets up the application when the process starts. It records the instance, then initializes
 * networking, the trade SDK and channel-tagged analytics, in that order.
 */
package com.valroren.huitao.app;

import android.app.Application;

import com.valroren.huitao.network.RequestHelper;
import com.valroren.huitao.third.AnalyticsHelper;
import com.valroren.huitao.third.ChannelHelper;
import com.valroren.huitao.third.baichuan.BaiChuanTrade;

public class MainApp extends Application {
    private static MainApp instance;

    /**
     * Read only inside onCreate, so it must be true before the process starts for DebugHelper to
     * be initialized; setting it later has no effect.
     */
    public static boolean debugMode = false;

    public static MainApp getInstance() {
        return instance;
    }

    public static boolean autoInit = true;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        if (debugMode) DebugHelper.getInstance().init(getApplicationContext());
        initThirdParty();
    }

    private void initThirdParty() {
        RequestHelper.init(this);
        BaiChuanTrade.initTradeSdk(this);
        initChannel();
    }

    private void initChannel() {
        String channel = ChannelHelper.getChannel(this);
        AnalyticsHelper.initAnalytics(this, channel);
    }
}
