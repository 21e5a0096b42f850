/*
 * Tracks lifecycle flags for subclasses. resumed is true between onResume and onPause, and
 * destroyed is set in onDestroy and cleared on the next attach, so late callbacks can check
 * isDestroyed before they touch views. paused and lastPaused record whether a pause came before
 * the latest onStart, and pauseTime keeps the wall-clock time of the last pause. None of these
 * three is read inside the class.
 */
package com.valroren.huitao.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

/**
 * Fragment中的所有回调
 */
public class EasyLifeCycleFragment extends Fragment {

    private long pauseTime;
    private boolean lastPaused = false;// 上一次的暂停状态
    private boolean paused = false;// 暂停状态
    private boolean resumed = false;// 继续状态
    private boolean destroyed = false;// 销毁状态

    protected boolean isFragmentResumed() {
        return resumed;
    }

    protected boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        destroyed = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paused = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        resumed = false;
        pauseTime = System.currentTimeMillis();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        lastPaused = paused;
        paused = false;
    }
}
