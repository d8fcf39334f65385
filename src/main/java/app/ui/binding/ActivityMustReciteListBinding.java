/*
 * Gives typed access to the views of a list screen built around a collapsing app bar, a recycler
 * list, and separate panels for content, empty and network-error states. Both inflate overloads
 * lead into bind, which resolves eleven required children by ID in a fixed order and throws on the
 * first one missing. The root passed to bind must itself be a CoordinatorLayout. After
 * construction the object holds only final references, and callers reach the views through these
 * fields while getRoot supplies the tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class ActivityMustReciteListBinding {
    /**
     * The CoordinatorLayout that bind received; all public fields were found within it.
     */
    private final CoordinatorLayout rootView;
    public final AppBarLayout appBar;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final ImageView backImage;
    public final LinearLayout categoryLayout;
    public final LinearLayout emptyContentLayout;
    public final LinearLayout hasContentLayout;
    public final LinearLayout menuCategoryLayout;
    public final LinearLayout netErrorLayout;
    public final RecyclerView list;
    /**
     * This is the AppCompat Toolbar, not the platform android.widget.Toolbar. The view with ID
     * toolbar must be that type, or the assignment in bind throws ClassCastException.
     */
    public final Toolbar toolbar;
    /**
     * A custom text view type from the app's util package; bind requires the tv_count view to be
     * an instance of it.
     */
    public final MiSansTextView countText;

    private ActivityMustReciteListBinding(CoordinatorLayout rootView, AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar,
                                          ImageView backImage, LinearLayout categoryLayout, LinearLayout emptyContentLayout,
                                          LinearLayout hasContentLayout, LinearLayout menuCategoryLayout, LinearLayout netErrorLayout,
                                          RecyclerView list, Toolbar toolbar, MiSansTextView countText) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.backImage = backImage;
        this.categoryLayout = categoryLayout;
        this.emptyContentLayout = emptyContentLayout;
        this.hasContentLayout = hasContentLayout;
        this.menuCategoryLayout = menuCategoryLayout;
        this.netErrorLayout = netErrorLayout;
        this.list = list;
        this.toolbar = toolbar;
        this.countText = countText;
    }

    /**
     * Convenience form with no parent: no layout params are generated for the root and nothing is
     * attached.
     */
    public static ActivityMustReciteListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because it receives the root through
     * addView after inflation.
     */
    public static ActivityMustReciteListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the layout's own root, which is the view
        // bind expects; with true it would return parent instead.
        View root = inflater.inflate(R.layout.activity_must_recite_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves the children in declaration order and stops at the first absent one. For a layout
     * missing both ll_category and rv_list, the exception names ll_category. Lookups go through
     * findViewById, so matches may sit at any depth below view.
     */
    public static ActivityMustReciteListBinding bind(View view) {
        // Overwritten before each lookup, so on failure it still holds the ID that was not found.
        int id;

        id = R.id.app_bar;
        AppBarLayout appBar = view.findViewById(id);
        if (appBar == null) {
            throw missing(view, id);
        }

        id = R.id.collapsing;
        CollapsingToolbarLayout collapsingToolbar = view.findViewById(id);
        if (collapsingToolbar == null) {
            throw missing(view, id);
        }

        id = R.id.iv_back;
        ImageView backImage = view.findViewById(id);
        if (backImage == null) {
            throw missing(view, id);
        }

        id = R.id.ll_category;
        LinearLayout categoryLayout = view.findViewById(id);
        if (categoryLayout == null) {
            throw missing(view, id);
        }

        id = R.id.ll_empty_content;
        LinearLayout emptyContentLayout = view.findViewById(id);
        if (emptyContentLayout == null) {
            throw missing(view, id);
        }

        id = R.id.ll_has_content;
        LinearLayout hasContentLayout = view.findViewById(id);
        if (hasContentLayout == null) {
            throw missing(view, id);
        }

        id = R.id.ll_menu_category;
        LinearLayout menuCategoryLayout = view.findViewById(id);
        if (menuCategoryLayout == null) {
            throw missing(view, id);
        }

        id = R.id.ll_net_error;
        LinearLayout netErrorLayout = view.findViewById(id);
        if (netErrorLayout == null) {
            throw missing(view, id);
        }

        id = R.id.rv_list;
        RecyclerView list = view.findViewById(id);
        if (list == null) {
            throw missing(view, id);
        }

        id = R.id.toolbar;
        Toolbar toolbar = view.findViewById(id);
        if (toolbar == null) {
            throw missing(view, id);
        }

        id = R.id.tv_count;
        MiSansTextView countText = view.findViewById(id);
        if (countText == null) {
            throw missing(view, id);
        }

        // The root cast runs only after all eleven lookups succeed. A root of the wrong type with
        // all children present therefore fails with ClassCastException rather than a missing-view
        // error.
        return new ActivityMustReciteListBinding(
                (CoordinatorLayout) view,
                appBar, collapsingToolbar, backImage, categoryLayout,
                emptyContentLayout, hasContentLayout, menuCategoryLayout,
                netErrorLayout, list, toolbar, countText
        );
    }

    /**
     * Returns the exception instead of throwing it, so callers write throw missing(...) and the
     * compiler sees that the branch ends. getResourceName itself throws
     * Resources.NotFoundException if the ID is unknown to the view's resources.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(id)));
    }

    /**
     * The same CoordinatorLayout that bind received; the public fields all refer to views found
     * inside it.
     */
    public CoordinatorLayout getRoot() {
        return rootView;
    }

}
