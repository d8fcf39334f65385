/*
 * Resolves the views of the activity_xxzldetail layout into typed final fields, so the screen's
 * code can reach its list, scroll container, bottom bars and title without lookups. One of these
 * fields is a nested binding for the block with ID ll_hint_bottom. inflate creates the tree and
 * passes the root to bind. bind checks each ID in order and either returns a filled holder or
 * throws, naming the first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;
import cn.dralabex.studyhelper.xsapp.util.view.TitleView;

public final class ActivityXxzldetailBinding {
  private final ConstraintLayout rootView;

  public final Button btnExport;

  public final LinearLayout llBottomDownload;

  public final LinearLayout llBottomRoot;

  /**
   * Unlike the other fields, this holds a ConstraintRootBinding built from the view with ID
   * ll_hint_bottom, not the view itself. Children of that block are reached through this object.
   */
  public final ConstraintRootBinding llHintBottom;

  public final LinearLayout llNetError;

  public final LinearLayout llSaveAlbum;

  public final NestedScrollView nsvList;

  public final RecyclerView rvList;

  public final MiSansTextView tvSave;

  public final TitleView tvTitle;

  private ActivityXxzldetailBinding(ConstraintLayout rootView, Button btnExport,
      LinearLayout llBottomDownload, LinearLayout llBottomRoot,
      ConstraintRootBinding llHintBottom, LinearLayout llNetError,
      LinearLayout llSaveAlbum, NestedScrollView nsvList,
      RecyclerView rvList, MiSansTextView tvSave, TitleView tvTitle) {
    this.rootView = rootView;
    this.btnExport = btnExport;
    this.llBottomDownload = llBottomDownload;
    this.llBottomRoot = llBottomRoot;
    this.llHintBottom = llHintBottom;
    this.llNetError = llNetError;
    this.llSaveAlbum = llSaveAlbum;
    this.nsvList = nsvList;
    this.rvList = rvList;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityXxzldetailBinding inflate(LayoutInflater inflater) {
    // With no parent, the inflated root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  public static ActivityXxzldetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and only added to parent afterwards, so bind always receives
    // the layout's own root and never parent. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_xxzldetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityXxzldetailBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_export;
      Button btnExport = (Button) rootView.findViewById(id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.ll_bottom_download;
      LinearLayout llBottomDownload = (LinearLayout) rootView.findViewById(id);
      if (llBottomDownload == null) {
        break missingId;
      }

      id = R.id.ll_bottom_root;
      LinearLayout llBottomRoot = (LinearLayout) rootView.findViewById(id);
      if (llBottomRoot == null) {
        break missingId;
      }

      id = R.id.ll_hint_bottom;
      // Left as a plain View with no cast, since it is only handed on to the nested binding.
      View llHintBottom = rootView.findViewById(id);
      if (llHintBottom == null) {
        break missingId;
      }
      // The nested bind runs on the found view before id moves to the next lookup. The outer
      // holder stores its result in place of the raw view.
      ConstraintRootBinding binding_llHintBottom = ConstraintRootBinding.bind(llHintBottom);

      id = R.id.ll_net_error;
      LinearLayout llNetError = (LinearLayout) rootView.findViewById(id);
      if (llNetError == null) {
        break missingId;
      }

      id = R.id.ll_save_album;
      LinearLayout llSaveAlbum = (LinearLayout) rootView.findViewById(id);
      if (llSaveAlbum == null) {
        break missingId;
      }

      id = R.id.nsv_list;
      NestedScrollView nsvList = (NestedScrollView) rootView.findViewById(id);
      if (nsvList == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = (RecyclerView) rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_save;
      MiSansTextView tvSave = (MiSansTextView) rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TitleView tvTitle = (TitleView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only at this step, once all ten lookups have passed.
      return new ActivityXxzldetailBinding((ConstraintLayout) rootView, btnExport, llBottomDownload,
          llBottomRoot, binding_llHintBottom, llNetError, llSaveAlbum, nsvList, rvList, tvSave,
          tvTitle);
    }
    // Example: if btn_export and ll_bottom_download are found but ll_bottom_root is not, the break
    // leaves id at R.id.ll_bottom_root. getResourceName turns it into the full resource name
    // placed after the fixed message text, and later IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
