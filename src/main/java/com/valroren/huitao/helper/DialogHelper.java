/*
 * Colors the negative and positive buttons of an AlertDialog from two color resources.
 */
package com.valroren.huitao.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.valroren.huitao.R;

public class DialogHelper {
    /**
     * Call only after show(), because getButton gives the buttons only once the dialog has been
     * shown.
     */
    public static void setButtonColors(AlertDialog dialog, Context context) {
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.dialog_negative));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.dailog_positive));
    }
}
