package com.valroren.huitao;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valroren.huitao.activity.MainActivity;
import com.valroren.huitao.bean.ApkInfo;
import com.valroren.huitao.helper.DownloadTracker;
import com.valroren.huitao.service.DownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private final Path shipped = Path.of(System.getProperty("stub.data"));

    @Before
    public void setUp() throws Exception {
        AppRun.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppRun.startServer(shipped);
    }

    @Test
    public void newerVersionOffersAnUpgradeThatDownloadsAndInstalls() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        AlertDialog dialog = latestDialog();
        assertEquals("发现新版本1.1", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("1. 首页分类加载更快\n2. 搜索结果支持按销量、价格、券面额排序\n3. 修复已知问题", message(dialog));
        Intent start = upgrade(main, dialog);

        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, start).create();
        // Called directly, so the main looper holds a fast download's end until the check below.
        service.get().onStartCommand(start, 0, 1);
        assertEquals("下载中...", notification().extras.getString(Notification.EXTRA_TITLE));
        assertEquals(100, notification().extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        service.startCommand(0, 2);
        assertEquals("已经在下载了", ShadowToast.getTextOfLatestToast());

        AppRun.until(() -> DownloadTracker.getDownloadInfo(app) != null);
        ApkInfo apk = DownloadTracker.getDownloadInfo(app);
        assertEquals(2, apk.getVersionCode());
        assertArrayEquals(Files.readAllBytes(shipped.resolve("update/huitao.apk")), Files.readAllBytes(Path.of(apk.getDownloadPath())));
        assertEquals("惠淘下载完成", notification().extras.getString(Notification.EXTRA_TITLE));
        assertEquals("点击安装", notification().extras.getString(Notification.EXTRA_TEXT));
        assertInstallerStarted();
    }

    @Test
    public void failedDownloadSaysSoAndRecordsNothing() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Intent start = upgrade(main, latestDialog());
        AppRun.stopServer();
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        AppRun.until(() -> "惠淘下载失败".equals(notification().extras.getString(Notification.EXTRA_TITLE)));
        assertNull(DownloadTracker.getDownloadInfo(app));
    }

    @Test
    public void apkOfThatVersionAlreadyDownloadedGoesStraightToInstall() throws Exception {
        File apk = new File(app.getExternalFilesDir(null), "apk/zht.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[]{1, 2, 3});
        DownloadTracker.saveDownloadInfo(app, 2, apk.getAbsolutePath());
        Robolectric.setupActivity(MainActivity.class);
        AlertDialog dialog = latestDialog();
        assertEquals("新版本已下载完毕，是否安装？", message(dialog));
        assertEquals("马上安装", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void mineTabCheckToastsLatestOrUnreadable() throws Exception {
        assertEquals("已经是最新版本", checkFromMine("{\"versionCode\": 1, \"versionName\": \"1.0\"}"));
        assertEquals("获取版本信息失败", checkFromMine("<html>not json</html>"));
    }

    private String checkFromMine(String versionTxt) throws Exception {
        Path data = tmp.newFolder().toPath();
        Files.createDirectories(data.resolve("update"));
        Files.copy(shipped.resolve("goods.json"), data.resolve("goods.json"));
        Files.copy(shipped.resolve("posts.json"), data.resolve("posts.json"));
        Files.writeString(data.resolve("update/version.txt"), versionTxt);
        AppRun.startServer(data);
        ShadowToast.reset();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.layout_tab)).getChildAt(2).performClick();
        main.findViewById(R.id.me_version_update).performClick();
        AppRun.until(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static AlertDialog latestDialog() throws Exception {
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static Intent upgrade(MainActivity main, AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(main).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        return start;
    }

    private Notification notification() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(10086);
    }

    private void assertInstallerStarted() {
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content", install.getData().getScheme());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
