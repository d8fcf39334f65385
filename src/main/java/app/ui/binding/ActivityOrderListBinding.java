/*
 * Gives typed access to the views of the activity_order_list layout. The inflate methods build the
 * tree from that layout and hand its root to bind. bind resolves nine views by ID in a fixed order
 * and throws a NullPointerException naming the first one missing. A successful bind leaves all
 * public fields non-null and inside the ConstraintLayout from getRoot; nothing here changes the
 * views' state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.TitleView;
import cn.dralabex.studyhelper.xsapp.util.view.pullableview.PullableRecyclerView;
import cn.dralabex.studyhelper.xsapp.util.view.pullableview.WhitePullToLoadMoreLayout;

public final class ActivityOrderListBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button tab1Button;

    @NonNull
    public final Button tab2Button;

    @NonNull
    public final Button tab3Button;

    @NonNull
    public final LinearLayout emptyContentLayout;

    @NonNull
    public final LinearLayout netErrorLayout;

    @NonNull
    public final LinearLayout topBarLayout;

    @NonNull
    public final WhitePullToLoadMoreLayout pullToLoadLayout;

    @NonNull
    public final PullableRecyclerView list;

    @NonNull
    public final TitleView titleView;

    private ActivityOrderListBinding(@NonNull ConstraintLayout rootView, @NonNull Button tab1Button,
                                     @NonNull Button tab2Button, @NonNull Button tab3Button,
                                     @NonNull LinearLayout emptyContentLayout,
                                     @NonNull LinearLayout netErrorLayout, @NonNull LinearLayout topBarLayout,
                                     @NonNull WhitePullToLoadMoreLayout pullToLoadLayout,
                                     @NonNull PullableRecyclerView list, @NonNull TitleView titleView) {
        this.rootView = rootView;
        this.tab1Button = tab1Button;
        this.tab2Button = tab2Button;
        this.tab3Button = tab3Button;
        this.emptyContentLayout = emptyContentLayout;
        this.netErrorLayout = netErrorLayout;
        this.topBarLayout = topBarLayout;
        this.pullToLoadLayout = pullToLoadLayout;
        this.list = list;
        this.titleView = titleView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOrderListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is neither given parent layout params nor
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // attachToRoot stays false so the call returns the layout's root, not parent. Attaching,
        // when asked, is done by the addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_order_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOrderListBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        missingId: {
            // Checked first, so a missing btn_tab_1 is the one reported even when later views are
            // also absent.
            id = R.id.btn_tab_1;
            Button tab1Button = rootView.findViewById(id);
            if (tab1Button == null) {
                break missingId;
            }

            id = R.id.btn_tab_2;
            Button tab2Button = rootView.findViewById(id);
            if (tab2Button == null) {
                break missingId;
            }

            id = R.id.btn_tab_3;
            Button tab3Button = rootView.findViewById(id);
            if (tab3Button == null) {
                break missingId;
            }

            id = R.id.ll_empty_content;
            LinearLayout emptyContentLayout = rootView.findViewById(id);
            if (emptyContentLayout == null) {
                break missingId;
            }

            id = R.id.ll_net_error;
            LinearLayout netErrorLayout = rootView.findViewById(id);
            if (netErrorLayout == null) {
                break missingId;
            }

            // IDs such as ll_top_bar, rv_list and tv_title also occur in other layouts. The search
            // covers only rootView's own tree, so those IDs do not clash.
            id = R.id.ll_top_bar;
            LinearLayout topBarLayout = rootView.findViewById(id);
            if (topBarLayout == null) {
                break missingId;
            }

            id = R.id.ptrl;
            WhitePullToLoadMoreLayout pullToLoadLayout = rootView.findViewById(id);
            if (pullToLoadLayout == null) {
                break missingId;
            }

            id = R.id.rv_list;
            PullableRecyclerView list = rootView.findViewById(id);
            if (list == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TitleView titleView = rootView.findViewById(id);
            if (titleView == null) {
                break missingId;
            }

            // The root cast happens last, so a root that is not a ConstraintLayout throws
            // ClassCastException only after all nine views were found.
            return new ActivityOrderListBinding((ConstraintLayout) rootView, tab1Button, tab2Button,
                    tab3Button, emptyContentLayout, netErrorLayout, topBarLayout, pullToLoadLayout,
                    list, titleView);
        }
        // The name is the full package:id/entry string; for example, a missing ptrl is reported
        // with a name ending in id/ptrl.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
