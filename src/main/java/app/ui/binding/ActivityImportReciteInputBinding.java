/*
 * Binds the views of the activity_import_recite_input layout to typed fields so callers do not
 * have to look them up again. Both inflate overloads inflate the layout and pass the root to bind,
 * and callers can also pass an existing root straight to bind. bind looks up eight children by ID
 * in a fixed order and calls the private constructor only when all eight are found, so every
 * public field of a returned instance is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.PasteEditText;
import cn.dralabex.studyhelper.xsapp.util.view.ClearnEditText;
import cn.dralabex.studyhelper.xsapp.util.view.TitleView;

public final class ActivityImportReciteInputBinding {

    /**
     * Kept private and exposed through getRoot; it is the same view object that was passed to
     * bind.
     */
    private final ConstraintLayout rootView;

    public final Button btnAppend;

    public final Button btnOk;

    public final ClearnEditText etAuthor;

    public final PasteEditText etContent;

    public final ClearnEditText etTitle;

    public final LinearLayout linearLayout9;

    public final ScrollView scView;

    public final TitleView tvTitle;

    private ActivityImportReciteInputBinding(ConstraintLayout rootView, Button btnAppend, Button btnOk,
            ClearnEditText etAuthor, PasteEditText etContent, ClearnEditText etTitle, LinearLayout linearLayout9,
            ScrollView scView, TitleView tvTitle) {
        this.rootView = rootView;
        this.btnAppend = btnAppend;
        this.btnOk = btnOk;
        this.etAuthor = etAuthor;
        this.etContent = etContent;
        this.etTitle = etTitle;
        this.linearLayout9 = linearLayout9;
        this.scView = scView;
        this.tvTitle = tvTitle;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityImportReciteInputBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build layout params from, so the root's
        // layout_ attributes are not applied. Passing false avoids calling addView on null.
        return inflate(inflater, null, false);
    }

    public static ActivityImportReciteInputBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater is never told to attach. The parent is passed only so the root gets layout
        // params that suit it, and attaching by hand afterwards keeps root as the inflated layout,
        // which is the view bind needs.
        View root = inflater.inflate(R.layout.activity_import_recite_input, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this call throws before bind
            // runs.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityImportReciteInputBinding bind(View rootView) {
        // Every child is required; the first missing one is reported by its resource name.
        int id;
        // A failed lookup breaks out of this block while id still holds the ID just tried. For
        // example, if btn_append is found and btn_ok is not, id equals R.id.btn_ok when control
        // leaves the block.
        missingId: {
            id = R.id.btn_append;
            Button btnAppend = (Button) rootView.findViewById(id);
            if (btnAppend == null) {
                break missingId;
            }

            id = R.id.btn_ok;
            Button btnOk = (Button) rootView.findViewById(id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.et_author;
            ClearnEditText etAuthor = (ClearnEditText) rootView.findViewById(id);
            if (etAuthor == null) {
                break missingId;
            }

            id = R.id.et_content;
            PasteEditText etContent = (PasteEditText) rootView.findViewById(id);
            if (etContent == null) {
                break missingId;
            }

            id = R.id.et_title;
            ClearnEditText etTitle = (ClearnEditText) rootView.findViewById(id);
            if (etTitle == null) {
                break missingId;
            }

            id = R.id.linearLayout9;
            LinearLayout linearLayout9 = (LinearLayout) rootView.findViewById(id);
            if (linearLayout9 == null) {
                break missingId;
            }

            id = R.id.sc_view;
            ScrollView scView = (ScrollView) rootView.findViewById(id);
            if (scView == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TitleView tvTitle = (TitleView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only after all eight lookups succeed. If the root is not a ConstraintLayout,
            // this cast still throws ClassCastException.
            return new ActivityImportReciteInputBinding((ConstraintLayout) rootView, btnAppend, btnOk, etAuthor,
                    etContent, etTitle, linearLayout9, scView, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
