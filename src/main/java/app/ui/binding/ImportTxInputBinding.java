/*
 * Looks up the children of one inflated screen by resource ID and keeps them as typed final
 * fields, so callers reach each view without searching the tree again. Control enters through
 * inflate or inflateAttached, which inflate the activity_import_tx_input_v2 layout and hand its
 * root to bind. bind can also be called directly on a root inflated elsewhere. bind checks
 * eighteen required IDs in a fixed order, then either builds the holder through the private
 * constructor or throws, naming the first ID it could not find. Nothing here changes after
 * construction; the object only holds references into that one view tree.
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
import cn.dralabex.studyhelper.xsapp.util.view.ClearnEditText;
import cn.dralabex.studyhelper.xsapp.util.view.LabelsView;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;
import cn.dralabex.studyhelper.xsapp.util.view.TitleView;

/**
 * Instances come only from bind, because the constructor is private, so every field of a
 * constructed object refers to a view that was actually found; a holder with a missing child never
 * exists.
 */
public final class ImportTxInputBinding {
    /**
     * The view given to bind, cast to ConstraintLayout; kept private and reached through
     * getRootView.
     */
    private final ConstraintLayout rootView;
    public final Button btnAppend;
    public final Button btnOk;
    public final Button btnReload;
    public final Button btnRemoveSignWord;
    public final ClearnEditText etTitle;
    public final LabelsView labels;
    public final LinearLayout linearLayout27;
    public final LinearLayout linearLayout9;
    public final LinearLayout llChinaHint;
    public final LinearLayout llEnglishHint;
    /**
     * Typed ConstraintLayout in this layout, so the view with ID ll_has_content must be a
     * ConstraintLayout or a subclass for the cast in bind to succeed.
     */
    public final ConstraintLayout llHasContent;
    public final LinearLayout llNetError;
    public final ScrollView scLabel;
    public final MiSansTextView tvChinaHint;
    public final MiSansTextView tvEnglishHint;
    public final MiSansTextView tvNoContent;
    public final MiSansTextView tvNoContentHint;
    public final TitleView tvTitle;

    /**
     * Arguments are matched by position alone, and many share a type (four Buttons, five
     * LinearLayouts, four text views). Swapping two same-typed arguments in bind's call would
     * still compile and quietly wire a field to the wrong view.
     */
    private ImportTxInputBinding(ConstraintLayout constraintLayout, Button button, Button button2, Button button3, Button button4, ClearnEditText clearnEditText, LabelsView labelsView, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, ConstraintLayout constraintLayout2, LinearLayout linearLayout5, ScrollView scrollView, MiSansTextView miSansTextView, MiSansTextView miSansTextView2, MiSansTextView miSansTextView3, MiSansTextView miSansTextView4, TitleView titleView) {
        this.rootView = constraintLayout;
        this.btnAppend = button;
        this.btnOk = button2;
        this.btnReload = button3;
        this.btnRemoveSignWord = button4;
        this.etTitle = clearnEditText;
        this.labels = labelsView;
        this.linearLayout27 = linearLayout;
        this.linearLayout9 = linearLayout2;
        llChinaHint = linearLayout3;
        this.llEnglishHint = linearLayout4;
        this.llHasContent = constraintLayout2;
        this.llNetError = linearLayout5;
        this.scLabel = scrollView;
        this.tvChinaHint = miSansTextView;
        this.tvEnglishHint = miSansTextView2;
        this.tvNoContent = miSansTextView3;
        this.tvNoContentHint = miSansTextView4;
        this.tvTitle = titleView;
    }

