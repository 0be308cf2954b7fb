/*
 * Keeps at most one shared progress dialog: showing one first dismisses the last.
 */
package com.game.sdk.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The loading dialog shown while a request runs.
 */
public class DialogUtil {
    private static ProgressDialog dialog;

    public static void showDialog(Context context, String msg) {
        dismissDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        // The back key cannot close it; only dismissDialog does.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
