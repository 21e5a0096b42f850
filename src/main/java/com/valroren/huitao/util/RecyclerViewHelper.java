/*
 * Reads visible positions from a LinearLayoutManager and scrolls a list back to the top.
 */
package com.valroren.huitao.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class RecyclerViewHelper {

    /**
     * 最前面一个item的postion
     */
    public static int getFirstVisiblePosition(RecyclerView recyclerView) {
        int firstVisibleItem = 0;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Layout managers of any other kind give 0.
        if (layoutManager instanceof LinearLayoutManager) {
            firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        return firstVisibleItem;
    }

    /**
     * 最后面一个item的position
     */
    public static int getLastVisiblePosition(RecyclerView recyclerView) {
        int childCount = recyclerView.getChildCount();
        // Estimates the last position as first plus attached children minus one, so first 20 with
        // 6 children gives 25.
        return getFirstVisiblePosition(recyclerView) + childCount - 1;
    }

    public static void scrollToTop(RecyclerView recyclerView) {
        int firstPos = RecyclerViewHelper.getFirstVisiblePosition(recyclerView);
        int threshold = 5;
        // Jumps to position 5 at most so that the smooth scroll to 0 covers only a few rows. From
        // position 200, for example, it jumps to 5 and then glides up.
        recyclerView.scrollToPosition(Math.min(firstPos, threshold));
        recyclerView.smoothScrollToPosition(0);
    }
}
