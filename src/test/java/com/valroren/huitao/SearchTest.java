/*
 * Drives SearchActivity with the AppRun server running. Searching saves the keyword and swaps the
 * history fragment for the results fragment. History keeps the newest first, with a cap and no
 * repeats, and blank input is ignored. Sort tabs reorder the results, and shown results survive
 * recreation. Each test finds the two fragments by tag and reads row texts only while a fragment
 * is shown. The h2000dp qualifier gives a tall screen, so the lists lay out every row as a child,
 * which is all that rows can read.
 */
package com.valroren.huitao;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.valroren.huitao.activity.MainActivity;
import com.valroren.huitao.activity.SearchActivity;
import com.valroren.huitao.helper.SearchHistoryStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SearchTest {
    /**
     * Titles of the result rows whose order the tests check.
     */
    private static final String T1 = "新款韩版宽松纯棉短袖T恤女", T3 = "高腰显瘦直筒牛仔裤女", T8 = "纯棉女士内裤五条装", T19 = "新款小白鞋女百搭板鞋";

    @Before
    public void setUp() throws Exception {
        AppRun.startServer();
    }

    @Test
    public void homeSearchButtonOpensSearchThatSavesAndShowsResults() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The home screen's right button must start SearchActivity; the test then builds it from
        // that same intent.
        main.findViewById(R.id.ib_right).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        assertTrue(shown(search, "searchHistoryFragment"));

        EditText field = (EditText) search.findViewById(R.id.search_et);
        field.setText("纯棉");
        // The keyboard search action submits the field.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.until(() -> rows(search, "searchResultFragment").size() == 4);
        assertEquals(List.of(T1, "新款男士纯棉圆领短袖T恤", T8, "婴儿纯棉连体衣新生儿衣服"), rows(search, "searchResultFragment"));
        assertFalse(shown(search, "searchHistoryFragment"));

        // Tapping the field brings the history back in place of the results.
        field.performClick();
        AppRun.until(() -> shown(search, "searchHistoryFragment"));
        assertEquals(List.of("纯棉"), rows(search, "searchHistoryFragment"));
    }

    @Test
    public void historyIsNewestFirstCappedWithoutRepeatsAndATapSearchesAgain() throws Exception {
        // Adds 纯棉 and then k1 to k20, 21 keywords in all, advancing the main looper clock 5 ms
        // after each.
        for (int i = 0; i <= 20; i++) {
            SearchHistoryStore.addHistory(i == 0 ? "纯棉" : "k" + i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        }
        // Re-adding existing keywords moves them to the front instead of adding a copy.
        SearchHistoryStore.addHistory("纯棉");
        SearchHistoryStore.addHistory("k5");
        // Expects 20 rows: k5, 纯棉, then k20 down to k2 without k5; k1, the oldest, falls off the
        // end.
        List<String> expected = new ArrayList<>(List.of("k5", "纯棉"));
        for (int i = 20; i >= 2; i--) {
            if (i != 5) expected.add("k" + i);
        }
        SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
        AppRun.until(() -> rows(search, "searchHistoryFragment").equals(expected));
        // Row 1 is 纯棉; tapping it fills the field, searches again and moves the keyword back to
        // the front.
        list(search, "searchHistoryFragment").getChildAt(1).performClick();
        AppRun.until(() -> rows(search, "searchResultFragment").size() == 4);
        assertEquals("纯棉", ((EditText) search.findViewById(R.id.search_et)).getText().toString());
        assertEquals("纯棉", SearchHistoryStore.getHistory(true).get(0).getKey());
    }

    @Test
    public void emptyOrBlankInputDoesNothing() throws Exception {
        SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
        EditText field = (EditText) search.findViewById(R.id.search_et);
        // Neither an empty field nor spaces, sent by button or by keyboard, starts a search or
        // stores history.
        search.findViewById(R.id.tv_right).performClick();
        field.setText("   ");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        search.findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(search, "searchHistoryFragment"));
        assertFalse(shown(search, "searchResultFragment"));
        // With nothing stored, the history comes back null rather than as an empty list.
        assertNull(SearchHistoryStore.getHistory(true));
    }

    @Test
    public void sortTabsAskTheServerForTheirOrder() throws Exception {
        SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
        ((EditText) search.findViewById(R.id.search_et)).setText("女");
        search.findViewById(R.id.tv_right).performClick();
        // The default order for the query 女; each tab click below must give its own order.
        AppRun.until(() -> rows(search, "searchResultFragment").equals(List.of(T1, T3, T8, T19)));
        View tabs = fragment(search, "searchResultFragment").getView();
        tabs.findViewById(R.id.tab2).performClick();
        AppRun.until(() -> rows(search, "searchResultFragment").equals(List.of(T8, T3, T19, T1)));
        tabs.findViewById(R.id.tab3).performClick();
        AppRun.until(() -> rows(search, "searchResultFragment").equals(List.of(T8, T1, T3, T19)));
        tabs.findViewById(R.id.tab4).performClick();
        AppRun.until(() -> rows(search, "searchResultFragment").equals(List.of(T19, T3, T1, T8)));
        // Going back to tab1 restores the first order and moves the selection to it.
        tabs.findViewById(R.id.tab1).performClick();
        AppRun.until(() -> rows(search, "searchResultFragment").equals(List.of(T1, T3, T8, T19)));
        assertTrue(tabs.findViewById(R.id.tab1).isSelected());
        assertFalse(tabs.findViewById(R.id.tab4).isSelected());
    }

    @Test
    public void shownResultsSurviveRecreation() throws Exception {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        ((EditText) controller.get().findViewById(R.id.search_et)).setText("纯棉");
        controller.get().findViewById(R.id.tv_right).performClick();
        AppRun.until(() -> rows(controller.get(), "searchResultFragment").size() == 4);
        // After recreation the new activity must show results again, not the history.
        controller.recreate();
        SearchActivity again = controller.get();
        AppRun.until(() -> rows(again, "searchResultFragment").size() == 4);
        assertFalse(shown(again, "searchHistoryFragment"));
    }

    private static Fragment fragment(SearchActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static boolean shown(SearchActivity activity, String tag) {
        return fragment(activity, tag).getView().isShown();
    }

    private static RecyclerView list(SearchActivity activity, String tag) {
        return (RecyclerView) fragment(activity, tag).getView().findViewById(R.id.recycler_view);
    }

    /**
     * Returns no rows while the fragment is hidden, so a poll keeps waiting until the fragment is
     * shown.
     */
    private static List<String> rows(SearchActivity activity, String tag) {
        List<String> texts = new ArrayList<>();
        if (!shown(activity, tag)) return texts;
        RecyclerView list = list(activity, tag);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row that is itself a text1 view is read directly; otherwise its tv_title is read,
            // and rows with neither are skipped.
            View text = row.getId() == android.R.id.text1 ? row : row.findViewById(R.id.tv_title);
            if (text != null) texts.add(((TextView) text).getText().toString());
        }
        return texts;
    }
}
