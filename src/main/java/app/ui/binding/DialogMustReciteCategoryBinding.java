/*
 * Holds direct references to the views of the dialog_must_recite_category layout, so callers can
 * reach them without their own ID lookups. Both inflate overloads build the view tree and hand it
 * to bind. Callers with an already inflated tree can call bind directly. bind looks up seven child
 * views in a fixed order and returns an instance only when every lookup succeeds, so no public
 * field of a returned binding is ever null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.ClearnEditText;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class DialogMustReciteCategoryBinding {
    /**
     * The exact view passed to bind. It stays private and is reached only through getRoot.
     */
    private final ConstraintLayout rootView;
    public final ClearnEditText searchInput;
    public final ImageView closeImage;
    public final LinearLayout emptyLayout;
    public final LinearLayout searchLayout;
    public final RecyclerView list;
    public final MiSansTextView titleText;
    public final View separatorView;

    private DialogMustReciteCategoryBinding(ConstraintLayout rootView, ClearnEditText searchInput, ImageView closeImage, LinearLayout emptyLayout, LinearLayout searchLayout, RecyclerView list, MiSansTextView titleText, View separatorView) {
        this.rootView = rootView;
        this.searchInput = searchInput;
        this.closeImage = closeImage;
        this.emptyLayout = emptyLayout;
        this.searchLayout = searchLayout;
        this.list = list;
        this.titleText = titleText;
        this.separatorView = separatorView;
    }
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogMustReciteCategoryBinding inflate(LayoutInflater inflater) {
        // Uses a null parent, so the root view gets no layout params from a container and is never
        // attached to one.
        return inflate( inflater,  null , false);
    }

    public static DialogMustReciteCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates detached. A non-null parent only supplies layout params here, and
        // attaching is done separately by addView. Because of that, parent must not be null when
        // attachToParent is true.
        View view = inflater.inflate(R.layout.dialog_must_recite_category, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
    public static DialogMustReciteCategoryBinding bind(View rootView) {
        int id;
        // id is overwritten before each lookup. When a lookup returns null, control leaves this
        // labelled block with id still naming that view, so the error below reports the first
        // missing view in lookup order rather than the last one checked.
        missingId: {
            id = R.id.et_search;
            ClearnEditText searchInput = (ClearnEditText) rootView.findViewById(id);
            if (searchInput != null) {
                id = R.id.iv_close;
                ImageView closeImage = (ImageView) rootView.findViewById(id);
                if (closeImage != null) {
                    id = R.id.ll_empty_content;
                    LinearLayout emptyLayout = (LinearLayout) rootView.findViewById(id);
                    if (emptyLayout != null) {
                        id = R.id.ll_search;
                        LinearLayout searchLayout = (LinearLayout) rootView.findViewById(id);
                        if (searchLayout != null) {
                            id = R.id.rv_list;
                            RecyclerView list = (RecyclerView) rootView.findViewById(id);
                            if (list != null) {
                                id = R.id.tv_title;
                                MiSansTextView titleText = (MiSansTextView) rootView.findViewById(id);
                                if (titleText != null) {
                                    id = R.id.view;
                                    View separatorView = rootView.findViewById(id);
                                    if (separatorView != null) {
                                        // The root is cast only after all seven lookups succeed. A
                                        // root that is not a ConstraintLayout therefore fails here
                                        // with ClassCastException, not with the missing-view
                                        // error.
                                        return new DialogMustReciteCategoryBinding((ConstraintLayout) rootView, searchInput, closeImage, emptyLayout, searchLayout, list, titleText, separatorView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the package:type/entry form. For example, if et_search is found
        // but iv_close is not, id is R.id.iv_close and its full name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
