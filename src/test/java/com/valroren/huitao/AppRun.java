package com.valroren.huitao;

import android.os.Looper;

import com.valroren.huitao.stub.ApiServer;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Starts the API server stand-in once per JVM and runs the main looper until a condition holds. */
public final class AppRun {
    private AppRun() {
    }

    public static void startServer() throws Exception {
        // System properties are shared by every Robolectric class loader, a static field is not.
        if (System.getProperty("stub.server.running") == null) {
            ApiServer.start();
            System.setProperty("stub.server.running", "true");
        }
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds, for at most 15 s. */
    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }
}
