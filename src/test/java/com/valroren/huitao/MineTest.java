/*
 * Exercises the third bottom tab of MainActivity. It covers the version row, the Taobao
 * authorization toggle with its confirm dialog, the rows that open the web screen with a
 * BaiChuanOpenParam, cache size display and clearing, the feedback extras and the hidden debug
 * toast. setUp calls AppRun.stopServer before building the activity and tearDown starts the server
 * again, so these tests run with it stopped. The helpers open the tab, read a child text inside a
 * row and capture the intent a row click starts.
 */
package com.valroren.huitao;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.valroren.huitao.activity.BaiChuanWebViewActivity;
import com.valroren.huitao.activity.MainActivity;
import com.valroren.huitao.fragment.MineFragment;
import com.valroren.huitao.third.baichuan.BaiChuanOpenParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    private MainActivity main;

    @Before
    public void setUp() {
        AppRun.stopServer();
        main = Robolectric.setupActivity(MainActivity.class);
    }

    @After
    public void tearDown() throws Exception {
        AppRun.startServer();
    }

    @Test
    public void mineTabShowsVersionAndTogglesTaobaoAuthorization() {
        openMine();
        // Rows keep their label in tv_left and their value in tv_right.
        assertEquals("1.0", text(R.id.me_version_update, R.id.tv_right));
        assertEquals("淘宝账号未授权", text(R.id.me_taobao_login, R.id.tv_left));

        // The first click authorizes directly, with no dialog.
        main.findViewById(R.id.me_taobao_login).performClick();
        assertEquals("淘宝账号已授权", text(R.id.me_taobao_login, R.id.tv_left));
        assertEquals("取消授权", text(R.id.me_taobao_login, R.id.tv_right));

        // While authorized, a click asks for confirmation; only the positive button revokes, and
        // only after the main looper runs.
        main.findViewById(R.id.me_taobao_login).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("取消淘宝授权？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("淘宝账号未授权", text(R.id.me_taobao_login, R.id.tv_left));
        assertEquals("去授权", text(R.id.me_taobao_login, R.id.tv_right));
    }

    @Test
    public void cartOrdersAndTaobaoOpenInTheWebScreen() {
        openMine();
        assertEquals(BaiChuanOpenParam.TYPE_CART, opened(R.id.me_cart).getOpenType());
        assertEquals(BaiChuanOpenParam.TYPE_ORDER, opened(R.id.me_order).getOpenType());
        BaiChuanOpenParam taobao = opened(R.id.me_taobao);
        assertEquals(BaiChuanOpenParam.TYPE_URL, taobao.getOpenType());
        // The Taobao row opens by URL rather than by a fixed cart or order type.
        assertEquals("https://www.taobao.com", taobao.getUrl());
    }

    @Test
    public void cacheSizeShowsInMegabytesAndClearingDeletesTheCacheFolders() throws Exception {
        File volley = new File(main.getCacheDir(), "volley");
        File images = new File(main.getCacheDir(), "image_manager_disk_cache");
        // Waits until the volley cache folder exists before writing into it; the test creates the
        // image folder itself.
        AppRun.until(volley::exists);
        images.mkdirs();
        // Two files of 1310720 bytes are 1.25 MB each, so the row should read 2.5M.
        Files.write(new File(volley, "a").toPath(), new byte[1310720]);
        Files.write(new File(images, "b").toPath(), new byte[1310720]);
        openMine();
        // The size shows up later rather than at once, so the test polls instead of asserting a
        // single time.
        AppRun.until(() -> "2.5M".equals(text(R.id.me_clear_cache, R.id.tv_right)));

        main.findViewById(R.id.me_clear_cache).performClick();
        assertEquals("缓存已清空", ShadowToast.getTextOfLatestToast());
        // The row reads 0M at once, while removal of the folders is awaited separately.
        assertEquals("0M", text(R.id.me_clear_cache, R.id.tv_right));
        AppRun.until(() -> !volley.exists() && !images.exists());

        // With the folders gone, a second clear reports that there is no cache data.
        main.findViewById(R.id.me_clear_cache).performClick();
        assertEquals("没有缓存数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void cacheSizeShowsWhereTheDecimalSeparatorIsAComma() throws Exception {
        File volley = new File(main.getCacheDir(), "volley");
        AppRun.until(volley::exists);
        // 1572864 bytes is 1.5 MB, which the German locale formats with a comma as 1,5M.
        Files.write(new File(volley, "a").toPath(), new byte[1572864]);
        openMine();
        AppRun.until(() -> "1,5M".equals(text(R.id.me_clear_cache, R.id.tv_right)));
    }

    @Test
    public void closingTheScreenWhileTheCacheIsMeasuredDoesNotCrash() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        File volley = new File(main.getCacheDir(), "volley"), slow = new File(volley, "slow");
        AppRun.until(volley::exists);
        // A named pipe holds the measuring thread until the screen is gone.
        new ProcessBuilder("mkfifo", slow.getPath()).start().waitFor();
        openMine();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // Threads are matched by a class-name prefix, which covers MineFragment's nested and
        // anonymous classes; their uncaught exceptions are collected instead of being lost.
        List<Thread> measuring = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getClass().getName().startsWith(MineFragment.class.getName())).collect(Collectors.toList());
        measuring.forEach(t -> t.setUncaughtExceptionHandler((thread, e) -> crashes.add(e)));
        // The activity is destroyed while those threads are still blocked on the pipe.
        controller.pause().stop().destroy();
        // Opening the pipe for writing releases the blocked reader, so the threads run to their
        // end after the screen is gone.
        try (RandomAccessFile writer = new RandomAccessFile(slow, "rw")) {
            AppRun.until(() -> measuring.stream().noneMatch(Thread::isAlive));
        }
        assertEquals(List.of(), crashes);
        // Guards against a vacuous pass: at least one measuring thread must have been found.
        assertFalse(measuring.isEmpty());
    }

    @Test
    public void feedbackHandsDeviceIdAndVersionToTheSdk() throws Exception {
        // The device id is only readable with READ_PHONE_STATE granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        openMine();
        main.findViewById(R.id.me_feedback).performClick();
        // The feedback click must put the device id under imei and the version name 1.0 under
        // versionname in FeedbackAPI's app extra info.
        assertEquals("860000000000001", FeedbackAPI.getAppExtInfo().getString("imei"));
        assertEquals("1.0", FeedbackAPI.getAppExtInfo().getString("versionname"));
    }

    @Test
    public void fiveQuickTapsOnTheDebugViewToastModeAndChannel() {
        openMine();
        // Four taps stay silent; the clock does not advance between taps.
        for (int i = 0; i < 4; i++) {
            main.findViewById(R.id.view_debug).performClick();
        }
        assertNull(ShadowToast.getLatestToast());
        main.findViewById(R.id.view_debug).performClick();
        // The fifth tap shows the debug flag and the channel.
        assertEquals("Debug:false\n渠道：qq", ShadowToast.getTextOfLatestToast());
    }

    private void openMine() {
        ((ViewGroup) main.findViewById(R.id.layout_tab)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int row, int id) {
        // Looks the child up inside the given row, because the rows reuse the same child ids.
        return ((TextView) main.findViewById(row).findViewById(id)).getText().toString();
    }

    private BaiChuanOpenParam opened(int row) {
        main.findViewById(row).performClick();
        // Takes the intent the click started, checks that it targets BaiChuanWebViewActivity and
        // returns the open parameters it carries.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BaiChuanWebViewActivity.class.getName(), next.getComponent().getClassName());
        return next.getParcelableExtra("baiChuanOpenParam");
    }
}
