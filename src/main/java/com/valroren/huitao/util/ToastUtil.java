/*
 * Shows one toast at a time. Each new toast cancels the previous one, which is held in a static
 * field, so quick calls replace messages instead of queueing them.
 */
package com.valroren.huitao.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Shared by all callers, and replaced each time a toast is shown.
     */
    private static Toast currentToast;

    public static void showLong(Context context, String message) {
        showToast(context, message, Toast.LENGTH_LONG);
    }

    private static void showToast(Context context, String message, int duration) {
        if (currentToast != null) {
            currentToast.cancel();
        }
        currentToast = makeToast(context, message, duration);
        currentToast.show();
    }

    private static Toast makeToast(Context context, String message, int duration) {
        // The application context, so the kept toast holds no activity.
        return Toast.makeText(context.getApplicationContext(), message, duration);
    }

    public static void showShort(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

}
