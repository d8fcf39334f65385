/*
 * Binds the fifteen children of the fragment_studio layout to public fields, with a
 * ConstraintLayout root that is reachable through getRoot. inflate builds the layout and hands its
 * root to bind. bind is also the entry point for a root that was inflated elsewhere. bind checks
 * each ID in declaration order, and the constructor runs only after every child has been found, so
 * a returned binding never holds a null view. The lookups cast each view to the class its field
 * declares, and these are not always the class the field name suggests: linearLayout3 is a
 * RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.AdvView;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class FragmentStudioBinding {

    /**
     * Private so callers can read it only through getRoot, which returns the exact view bind
     * received.
     */
    private final ConstraintLayout rootView;

    public final ImageView ivVip;

    public final RelativeLayout linearLayout3;

    public final AdvView llAdv;

    public final LinearLayout llLinkKf;

    public final LinearLayout llLinkScan;

    public final LinearLayout llSelectGrade;

    public final LinearLayout llStudioCha;

    public final LinearLayout llStudioEng;

    public final ImageView rivHead;

    public final RelativeLayout rlVipName;

    public final MiSansTextView tvAccountName;

    public final MiSansTextView tvAccountName2;

    public final MiSansTextView tvChaDesc;

    public final MiSansTextView tvEngDesc;

    public final MiSansTextView tvGradeSemesterName;

    private FragmentStudioBinding(ConstraintLayout rootView, ImageView ivVip, RelativeLayout linearLayout3,
            AdvView llAdv, LinearLayout llLinkKf, LinearLayout llLinkScan, LinearLayout llSelectGrade,
            LinearLayout llStudioCha, LinearLayout llStudioEng, ImageView rivHead, RelativeLayout rlVipName,
            MiSansTextView tvAccountName, MiSansTextView tvAccountName2, MiSansTextView tvChaDesc,
            MiSansTextView tvEngDesc, MiSansTextView tvGradeSemesterName) {
        this.rootView = rootView;
        this.ivVip = ivVip;
        this.linearLayout3 = linearLayout3;
        this.llAdv = llAdv;
        this.llLinkKf = llLinkKf;
        this.llLinkScan = llLinkScan;
        this.llSelectGrade = llSelectGrade;
        this.llStudioCha = llStudioCha;
        this.llStudioEng = llStudioEng;
        this.rivHead = rivHead;
        this.rlVipName = rlVipName;
        this.tvAccountName = tvAccountName;
        this.tvAccountName2 = tvAccountName2;
        this.tvChaDesc = tvChaDesc;
        this.tvEngDesc = tvEngDesc;
        this.tvGradeSemesterName = tvGradeSemesterName;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * This is the only inflate overload here, so callers must pass a parent argument. It may be
     * null only when attachToParent is false, because otherwise addView is called on it.
     */
    public static FragmentStudioBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false and adding the view by hand means the view returned by inflate is the
        // layout's own root and not the parent, and bind depends on receiving that root.
        View root = inflater.inflate(R.layout.fragment_studio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentStudioBinding bind(View rootView) {
        // Every child is required; the first missing one is reported by its resource name.
        int id;
        // Breaking out of this block skips the constructor and falls through to the error path,
        // with id left at the last ID tried. If iv_vip and tv_eng_desc are both missing, only
        // iv_vip is reported, because it is checked first.
        missingId: {
            id = R.id.iv_vip;
            ImageView ivVip = (ImageView) rootView.findViewById(id);
            if (ivVip == null) {
                break missingId;
            }

            id = R.id.linearLayout3;
            // The view with this ID must be a RelativeLayout. Any other class fails the cast with
            // ClassCastException rather than taking the missing-view path.
            RelativeLayout linearLayout3 = (RelativeLayout) rootView.findViewById(id);
            if (linearLayout3 == null) {
                break missingId;
            }

            id = R.id.ll_adv;
            // The ll_adv ID must resolve to an AdvView. A plain LinearLayout under this ID would
            // fail the cast.
            AdvView llAdv = (AdvView) rootView.findViewById(id);
            if (llAdv == null) {
                break missingId;
            }

            id = R.id.ll_link_kf;
            LinearLayout llLinkKf = (LinearLayout) rootView.findViewById(id);
            if (llLinkKf == null) {
                break missingId;
            }

            id = R.id.ll_link_scan;
            LinearLayout llLinkScan = (LinearLayout) rootView.findViewById(id);
            if (llLinkScan == null) {
                break missingId;
            }

            id = R.id.ll_select_grade;
            LinearLayout llSelectGrade = (LinearLayout) rootView.findViewById(id);
            if (llSelectGrade == null) {
                break missingId;
            }

            id = R.id.ll_studio_cha;
            LinearLayout llStudioCha = (LinearLayout) rootView.findViewById(id);
            if (llStudioCha == null) {
                break missingId;
            }

            id = R.id.ll_studio_eng;
            LinearLayout llStudioEng = (LinearLayout) rootView.findViewById(id);
            if (llStudioEng == null) {
                break missingId;
            }

            id = R.id.riv_head;
            ImageView rivHead = (ImageView) rootView.findViewById(id);
            if (rivHead == null) {
                break missingId;
            }

            id = R.id.rl_vip_name;
            RelativeLayout rlVipName = (RelativeLayout) rootView.findViewById(id);
            if (rlVipName == null) {
                break missingId;
            }

            id = R.id.tv_account_name;
            MiSansTextView tvAccountName = (MiSansTextView) rootView.findViewById(id);
            if (tvAccountName == null) {
                break missingId;
            }

            id = R.id.tv_account_name2;
            MiSansTextView tvAccountName2 = (MiSansTextView) rootView.findViewById(id);
            if (tvAccountName2 == null) {
                break missingId;
            }

            id = R.id.tv_cha_desc;
            MiSansTextView tvChaDesc = (MiSansTextView) rootView.findViewById(id);
            if (tvChaDesc == null) {
                break missingId;
            }

            id = R.id.tv_eng_desc;
            MiSansTextView tvEngDesc = (MiSansTextView) rootView.findViewById(id);
            if (tvEngDesc == null) {
                break missingId;
            }

            id = R.id.tv_grade_semester_name;
            MiSansTextView tvGradeSemesterName = (MiSansTextView) rootView.findViewById(id);
            if (tvGradeSemesterName == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups succeed. If the root is not a
            // ConstraintLayout, this cast fails even though every child exists.
            return new FragmentStudioBinding((ConstraintLayout) rootView, ivVip, linearLayout3, llAdv, llLinkKf,
                    llLinkScan, llSelectGrade, llStudioCha, llStudioEng, rivHead, rlVipName, tvAccountName,
                    tvAccountName2, tvChaDesc, tvEngDesc, tvGradeSemesterName);
        }
        // Turns the numeric ID that caused the break into its resource name, so the message names
        // the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
