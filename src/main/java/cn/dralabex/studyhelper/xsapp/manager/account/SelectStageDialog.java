/*
 * A Dialog subclass whose only constructor is protected and passes Dialog a null context.
 */
package cn.dralabex.studyhelper.xsapp.manager.account;

import android.app.Dialog;

public class SelectStageDialog extends Dialog {

    protected SelectStageDialog() {
        super(null);
    }
}
