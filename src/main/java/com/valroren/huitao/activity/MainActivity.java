/*
 * Main screen holding three tab fragments and a version check. Fragments are created and tagged on
 * a fresh start, found again by tag after recreation, and passed to TabController, whose current
 * index is saved under "index". checkUpdate fetches a JSON version file with OkHttp, parses it
 * into VersionInfo and, when its version code is higher than the installed one, offers either to
 * install a matching APK already downloaded or to download it. The back key exits only on a second
 * press within 1400 ms.
 */
package com.valroren.huitao.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.valroren.huitao.R;
import com.valroren.huitao.app.AppConfig;
import com.valroren.huitao.bean.ApkInfo;
import com.valroren.huitao.bean.VersionInfo;
import com.valroren.huitao.fragment.MainTaokejidiFragment;
import com.valroren.huitao.fragment.MineFragment;
import com.valroren.huitao.fragment.PopularFragment;
import com.valroren.huitao.helper.ApkDownloader;
import com.valroren.huitao.helper.ApkInstaller;
import com.valroren.huitao.helper.DownloadTracker;
import com.valroren.huitao.helper.TabController;
import com.valroren.huitao.third.AnalyticsHelper;
import com.valroren.huitao.util.AppInfoUtil;
import com.valroren.huitao.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class MainActivity extends BaseActivity {
    private Fragment homeFragment, popularFragment, mineFragment;

    private TabController tabManager;
    /**
     * 0 at start, so the first press always gets the toast.
     */
    private long lastBackPressTime;

    /**
     * 处理返回键点击
     */
    private void handleBackPress() {
        // Example: presses at t and t+1000 ms exit; presses at t and t+2000 ms show the toast
        // again and restart the window from t+2000.
        if (System.currentTimeMillis() - lastBackPressTime < 1400) {
            AppConfig.exit(this);
        } else {
            ToastUtil.showShort(this, "再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    private void initFragments(Bundle savedInstanceState) {
        int currentIndex = 0;// 默认初始选中主页tab
        // Only a fresh start adds fragments; after recreation the FragmentManager has already
        // restored them, and adding again would stack duplicate copies in the container.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            homeFragment = MainTaokejidiFragment.newInstance();
            popularFragment = PopularFragment.newInstance();
            mineFragment = MineFragment.newInstance();

            transaction.add(R.id.fragment_container, homeFragment, "MainFragment");
            transaction.add(R.id.fragment_container, popularFragment, "PopularFragment");
            transaction.add(R.id.fragment_container, mineFragment, "MineFragment");
            transaction.commit();
        } else {
            homeFragment = getSupportFragmentManager().findFragmentByTag("MainFragment");
            popularFragment = getSupportFragmentManager().findFragmentByTag("PopularFragment");
            mineFragment = getSupportFragmentManager().findFragmentByTag("MineFragment");

            // The index comes from onSaveInstanceState; a fresh start selects tab 0.
            currentIndex = savedInstanceState.getInt("index");
        }

        // The array order fixes the tab indexes (home 0, popular 1, mine 2), which the saved index
        // relies on.
        tabManager.init((ViewGroup) findViewById(R.id.layout_tab),
                new Fragment[]{homeFragment, popularFragment, mineFragment}, null);
        tabManager.selectTab(currentIndex);
    }

    /**
     * 显示更新提示对话框
     */
    private void showUpdateDialog(final VersionInfo info, boolean showResult) {
        ApkInfo apkInfo = DownloadTracker.getDownloadInfo(this);
        // The downloaded APK is reused only when its recorded version code equals the offered one
        // and the file is still there; otherwise the user is asked to download.
        boolean useLocalApk = apkInfo != null &&
                apkInfo.getVersionCode() == info.getVersionCode() &&
                apkInfo.apkExists();

        if (useLocalApk) {
            ApkInstaller.showInstallDialog(this, apkInfo);
        } else {
            ApkInstaller.showUpdateDialog(this, info, new ApkInstaller.UpdateListener() {
                @Override
                public void onLater() {

                }

                @Override
                public void onUpgrade() {
                    ApkDownloader.download(MainActivity.this, info);
                }
            });
        }
    }

    private void handleVersionInfo(String response, boolean showResult) {
        // The response can arrive after the activity is gone; nothing is shown then.
        if (isLifecycleDestroyed()) {
            return;
        }

        VersionInfo info = null;
        try {
            // Empty, null or unparseable responses all end as null, so a failed request and bad
            // JSON take the same path.
            info = !TextUtils.isEmpty(response) ? new Gson()
                    .fromJson(response, VersionInfo.class) : null;
        } catch (Exception e) {
        }

        if (info == null) {
            if (showResult) {
                ToastUtil.showShort(this, "获取版本信息失败");
            }
        } else {
            // Strictly greater: an equal version code counts as up to date.
            if (info.getVersionCode() > AppInfoUtil.getVersionCode(this)) {
                showUpdateDialog(info, showResult);
            } else {
                if (showResult) {
                    ToastUtil.showShort(this, "已经是最新版本");
                }
            }
        }
    }

    /**
     * 检查版本更新
     *
     * @param showResult true=显示过程，false=只在有新版本时提示
     */
    public void checkUpdate(final boolean showResult) {
        String url = "https://files.example/update/version.txt";

        // Asynchronous; onError feeds null into handleVersionInfo instead of handling the failure
        // here.
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                handleVersionInfo(null, showResult);
            }

            @Override
            public void onResponse(String response, int id) {
                handleVersionInfo(response, showResult);
            }
        });

        AnalyticsHelper.trackEvent(this, "pull_version_update", showResult ? "" : "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        tabManager = new TabController(getSupportFragmentManager());

        initFragments(savedInstanceState);

        // Silent check at launch: only a newer version produces a dialog, with no toast for
        // failure or for no update.
        checkUpdate(false);

        AnalyticsHelper.onEvent(this, "start_main");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the selected tab so initFragments can restore it after recreation.
        outState.putInt("index", tabManager.getCurrentIndex());
    }
}
