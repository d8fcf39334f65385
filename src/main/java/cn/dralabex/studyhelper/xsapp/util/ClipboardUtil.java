/*
 * Copies a string to the system clipboard as a plain-text clip with a fixed label, replacing the
 * current primary clip.
 */
package cn.dralabex.studyhelper.xsapp.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtil {

    /**
     * 复制内容到剪贴板
     * @param context
     * @param content
     */
    public static void copyToClipboard(Context context, String content) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("label", content);
        cmb.setPrimaryClip(mClipData);
    }

}
