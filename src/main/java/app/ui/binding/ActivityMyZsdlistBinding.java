/*
 * Wraps the activity_my_zsdlist layout: the ConstraintLayout root and sixteen views below it,
 * found by ID. inflate builds the tree and hands it to bind, and bind can also be called on a tree
 * inflated elsewhere. Every field is final and checked non-null before the private constructor
 * runs. Code holding an instance can therefore use any view directly, with no further lookups or
 * null checks. A missing view is reported at bind time, not later, through a NullPointerException
 * whose message names the resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;
import cn.dralabex.studyhelper.xsapp.util.view.pullableview.PullableRecyclerView;
import cn.dralabex.studyhelper.xsapp.util.view.pullableview.WhitePullToLoadMoreLayout;

public final class ActivityMyZsdlistBinding {
  /**
   * Private and reachable only through getRootView; it is the very view given to bind, narrowed to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final View buyBackground;

  @NonNull
  public final View importBackground;

  @NonNull
  public final LinearLayout emptyBuyLayout;

  @NonNull
  public final LinearLayout emptyImportLayout;

  @NonNull
  public final LinearLayout importLayout;

  @NonNull
  public final LinearLayout importReciteTwoLayout;

  @NonNull
  public final LinearLayout netErrorLayout;

  @NonNull
  public final LinearLayout tabBarLayout;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final WhitePullToLoadMoreLayout pullToLoadLayout;

  @NonNull
  public final PullableRecyclerView recyclerList;

  @NonNull
  public final MiSansTextView buyText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final MiSansTextView importText;

  @NonNull
  public final MiSansTextView titleText;

  /**
   * Private so that the only way to build an instance is bind, which has already rejected any null
   * argument.
   */
  private ActivityMyZsdlistBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIcon,
      @NonNull View buyBackground, @NonNull View importBackground,
      @NonNull LinearLayout emptyBuyLayout, @NonNull LinearLayout emptyImportLayout,
      @NonNull LinearLayout importLayout, @NonNull LinearLayout importReciteTwoLayout,
      @NonNull LinearLayout netErrorLayout, @NonNull LinearLayout tabBarLayout,
      @NonNull RelativeLayout titleLayout, @NonNull WhitePullToLoadMoreLayout pullToLoadLayout,
      @NonNull PullableRecyclerView recyclerList, @NonNull MiSansTextView buyText,
      @NonNull TextView countText, @NonNull MiSansTextView importText,
      @NonNull MiSansTextView titleText) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.buyBackground = buyBackground;
    this.importBackground = importBackground;
    this.emptyBuyLayout = emptyBuyLayout;
    this.emptyImportLayout = emptyImportLayout;
    this.importLayout = importLayout;
    this.importReciteTwoLayout = importReciteTwoLayout;
    this.netErrorLayout = netErrorLayout;
    this.tabBarLayout = tabBarLayout;
    this.titleLayout = titleLayout;
    this.pullToLoadLayout = pullToLoadLayout;
    this.recyclerList = recyclerList;
    this.buyText = buyText;
    this.countText = countText;
    this.importText = importText;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityMyZsdlistBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root gets no LayoutParams from a container and is attached
    // nowhere; the caller must place getRootView() itself, for example as an activity's content
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyZsdlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_zsdlist, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyZsdlistBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order from iv_back to tv_title, and the first null leaves this
    // block with id still set to that view's ID. If ptrl and tv_count are both missing, for
    // example, the message names ptrl, because the lookups stop before reaching tv_count.
    missingId: {
      id = R.id.iv_back;
      ImageView backIcon = (ImageView) rootView.findViewById(id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.iv_buy_bg;
      // Stored as a plain View with no cast, so any view type with this ID is accepted; the same
      // holds for iv_import_bg below.
      View buyBackground = rootView.findViewById(id);
      if (buyBackground == null) {
        break missingId;
      }

      id = R.id.iv_import_bg;
      View importBackground = rootView.findViewById(id);
      if (importBackground == null) {
        break missingId;
      }

      id = R.id.ll_empty_content_buy;
      LinearLayout emptyBuyLayout = (LinearLayout) rootView.findViewById(id);
      if (emptyBuyLayout == null) {
        break missingId;
      }

      id = R.id.ll_empty_content_import;
      LinearLayout emptyImportLayout = (LinearLayout) rootView.findViewById(id);
      if (emptyImportLayout == null) {
        break missingId;
      }

      id = R.id.ll_import;
      LinearLayout importLayout = (LinearLayout) rootView.findViewById(id);
      if (importLayout == null) {
        break missingId;
      }

      id = R.id.ll_import_recite_two;
      LinearLayout importReciteTwoLayout = (LinearLayout) rootView.findViewById(id);
      if (importReciteTwoLayout == null) {
        break missingId;
      }

      id = R.id.ll_net_error;
      LinearLayout netErrorLayout = (LinearLayout) rootView.findViewById(id);
      if (netErrorLayout == null) {
        break missingId;
      }

      id = R.id.ll_tab_bar;
      LinearLayout tabBarLayout = (LinearLayout) rootView.findViewById(id);
      if (tabBarLayout == null) {
        break missingId;
      }

      id = R.id.ll_title;
      RelativeLayout titleLayout = (RelativeLayout) rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.ptrl;
      // The cast throws ClassCastException if the view with ID ptrl is of another type. That
      // exception is not caught, so it escapes bind instead of the missing-view error.
      WhitePullToLoadMoreLayout pullToLoadLayout =
          (WhitePullToLoadMoreLayout) rootView.findViewById(id);
      if (pullToLoadLayout == null) {
        break missingId;
      }

      id = R.id.rv_list;
      PullableRecyclerView recyclerList = (PullableRecyclerView) rootView.findViewById(id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.tv_buy;
      MiSansTextView buyText = (MiSansTextView) rootView.findViewById(id);
      if (buyText == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView countText = (TextView) rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.tv_import;
      MiSansTextView importText = (MiSansTextView) rootView.findViewById(id);
      if (importText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MiSansTextView titleText = (MiSansTextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Runs only after all sixteen lookups succeeded; the cast still requires the root itself to
      // be a ConstraintLayout.
      return new ActivityMyZsdlistBinding((ConstraintLayout) rootView, backIcon, buyBackground,
          importBackground, emptyBuyLayout, emptyImportLayout, importLayout, importReciteTwoLayout,
          netErrorLayout, tabBarLayout, titleLayout, pullToLoadLayout, recyclerList, buyText,
          countText, importText, titleText);
    }
    // Reached only through a break. getResourceName turns the numeric ID left in id into its
    // resource name, so the message shows which layout ID could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
