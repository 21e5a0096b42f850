package com.valroren.huitao.util;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public class ViewUtils {

    /**
     * A null view is passed over.
     */
    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * When the view's window draws under a translucent status bar, adds the status bar's height
     * plus extra to the view's top padding; otherwise does nothing.
     */
    public static void fitStatusBar(View view, int extra) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || !(view.getContext() instanceof Activity)) {
            return;
        }
        int flags = ((Activity) view.getContext()).getWindow().getAttributes().flags;
        if ((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == 0) {
            return;
        }
        Resources res = view.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = id > 0 ? res.getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight + extra,
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
