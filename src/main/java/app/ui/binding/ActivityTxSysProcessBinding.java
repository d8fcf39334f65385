/*
 * Holds typed references to the views of the activity_tx_sys_process layout, so callers reach them
 * through fields instead of repeated lookups. Callers get an instance through inflate, which
 * builds the view tree and hands its root to bind, or through bind alone when the tree already
 * exists. bind looks up each required ID under the root in a fixed order. It either returns an
 * instance with every field set or throws, naming the first ID it could not find. All fields are
 * final and set once in the private constructor, which only bind calls, so an instance never holds
 * a null view.
 */
package app.ui.binding;

import cn.dralabex.studyhelper.R;

public final class ActivityTxSysProcessBinding {
    /**
     * Kept private and exposed only through getRoot; it is the same object passed to bind, cast to
     * ConstraintLayout.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * Each public field is assigned exactly once from its matching lookup in bind, so none can be
     * reassigned or left null after construction.
     */
    public final android.widget.Button btnShowHint;

    public final androidx.constraintlayout.widget.ConstraintLayout clStart;

    public final androidx.constraintlayout.widget.ConstraintLayout cvNoRead;

    public final androidx.constraintlayout.widget.ConstraintLayout cvReadFail;

    public final android.widget.ImageView ivAnimat;

    public final android.widget.ImageView ivBack;

    public final android.widget.ImageView ivHintClose;

    public final android.widget.ImageView ivLeftArrow;

    public final android.widget.ImageView ivRightArrow;

    public final android.widget.ImageView ivVolumeHint;

    public final android.widget.LinearLayout linearLayout12;

    public final android.widget.LinearLayout llHintGreen;

    public final android.widget.LinearLayout llSetting;

    public final android.widget.LinearLayout llSubTitle;

    public final android.widget.RelativeLayout llTitle;

    public final android.widget.LinearLayout llVolumeHint;

    public final android.widget.RelativeLayout rvHint;

    public final cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView tvIndex;

    public final cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView tvMsgNoRead;

    public final cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView tvMsgReadFail;

    public final cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView tvPlayNum;

    public final android.widget.TextView tvSetting;

    public final cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView tvSubTitle;

    public final cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView tvTitle;

    public final androidx.viewpager2.widget.ViewPager2 vpView;

