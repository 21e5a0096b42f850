/*
 * Builds the profile tab: a column of rows for Taobao authorization, cart, orders, the Taobao home
 * page, feedback, cache clearing and version checking, plus a hidden tap target for debug info.
 * onCreateView caches the rows, and onViewCreated sets their texts and routes each row's click to
 * this fragment's onClick. Every resume re-reads the login state and measures the cache again. The
 * size is measured on a background thread and stored in cacheSize, which clearCache reads to
 * decide whether anything needs clearing. Login and logout go through BaiChuanTrade callbacks that
 * redraw the authorization row on both success and failure.
 */
package com.valroren.huitao.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.valroren.huitao.R;
import com.valroren.huitao.activity.BaiChuanWebViewActivity;
import com.valroren.huitao.activity.MainActivity;
import com.valroren.huitao.app.MainApp;
import com.valroren.huitao.helper.CacheManager;
import com.valroren.huitao.helper.DialogHelper;
import com.valroren.huitao.helper.OnDebugClickListener;
import com.valroren.huitao.third.ChannelHelper;
import com.valroren.huitao.third.baichuan.BaiChuanTrade;
import com.valroren.huitao.util.AppInfoUtil;
import com.valroren.huitao.util.MoneyFormat;
import com.valroren.huitao.util.ToastUtil;
import com.valroren.huitao.view.MeView;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    private MeView cartItem;
    private MeView orderItem;
    private MeView taobaoItem;
    private MeView feedbackItem;
    private MeView clearCacheItem;
    private MeView versionItem;
    private MeView loginItem;
    private View debugView;
    /**
     * Last cache size measured, shown with an M suffix. The measuring thread and clearCache both
     * write it, and clearCache treats 0 as nothing to clear.
     */
    private double cacheSize = 0;
    private TextView titleView;

    /**
     * Only looks up and caches views; listeners are attached later, in bindListeners.
     */
    private void initViews(View rootView) {
        titleView = (TextView) rootView.findViewById(R.id.action_bar_custom_title);

        loginItem = (MeView) rootView.findViewById(R.id.me_taobao_login);
        cartItem = (MeView) rootView.findViewById(R.id.me_cart);
        orderItem = (MeView) rootView.findViewById(R.id.me_order);
        taobaoItem = (MeView) rootView.findViewById(R.id.me_taobao);
        clearCacheItem = (MeView) rootView.findViewById(R.id.me_clear_cache);
        feedbackItem = (MeView) rootView.findViewById(R.id.me_feedback);
        versionItem = (MeView) rootView.findViewById(R.id.me_version_update);
        debugView = rootView.findViewById(R.id.view_debug);
    }

    private void setupViews(View view) {
        titleView.setText("我的");
        // The version row's right-hand text shows the installed version name.
        versionItem.setRightTv(AppInfoUtil.getVersionName(getActivity()));
    }

    /**
     * All seven rows share this fragment as their listener, and onClick dispatches on view id; the
     * debug view gets its own listener below.
     */
    private void bindListeners(View view) {
        loginItem.setOnClickListener(this);
        cartItem.setOnClickListener(this);
        orderItem.setOnClickListener(this);
        taobaoItem.setOnClickListener(this);
        clearCacheItem.setOnClickListener(this);
        feedbackItem.setOnClickListener(this);
        versionItem.setOnClickListener(this);

        // shows debug info after five taps
        debugView.setOnClickListener(new OnDebugClickListener() {
            @Override
            public void onTriggered() {
            }

            @Override
            public boolean onCountReached(int count) {
                if (count >= 5) {
                    String channel = ChannelHelper.getChannel(getActivity());
                    ToastUtil.showLong(getActivity(), "Debug:" + MainApp.debugMode + "\n渠道：" + channel);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Measures the cache off the main thread, then posts the formatted text back with
     * runOnUiThread, since the row's view may only be changed on the UI thread.
     */
    private void loadCacheSize() {
        // Taken here, because getActivity() is null once the fragment detaches while the thread
        // runs.
        final Activity activity = getActivity();
        new Thread() {
            @Override
            public void run() {
                cacheSize = CacheManager.getCacheSize(activity);
                // The text is built on the worker thread, so the UI runnable only has to set it.
                final String sizeText = MoneyFormat.formatDecimal(cacheSize) + "M";
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        clearCacheItem.setRightTv(sizeText);
                    }
                });
            }
        }.start();
    }

    /**
     * Picks the row's left and right labels from the current BaiChuan login state. It is called on
     * resume and from every login and logout callback.
     */
    private void refreshLoginState() {
        if (BaiChuanTrade.isLoggedIn()) {
            loginItem.setLeftTv("淘宝账号已授权");
            loginItem.setRightTv("取消授权");
        } else {
            loginItem.setLeftTv("淘宝账号未授权");
            loginItem.setRightTv("去授权");
        }
    }

    /**
     * When logged in, asks for confirmation before logging out, and the negative button only
     * dismisses the dialog. When logged out, starts login at once with no dialog.
     */
    private void toggleLogin() {
        if (BaiChuanTrade.isLoggedIn()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("取消淘宝授权？");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    logout();
                }
            });
            builder.setNegativeButton("取消", null);
            // show() returns the dialog it displays, and DialogHelper then recolours that dialog's
            // buttons.
            DialogHelper.setButtonColors(builder.show(), getActivity());
        } else {
            login();
        }
    }

    private void login() {
        BaiChuanTrade.login(getActivity(), new AlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult) {
                refreshLoginState();
            }

            @Override
            public void onFailure(int code, String msg) {
                // Redrawn on failure too, so the row matches whatever state the SDK ended in.
                refreshLoginState();
                Toast.makeText(getActivity(), "授权失败 ", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void logout() {
        BaiChuanTrade.loginOut(getActivity(), new AlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult) {
                refreshLoginState();
            }

            @Override
            public void onFailure(int code, String msg) {
                refreshLoginState();
                Toast.makeText(getActivity(), "取消失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Decides from the last measured cacheSize rather than measuring again; a value of 0 shows a
     * toast and returns without touching the row.
     */
    private void clearCache() {
        if (cacheSize == 0) {
            ToastUtil.showShort(getActivity(), "没有缓存数据");
            return;
        }
        // The toast and the 0 size are shown before the deletion thread starts, so the row does
        // not wait for the files to be removed.
        ToastUtil.showShort(getActivity(), "缓存已清空");

        cacheSize = 0;
        final String sizeText = MoneyFormat.formatDecimal(cacheSize) + "M";
        clearCacheItem.setRightTv(sizeText);

        new Thread() {
            @Override
            public void run() {
                CacheManager.clearCache(getActivity());
            }
        }.start();
    }

    private void checkUpdate() {
        ((MainActivity) getActivity()).checkUpdate(true);
    }

    public static Fragment newInstance() {
        return new MineFragment();
    }

    /**
     * Runs on every resume, not only the first, so both the login row and the cache size are
     * refreshed each time the tab comes back.
     */
    @Override
    protected void onFragmentResume(boolean firstResume) {
        refreshLoginState();
        loadCacheSize();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
        bindListeners(view);
    }

    /**
     * Handles only the seven rows registered in bindListeners; an id that matches no case does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.me_taobao_login: {
                toggleLogin();
                break;
            }
            case R.id.me_cart: {
                BaiChuanWebViewActivity.openCart(getActivity());
                break;
            }
            case R.id.me_order: {
                BaiChuanWebViewActivity.openOrder(getActivity());
                break;
            }
            case R.id.me_taobao: {
                BaiChuanWebViewActivity.openUrl(getActivity(), "taobao", "https://www.taobao.com");
                break;
            }
            case R.id.me_clear_cache: {
                clearCache();
                break;
            }
            case R.id.me_feedback: {
                BaiChuanTrade.openFeedback(getActivity());
                break;
            }
            case R.id.me_version_update: {
                checkUpdate();
                break;
            }
        }
    }
}
