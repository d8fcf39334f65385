/*
 * Holds typed references to the views of the fragment_home layout, mixing framework views with the
 * app's RadioLinearLayout and MiSansTextView types. An instance comes either from inflate, which
 * builds the tree and passes its root to bind, or from bind alone on a tree that already exists.
 * bind checks twenty-five required IDs in a fixed order. It either builds an instance whose fields
 * are all set or throws, naming the first missing ID.
 */
package app.ui.binding;

import cn.dralabex.studyhelper.R;

public final class FragmentHomeBinding {
    /**
     * Private and returned only through getRoot; it is the same object passed to bind, cast to
     * ConstraintLayout.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final androidx.gridlayout.widget.GridLayout glFunction;

    public final android.widget.ImageView ivFunctionMust;

    public final android.widget.ImageView ivLdNew;

    public final android.widget.ImageView ivVip;

    /**
     * Declared as RelativeLayout, and the lookup result is cast to this type at assignment. The
     * element with ID linearLayout3 must therefore be a RelativeLayout or a subclass, or binding
     * throws ClassCastException.
     */
    public final android.widget.RelativeLayout linearLayout3;

    public final cn.dralabex.studyhelper.xsapp.util.view.RadioLinearLayout llBbgs;

    public final android.widget.RelativeLayout llBg;

    public final android.widget.RelativeLayout llBgBdc;

    public final cn.dralabex.studyhelper.xsapp.util.view.RadioLinearLayout llDebug;

    public final android.widget.RelativeLayout llLd;

    public final android.widget.LinearLayout llLinkKf;

    public final android.widget.LinearLayout llLinkScan;

    public final cn.dralabex.studyhelper.xsapp.util.view.RadioLinearLayout llRecite;

    public final cn.dralabex.studyhelper.xsapp.util.view.RadioLinearLayout llScbDyz;

    public final android.widget.LinearLayout llSelectGrade;

    public final cn.dralabex.studyhelper.xsapp.util.view.RadioLinearLayout llTx;

    public final android.widget.RelativeLayout llWkjy;

    public final cn.dralabex.studyhelper.xsapp.util.view.RadioLinearLayout llYytl;

    public final cn.dralabex.studyhelper.xsapp.util.view.RadioLinearLayout llZskp;

    public final android.widget.ImageView rivHead;

    public final android.widget.RelativeLayout rlVipName;

    public final cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView tvAccountName;

    public final cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView tvAccountName2;

    public final cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView tvGradeSemesterName;

    public final cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView tvMustBs;

