/*
 * Inflates an import progress screen and exposes its progress bar, error panel, reload button,
 * name field, title and text views as typed fields. The no-argument inflate overload forwards with
 * no parent, and both paths reach bind, which looks up 14 ids in sequence and throws a
 * NullPointerException naming the first missing one. Only bind calls the private constructor, so
 * every field of a binding that exists is non-null. The root must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.ClearnEditText;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;
import cn.dralabex.studyhelper.xsapp.util.view.TitleView;

public final class ImportProgressBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnReload;

  /**
   * Typed as the app's ClearnEditText, so the view under et_name must be that class or a subclass
   * or bind throws ClassCastException on assignment.
   */
  @NonNull
  public final ClearnEditText etName;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout linearLayout43;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final ProgressBar pbView;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView tvCoverHint;

  @NonNull
  public final TextView tvErrorHint;

  @NonNull
  public final MiSansTextView tvFileName;

  @NonNull
  public final MiSansTextView tvProgress;

  /**
   * Typed as the app's TitleView even though the id starts with tv; the same casting rule as
   * etName applies.
   */
  @NonNull
  public final TitleView tvTitle;

  private ImportProgressBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnReload,
      @NonNull ClearnEditText etName, @NonNull ImageView ivIcon,
      @NonNull LinearLayout linearLayout43, @NonNull LinearLayout llError,
      @NonNull LinearLayout llProgress, @NonNull ProgressBar pbView, @NonNull TextView textView10,
      @NonNull TextView textView6, @NonNull TextView tvCoverHint, @NonNull TextView tvErrorHint,
      @NonNull MiSansTextView tvFileName, @NonNull MiSansTextView tvProgress,
      @NonNull TitleView tvTitle) {
    this.rootView = rootView;
    this.btnReload = btnReload;
    this.etName = etName;
    this.ivIcon = ivIcon;
    this.linearLayout43 = linearLayout43;
    this.llError = llError;
    this.llProgress = llProgress;
    this.pbView = pbView;
    this.textView10 = textView10;
    this.textView6 = textView6;
    this.tvCoverHint = tvCoverHint;
    this.tvErrorHint = tvErrorHint;
    this.tvFileName = tvFileName;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so the root has no parent-derived LayoutParams; this suits callers
    // that set the root as an activity or dialog content view, which supply their own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImportProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams; attachToParent set to true requires a non-null parent
    // because addView is called on it.
    View root = inflater.inflate(R.layout.activity_wkjy_import_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportProgressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Ids are checked in alphabetical order of the field names, which decides only which id is
      // reported when several are missing.
      id = R.id.btn_reload;
      Button btnReload = rootView.findViewById(id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.et_name;
      ClearnEditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.linearLayout43;
      LinearLayout linearLayout43 = rootView.findViewById(id);
      if (linearLayout43 == null) {
        break missingId;
      }

      id = R.id.ll_error;
      LinearLayout llError = rootView.findViewById(id);
      if (llError == null) {
        break missingId;
      }

      id = R.id.ll_progress;
      LinearLayout llProgress = rootView.findViewById(id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.pb_view;
      ProgressBar pbView = rootView.findViewById(id);
      if (pbView == null) {
        break missingId;
      }

      // Alphabetical order compares character by character, so textView10 is checked before
      // textView6: if both are missing, the message names textView10.
      id = R.id.textView10;
      TextView textView10 = rootView.findViewById(id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = rootView.findViewById(id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.tv_cover_hint;
      TextView tvCoverHint = rootView.findViewById(id);
      if (tvCoverHint == null) {
        break missingId;
      }

      id = R.id.tv_error_hint;
      TextView tvErrorHint = rootView.findViewById(id);
      if (tvErrorHint == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      MiSansTextView tvFileName = rootView.findViewById(id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      MiSansTextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TitleView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after every child lookup succeeds, so a wrong root
      // type surfaces as ClassCastException only when all 14 views exist.
      return new ImportProgressBinding((ConstraintLayout) rootView, btnReload, etName, ivIcon,
          linearLayout43, llError, llProgress, pbView, textView10, textView6, tvCoverHint,
          tvErrorHint, tvFileName, tvProgress, tvTitle);
    }
    // For example, if pb_view is missing, id holds R.id.pb_view at the break, the seven lookups
    // after it never run, and the message carries pb_view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
