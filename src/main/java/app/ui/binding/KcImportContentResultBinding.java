/*
 * Binds the activity_kc_import_content_result_main layout to typed fields. Either inflate overload
 * builds the tree and passes it to bind, which checks ten views by ID in a fixed order, from
 * btn_append to tv_title, and returns a holder only when every one is present. The first ID that
 * findViewById cannot resolve is turned into its resource name and thrown in a
 * NullPointerException; later IDs are not checked. The holder keeps no other state and exposes the
 * root through getRoot.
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
import cn.dralabex.studyhelper.xsapp.util.view.ClearnEditText;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;
import cn.dralabex.studyhelper.xsapp.util.view.TitleView;

public final class KcImportContentResultBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAppend;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ClearnEditText etTitle;

  @NonNull
  public final LinearLayout linearLayout20;

  @NonNull
  public final LinearLayout linearLayout9;

  @NonNull
  public final LinearLayout llNetError;

  @NonNull
  public final ConstraintLayout llNetNormal;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final MiSansTextView tvCount;

  @NonNull
  public final TitleView tvTitle;

  private KcImportContentResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAppend, @NonNull Button btnOk, @NonNull ClearnEditText etTitle,
      @NonNull LinearLayout linearLayout20, @NonNull LinearLayout linearLayout9,
      @NonNull LinearLayout llNetError, @NonNull ConstraintLayout llNetNormal,
      @NonNull RecyclerView rvList, @NonNull MiSansTextView tvCount, @NonNull TitleView tvTitle) {
    this.rootView = rootView;
    this.btnAppend = btnAppend;
    this.btnOk = btnOk;
    this.etTitle = etTitle;
    this.linearLayout20 = linearLayout20;
    this.linearLayout9 = linearLayout9;
    this.llNetError = llNetError;
    this.llNetNormal = llNetNormal;
    this.rvList = rvList;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KcImportContentResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KcImportContentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater but applied afterwards with addView, so asking
    // to attach with a null parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_kc_import_content_result_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KcImportContentResultBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.btn_append;
      // Each lookup assigns to a typed local, so a view found under this ID but of another class
      // throws ClassCastException instead of reaching the missing-view report.
      Button btnAppend = rootView.findViewById(id);
      if (btnAppend == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.et_title;
      ClearnEditText etTitle = rootView.findViewById(id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.linearLayout20;
      LinearLayout linearLayout20 = rootView.findViewById(id);
      if (linearLayout20 == null) {
        break missingId;
      }

      id = R.id.linearLayout9;
      LinearLayout linearLayout9 = rootView.findViewById(id);
      if (linearLayout9 == null) {
        break missingId;
      }

      id = R.id.ll_net_error;
      LinearLayout llNetError = rootView.findViewById(id);
      if (llNetError == null) {
        break missingId;
      }

      id = R.id.ll_net_normal;
      ConstraintLayout llNetNormal = rootView.findViewById(id);
      if (llNetNormal == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_count;
      MiSansTextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TitleView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all ten lookups succeed, so a root of
      // another type fails with ClassCastException at this point.
      return new KcImportContentResultBinding((ConstraintLayout) rootView, btnAppend, btnOk,
          etTitle, linearLayout20, linearLayout9, llNetError, llNetNormal, rvList, tvCount, tvTitle);
    }
    // Reached only by a break, with id holding the first ID that failed; getResourceName gives its
    // full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
