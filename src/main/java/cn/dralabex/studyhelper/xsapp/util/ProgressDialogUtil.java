/*
 * Shows a single non-cancelable CustomProgressDialog held in a static field. showWithMessage
 * creates it when needed, reuses it when the caller's Context appears in the dialog's context
 * chain, and otherwise dismisses it and builds a new one. hide and dismissDialog clear the field
 * and dismiss the dialog.
 */
package cn.dralabex.studyhelper.xsapp.util;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import cn.dralabex.studyhelper.xsapp.util.view.CustomProgressDialog;

import org.apache.log4j.Logger;

/**
 * Holds one process-wide dialog. It stays bound to the Context that created it until it is
 * dismissed or shown for another Context.
 */
public class ProgressDialogUtil {


    static Logger logger = Logger.getLogger("ShowProgressDialogUtil");


    public static void hide() {
        dismissDialog(false);
    }

    private static CustomProgressDialog progressDialog;

    private static long lastShowTime = 0;

    public static void dismissDialog(boolean jumpCheck) {
        try {
            Dialog dialog = progressDialog;
            if (dialog == null) {
                return;
            }
            // The field is cleared before dismiss, so the next show builds a new dialog even if
            // dismiss throws.
            progressDialog = null;
            dialog.dismiss();

        } catch (Exception e) {
            e.printStackTrace();
            logger.error("ShowProgressDialogUtil", e);
        }
    }

    /**
     * 显示不定大小的正在加载提示
     */
    public static void show(Context context) {
        showWithMessage(context, "");
    }

    public static void showWithMessage(Context context, String msg) {
        try {
            if (progressDialog != null && !isBoundTo(progressDialog, context)) {
                dismissDialog(false);
            }
            if (progressDialog == null) {
                progressDialog = CustomProgressDialog.show(context);
                // The message is set only when the dialog is created, so a reused dialog keeps its
                // first message.
                progressDialog.setMessage(msg);
                progressDialog.setCancelable(false);
            }

            lastShowTime = System.currentTimeMillis();
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isBoundTo(Dialog dialog, Context context) {
        Context current = dialog.getContext();
        // Walks the ContextWrapper base chain because a dialog's context may wrap the Activity
        // that was passed in; a match by identity at any level counts as bound.
        while (current != null) {
            if (current == context) {
                return true;
            }
            if (!(current instanceof ContextWrapper)) {
                return false;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return false;
    }

}
