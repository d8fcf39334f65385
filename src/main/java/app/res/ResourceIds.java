package app.res;

import cn.dralabex.studyhelper.R;

public final class ResourceIds {
    /**
     * A fixed resource ID only points at the intended resource if it matches the generated R value
     * of the same build.
     */
    public static final int resourceId = 2131165301;

    /** Attribute sets of the custom views, in the index order the views read them. */
    public static final int[] miSansTextViewAttrs = R.styleable.MiSansTextView;
    public static final int[] titleViewAttrs = R.styleable.TitleView;
    public static final int[] attrIdsSet31 = R.styleable.ClipImageView;
}
