/*
 * Keeps a flag that turns true only after super.onDestroy returns, so late asynchronous callbacks
 * can call isLifecycleDestroyed and skip work on a destroyed activity.
 */
package com.valroren.huitao.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

/**
 * 生命周期简化处理
 */
public class EasyLifeCycleActivity extends AppCompatActivity {
    private boolean destroyed;

    public boolean isLifecycleDestroyed() {
        return destroyed;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        destroyed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        destroyed = true;
    }
}
