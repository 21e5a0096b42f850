/*
 * Starts MainActivity on the AppRun server and prints a plain-text picture of the home screen: the
 * bottom tab labels, the category tab labels, the total from sum_tv, and the title, price and
 * original price of each laid-out goods row. It polls until a shown list with rows exists, so the
 * output describes loaded goods rather than an empty screen. Nothing is asserted; the test is run
 * for its output.
 */
package com.valroren.huitao;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valroren.huitao.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start example (README): runs the app on the shipped data and prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppRun.startServer();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.layout_tab);
        TabLayout categories = (TabLayout) activity.findViewById(R.id.tablayout);
        // Polls until shownList finds a shown list that has rows.
        AppRun.until(() -> shownList(activity.getWindow().getDecorView()) != null);
        RecyclerView list = shownList(activity.getWindow().getDecorView());

        StringBuilder out = new StringBuilder("Bottom tabs:");
        for (int i = 0; i < tabs.getChildCount(); i++) {
            out.append(' ').append(((TextView) tabs.getChildAt(i)).getText());
        }
        out.append("\nCategory tabs:");
        for (int i = 0; i < categories.getTabCount(); i++) {
            out.append(' ').append(categories.getTabAt(i).getText());
        }
        out.append("\nGoods (").append(((TextView) activity.findViewById(R.id.sum_tv)).getText()).append("):\n");
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = (TextView) row.findViewById(R.id.tv_title);
            // Rows without a tv_title are skipped.
            if (title != null) {
                out.append("  ").append(title.getText()).append("  ")
                        .append(((TextView) row.findViewById(R.id.tv_price)).getText()).append("  原价 ")
                        .append(((TextView) row.findViewById(R.id.tv_org_price)).getText()).append('\n');
            }
        }
        System.out.println(out);
    }

    /**
     * Searches depth-first, checking each view before its children, and returns the first
     * RecyclerView that is shown and has at least one child, or null when none does.
     */
    private static RecyclerView shownList(View view) {
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getChildCount() > 0) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = shownList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
