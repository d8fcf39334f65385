/*
 * Wraps the view tree inflated from the activity_studio_function_tdc layout and exposes its
 * required child views as final, typed fields. An instance comes from inflate or from bind.
 * inflate inflates the layout, adds the root to a parent if asked, and hands the root to bind.
 * bind can also be called directly on a view tree that already exists. bind looks up each child by
 * id and constructs the object only after every lookup succeeds, so no field of a live instance is
 * null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.TitleView;

public final class ActivityStudioFunctionTdcBinding {
    /**
     * Top of the inflated tree. bind casts the view it receives to ConstraintLayout, so the
     * layout's root element must be one.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Button btnReload;
    @NonNull
    public final ConstraintLayout clNormal;
    @NonNull
    public final ImageView ivPlay;
    @NonNull
    public final ImageView ivVolumeHint;
    @NonNull
    public final LinearLayout llNetError;
    @NonNull
    public final LinearLayout llVolumeHint;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final TextView tvHint;
    @NonNull
    public final TitleView tvTitle;

    /**
     * Private so that instances only come from bind, which has already checked every argument for
     * null.
     */
    private ActivityStudioFunctionTdcBinding(@NonNull ConstraintLayout rootView, @NonNull Button
            btnReload, @NonNull ConstraintLayout clNormal, @NonNull ImageView ivPlay,
            @NonNull ImageView ivVolumeHint, @NonNull LinearLayout llNetError,
            @NonNull LinearLayout llVolumeHint, @NonNull RecyclerView rvList, @NonNull TextView
            tvHint, @NonNull TitleView tvTitle) {
        this.rootView = rootView;
        this.btnReload = btnReload;
        this.clNormal = clNormal;
        this.ivPlay = ivPlay;
        this.ivVolumeHint = ivVolumeHint;
        this.llNetError = llNetError;
        this.llVolumeHint = llVolumeHint;
        this.rvList = rvList;
        this.tvHint = tvHint;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the same view bind was given, the ancestor of every other field's view.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the inflater builds no layout params for the
     * root from a parent.
     */
    @NonNull
    public static ActivityStudioFunctionTdcBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null, because addView is called on it.
     */
    @NonNull
    public static ActivityStudioFunctionTdcBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so inflate returns the layout's own root rather than
        // parent, which is what bind needs. parent is still passed so the inflater can build the
        // root's layout params from it, and attaching is done separately below.
        View root = inflater.inflate(R.layout.activity_studio_function_tdc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment, so a layout lacking a required view throws after its
        // root has already been added to parent.
        return bind(root);
    }

    /**
     * Looks up the children in field order. The first one not found is reported in a
     * NullPointerException, and the lookups after it are skipped.
     */
    @NonNull
    public static ActivityStudioFunctionTdcBinding bind(@NonNull View rootView) {
        // Keeps the id of the lookup in progress, so after a break it still names the view that
        // was not found.
        int id;
        // Each failed lookup breaks out of this labeled block to the throw below. Only a pass in
        // which every lookup succeeds reaches the return.
        missingId:
        {
            id = R.id.btn_reload;
            Button btnReload = rootView.findViewById(id);
            if (btnReload == null) {
                break missingId;
            }

            id = R.id.cl_normal;
            ConstraintLayout clNormal = rootView.findViewById(id);
            if (clNormal == null) {
                break missingId;
            }

            id = R.id.iv_play;
            ImageView ivPlay = rootView.findViewById(id);
            if (ivPlay == null) {
                break missingId;
            }

            id = R.id.iv_volume_hint;
            ImageView ivVolumeHint = rootView.findViewById(id);
            if (ivVolumeHint == null) {
                break missingId;
            }

            id = R.id.ll_net_error;
            LinearLayout llNetError = rootView.findViewById(id);
            if (llNetError == null) {
                break missingId;
            }

            id = R.id.ll_volume_hint;
            LinearLayout llVolumeHint = rootView.findViewById(id);
            if (llVolumeHint == null) {
                break missingId;
            }

            id = R.id.rv_list;
            RecyclerView rvList = rootView.findViewById(id);
            if (rvList == null) {
                break missingId;
            }

            id = R.id.tv_hint;
            TextView tvHint = rootView.findViewById(id);
            if (tvHint == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TitleView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a ConstraintLayout, and it is
            // reached only after all children were found.
            return new ActivityStudioFunctionTdcBinding((ConstraintLayout) rootView, btnReload,
                    clNormal, ivPlay, ivVolumeHint, llNetError, llVolumeHint, rvList, tvHint,
                    tvTitle);
        }
        // Example: if btn_reload and cl_normal are found but iv_play is not, id still equals
        // R.id.iv_play. getResourceName then yields a name of the form package:id/iv_play, which
        // ends the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
