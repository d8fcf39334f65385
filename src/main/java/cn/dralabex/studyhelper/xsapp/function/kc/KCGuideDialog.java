/*
 * Declares a Dialog subclass that only passes the given Context to the base class.
 */
package cn.dralabex.studyhelper.xsapp.function.kc;

import android.app.Dialog;
import android.content.Context;

public class KCGuideDialog extends Dialog {

    protected KCGuideDialog(Context context) {
        super(context);
    }
}
