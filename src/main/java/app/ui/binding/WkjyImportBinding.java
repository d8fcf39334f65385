/*
 * Binds the fourteen views of the activity_wkjy_import layout, three buttons, an image, seven
 * LinearLayouts, a pull-to-load-more container with its pullable list, and a count text, under a
 * ConstraintLayout root. inflate creates the tree detached and passes it to bind; bind resolves
 * each id in turn inside a labeled block, so the first missing view stops the walk and the shared
 * tail reports it. A returned binding therefore never has a null field. There is no parent-less
 * inflate overload here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;
import cn.dralabex.studyhelper.xsapp.util.view.pullableview.PullableRecyclerView;
import cn.dralabex.studyhelper.xsapp.util.view.pullableview.WhitePullToLoadMoreLayout;

public final class WkjyImportBinding {
    private final ConstraintLayout root;

    public final Button btnLogin;

    public final Button btnLookHint;

    public final Button btnReload;

    public final ImageView ivImport;

    /**
     * The empty-content, has-content, network-error and no-login panels are looked up separately;
     * this class only finds them and changes no visibility.
     */
    public final LinearLayout emptyContentLayout;

    public final LinearLayout hasContentLayout;

    public final LinearLayout importTwoLayout;

    public final LinearLayout lookImportHintLayout;

    public final LinearLayout netErrorLayout;

    public final LinearLayout noLoginLayout;

    public final LinearLayout topBarLayout;

    /**
     * The cast means ptrl must be this custom class or a subclass in the layout.
     */
    public final WhitePullToLoadMoreLayout pullToLoadMoreLayout;

    /**
     * The id rv_list is also used by QuestListItemBinding, but each binding searches only its own
     * tree, so the shared id does not clash.
     */
    public final PullableRecyclerView listView;

    public final MiSansTextView countText;

    private WkjyImportBinding(ConstraintLayout rootView, Button btnLogin, Button btnLookHint,
            Button btnReload, ImageView ivImport, LinearLayout emptyContentLayout,
            LinearLayout hasContentLayout, LinearLayout importTwoLayout,
            LinearLayout lookImportHintLayout, LinearLayout netErrorLayout,
            LinearLayout noLoginLayout, LinearLayout topBarLayout,
            WhitePullToLoadMoreLayout pullToLoadMoreLayout, PullableRecyclerView listView,
            MiSansTextView countText) {
        this.root = rootView;
        this.btnLogin = btnLogin;
        this.btnLookHint = btnLookHint;
        this.btnReload = btnReload;
        this.ivImport = ivImport;
        this.emptyContentLayout = emptyContentLayout;
        this.hasContentLayout = hasContentLayout;
        this.importTwoLayout = importTwoLayout;
        this.lookImportHintLayout = lookImportHintLayout;
        this.netErrorLayout = netErrorLayout;
        this.noLoginLayout = noLoginLayout;
        this.topBarLayout = topBarLayout;
        this.pullToLoadMoreLayout = pullToLoadMoreLayout;
        this.listView = listView;
        this.countText = countText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * attachToParent true requires a non-null parent; the inflater itself never attaches, because
     * false is always passed to it.
     */
    public static WkjyImportBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_wkjy_import, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WkjyImportBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // Fourteen lookups run in the order of the fields; each assigns id first so that a break
        // leaves exactly the failing id for the message below.
        missingId: {
            id = R.id.btn_login;
            Button btnLogin = (Button) rootView.findViewById(id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.btn_look_hint;
            Button btnLookHint = (Button) rootView.findViewById(id);
            if (btnLookHint == null) {
                break missingId;
            }

            id = R.id.btn_reload;
            Button btnReload = (Button) rootView.findViewById(id);
            if (btnReload == null) {
                break missingId;
            }

            id = R.id.iv_import;
            ImageView ivImport = (ImageView) rootView.findViewById(id);
            if (ivImport == null) {
                break missingId;
            }

            id = R.id.ll_empty_content;
            LinearLayout emptyContentLayout = (LinearLayout) rootView.findViewById(id);
            if (emptyContentLayout == null) {
                break missingId;
            }

            id = R.id.ll_has_content;
            LinearLayout hasContentLayout = (LinearLayout) rootView.findViewById(id);
            if (hasContentLayout == null) {
                break missingId;
            }

            id = R.id.ll_import_two;
            LinearLayout importTwoLayout = (LinearLayout) rootView.findViewById(id);
            if (importTwoLayout == null) {
                break missingId;
            }

            id = R.id.ll_look_import_hint;
            LinearLayout lookImportHintLayout = (LinearLayout) rootView.findViewById(id);
            if (lookImportHintLayout == null) {
                break missingId;
            }

            id = R.id.ll_net_error;
            LinearLayout netErrorLayout = (LinearLayout) rootView.findViewById(id);
            if (netErrorLayout == null) {
                break missingId;
            }

            id = R.id.ll_no_login;
            LinearLayout noLoginLayout = (LinearLayout) rootView.findViewById(id);
            if (noLoginLayout == null) {
                break missingId;
            }

            id = R.id.ll_top_bar;
            LinearLayout topBarLayout = (LinearLayout) rootView.findViewById(id);
            if (topBarLayout == null) {
                break missingId;
            }

            id = R.id.ptrl;
            // If ptrl exists but the layout uses a different class for it, the cast throws
            // ClassCastException instead of the named NullPointerException, since only null
            // results break out.
            WhitePullToLoadMoreLayout pullToLoadMoreLayout = (WhitePullToLoadMoreLayout) rootView.findViewById(id);
            if (pullToLoadMoreLayout == null) {
                break missingId;
            }

            id = R.id.rv_list;
            PullableRecyclerView listView = (PullableRecyclerView) rootView.findViewById(id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.tv_count;
            MiSansTextView countText = (MiSansTextView) rootView.findViewById(id);
            if (countText == null) {
                break missingId;
            }

            // Fourteen views plus the root are passed by position; seven consecutive LinearLayout
            // parameters mean a reordering would compile yet bind the wrong panels.
            return new WkjyImportBinding((ConstraintLayout) rootView, btnLogin, btnLookHint,
                    btnReload, ivImport, emptyContentLayout, hasContentLayout, importTwoLayout,
                    lookImportHintLayout, netErrorLayout, noLoginLayout, topBarLayout,
                    pullToLoadMoreLayout, listView, countText);
        }
        // Resolves the failing numeric id to its resource name, so the message reads "Missing
        // required view with ID: " followed by that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
