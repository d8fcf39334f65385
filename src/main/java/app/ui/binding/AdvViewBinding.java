/*
 * Inflates the view_adv layout and keeps typed references to its row container, tab strip and
 * pager, so callers reach them without repeated lookups. Callers either use inflate, which builds
 * the view tree and then calls bind, or call bind on a tree they already hold. bind resolves each
 * required child by id and throws if any of them is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import cn.dralabex.studyhelper.R;

import com.google.android.material.tabs.TabLayout;

public final class AdvViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llAdv;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 vAdv;

  private AdvViewBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llAdv,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 vAdv) {
    this.rootView = rootView;
    this.llAdv = llAdv;
    this.tabLayout = tabLayout;
    this.vAdv = vAdv;
  }

  @NonNull
  public static AdvViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the root still gets layout params suited to
    // that parent; attaching, when asked for, is done by the addView call below instead.
    View root = inflater.inflate(R.layout.view_adv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdvViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_adv;
      LinearLayout llAdv = rootView.findViewById(id);
      if (llAdv == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.v_adv;
      ViewPager2 vAdv = rootView.findViewById(id);
      if (vAdv == null) {
        break missingId;
      }

      return new AdvViewBinding((ConstraintLayout) rootView, llAdv, tabLayout, vAdv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
