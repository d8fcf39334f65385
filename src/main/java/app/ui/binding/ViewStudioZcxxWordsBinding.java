/*
 * Binds the view_studio_zcxx_words layout to typed fields for its play controls, its group and zj
 * text rows, a NestedScrollView, and two custom detail views. inflate builds the tree and hands it
 * to bind. bind checks ten child views in a fixed order and returns a binding only when every one
 * is found. The root ConstraintLayout is exposed both privately, through getRoot, and publicly as
 * contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.PyDetailView;
import cn.dralabex.studyhelper.xsapp.util.TzgDetailView;

public final class ViewStudioZcxxWordsBinding {
    /**
     * Same object as contentLayout; both come from the view passed to bind.
     */
    private final ConstraintLayout rootView;
    public final ConstraintLayout contentLayout;
    public final ImageView playImage;
    public final LinearLayout groupLayout;
    public final LinearLayout playLayout;
    public final LinearLayout zjLayout;
    public final NestedScrollView scrollView;
    public final TextView groupText;
    public final TextView groupTypeText;
    public final TextView zjText;
    public final TzgDetailView tzgDetailView;
    public final PyDetailView pyDetailView;

    /**
     * The tzgZjText parameter is stored in the zjText field, and it receives the view with ID
     * tv_zj.
     */
    private ViewStudioZcxxWordsBinding(ConstraintLayout rootView, ConstraintLayout contentLayout, ImageView playImage, LinearLayout groupLayout, LinearLayout playLayout, LinearLayout zjLayout, NestedScrollView scrollView, TextView groupText, TextView groupTypeText, TextView tzgZjText, TzgDetailView tzgDetailView, PyDetailView pyDetailView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.playImage = playImage;
        this.groupLayout = groupLayout;
        this.playLayout = playLayout;
        this.zjLayout = zjLayout;
        this.scrollView = scrollView;
        this.groupText = groupText;
        this.groupTypeText = groupTypeText;
        this.zjText = tzgZjText;
        this.tzgDetailView = tzgDetailView;
        this.pyDetailView = pyDetailView;
    }
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ViewStudioZcxxWordsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params, because inflation is always detached. Attaching
        // is done through the addView below, so parent must be non-null whenever attachToParent is
        // true.
        View view = inflater.inflate(R.layout.view_studio_zcxx_words, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
    public static ViewStudioZcxxWordsBinding bind(View rootView) {
        int id;
        missingId: {
            // contentLayout is the root cast to ConstraintLayout, not a looked-up child. A root of
            // another type throws ClassCastException here, before any child lookup.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;
            id = R.id.iv_play;
            ImageView playImage = (ImageView) rootView.findViewById(id);
            if (playImage != null) {
                id = R.id.ll_group;
                LinearLayout groupLayout = (LinearLayout) rootView.findViewById(id);
                if (groupLayout != null) {
                    id = R.id.ll_play;
                    LinearLayout playLayout = (LinearLayout) rootView.findViewById(id);
                    if (playLayout != null) {
                        id = R.id.ll_zj;
                        LinearLayout zjLayout = (LinearLayout) rootView.findViewById(id);
                        if (zjLayout != null) {
                            // The scroll view is found by nestedScrollView2, which does not follow
                            // the prefix pattern of the other IDs. Renaming it in the layout means
                            // changing this line.
                            id = R.id.nestedScrollView2;
                            NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(id);
                            if (scrollView != null) {
                                id = R.id.tv_group;
                                TextView groupText = (TextView) rootView.findViewById(id);
                                if (groupText != null) {
                                    id = R.id.tv_group_type;
                                    TextView groupTypeText = (TextView) rootView.findViewById(id);
                                    if (groupTypeText != null) {
                                        id = R.id.tv_zj;
                                        TextView zjText = (TextView) rootView.findViewById(id);
                                        if (zjText != null) {
                                            // The two detail views are looked up last. If either
                                            // is missing, every earlier check has already passed,
                                            // and the message names tzg_detail_view or
                                            // tzg_py_detail_view.
                                            id = R.id.tzg_detail_view;
                                            TzgDetailView tzgDetailView = (TzgDetailView) rootView.findViewById(id);
                                            if (tzgDetailView != null) {
                                                id = R.id.tzg_py_detail_view;
                                                PyDetailView pyDetailView = (PyDetailView) rootView.findViewById(id);
                                                if (pyDetailView != null) {
                                                    // The root is cast again for the private rootView
                                                    // field. The result is the same object already held
                                                    // as contentLayout.
                                                    return new ViewStudioZcxxWordsBinding((ConstraintLayout) rootView, contentLayout, playImage, groupLayout, playLayout, zjLayout, scrollView, groupText, groupTypeText, zjText, tzgDetailView, pyDetailView);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the first ID whose lookup returned null. For example, if iv_play is found
        // but ll_group is not, ll_group's package:type/entry name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
