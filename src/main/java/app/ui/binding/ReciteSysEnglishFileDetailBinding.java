/*
 * Binds activity_recite_sys_english_file_detail by finding its title text and RecyclerView under a
 * LinearLayout root; inflate builds the tree and bind does the checked lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

/**
 * Binding for activity_recite_sys_english_file_detail.
 */
public final class ReciteSysEnglishFileDetailBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final MiSansTextView tvTitle;

  private ReciteSysEnglishFileDetailBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvList, @NonNull MiSansTextView tvTitle) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReciteSysEnglishFileDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the screen with no parent and without attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReciteSysEnglishFileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned root is this layout's own; attaching, if asked,
    // happens through addView next.
    View root = inflater.inflate(R.layout.activity_recite_sys_english_file_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReciteSysEnglishFileDetailBinding bind(@NonNull View rootView) {
    int id;
    // Only two required views: if rv_list is absent the block exits at once and tv_title is never
    // looked up, so the error always names the first of the two that is missing.
    missingId: {
      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MiSansTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ReciteSysEnglishFileDetailBinding((LinearLayout) rootView, rvList, tvTitle);
    }
    // The numeric ID is turned back into its resource name so the failure states which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
