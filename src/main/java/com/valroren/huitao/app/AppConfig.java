package com.valroren.huitao.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the live activities so the app can close them all at once.
 */
public class AppConfig {
    private static final List<Activity> activities = new ArrayList<>();

    public static void register(Activity activity) {
        activities.add(activity);
    }

    public static void unregister(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every registered activity, the calling one among them.
     */
    public static void exit(Activity activity) {
        for (Activity a : new ArrayList<>(activities)) {
            a.finish();
        }
    }

    /**
     * True: a download only starts from the user's "马上升级", so a finished one goes straight to
     * the installer.
     */
    public static boolean isAutoInstall() {
        return true;
    }
}
