/*
 * Handler holding its target only weakly; subclasses must handle reference.get() returning null.
 */
package cn.dralabex.studyhelper.xsapp.util;

import android.os.Handler;

import java.lang.ref.WeakReference;

public class WeakHandler<T> extends Handler {
    protected WeakReference<T> reference;

    public WeakHandler(T mContext) {
        reference = new WeakReference<>(mContext);
    }
}
