/*
 * Drives MainActivity under Robolectric against the local API server, which AppRun starts before
 * each test and stops after it. The tests cover the home category tabs, the popular tab's two
 * lists, paging, pull-to-refresh, the failure layouts and the coupon page opened by a tap. Each
 * test finds a pager page's fragment by its view-pager tag and waits on the sum_tv count text.
 * Rows and the footer hint are read through static helpers that run the main looper until layout
 * settles. Touch helpers scroll the RecyclerView, or feed a drag to the SwipeRefreshLayout and
 * then call its refresh listener directly.
 */
package com.valroren.huitao;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.valroren.huitao.activity.BaiChuanWebViewActivity;
import com.valroren.huitao.activity.MainActivity;
import com.valroren.huitao.bean.TaokejidiClass;
import com.valroren.huitao.fragment.MainTaokejidiFragment;
import com.valroren.huitao.third.baichuan.BaiChuanOpenParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home categories, the popular tab, and opening a goods coupon page. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListsTest {
    /**
     * Format string of the coupon page address, filled with an activity id and then an item id;
     * tests compare it with the URL that was loaded or passed on.
     */
    static final String COUPON = "http://uland.taobao.com/coupon/edetail?activityId=%s&pid=YOUR_TAOKE_PID&itemId=%s&nowake=1";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Each test sets this before calling page or openedUrl, which both read it.
     */
    private MainActivity main;

    @Before
    public void start() throws Exception {
        // Starts only when no server is running; a test that needs other data replaces it through
        // startServer(Path).
        AppRun.startServer();
    }

    @After
    public void stop() {
        // Stops whichever server the test left running, so the next test starts from scratch.
        AppRun.stopServer();
    }

    @Test
    public void homeLoadsTheVisibleCategoryAndEndsOnAnEmptyPage() throws Exception {
        main = Robolectric.setupActivity(MainActivity.class);
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tablayout);
        List<TaokejidiClass.Item> types = new MainTaokejidiFragment().getTypes();
        // Thirteen tabs, each titled with the class name at the same index of the fragment's own
        // type list.
        assertEquals(13, tabs.getTabCount());
        for (int i = 0; i < 13; i++) {
            assertEquals(types.get(i).getClassname(), tabs.getTabAt(i).getText());
        }
        // Pager pages 0 and 3 of the home fragment; page 3 stays empty until its tab is chosen.
        View all = page("MainFragment", 0), underwear = page("MainFragment", 3);
        // The count reads "10+" after a full first page, while a list that has ended shows a plain
        // number, as the later assertions show.
        waitText(all, "10+");
        assertEquals("新款韩版宽松纯棉短袖T恤女", titles(all).get(0));
        assertTrue(titles(underwear).isEmpty());
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(3).performClick();
        AppRun.until(() -> !titles(underwear).isEmpty());
        assertEquals("无钢圈聚拢文胸套装", titles(underwear).get(0));
        // This category is short, so the footer shows the end hint at once and the count is a
        // plain 3.
        assertEquals("已经到底了", endHint(underwear));
        assertEquals("3", text(underwear, R.id.sum_tv));
        assertEquals("新款男士莫代尔平角内裤四条装", titles(underwear).get(titles(underwear).size() - 1));
    }

    @Test
    public void tappingAGoodsRowOpensItsCouponPage() throws Exception {
        main = Robolectric.setupActivity(MainActivity.class);
        View all = page("MainFragment", 0);
        waitText(all, "10+");
        list(all).getChildAt(0).performClick();
        // The tap started BaiChuanWebViewActivity; its intent is then used to build and set up
        // that activity for real.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(BaiChuanWebViewActivity.class.getName(), intent.getComponent().getClassName());
        BaiChuanWebViewActivity web = Robolectric.buildActivity(BaiChuanWebViewActivity.class, intent).setup().get();
        assertEquals(String.format(COUPON, "7e0cad0642a69fb03b48c549fd08968e", "560000000001"),
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void popularTabListsPaoliangAndTop100PageByPage() throws Exception {
        main = Robolectric.setupActivity(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.layout_tab)).getChildAt(1).performClick();
        // After the second bottom tab is clicked, pages 0 and 1 of the popular fragment's pager
        // hold the two lists.
        View pao = page("PopularFragment", 0), top = page("PopularFragment", 1);
        pagesAndReloads(pao, "新款文件收纳盒桌面", "1ec162c4bd6dd1598cbb28b63c197df6", "560000000036");
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tab);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        // The second tab of the popular fragment's strip brings the other list forward, and it is
        // checked the same way.
        pagesAndReloads(top, "家用抽纸整箱30包", "7d9db21dd4434ceffaad22ad7db3a8cc", "560000000018");
    }

    /** The first goods and its coupon page, page 2 at the end, and page 1 again on a pull. */
    private void pagesAndReloads(View root, String first, String activityId, String itemId) throws Exception {
        // These lists show a plain "10" and then "20", with no plus.
        waitText(root, "10");
        assertEquals(first, titles(root).get(0));
        list(root).getChildAt(0).performClick();
        // Here a tap passes the URL on in a BaiChuanOpenParam extra instead of loading it.
        assertEquals(String.format(COUPON, activityId, itemId), openedUrl());
        // A large scroll reaches the end whatever the row heights are, which starts loading the
        // next page.
        scroll(root, 100000);
        waitText(root, "20");
        // Back to the top first, because the refresh layout takes a drag only while the list
        // cannot scroll up.
        scroll(root, -100000);
        pull(root);
        waitText(root, "10");
        assertEquals(first, titles(root).get(0));
    }

    // Rules of paging: the next page at the end, page 1 again on pull, and the end of paging.
    @Test
    public void scrollingToTheEndLoadsTheNextPageAndPullingReloadsPageOne() throws Exception {
        main = Robolectric.setupActivity(MainActivity.class);
        View all = page("MainFragment", 0);
        waitText(all, "10+");
        scroll(all, 100000);
        // The second page adds ten rows, and the plus shows that more may follow.
        waitText(all, "20+");
        scroll(all, -100000);
        pull(all);
        waitText(all, "10+");
        assertEquals("新款韩版宽松纯棉短袖T恤女", titles(all).get(0));
    }

    @Test
    public void aPageOfOneItemEndsPaging() throws Exception {
        // A private data folder holding only the first 11 goods, so that page 2 holds one item.
        Path data = tmp.newFolder().toPath();
        Path shipped = Paths.get(System.getProperty("stub.data"));
        JsonArray goods = new Gson().fromJson(Files.readString(shipped.resolve("goods.json")), JsonArray.class);
        JsonArray eleven = new JsonArray();
        for (int i = 0; i < 11; i++) {
            eleven.add(goods.get(i));
        }
        Files.writeString(data.resolve("goods.json"), eleven.toString());
        // posts.json is copied beside it unchanged.
        Files.copy(shipped.resolve("posts.json"), data.resolve("posts.json"));
        AppRun.startServer(data);
        main = Robolectric.setupActivity(MainActivity.class);
        View all = page("MainFragment", 0);
        waitText(all, "10+");
        // After the one-item second page the footer shows the end hint, and the count is a plain
        // 11.
        assertEquals("已经到底了", endHint(all));
        assertEquals("11", text(all, R.id.sum_tv));
        // The request log must hold no request for page 3: the short page has ended paging.
        assertTrue(ShadowLog.getLogsForTag("GsonClassRequest").stream().noneMatch(l -> l.msg.contains("lingquan&page=3")));
    }

    // Failures: the first load shows the bad-network layout; later ones keep the rows.
    @Test
    public void failedFirstLoadShowsBadNetworkAndReloadLoadsAgain() throws Exception {
        // The server is down before launch, so the very first load fails.
        AppRun.stopServer();
        main = Robolectric.setupActivity(MainActivity.class);
        View all = page("MainFragment", 0), bad = all.findViewById(R.id.layout_bad_network);
        AppRun.until(() -> bad.getVisibility() == View.VISIBLE);
        all.findViewById(R.id.tv_reload).performClick();
        // The reload hides the bad-network layout at once; the retry then fails and shows it
        // again.
        assertEquals(View.GONE, bad.getVisibility());
        AppRun.until(() -> bad.getVisibility() == View.VISIBLE);
        AppRun.startServer();
        all.findViewById(R.id.tv_reload).performClick();
        waitText(all, "10+");
        assertEquals(View.GONE, bad.getVisibility());
        assertEquals("新款韩版宽松纯棉短袖T恤女", titles(all).get(0));
    }

    @Test
    public void failedLoadMoreOrPullKeepsTheRows() throws Exception {
        main = Robolectric.setupActivity(MainActivity.class);
        View all = page("MainFragment", 0);
        waitText(all, "10+");
        // With the server gone after page 1, the load that starts at the end of the list fails.
        AppRun.stopServer();
        // endHint scrolls to the footer, which starts that load; the footer then shows the failure
        // hint while the rows stay.
        assertEquals("貌似网络不稳定", endHint(all));
        scroll(all, -100000);
        pull(all);
        // A failed pull reports itself through a toast carrying the same hint.
        AppRun.until(() -> "貌似网络不稳定".equals(ShadowToast.getTextOfLatestToast()));
        // The count keeps its earlier value, and the bad-network layout stays hidden.
        assertEquals("10+", text(all, R.id.sum_tv));
        assertEquals(View.GONE, all.findViewById(R.id.layout_bad_network).getVisibility());
    }

    private View page(String tab, int index) throws Exception {
        Fragment host = main.getSupportFragmentManager().findFragmentByTag(tab);
        // FragmentPagerAdapter tags each page as android:switcher:, then the pager id, a colon and
        // the position; the fragment can appear only after the looper runs, hence the wait.
        String tag = "android:switcher:" + R.id.viewpager + ":" + index;
        AppRun.until(() -> host.getChildFragmentManager().findFragmentByTag(tag) != null);
        return host.getChildFragmentManager().findFragmentByTag(tag).getView();
    }

    private String openedUrl() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // getNextStartedActivity also takes that intent off Robolectric's queue, so each tap is
        // read once.
        return ((BaiChuanOpenParam) intent.getParcelableExtra("baiChuanOpenParam")).getUrl();
    }

    static RecyclerView list(View root) {
        return (RecyclerView) root.findViewById(R.id.recycler_view);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void waitText(View root, String count) throws Exception {
        AppRun.until(() -> count.equals(text(root, R.id.sum_tv)));
    }

    static RecyclerView laidOut(View root) throws Exception {
        RecyclerView list = list(root);
        // Rows read before layout finishes would be stale or missing.
        AppRun.until(() -> !list.isLayoutRequested());
        return list;
    }

    /** The texts of the rows on screen. */
    static List<String> titles(View root) throws Exception {
        RecyclerView list = laidOut(root);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Product rows carry a tv_title view, while the plain text rows are TextViews
            // themselves; a child that is neither is skipped.
            View row = list.getChildAt(i), title = row.findViewById(R.id.tv_title);
            if (title != null || row instanceof TextView) {
                titles.add(((TextView) (title != null ? title : row)).getText().toString());
            }
        }
        return titles;
    }

    /** Scrolls to the end (and back by a pixel, to scroll again) until the footer shows its hint. */
    static String endHint(View root) throws Exception {
        // A one-element array lets the lambda hand the found view out.
        TextView[] hint = new TextView[1];
        AppRun.until(() -> {
            RecyclerView list = laidOut(root);
            hint[0] = (TextView) list.findViewById(R.id.textview);
            // isShown also needs every ancestor to be visible, so a footer that exists but is
            // hidden does not count.
            if (hint[0] != null && hint[0].isShown()) {
                return true;
            }
            list.scrollBy(0, list.canScrollVertically(1) ? 100000 : -1);
            return false;
        });
        return hint[0].getText().toString();
    }

    static void scroll(View root, int dy) throws Exception {
        laidOut(root).scrollBy(0, dy);
    }

    /** Drags the list down from its top, as a pull-to-refresh. */
    static void pull(View root) throws Exception {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh_layout);
        AppRun.until(() -> !swipe.isLayoutRequested());
        long t = SystemClock.uptimeMillis();
        // Each pair is an action and a y coordinate at x 100: down at 50, moves to 100 and 450,
        // and up at 450. The 400 px drag is what puts the layout into refreshing, as the assertion
        // below checks.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 50}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 450}, {MotionEvent.ACTION_UP, 450}};
        for (int[] move : moves) {
            // All the events share one timestamp; obtain takes downTime, eventTime, action, x, y
            // and meta state.
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, move[0], 100, move[1], 0));
        }
        assertTrue(swipe.isRefreshing());
        // The spinner calls the listener when its animation ends in a drawn frame; Robolectric draws none.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // The private listener field is read by reflection because the layout offers no getter for
        // it.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }
}
