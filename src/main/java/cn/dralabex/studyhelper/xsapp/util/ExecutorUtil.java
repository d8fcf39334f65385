/*
 * Returns the same shared BackgroundExecutor instance on every call.
 */
package cn.dralabex.studyhelper.xsapp.util;

import cn.dralabex.studyhelper.xsapp.util.thread.BackgroundExecutor;

public class ExecutorUtil {

    public static BackgroundExecutor getInstance() {
        return BackgroundExecutor.getInstance();
    }
}