    /**
     * Only bind calls this constructor, after every argument has been null-checked. Many
     * parameters share a type (seven RadioLinearLayout, six RelativeLayout, four ImageView, four
     * MiSansTextView), so arguments are matched purely by position and must stay in the order used
     * in bind.
     */
    private FragmentHomeBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
            androidx.gridlayout.widget.GridLayout glFunction, android.widget.ImageView ivFunctionMust,
            android.widget.ImageView ivLdNew, android.widget.ImageView ivVip,
            android.widget.RelativeLayout linearLayout3, cn.dralabex.studyhelper.xsapp.util.view.RadioLinearLayout llBbgs,
            android.widget.RelativeLayout llBg, android.widget.RelativeLayout llBgBdc,
            cn.dralabex.studyhelper.xsapp.util.view.RadioLinearLayout llDebug, android.widget.RelativeLayout llLd,
            android.widget.LinearLayout llLinkKf, android.widget.LinearLayout llLinkScan,
            cn.dralabex.studyhelper.xsapp.util.view.RadioLinearLayout llRecite,
            cn.dralabex.studyhelper.xsapp.util.view.RadioLinearLayout llScbDyz,
            android.widget.LinearLayout llSelectGrade, cn.dralabex.studyhelper.xsapp.util.view.RadioLinearLayout llTx,
            android.widget.RelativeLayout llWkjy, cn.dralabex.studyhelper.xsapp.util.view.RadioLinearLayout llYytl,
            cn.dralabex.studyhelper.xsapp.util.view.RadioLinearLayout llZskp, android.widget.ImageView rivHead,
            android.widget.RelativeLayout rlVipName,
            cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView tvAccountName,
            cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView tvAccountName2,
            cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView tvGradeSemesterName,
            cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView tvMustBs) {
        this.rootView = rootView;
        this.glFunction = glFunction;
        this.ivFunctionMust = ivFunctionMust;
        this.ivLdNew = ivLdNew;
        this.ivVip = ivVip;
        this.linearLayout3 = linearLayout3;
        this.llBbgs = llBbgs;
        this.llBg = llBg;
        this.llBgBdc = llBgBdc;
        this.llDebug = llDebug;
        this.llLd = llLd;
        this.llLinkKf = llLinkKf;
        this.llLinkScan = llLinkScan;
        this.llRecite = llRecite;
        this.llScbDyz = llScbDyz;
        this.llSelectGrade = llSelectGrade;
        this.llTx = llTx;
        this.llWkjy = llWkjy;
        this.llYytl = llYytl;
        this.llZskp = llZskp;
        this.rivHead = rivHead;
        this.rlVipName = rlVipName;
        this.tvAccountName = tvAccountName;
        this.tvAccountName2 = tvAccountName2;
        this.tvGradeSemesterName = tvGradeSemesterName;
        this.tvMustBs = tvMustBs;
    }

    /**
     * Returns the view given to bind; when inflate attached it, this is the child inside the
     * parent, not the parent.
     */
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The sole inflate method in this class, so callers always supply a parent and an attach flag.
     * A null parent works only with attachToParent false, since addView is otherwise called on
     * null.
     */
    public static FragmentHomeBinding inflate(android.view.LayoutInflater inflater,
            android.view.ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches: with true it would return the parent, and bind would then
        // search and cast the parent rather than fragment_home's root. A non-null parent still
        // supplies LayoutParams for the root's layout_* attributes.
        android.view.View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view that contains these IDs at or beneath it, since findViewById searches the
     * view and its descendants.
     */
    public static FragmentHomeBinding bind(android.view.View rootView) {
        // Updated before every lookup so that, after a break, it holds the ID of the first view
        // found missing.
        int id;
        // Every null check breaks out to the shared error path below. Only a complete pass reaches
        // the return inside, so nothing after the block runs on success.
        missingId: {
            // Order matters only for reporting: if both ll_bg and tv_must_bs were absent, the
            // break at ll_bg stops the scan and only ll_bg is named.
            id = R.id.gl_function;
            androidx.gridlayout.widget.GridLayout glFunction = rootView.findViewById(id);
            if (glFunction == null) {
                break missingId;
            }

            id = R.id.iv_function_must;
            android.widget.ImageView ivFunctionMust = rootView.findViewById(id);
            if (ivFunctionMust == null) {
                break missingId;
            }

            id = R.id.iv_ld_new;
            android.widget.ImageView ivLdNew = rootView.findViewById(id);
            if (ivLdNew == null) {
                break missingId;
            }

            id = R.id.iv_vip;
            android.widget.ImageView ivVip = rootView.findViewById(id);
            if (ivVip == null) {
                break missingId;
            }

            id = R.id.linearLayout3;
            android.widget.RelativeLayout linearLayout3 = rootView.findViewById(id);
            if (linearLayout3 == null) {
                break missingId;
            }

            id = R.id.ll_bbgs;
            cn.dralabex.studyhelper.xsapp.util.view.RadioLinearLayout llBbgs = rootView.findViewById(id);
            if (llBbgs == null) {
                break missingId;
            }

            id = R.id.ll_bg;
            android.widget.RelativeLayout llBg = rootView.findViewById(id);
            if (llBg == null) {
                break missingId;
            }

            id = R.id.ll_bg_bdc;
            android.widget.RelativeLayout llBgBdc = rootView.findViewById(id);
            if (llBgBdc == null) {
                break missingId;
            }

            id = R.id.ll_debug;
            cn.dralabex.studyhelper.xsapp.util.view.RadioLinearLayout llDebug = rootView.findViewById(id);
            if (llDebug == null) {
                break missingId;
            }

            id = R.id.ll_ld;
            android.widget.RelativeLayout llLd = rootView.findViewById(id);
            if (llLd == null) {
                break missingId;
            }

            id = R.id.ll_link_kf;
            android.widget.LinearLayout llLinkKf = rootView.findViewById(id);
            if (llLinkKf == null) {
                break missingId;
            }

            id = R.id.ll_link_scan;
            android.widget.LinearLayout llLinkScan = rootView.findViewById(id);
            if (llLinkScan == null) {
                break missingId;
            }

            id = R.id.ll_recite;
            cn.dralabex.studyhelper.xsapp.util.view.RadioLinearLayout llRecite = rootView.findViewById(id);
            if (llRecite == null) {
                break missingId;
            }

            id = R.id.ll_scb_dyz;
            cn.dralabex.studyhelper.xsapp.util.view.RadioLinearLayout llScbDyz = rootView.findViewById(id);
            if (llScbDyz == null) {
                break missingId;
            }

            id = R.id.ll_select_grade;
            android.widget.LinearLayout llSelectGrade = rootView.findViewById(id);
            if (llSelectGrade == null) {
                break missingId;
            }

            id = R.id.ll_tx;
            cn.dralabex.studyhelper.xsapp.util.view.RadioLinearLayout llTx = rootView.findViewById(id);
            if (llTx == null) {
                break missingId;
            }

            id = R.id.ll_wkjy;
            android.widget.RelativeLayout llWkjy = rootView.findViewById(id);
            if (llWkjy == null) {
                break missingId;
            }

            id = R.id.ll_yytl;
            cn.dralabex.studyhelper.xsapp.util.view.RadioLinearLayout llYytl = rootView.findViewById(id);
            if (llYytl == null) {
                break missingId;
            }

            id = R.id.ll_zskp;
            cn.dralabex.studyhelper.xsapp.util.view.RadioLinearLayout llZskp = rootView.findViewById(id);
            if (llZskp == null) {
                break missingId;
            }

            id = R.id.riv_head;
            android.widget.ImageView rivHead = rootView.findViewById(id);
            if (rivHead == null) {
                break missingId;
            }

            id = R.id.rl_vip_name;
            android.widget.RelativeLayout rlVipName = rootView.findViewById(id);
            if (rlVipName == null) {
                break missingId;
            }

            id = R.id.tv_account_name;
            cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView tvAccountName = rootView.findViewById(id);
            if (tvAccountName == null) {
                break missingId;
            }

            // tv_account_name2 is a separate ID from tv_account_name, and both must exist in the
            // layout.
            id = R.id.tv_account_name2;
            cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView tvAccountName2 = rootView.findViewById(id);
            if (tvAccountName2 == null) {
                break missingId;
            }

            id = R.id.tv_grade_semester_name;
            cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView tvGradeSemesterName = rootView.findViewById(id);
            if (tvGradeSemesterName == null) {
                break missingId;
            }

            id = R.id.tv_must_bs;
            cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView tvMustBs = rootView.findViewById(id);
            if (tvMustBs == null) {
                break missingId;
            }

            // The cast assumes the layout's root element is a ConstraintLayout; otherwise
            // ClassCastException is thrown here even after all twenty-five views were found.
            return new FragmentHomeBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, glFunction,
                    ivFunctionMust, ivLdNew, ivVip, linearLayout3, llBbgs, llBg, llBgBdc, llDebug, llLd,
                    llLinkKf, llLinkScan, llRecite, llScbDyz, llSelectGrade, llTx, llWkjy, llYytl, llZskp,
                    rivHead, rlVipName, tvAccountName, tvAccountName2, tvGradeSemesterName, tvMustBs);
        }
        // getResourceName expands the int into package:type/entry form. For example, a missing
        // ll_bg gives a message ending in id/ll_bg after the package name, which is easier to
        // match to the layout than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here at bind time, with the ID in the message, keeps any later field access from
        // meeting a null view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
