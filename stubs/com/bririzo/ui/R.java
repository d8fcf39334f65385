// PDF engine stand-in: the engine UI's resources, pointed at the app's own.
package com.bririzo.ui;

public final class R {
    public static final class dimen {
        public static final int reader_context_menu_window_elevation =
                cn.dralabex.studyhelper.R.dimen.reader_context_menu_window_elevation;
    }
}
