/*
 * Clicks count as one series while each comes within 250 ms of the last, since every click
 * reschedules resetRunnable. A series that ends at one click runs onTriggered; from the second
 * click on, onCountReached gets the running count, and returning true ends the series. Either
 * outcome starts an 800 ms window, counted from the click that ended it, in which clicks are
 * ignored.
 */
package com.valroren.huitao.helper;

import android.os.Handler;
import android.view.View;

/**
 * Tells a single click from a series of quick clicks: a lone click calls
 * {@link #onTriggered()} after a short delay, repeated clicks are passed to
 * {@link #onCountReached(int)}.
 */
public abstract class OnDebugClickListener implements View.OnClickListener {

    private Handler handler;
    private int clickCount = 0;
    private long currentClickTime;
    private long lastTriggerTime;
    private int intervalMs = 800;
    private Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            if (clickCount == 1) {
                onTriggered();
                lastTriggerTime = currentClickTime;
            }

            clickCount = 0;
        }
    };

    public OnDebugClickListener() {
        // new Handler() binds to the calling thread's Looper, so this constructor must run on a
        // thread that has one, such as the UI thread.
        this(new Handler());
    }

    public OnDebugClickListener(Handler handler) {
        this.handler = handler;
    }

    public abstract void onTriggered();

    public abstract boolean onCountReached(int count);

    @Override
    public void onClick(View v) {
        if (System.currentTimeMillis() - lastTriggerTime < intervalMs) {
            return;
        }

        currentClickTime = System.currentTimeMillis();

        clickCount++;

        handler.removeCallbacks(resetRunnable);
        handler.postDelayed(resetRunnable, 250L);

        if (clickCount <= 1) {
            return;
        }

        if (onCountReached(clickCount)) {
            lastTriggerTime = currentClickTime;
            clickCount = 0;
        }
    }
}