    /**
     * Private so that bind, which has already checked every view for null, is the only way to
     * build an instance. Many parameters share a type, so arguments are matched purely by position
     * and must stay in the order used by the call in bind.
     */
    private ActivityTxSysProcessBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
            android.widget.Button btnShowHint, androidx.constraintlayout.widget.ConstraintLayout clStart,
            androidx.constraintlayout.widget.ConstraintLayout cvNoRead,
            androidx.constraintlayout.widget.ConstraintLayout cvReadFail, android.widget.ImageView ivAnimat,
            android.widget.ImageView ivBack, android.widget.ImageView ivHintClose,
            android.widget.ImageView ivLeftArrow, android.widget.ImageView ivRightArrow,
            android.widget.ImageView ivVolumeHint, android.widget.LinearLayout linearLayout12,
            android.widget.LinearLayout llHintGreen, android.widget.LinearLayout llSetting,
            android.widget.LinearLayout llSubTitle, android.widget.RelativeLayout llTitle,
            android.widget.LinearLayout llVolumeHint, android.widget.RelativeLayout rvHint,
            cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView tvIndex,
            cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView tvMsgNoRead,
            cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView tvMsgReadFail,
            cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView tvPlayNum, android.widget.TextView tvSetting,
            cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView tvSubTitle,
            cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView tvTitle,
            androidx.viewpager2.widget.ViewPager2 vpView) {
        this.rootView = rootView;
        this.btnShowHint = btnShowHint;
        this.clStart = clStart;
        this.cvNoRead = cvNoRead;
        this.cvReadFail = cvReadFail;
        this.ivAnimat = ivAnimat;
        this.ivBack = ivBack;
        this.ivHintClose = ivHintClose;
        this.ivLeftArrow = ivLeftArrow;
        this.ivRightArrow = ivRightArrow;
        this.ivVolumeHint = ivVolumeHint;
        this.linearLayout12 = linearLayout12;
        this.llHintGreen = llHintGreen;
        this.llSetting = llSetting;
        this.llSubTitle = llSubTitle;
        this.llTitle = llTitle;
        this.llVolumeHint = llVolumeHint;
        this.rvHint = rvHint;
        this.tvIndex = tvIndex;
        this.tvMsgNoRead = tvMsgNoRead;
        this.tvMsgReadFail = tvMsgReadFail;
        this.tvPlayNum = tvPlayNum;
        this.tvSetting = tvSetting;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
        this.vpView = vpView;
    }

    /**
     * Returns the view passed to bind; when inflate attached it, this is the child added to the
     * parent, not the parent itself.
     */
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent the inflater has nothing to build LayoutParams from, so the root's layout_*
     * attributes in the layout file are not turned into LayoutParams.
     */
    public static ActivityTxSysProcessBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, when given, is passed to the inflater only so it can build matching LayoutParams
     * for the root, and attaching happens separately below. attachToParent true requires a
     * non-null parent, since addView is then called on it.
     */
    public static ActivityTxSysProcessBinding inflate(android.view.LayoutInflater inflater,
            android.view.ViewGroup parent, boolean attachToParent) {
        // false is passed here on purpose: with true, LayoutInflater returns the parent instead of
        // the inflated view, and bind would then search and cast the parent rather than this
        // layout's root.
        android.view.View root = inflater.inflate(R.layout.activity_tx_sys_process, parent, false);
        if (attachToParent) {
            // The view is attached only after inflation, so root still refers to the inflated view
            // that is handed to bind.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view tree that contains these IDs. findViewById searches rootView and its
     * descendants, so every required view must sit at or under rootView.
     */
    public static ActivityTxSysProcessBinding bind(android.view.View rootView) {
        // Assigned before each findViewById, so after a break it still holds the ID of the view
        // that was not found.
        int id;
        // Labeled block used as a single failure exit: any failed lookup breaks out to the error
        // code after it, while a full pass returns from inside. The code after the block therefore
        // runs only on failure.
        missingId: {
            // The checks run in this fixed order and stop at the first miss; if both cl_start and
            // vp_view were absent, only cl_start would be reported.
            id = R.id.btn_show_hint;
            android.widget.Button btnShowHint = rootView.findViewById(id);
            if (btnShowHint == null) {
                break missingId;
            }

            id = R.id.cl_start;
            androidx.constraintlayout.widget.ConstraintLayout clStart = rootView.findViewById(id);
            if (clStart == null) {
                break missingId;
            }

            id = R.id.cv_no_read;
            androidx.constraintlayout.widget.ConstraintLayout cvNoRead = rootView.findViewById(id);
            if (cvNoRead == null) {
                break missingId;
            }

            id = R.id.cv_read_fail;
            androidx.constraintlayout.widget.ConstraintLayout cvReadFail = rootView.findViewById(id);
            if (cvReadFail == null) {
                break missingId;
            }

            id = R.id.iv_animat;
            android.widget.ImageView ivAnimat = rootView.findViewById(id);
            if (ivAnimat == null) {
                break missingId;
            }

            id = R.id.iv_back;
            android.widget.ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_hint_close;
            android.widget.ImageView ivHintClose = rootView.findViewById(id);
            if (ivHintClose == null) {
                break missingId;
            }

            id = R.id.iv_left_arrow;
            android.widget.ImageView ivLeftArrow = rootView.findViewById(id);
            if (ivLeftArrow == null) {
                break missingId;
            }

            id = R.id.iv_right_arrow;
            android.widget.ImageView ivRightArrow = rootView.findViewById(id);
            if (ivRightArrow == null) {
                break missingId;
            }

            id = R.id.iv_volume_hint;
            android.widget.ImageView ivVolumeHint = rootView.findViewById(id);
            if (ivVolumeHint == null) {
                break missingId;
            }

            id = R.id.linearLayout12;
            android.widget.LinearLayout linearLayout12 = rootView.findViewById(id);
            if (linearLayout12 == null) {
                break missingId;
            }

            id = R.id.ll_hint_green;
            android.widget.LinearLayout llHintGreen = rootView.findViewById(id);
            if (llHintGreen == null) {
                break missingId;
            }

            id = R.id.ll_setting;
            android.widget.LinearLayout llSetting = rootView.findViewById(id);
            if (llSetting == null) {
                break missingId;
            }

            id = R.id.ll_sub_title;
            android.widget.LinearLayout llSubTitle = rootView.findViewById(id);
            if (llSubTitle == null) {
                break missingId;
            }

            id = R.id.ll_title;
            android.widget.RelativeLayout llTitle = rootView.findViewById(id);
            if (llTitle == null) {
                break missingId;
            }

            id = R.id.ll_volume_hint;
            android.widget.LinearLayout llVolumeHint = rootView.findViewById(id);
            if (llVolumeHint == null) {
                break missingId;
            }

            id = R.id.rv_hint;
            android.widget.RelativeLayout rvHint = rootView.findViewById(id);
            if (rvHint == null) {
                break missingId;
            }

            id = R.id.tv_index;
            cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView tvIndex = rootView.findViewById(id);
            if (tvIndex == null) {
                break missingId;
            }

            id = R.id.tv_msg_no_read;
            cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView tvMsgNoRead = rootView.findViewById(id);
            if (tvMsgNoRead == null) {
                break missingId;
            }

            id = R.id.tv_msg_read_fail;
            cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView tvMsgReadFail = rootView.findViewById(id);
            if (tvMsgReadFail == null) {
                break missingId;
            }

            id = R.id.tv_play_num;
            cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView tvPlayNum = rootView.findViewById(id);
            if (tvPlayNum == null) {
                break missingId;
            }

            id = R.id.tv_setting;
            // The lookup result is cast to the declared type at assignment. The element with
            // tv_setting must therefore be a TextView or a subclass, or binding throws
            // ClassCastException.
            android.widget.TextView tvSetting = rootView.findViewById(id);
            if (tvSetting == null) {
                break missingId;
            }

            id = R.id.tv_sub_title;
            cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView tvSubTitle = rootView.findViewById(id);
            if (tvSubTitle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.vp_view;
            androidx.viewpager2.widget.ViewPager2 vpView = rootView.findViewById(id);
            if (vpView == null) {
                break missingId;
            }

            // Reached only after all 25 lookups succeed. The cast assumes the layout's root
            // element is a ConstraintLayout; otherwise ClassCastException is thrown here even
            // though every child was found.
            return new ActivityTxSysProcessBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
                    btnShowHint, clStart, cvNoRead, cvReadFail, ivAnimat, ivBack, ivHintClose, ivLeftArrow,
                    ivRightArrow, ivVolumeHint, linearLayout12, llHintGreen, llSetting, llSubTitle, llTitle,
                    llVolumeHint, rvHint, tvIndex, tvMsgNoRead, tvMsgReadFail, tvPlayNum, tvSetting, tvSubTitle,
                    tvTitle, vpView);
        }
        // getResourceName turns the numeric ID into its full package:type/entry name, so the
        // message ends with id/cl_start after the package name instead of showing a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing at bind time with the ID in the message means no later field access can meet a
        // null view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
