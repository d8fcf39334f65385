package app.res;

import cn.dralabex.studyhelper.R;

public final class ResourceIds {
    public static final int resourceId = R.drawable.ic_search_black_24;

    /** Attribute sets of the custom views, in the index order the views read them. */
    public static final int[] miSansTextViewAttrs = R.styleable.MiSansTextView;
    public static final int[] titleViewAttrs = R.styleable.TitleView;
    public static final int[] clipImageViewAttrs = R.styleable.ClipImageView;
}
