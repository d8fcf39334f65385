/*
 * Resolves the children of the activity_recite_detail_show layout into one holder of twenty-seven
 * typed references plus the root. inflate and inflateAttached build the view tree and pass its
 * root to bind. bind searches for each required ID in turn, casts the result to the field's type
 * and, only when all are present, calls the private constructor. The first missing ID stops the
 * search and is reported by name in a NullPointerException. The holder keeps no other state and
 * does no work after it is built, so any behaviour of these views is set up by whoever uses the
 * fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

/**
 * A bound instance ties its fields to one view tree; binding the same root again yields a second
 * holder pointing at the same view objects, not at copies.
 */
public final class ReciteDetailShowBinding {
    /**
     * Holds the view handed to bind; it must be a ConstraintLayout because bind casts it before
     * construction.
     */
    private final ConstraintLayout rootView;
    public final Button btnReload;
    public final ImageView ivBack;
    public final ImageView ivBzs;
    public final ImageView ivLsContent;
    public final ImageView ivMx;
    public final ImageView ivVolumeHint;
    public final LinearLayout llBottom;
    public final LinearLayout llEdit;
    /**
     * ConstraintLayout here, so the ll_has_content view of this layout must be one, or a subclass,
     * for bind to succeed.
     */
    public final ConstraintLayout llHasContent;
    public final LinearLayout llLinkKf;
    public final LinearLayout llMx;
    public final LinearLayout llNetError;
    public final LinearLayout llNetWarm;
    /**
     * Typed RelativeLayout despite the ll prefix. The cast in bind requires the view with ID
     * ll_startRecite to be a RelativeLayout or a subclass, so declaring a LinearLayout there in
     * the layout would fail at that cast.
     */
    public final RelativeLayout llStartRecite;
    /**
     * Also a RelativeLayout, with the same casting rule for ID ll_title.
     */
    public final RelativeLayout llTitle;
    public final LinearLayout llVolumeHint;
    public final LinearLayout llWk;
    public final RelativeLayout rlLsContent;
    public final RelativeLayout rlMx;
    public final RelativeLayout rlWk;
    /**
     * bind only finds this list and sets neither an adapter nor a layout manager, so whatever
     * fills it must handle both separately.
     */
    public final RecyclerView rvList;
    /**
     * A second, separate list found by ID rv_list_button; the same rule about adapter and layout
     * manager applies.
     */
    public final RecyclerView rvListButton;
    public final MiSansTextView tvBzsName;
    public final MiSansTextView tvLsContentName;
    public final MiSansTextView tvMxName;
    public final MiSansTextView tvSelectName;
    public final MiSansTextView tvTitle;

    /**
     * Twenty-eight parameters are filled purely by position: the root, then the children in the
     * same order bind looks them up. Many share a type (eight LinearLayouts, five RelativeLayouts,
     * five ImageViews, five text views). Swapping two of them in bind's call would compile and
     * silently point fields at the wrong views.
     */
    private ReciteDetailShowBinding(ConstraintLayout constraintLayout, Button button, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, LinearLayout linearLayout, LinearLayout linearLayout2, ConstraintLayout constraintLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, LinearLayout linearLayout5, LinearLayout linearLayout6, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, LinearLayout linearLayout7, LinearLayout linearLayout8, RelativeLayout relativeLayout3, RelativeLayout relativeLayout4, RelativeLayout relativeLayout5, RecyclerView recyclerView, RecyclerView recyclerView2, MiSansTextView miSansTextView, MiSansTextView miSansTextView2, MiSansTextView miSansTextView3, MiSansTextView miSansTextView4, MiSansTextView miSansTextView5) {
        this.rootView = constraintLayout;
        this.btnReload = button;
        this.ivBack = imageView;
        this.ivBzs = imageView2;
        this.ivLsContent = imageView3;
        this.ivMx = imageView4;
        this.ivVolumeHint = imageView5;
        this.llBottom = linearLayout;
        this.llEdit = linearLayout2;
        llHasContent = constraintLayout2;
        this.llLinkKf = linearLayout3;
        this.llMx = linearLayout4;
        this.llNetError = linearLayout5;
        this.llNetWarm = linearLayout6;
        this.llStartRecite = relativeLayout;
        this.llTitle = relativeLayout2;
        this.llVolumeHint = linearLayout7;
        this.llWk = linearLayout8;
        this.rlLsContent = relativeLayout3;
        this.rlMx = relativeLayout4;
        this.rlWk = relativeLayout5;
        this.rvList = recyclerView;
        this.rvListButton = recyclerView2;
        this.tvBzsName = miSansTextView;
        this.tvLsContentName = miSansTextView2;
        this.tvMxName = miSansTextView3;
        this.tvSelectName = miSansTextView4;
        this.tvTitle = miSansTextView5;
    }