    /**
     * Each step first stores the ID it is about to search for in i, then looks it up in the tree
     * under view, view itself included. The next step runs only when the previous lookup returned
     * non-null. On the first null, control drops out of every nested if with i still holding that
     * ID. Example: if et_title is absent, the four button lookups pass, i becomes R.id.et_title
     * and the search returns null. The thrown message then ends with the resource name of
     * et_title, whatever later IDs are also missing.
     */
    public static ImportTxInputBinding bind(View view) {
        int i = R.id.btn_append;
        // The cast is not guarded: if a view with this ID exists but is not a Button, a
        // ClassCastException is thrown here instead of the missing-view error.
        Button button = (Button) view.findViewById(R.id.btn_append);
        if (button != null) {
            i = R.id.btn_ok;
            Button button2 = (Button) view.findViewById(R.id.btn_ok);
            if (button2 != null) {
                i = R.id.btn_reload;
                Button button3 = (Button) view.findViewById(R.id.btn_reload);
                if (button3 != null) {
                    i = R.id.btn_remove_sign_word;
                    Button button4 = (Button) view.findViewById(R.id.btn_remove_sign_word);
                    if (button4 != null) {
                        i = R.id.et_title;
                        ClearnEditText clearnEditText = (ClearnEditText) view.findViewById(R.id.et_title);
                        if (clearnEditText != null) {
                            i = R.id.labels;
                            LabelsView labelsView = (LabelsView) view.findViewById(R.id.labels);
                            if (labelsView != null) {
                                i = R.id.linearLayout27;
                                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout27);
                                if (linearLayout != null) {
                                    i = R.id.linearLayout9;
                                    LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.linearLayout9);
                                    if (linearLayout2 != null) {
                                        i = R.id.ll_china_hint;
                                        LinearLayout linearLayout3 = (LinearLayout) view.findViewById(R.id.ll_china_hint);
                                        if (linearLayout3 != null) {
                                            i = R.id.ll_english_hint;
                                            LinearLayout linearLayout4 = (LinearLayout) view.findViewById(R.id.ll_english_hint);
                                            if (linearLayout4 != null) {
                                                i = R.id.ll_has_content;
                                                ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.ll_has_content);
                                                if (constraintLayout != null) {
                                                    i = R.id.ll_net_error;
                                                    LinearLayout linearLayout5 = (LinearLayout) view.findViewById(R.id.ll_net_error);
                                                    if (linearLayout5 != null) {
                                                        i = R.id.sc_label;
                                                        ScrollView scrollView = (ScrollView) view.findViewById(R.id.sc_label);
                                                        if (scrollView != null) {
                                                            i = R.id.tv_china_hint;
                                                            MiSansTextView miSansTextView = (MiSansTextView) view.findViewById(R.id.tv_china_hint);
                                                            if (miSansTextView != null) {
                                                                i = R.id.tv_english_hint;
                                                                MiSansTextView miSansTextView2 = (MiSansTextView) view.findViewById(R.id.tv_english_hint);
                                                                if (miSansTextView2 != null) {
                                                                    i = R.id.tv_no_content;
                                                                    MiSansTextView miSansTextView3 = (MiSansTextView) view.findViewById(R.id.tv_no_content);
                                                                    if (miSansTextView3 != null) {
                                                                        i = R.id.tv_no_content_hint;
                                                                        MiSansTextView miSansTextView4 = (MiSansTextView) view.findViewById(R.id.tv_no_content_hint);
                                                                        if (miSansTextView4 != null) {
                                                                            i = R.id.tv_title;
                                                                            TitleView titleView = (TitleView) view.findViewById(R.id.tv_title);
                                                                            if (titleView != null) {
                                                                                // The root cast runs only after all eighteen lookups
                                                                                // succeed, so a root that is not a ConstraintLayout
                                                                                // fails here with ClassCastException rather than
                                                                                // with the missing-view message.
                                                                                return new ImportTxInputBinding((ConstraintLayout) view, button, button2, button3, button4, clearnEditText, labelsView, linearLayout, linearLayout2, linearLayout3, linearLayout4, constraintLayout, linearLayout5, scrollView, miSansTextView, miSansTextView2, miSansTextView3, miSansTextView4, titleView);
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
        // Reached only when some lookup returned null; getResourceName turns the numeric ID in i
        // into its readable package:type/entry name for the message.
        String resourceName = view.getResources().getResourceName(i);
        // Failing with an exception instead of returning null means callers never have to
        // null-check the holder or any of its fields.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ImportTxInputBinding inflate(LayoutInflater inflater) {
        // No parent is passed, so the inflated root is attached nowhere and its layout_ attributes
        // are not turned into layout params; the caller must place getRootView() into a hierarchy
        // itself.
        return inflateAttached(inflater, null, false);
    }

    public static ImportTxInputBinding inflateAttached(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // Always inflates with attachToRoot false, even when the caller asked to attach, so the
        // returned view is the layout's own root rather than parent, which is what bind needs. A
        // non-null parent still supplies layout params for that root.
        View inflate = inflater.inflate(R.layout.activity_import_tx_input_v2, parent, false);
        if (attachToRoot) {
            // Attaching happens by hand after inflation; with attachToRoot true, a null parent
            // makes this call throw NullPointerException.
            parent.addView(inflate);
        }
        // bind runs after the view was added, so when an ID is missing the exception arrives with
        // the view already inside parent.
        return bind(inflate);
    }

    /**
     * Returns the exact view that bind received, already typed as ConstraintLayout.
     */
    public ConstraintLayout getRootView() {
        return rootView;
    }
}
