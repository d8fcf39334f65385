/*
 * Binds an activity layout with a ConstraintLayout root: a FrameLayout content container, a
 * LinearLayout stored as bottomBarLayout, and three image and text pairs named home, me and
 * studio. inflate either builds a parentless tree through the one-argument overload or uses a
 * given parent. bind then resolves all eight children by ID in order and throws on the first one
 * missing. The finished holder exposes the children as final public fields and the root through
 * getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class MainActivityBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final FrameLayout flContent;

    @NonNull
    public final ImageView ivHome;

    @NonNull
    public final ImageView ivMe;

    @NonNull
    public final ImageView ivStudio;

    /**
     * Comes from the view with ID linearLayout2; the field name and the ID differ, so code
     * searching the layout by ID must use linearLayout2.
     */
    @NonNull
    public final LinearLayout bottomBarLayout;

    @NonNull
    public final MiSansTextView tvHome;

    @NonNull
    public final MiSansTextView tvMe;

    @NonNull
    public final MiSansTextView tvStudio;

    private MainActivityBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout flContent,
                                @NonNull ImageView ivHome, @NonNull ImageView ivMe,
                                @NonNull ImageView ivStudio, @NonNull LinearLayout bottomBarLayout,
                                @NonNull MiSansTextView tvHome, @NonNull MiSansTextView tvMe,
                                @NonNull MiSansTextView tvStudio) {
        this.root = root;
        this.flContent = flContent;
        this.ivHome = ivHome;
        this.ivMe = ivMe;
        this.ivStudio = ivStudio;
        this.bottomBarLayout = bottomBarLayout;
        this.tvHome = tvHome;
        this.tvMe = tvMe;
        this.tvStudio = tvStudio;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach, so the root gets no layout parameters from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; with attach set it would return the parent instead of this
        // layout's root, so attaching is left to addView below and bind always gets the root.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainActivityBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its ID still in "id" for the error below.
        int id;
        missingId: {
            id = R.id.fl_content;
            FrameLayout flContent = rootView.findViewById(id);
            if (flContent == null) {
                break missingId;
            }

            id = R.id.iv_home;
            ImageView ivHome = rootView.findViewById(id);
            if (ivHome == null) {
                break missingId;
            }

            id = R.id.iv_me;
            ImageView ivMe = rootView.findViewById(id);
            if (ivMe == null) {
                break missingId;
            }

            id = R.id.iv_studio;
            ImageView ivStudio = rootView.findViewById(id);
            if (ivStudio == null) {
                break missingId;
            }

            // A missing linearLayout2 leaves id at R.id.linearLayout2, so the error names that ID
            // rather than bottomBarLayout.
            id = R.id.linearLayout2;
            LinearLayout bottomBarLayout = rootView.findViewById(id);
            if (bottomBarLayout == null) {
                break missingId;
            }

            id = R.id.tv_home;
            MiSansTextView tvHome = rootView.findViewById(id);
            if (tvHome == null) {
                break missingId;
            }

            id = R.id.tv_me;
            MiSansTextView tvMe = rootView.findViewById(id);
            if (tvMe == null) {
                break missingId;
            }

            id = R.id.tv_studio;
            MiSansTextView tvStudio = rootView.findViewById(id);
            if (tvStudio == null) {
                break missingId;
            }

            // All eight references must be non-null to get here; the root cast, done last, throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new MainActivityBinding((ConstraintLayout) rootView, flContent, ivHome, ivMe, ivStudio,
                    bottomBarLayout, tvHome, tvMe, tvStudio);
        }
        // The message names whichever of the eight IDs failed first, for example package:id/iv_me
        // when fl_content and iv_home exist but iv_me does not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