    /**
     * The lookups form a chain of twenty-seven nested checks in field order. Before each search
     * the ID is written to i, so when a search comes back null the chain is left with i naming
     * that view, and the code after the nesting reports it. Example: with rv_list absent, the
     * first twenty lookups succeed, i is set to R.id.rv_list and the search returns null. The
     * message then names rv_list even if tv_title is missing too.
     */
    public static ReciteDetailShowBinding bind(View view) {
        int i = R.id.btn_reload;
        // The search covers view and all its descendants; a view of the wrong class under this ID
        // throws ClassCastException on this cast instead of reaching the missing-view message.
        Button button = (Button) view.findViewById(R.id.btn_reload);
        if (button != null) {
            i = R.id.iv_back;
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_back);
            if (imageView != null) {
                i = R.id.iv_bzs;
                ImageView imageView2 = (ImageView) view.findViewById(R.id.iv_bzs);
                if (imageView2 != null) {
                    i = R.id.iv_ls_content;
                    ImageView imageView3 = (ImageView) view.findViewById(R.id.iv_ls_content);
                    if (imageView3 != null) {
                        i = R.id.iv_mx;
                        ImageView imageView4 = (ImageView) view.findViewById(R.id.iv_mx);
                        if (imageView4 != null) {
                            i = R.id.iv_volume_hint;
                            ImageView imageView5 = (ImageView) view.findViewById(R.id.iv_volume_hint);
                            if (imageView5 != null) {
                                i = R.id.ll_bottom;
                                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_bottom);
                                if (linearLayout != null) {
                                    i = R.id.ll_edit;
                                    LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.ll_edit);
                                    if (linearLayout2 != null) {
                                        i = R.id.ll_has_content;
                                        // Cast to ConstraintLayout, matching the type of the
                                        // llHasContent field.
                                        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.ll_has_content);
                                        if (constraintLayout != null) {
                                            i = R.id.ll_link_kf;
                                            LinearLayout linearLayout3 = (LinearLayout) view.findViewById(R.id.ll_link_kf);
                                            if (linearLayout3 != null) {
                                                i = R.id.ll_mx;
                                                LinearLayout linearLayout4 = (LinearLayout) view.findViewById(R.id.ll_mx);
                                                if (linearLayout4 != null) {
                                                    i = R.id.ll_net_error;
                                                    LinearLayout linearLayout5 = (LinearLayout) view.findViewById(R.id.ll_net_error);
                                                    if (linearLayout5 != null) {
                                                        i = R.id.ll_net_warm;
                                                        LinearLayout linearLayout6 = (LinearLayout) view.findViewById(R.id.ll_net_warm);
                                                        if (linearLayout6 != null) {
                                                            i = R.id.ll_startRecite;
                                                            // Cast to RelativeLayout even though the ID starts
                                                            // with ll_; the layout must declare a
                                                            // RelativeLayout, or a subclass, under this ID.
                                                            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.ll_startRecite);
                                                            if (relativeLayout != null) {
                                                                i = R.id.ll_title;
                                                                RelativeLayout relativeLayout2 = (RelativeLayout) view.findViewById(R.id.ll_title);
                                                                if (relativeLayout2 != null) {
                                                                    i = R.id.ll_volume_hint;
                                                                    LinearLayout linearLayout7 = (LinearLayout) view.findViewById(R.id.ll_volume_hint);
                                                                    if (linearLayout7 != null) {
                                                                        i = R.id.ll_wk;
                                                                        LinearLayout linearLayout8 = (LinearLayout) view.findViewById(R.id.ll_wk);
                                                                        if (linearLayout8 != null) {
                                                                            i = R.id.rl_ls_content;
                                                                            RelativeLayout relativeLayout3 = (RelativeLayout) view.findViewById(R.id.rl_ls_content);
                                                                            if (relativeLayout3 != null) {
                                                                                i = R.id.rl_mx;
                                                                                RelativeLayout relativeLayout4 = (RelativeLayout) view.findViewById(R.id.rl_mx);
                                                                                if (relativeLayout4 != null) {
                                                                                    i = R.id.rl_wk;
                                                                                    RelativeLayout relativeLayout5 = (RelativeLayout) view.findViewById(R.id.rl_wk);
                                                                                    if (relativeLayout5 != null) {
                                                                                        i = R.id.rv_list;
                                                                                        // RecyclerView cast; a view of another class with ID
                                                                                        // rv_list throws ClassCastException at this line.
                                                                                        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
                                                                                        if (recyclerView != null) {
                                                                                            i = R.id.rv_list_button;
                                                                                            RecyclerView recyclerView2 = (RecyclerView) view.findViewById(R.id.rv_list_button);
                                                                                            if (recyclerView2 != null) {
                                                                                                i = R.id.tv_bzs_name;
                                                                                                MiSansTextView miSansTextView = (MiSansTextView) view.findViewById(R.id.tv_bzs_name);
                                                                                                if (miSansTextView != null) {
                                                                                                    i = R.id.tv_ls_content_name;
                                                                                                    MiSansTextView miSansTextView2 = (MiSansTextView) view.findViewById(R.id.tv_ls_content_name);
                                                                                                    if (miSansTextView2 != null) {
                                                                                                        i = R.id.tv_mx_name;
                                                                                                        MiSansTextView miSansTextView3 = (MiSansTextView) view.findViewById(R.id.tv_mx_name);
                                                                                                        if (miSansTextView3 != null) {
                                                                                                            i = R.id.tv_select_name;
                                                                                                            MiSansTextView miSansTextView4 = (MiSansTextView) view.findViewById(R.id.tv_select_name);
                                                                                                            if (miSansTextView4 != null) {
                                                                                                                i = R.id.tv_title;
                                                                                                                MiSansTextView miSansTextView5 = (MiSansTextView) view.findViewById(R.id.tv_title);
                                                                                                                if (miSansTextView5 != null) {
                                                                                                                    // The root is cast only now, after every child is
                                                                                                                    // found; a root of another class throws
                                                                                                                    // ClassCastException here, not the missing-view
                                                                                                                    // message. The argument order must match the
                                                                                                                    // constructor's parameter list exactly.
                                                                                                                    return new ReciteDetailShowBinding((ConstraintLayout) view, button, imageView, imageView2, imageView3, imageView4, imageView5, linearLayout, linearLayout2, constraintLayout, linearLayout3, linearLayout4, linearLayout5, linearLayout6, relativeLayout, relativeLayout2, linearLayout7, linearLayout8, relativeLayout3, relativeLayout4, relativeLayout5, recyclerView, recyclerView2, miSansTextView, miSansTextView2, miSansTextView3, miSansTextView4, miSansTextView5);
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
                        }
                    }
                }
            }
        }
        // Only reached after a null lookup, with i holding the ID that failed; getResourceName
        // gives its package:type/entry form for the message.
        String resourceName = view.getResources().getResourceName(i);
        // concat joins the fixed prefix with that name; for example, when ll_bottom is the first
        // missing ID, the message ends with the ll_bottom entry name.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ReciteDetailShowBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and does not attach; the caller must add the root to a container
        // itself, and the root's layout_ attributes yield no layout params.
        return inflateAttached(inflater, null, false);
    }

    public static ReciteDetailShowBinding inflateAttached(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // attachToRoot is hard-wired false here so that inflate returns the layout root itself,
        // not parent. When parent is non-null, it is used only to produce layout params for that
        // root.
        View inflate = inflater.inflate(R.layout.activity_recite_detail_show, parent, false);
        if (attachToRoot) {
            // Manual attach; a null parent with attachToRoot true throws NullPointerException on
            // this call, before bind runs.
            parent.addView(inflate);
        }
        // Binding after attaching means a missing ID throws while the root is already a child of
        // parent.
        return bind(inflate);
    }

    /**
     * Returns the root bind received, typed as ConstraintLayout so callers need no cast.
     */
    public ConstraintLayout getRootView() {
        return rootView;
    }
}
