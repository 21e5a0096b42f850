/*
 * Base for the app's activities: registers with AppConfig on create, cancels the activity's
 * requests through RequestHelper and unregisters on destroy, and reports page start and end to
 * Umeng and AnalyticsHelper on resume and pause, keyed by getPageName.
 */
package com.valroren.huitao.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.valroren.huitao.app.AppConfig;
import com.valroren.huitao.network.RequestHelper;
import com.valroren.huitao.third.AnalyticsHelper;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends EasyLifeCycleActivity {

    /**
     * 页面名称，用于页面统计，默认为Activity类名
     */
    protected String getPageName(){
        return getClass().getName();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppConfig.register(this);
    }

    @Override
    protected void onDestroy() {
        // super runs first, so the destroyed flag is already set when requests are cancelled.
        super.onDestroy();

        RequestHelper.cancelAll(this);

        AppConfig.unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(getPageName());
        AnalyticsHelper.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onPageStart(getPageName());
        AnalyticsHelper.onResume(this);
    }
}
