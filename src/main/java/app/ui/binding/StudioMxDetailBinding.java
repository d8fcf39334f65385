/*
 * Binds the activity_studio_mx_detail layout: two buttons, three LinearLayout sections, a custom
 * title view, two RecyclerViews and a name text view, all reachable as final fields. Either
 * inflate overload ends in bind, which resolves the nine children once in field order and passes
 * them to the private constructor. A missing child ends the binding with a NullPointerException
 * naming it, and a child of the wrong class fails its cast, so callers never receive a partly
 * filled binding.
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
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;
import cn.dralabex.studyhelper.xsapp.util.view.TitleView;

public final class StudioMxDetailBinding {
  private final ConstraintLayout rootView;

  public final Button btnComplete;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llHasContent;

  @NonNull
  public final LinearLayout llNetError;

  /**
   * Typed as TitleView rather than a layout class; bind casts the ll_title view to it, so the
   * layout must declare that class under this ID.
   */
  @NonNull
  public final TitleView llTitle;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RecyclerView rvSelect;

  @NonNull
  public final MiSansTextView tvMxName;

  private StudioMxDetailBinding(@NonNull ConstraintLayout rootView, Button btnComplete,
      @NonNull Button btnNext, @NonNull LinearLayout llBottom, @NonNull LinearLayout llHasContent,
      @NonNull LinearLayout llNetError, @NonNull TitleView llTitle, @NonNull RecyclerView rvList,
      @NonNull RecyclerView rvSelect, @NonNull MiSansTextView tvMxName) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.btnNext = btnNext;
    this.llBottom = llBottom;
    this.llHasContent = llHasContent;
    this.llNetError = llNetError;
    this.llTitle = llTitle;
    this.rvList = rvList;
    this.rvSelect = rvSelect;
    this.tvMxName = tvMxName;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudioMxDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudioMxDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the parent only supplies layout params; attaching, if asked
    // for, happens through addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_studio_mx_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudioMxDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before calling findViewById, so a break leaves id on the failing view;
    // for example, if btn_complete and btn_next exist but ll_bottom does not, the exception names
    // ll_bottom.
    missingId: {
      id = R.id.btn_complete;
      Button btnComplete = (Button) rootView.findViewById(id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = (Button) rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = (LinearLayout) rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_has_content;
      LinearLayout llHasContent = (LinearLayout) rootView.findViewById(id);
      if (llHasContent == null) {
        break missingId;
      }

      id = R.id.ll_net_error;
      LinearLayout llNetError = (LinearLayout) rootView.findViewById(id);
      if (llNetError == null) {
        break missingId;
      }

      id = R.id.ll_title;
      TitleView llTitle = (TitleView) rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = (RecyclerView) rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.rv_select;
      RecyclerView rvSelect = (RecyclerView) rootView.findViewById(id);
      if (rvSelect == null) {
        break missingId;
      }

      id = R.id.tv_mx_name;
      MiSansTextView tvMxName = (MiSansTextView) rootView.findViewById(id);
      if (tvMxName == null) {
        break missingId;
      }

      // Reached only after all nine non-null checks; the root cast assumes a ConstraintLayout top
      // element.
      return new StudioMxDetailBinding((ConstraintLayout) rootView, btnComplete, btnNext, llBottom,
          llHasContent, llNetError, llTitle, rvList, rvSelect, tvMxName);
    }
    // Uses the view's own Resources to turn the numeric ID back into its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
