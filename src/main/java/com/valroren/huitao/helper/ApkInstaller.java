/*
 * Shows the two update dialogs and launches the system installer. showUpdateDialog offers a
 * VersionInfo and reports the user's choice through UpdateListener; showInstallDialog offers an
 * apk already downloaded and, on confirm, startInstall opens the intent from getInstallIntent for
 * its saved path. Both dialogs get their button colors from DialogHelper after show().
 */
package com.valroren.huitao.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valroren.huitao.R;
import com.valroren.huitao.app.MainApp;
import com.valroren.huitao.bean.ApkInfo;
import com.valroren.huitao.bean.VersionInfo;
import com.provider.file.compat.FileProviderCompat;

import java.io.File;

public class ApkInstaller {
    /**
     * ACTION_VIEW with the apk MIME type hands the file to the system installer, and
     * FLAG_ACTIVITY_NEW_TASK lets it be started from a non-activity context. FileProviderCompat
     * fills in the intent's data and type for the file, using the application from MainApp.
     */
    public static Intent getInstallIntent(String path) {
        File apk = new File(path);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        FileProviderCompat.setIntentDataAndType(MainApp.getInstance(), intent, "application/vnd.android.package-archive", apk, true);
        return intent;
    }

    public static void showInstallDialog(final Context context, final ApkInfo info) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("新版本已下载完毕，是否安装？");

        // The negative button needs no action, since AlertDialog dismisses itself after any button
        // click.
        builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton("马上安装", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ApkInstaller.startInstall(context, info.getDownloadPath());
            }
        });

        DialogHelper.setButtonColors(builder.show(), context);
    }

    public static void startInstall(Context context, String path) {
        context.startActivity(ApkInstaller.getInstallIntent(path));
    }

    /**
     * listener must be non-null; each button calls one of its two methods, while closing the
     * dialog another way, e.g. with back, calls neither.
     */
    public static void showUpdateDialog(final Context context, final VersionInfo info, final UpdateListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        View dialogMainTitle = LayoutInflater.from(context).inflate(R.layout.custom_alert_dialog_title_material, null);

        TextView tvTitle = (TextView) dialogMainTitle.findViewById(R.id.tv_title);
        tvTitle.setText("发现新版本" + info.getVersionName());

        builder.setCustomTitle(dialogMainTitle);

        builder.setMessage(info.getContent());
        builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onLater();
            }
        });

        builder.setPositiveButton("马上升级", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onUpgrade();
            }
        });

        // setButtonColors needs the dialog returned by show(), since its buttons exist only once
        // it is shown.
        DialogHelper.setButtonColors(builder.show(), context);
    }

    public interface UpdateListener {
        void onLater();

        void onUpgrade();
    }
}
