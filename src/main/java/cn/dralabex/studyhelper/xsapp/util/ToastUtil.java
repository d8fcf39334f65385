/*
 * Shows short toasts through the application context, one with default placement and one centered;
 * each kind cancels the other before showing. A repeat of the last message within 1000 ms of the
 * previous call is not shown again, and lastShowTime is updated on every call, whether or not the
 * toast is shown.
 */
package cn.dralabex.studyhelper.xsapp.util;

import android.view.Gravity;
import android.widget.Toast;

import cn.dralabex.studyhelper.xsapp.base.MainApplication;

public class ToastUtil {
    private static long currentTime;
    private static long lastShowTime;
    private static Toast toast;
    private static Toast centerToast;
    private static String lastMessage = "";

    public static void showCenterToast(String textNotice) {
        try {
            if (toast != null) {
                toast.cancel();
            }

            if (centerToast == null) {
                centerToast = Toast.makeText(MainApplication.getInstance(), textNotice, Toast.LENGTH_SHORT);
                centerToast.setGravity(Gravity.CENTER, 0, 0);
                centerToast.show();
                currentTime = System.currentTimeMillis();
            } else {
                currentTime = System.currentTimeMillis();
                // For example, the same text at 0, 600 and 1200 ms shows only once, because each
                // suppressed call still moves lastShowTime forward.
                if (textNotice.equals(lastMessage)) {
                    if (currentTime - lastShowTime > 1000) {
                        centerToast.show();
                    }
                } else {

                    // A different message replaces the toast with a new one instead of changing
                    // the old toast's text.
                    centerToast.cancel();
                    centerToast = Toast.makeText(MainApplication.getInstance(), textNotice, Toast.LENGTH_SHORT);
                    centerToast.setGravity(Gravity.CENTER, 0, 0);
                    centerToast.show();
                }
            }

            lastShowTime = currentTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void showToast(String textNotice) {

        // Unlike showCenterToast, this method has no try block, and a null textNotice throws once
        // a toast exists.
        if (centerToast != null) {
            centerToast.cancel();
        }

        if (toast == null) {
            lastMessage = textNotice;
            toast = Toast.makeText(MainApplication.getInstance(), textNotice, Toast.LENGTH_SHORT);
            toast.show();
            currentTime = System.currentTimeMillis();
        } else {
            currentTime = System.currentTimeMillis();
            if (textNotice.equals(lastMessage)) {
                if (currentTime - lastShowTime > 1000) {
                    toast.show();
                }
            } else {
                lastMessage = textNotice;
                toast.cancel();
                toast = Toast.makeText(MainApplication.getInstance(), textNotice, Toast.LENGTH_SHORT);
                toast.show();
            }
        }

        lastShowTime = currentTime;
    }
}
