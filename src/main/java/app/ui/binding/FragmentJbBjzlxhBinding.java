/*
 * Binds seven views of a fragment layout to final fields: a start button, two images, a hint
 * panel, a recycler list, an inner ConstraintLayout and an intro text. The three-argument inflate
 * ends in bind. Bind checks the children in a fixed order with nested null checks, so a binding is
 * built only when all seven exist and the root is a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class FragmentJbBjzlxhBinding {
    private final ConstraintLayout rootView;
    public final Button startButton;
    public final ImageView arrowImage;
    public final ImageView gifImage;
    public final LinearLayout hintLayout;
    public final RecyclerView list;
    /**
     * The child with ID sc_view, held as a ConstraintLayout; bind throws ClassCastException if
     * that view is of another type.
     */
    public final ConstraintLayout scrollView;
    public final MiSansTextView introText;

    private FragmentJbBjzlxhBinding(ConstraintLayout rootView, Button startButton, ImageView arrowImage, ImageView gifImage, LinearLayout hintLayout, RecyclerView list, ConstraintLayout scrollView, MiSansTextView introText) {
        this.rootView = rootView;
        this.startButton = startButton;
        this.arrowImage = arrowImage;
        this.gifImage = gifImage;
        this.hintLayout = hintLayout;
        this.list = list;
        this.scrollView = scrollView;
        this.introText = introText;
    }

    /**
     * Seven levels of nesting match the seven required children. id holds the ID of the lookup
     * most recently tried, which on failure is the first one that returned null. Example: with
     * btn_start, iv_arrow and iv_gif present but ll_hint absent, the exception names ll_hint, and
     * the remaining three IDs are never looked up.
     */
    public static FragmentJbBjzlxhBinding bind(View view) {
        int id;
        id = R.id.btn_start;
        Button startButton = view.findViewById(id);
        if (startButton != null) {
            id = R.id.iv_arrow;
            ImageView arrowImage = view.findViewById(id);
            if (arrowImage != null) {
                id = R.id.iv_gif;
                ImageView gifImage = view.findViewById(id);
                if (gifImage != null) {
                    id = R.id.ll_hint;
                    LinearLayout hintLayout = view.findViewById(id);
                    if (hintLayout != null) {
                        id = R.id.rv_list;
                        RecyclerView list = view.findViewById(id);
                        if (list != null) {
                            id = R.id.sc_view;
                            ConstraintLayout scrollView = view.findViewById(id);
                            if (scrollView != null) {
                                id = R.id.tv_introduce;
                                MiSansTextView introText = view.findViewById(id);
                                if (introText != null) {
                                    // The root cast happens here, after all lookups, so a wrong
                                    // root type surfaces as ClassCastException rather than as the
                                    // missing-view error.
                                    return new FragmentJbBjzlxhBinding((ConstraintLayout) view, startButton, arrowImage, gifImage, hintLayout, list, scrollView, introText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reachable only when one of the nested checks failed.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * The parent argument must be given explicitly; null is allowed only with attachToParent
     * false.
     */
    public static FragmentJbBjzlxhBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the return value stays the layout's own root; attachment, when
        // requested, is done by addView below.
        View root = inflater.inflate(R.layout.fragment_jb_bjzlxh, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
