/*
 * Drives MainActivity under Robolectric, after AppRun.startServer, and checks two things. A tab
 * click must show exactly one of three tagged fragments and keep that choice across recreation.
 * Two back presses must finish every open activity. assertShown idles the main looper before
 * checking, because fragment transactions run on it.
 */
package com.valroren.huitao;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.umeng.analytics.AnalyticsConfig;
import com.valroren.huitao.activity.MainActivity;
import com.valroren.huitao.activity.SingleFragmentActivity;
import com.valroren.huitao.app.MainApp;
import com.valroren.huitao.fragment.DebugFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void aTabClickShowsOnlyItsFragmentAlsoAfterRecreation() throws Exception {
        AppRun.startServer();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The application Robolectric created must be the same object MainApp hands out, and the
        // analytics channel read from it is expected to be qq.
        assertSame(RuntimeEnvironment.getApplication(), MainApp.getInstance());
        assertEquals("qq", AnalyticsConfig.getChannel(MainApp.getInstance()));
        assertShown(controller.get(), 0);
        ((ViewGroup) controller.get().findViewById(R.id.layout_tab)).getChildAt(2).performClick();
        assertShown(controller.get(), 2);
        // Recreation must restore the selected tab rather than fall back to the first.
        controller.recreate();
        assertShown(controller.get(), 2);
    }

    @Test
    public void twoBackPressesWithin1400msFinishEveryOpenActivity() throws Exception {
        AppRun.startServer();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // A second activity is opened on top so the test can check that exiting finishes it too,
        // not only MainActivity.
        Activity other = Robolectric.buildActivity(SingleFragmentActivity.class,
                SingleFragmentActivity.createIntent(main, DebugFragment.class, null)).setup().get();
        // Keys other than back are not consumed.
        assertFalse(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows a toast and finishes nothing.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing() || other.isFinishing());
        // The second press comes with no clock advance in between, so it falls inside the window
        // and finishes both activities.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing() && other.isFinishing());
    }

    private static void assertShown(MainActivity activity, int index) {
        shadowOf(Looper.getMainLooper()).idle();
        // The tags are in the same order as the bottom tabs, and their count must match the tab
        // count.
        String[] tags = {"MainFragment", "PopularFragment", "MineFragment"};
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.layout_tab);
        assertEquals(tags.length, tabs.getChildCount());
        for (int i = 0; i < tags.length; i++) {
            // For each index, only the chosen fragment's view is shown and only its tab is
            // selected.
            assertEquals(i == index, activity.getSupportFragmentManager().findFragmentByTag(tags[i]).getView().isShown());
            assertEquals(i == index, tabs.getChildAt(i).isSelected());
        }
    }
}
