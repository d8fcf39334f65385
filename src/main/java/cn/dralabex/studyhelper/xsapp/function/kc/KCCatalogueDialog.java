package cn.dralabex.studyhelper.xsapp.function.kc;

import android.app.Dialog;

public class KCCatalogueDialog extends Dialog {


    /**
     * Protected, so only subclasses or same-package code can construct it.
     */
    protected KCCatalogueDialog() {
        super(null);
    }
}
