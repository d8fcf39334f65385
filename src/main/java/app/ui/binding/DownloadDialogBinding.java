/*
 * Gives callers typed, final references to the views of the download dialog layout, so they need
 * no repeated lookups. A caller inflates the layout through either inflate overload, both of which
 * end in bind, or passes an already inflated root straight to bind. bind finds the five child
 * views by ID in a fixed order and builds an instance only when every one is found, so a returned
 * binding never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class DownloadDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final MiSansTextView miSansTextView3;

  @NonNull
  public final ProgressBar pbView;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView tvProgress;

  private DownloadDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
      @NonNull MiSansTextView miSansTextView3, @NonNull ProgressBar pbView,
      @NonNull TextView textView5, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.miSansTextView3 = miSansTextView3;
    this.pbView = pbView;
    this.textView5 = textView5;
    this.tvProgress = tvProgress;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false for attachToRoot; the parent is still passed so the root
   * receives layout params built for that parent. Attaching is then done by hand with addView. A
   * null parent with attachToParent set to true fails with a NullPointerException at addView.
   */
  @NonNull
  public static DownloadDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadDialogBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.miSansTextView3;
      MiSansTextView miSansTextView3 = rootView.findViewById(id);
      if (miSansTextView3 == null) {
        break missingId;
      }

      id = R.id.pb_view;
      ProgressBar pbView = rootView.findViewById(id);
      if (pbView == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root class throws
      // ClassCastException even when all five children were found.
      return new DownloadDialogBinding((ConstraintLayout) rootView, btnCancel, miSansTextView3,
          pbView, textView5, tvProgress);
    }
    // This line is reached only through a break, so id still holds the ID whose lookup failed. If
    // btn_cancel is found but pb_view is not, the message names pb_view even when tv_progress is
    // missing too. getResourceName returns the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
