package shared.app.core.main.data;

import cn.dralabex.studyhelper.xsapp.bean.zskp.ZSKPCategory;

/**
 * Hands a knowledge-card category to the screen that lists it.
 */
public class DataHolder {
    public static ZSKPCategory currentCategory;
}
