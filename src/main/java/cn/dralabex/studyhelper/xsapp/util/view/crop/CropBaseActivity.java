package cn.dralabex.studyhelper.xsapp.util.view.crop;

import cn.dralabex.studyhelper.xsapp.base.BaseActivity;

/**
 * Base of the crop screens.
 */
public class CropBaseActivity extends BaseActivity {

    /** Whether the screen shows a title bar; the crop screen turns it off. */
    protected boolean isTitleBarEnabled() {
        return true;
    }
}
