// Stand-in for the kongzue dialog library (not served by any registry): a two-button dialog.
package com.kongzue.dialog.v2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class SelectDialog {

    public static void show(Context context, String title, String message, String okText, DialogInterface.OnClickListener okListener,
                            String cancelText, DialogInterface.OnClickListener cancelListener) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(okText, okListener).setNegativeButton(cancelText, cancelListener).show();
    }
}
