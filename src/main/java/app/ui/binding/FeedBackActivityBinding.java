/*
 * Holds the views of the activity_feed_back layout as typed, final fields. These are a
 * ConstraintLayout root, a button, two EditTexts, an ImageView, several LinearLayouts, a
 * RelativeLayout, two RecyclerViews and two TextViews. inflate produces the tree and, if asked,
 * adds it to a parent before passing it to bind. bind resolves every field by id in declaration
 * order. Either all lookups succeed and an instance is built, or a NullPointerException names the
 * first absent view, so a caller never gets a partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;

public final class FeedBackActivityBinding {
    /**
     * Root of the layout. bind casts the received view to ConstraintLayout when building the
     * instance.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final EditText etContent;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final ImageView ivBack;
    /**
     * Required like every other field: if the layout holds no view with this id, bind throws
     * rather than leaving it null.
     */
    @NonNull
    public final LinearLayout linearLayout15;
    @NonNull
    public final LinearLayout linearLayout16;
    @NonNull
    public final LinearLayout linearLayout17;
    @NonNull
    public final LinearLayout llLinkKf;
    @NonNull
    public final RelativeLayout relativeLayout;
    /**
     * Looked up by a different id than rvSelectAlbum, rv_list against rv_select_album, so the two
     * fields refer to different views.
     */
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final RecyclerView rvSelectAlbum;
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final TextView tvTitle;

    /**
     * Private so that only bind, after its null checks, can create an instance.
     */
    private FeedBackActivityBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSubmit,
            @NonNull EditText etContent, @NonNull EditText etPhone, @NonNull ImageView ivBack,
            @NonNull LinearLayout linearLayout15, @NonNull LinearLayout linearLayout16,
            @NonNull LinearLayout linearLayout17, @NonNull LinearLayout llLinkKf,
            @NonNull RelativeLayout relativeLayout, @NonNull RecyclerView rvList,
            @NonNull RecyclerView rvSelectAlbum, @NonNull TextView tvCount,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.etContent = etContent;
        this.etPhone = etPhone;
        this.ivBack = ivBack;
        this.linearLayout15 = linearLayout15;
        this.linearLayout16 = linearLayout16;
        this.linearLayout17 = linearLayout17;
        this.llLinkKf = llLinkKf;
        this.relativeLayout = relativeLayout;
        this.rvList = rvList;
        this.rvSelectAlbum = rvSelectAlbum;
        this.tvCount = tvCount;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the ConstraintLayout bind received, the ancestor of all other fields' views.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with a null parent and no attachment, so the root gets no
     * parent-derived layout params.
     */
    @NonNull
    public static FeedBackActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true with a null parent fails at addView, so a parent must be supplied
     * whenever attaching is requested.
     */
    @NonNull
    public static FeedBackActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable
    ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root and not parent. Passing
        // parent still lets the inflater create layout params suited to it.
        View root = inflater.inflate(R.layout.activity_feed_back, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after attachment. If a required view is absent, the root is already in
        // parent when bind throws.
        return bind(root);
    }

    /**
     * Can be called on any view tree that contains all the ids below. findViewById searches
     * rootView and its descendants.
     */
    @NonNull
    public static FeedBackActivityBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so the throw after the block always reports the id that
        // failed.
        int id;
        // Breaking out of this label skips the constructor call and lands on the throw.
        missingId:
        {
            id = R.id.btn_submit;
            Button btnSubmit = rootView.findViewById(id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.et_content;
            EditText etContent = rootView.findViewById(id);
            if (etContent == null) {
                break missingId;
            }

            id = R.id.et_phone;
            EditText etPhone = rootView.findViewById(id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            // The three linearLayout ids are checked in numeric order. If 15 is present and 16
            // absent, the exception names linearLayout16 and 17 is never looked up.
            id = R.id.linearLayout15;
            LinearLayout linearLayout15 = rootView.findViewById(id);
            if (linearLayout15 == null) {
                break missingId;
            }

            id = R.id.linearLayout16;
            LinearLayout linearLayout16 = rootView.findViewById(id);
            if (linearLayout16 == null) {
                break missingId;
            }

            id = R.id.linearLayout17;
            LinearLayout linearLayout17 = rootView.findViewById(id);
            if (linearLayout17 == null) {
                break missingId;
            }

            id = R.id.ll_link_kf;
            LinearLayout llLinkKf = rootView.findViewById(id);
            if (llLinkKf == null) {
                break missingId;
            }

            id = R.id.relativeLayout;
            RelativeLayout relativeLayout = rootView.findViewById(id);
            if (relativeLayout == null) {
                break missingId;
            }

            id = R.id.rv_list;
            RecyclerView rvList = rootView.findViewById(id);
            if (rvList == null) {
                break missingId;
            }

            id = R.id.rv_select_album;
            RecyclerView rvSelectAlbum = rootView.findViewById(id);
            if (rvSelectAlbum == null) {
                break missingId;
            }

            id = R.id.tv_count;
            TextView tvCount = rootView.findViewById(id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // rootView is cast only here, after every lookup; a non-ConstraintLayout root throws
            // ClassCastException at this point.
            return new FeedBackActivityBinding((ConstraintLayout) rootView, btnSubmit, etContent,
                    etPhone, ivBack, linearLayout15, linearLayout16, linearLayout17, llLinkKf,
                    relativeLayout, rvList, rvSelectAlbum, tvCount, tvTitle);
        }
        // The message is the fixed prefix joined with the full resource name from getResourceName,
        // such as package:id/btn_submit when btn_submit is the first absent view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
