package com.valroren.huitao.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * 尺寸换算
 */
public class DisplayUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Turns a size in pixels into the sp value that TextView.setTextSize(float) expects.
     */
    public static float fitTextSize(Resources resources, float px) {
        return px / resources.getDisplayMetrics().scaledDensity;
    }
}
