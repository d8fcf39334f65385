/*
 * Binds the activity_quers_answer layout to typed fields. The layout is a ConstraintLayout root
 * holding a NestedScrollView, a LinearLayout, a RecyclerView, a MiSansTextView and a TitleView.
 * inflate builds the tree, optionally adds it to a parent and passes it to bind. bind looks up
 * each child in field order and returns an instance only when every child is present. Otherwise it
 * throws a NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;
import cn.dralabex.studyhelper.xsapp.util.view.TitleView;

public final class QuersAnswerActivityBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Typed as NestedScrollView. findViewById is generic, so the field's declared type decides the
     * cast, and a view of another class under ll_has_content throws ClassCastException in bind.
     */
    @NonNull
    public final NestedScrollView llHasContent;
    @NonNull
    public final LinearLayout llNetError;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final MiSansTextView tvName;
    @NonNull
    public final TitleView tvTitle;

    /**
     * Private so that only bind, after confirming each view is non-null, can build an instance.
     */
    private QuersAnswerActivityBinding(@NonNull ConstraintLayout rootView, @NonNull
            NestedScrollView llHasContent, @NonNull LinearLayout llNetError,
            @NonNull RecyclerView rvList, @NonNull MiSansTextView tvName, @NonNull TitleView
            tvTitle) {
        this.rootView = rootView;
        this.llHasContent = llHasContent;
        this.llNetError = llNetError;
        this.rvList = rvList;
        this.tvName = tvName;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with a null parent and no attachment.
     */
    @NonNull
    public static QuersAnswerActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent for the addView call.
     */
    @NonNull
    public static QuersAnswerActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable
    ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root rather than parent, and
        // parent still supplies the root's layout params.
        View root = inflater.inflate(R.layout.activity_quers_answer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findViewById searches rootView and all its descendants, so the ids below may sit at any
     * depth in the tree.
     */
    @NonNull
    public static QuersAnswerActivityBinding bind(@NonNull View rootView) {
        // Assigned before each lookup so the throw after the block reports the failing id.
        int id;
        missingId:
        {
            // Checked first: if ll_has_content is absent, none of the later ids are looked up.
            id = R.id.ll_has_content;
            NestedScrollView llHasContent = rootView.findViewById(id);
            if (llHasContent == null) {
                break missingId;
            }

            id = R.id.ll_net_error;
            LinearLayout llNetError = rootView.findViewById(id);
            if (llNetError == null) {
                break missingId;
            }

            id = R.id.rv_list;
            RecyclerView rvList = rootView.findViewById(id);
            if (rvList == null) {
                break missingId;
            }

            id = R.id.tv_name;
            MiSansTextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TitleView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast to ConstraintLayout runs only after all five lookups; a different root type
            // throws ClassCastException here.
            return new QuersAnswerActivityBinding((ConstraintLayout) rootView, llHasContent,
                    llNetError, rvList, tvName, tvTitle);
        }
        // getResourceName turns the saved id into a full name, such as package:id/rv_list when
        // rv_list is the first view not found.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
