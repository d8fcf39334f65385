/*
 * Holds typed references to the button, content text and title views of the dialog_title_html
 * layout. Both inflate methods end in bind, which looks up every child by ID and fails with a
 * NullPointerException naming the first ID it cannot find. Callers with an existing root call bind
 * directly. The fields are final, so a binding always refers to the views that were present when
 * it was built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class DialogTitleHtmlBinding {
  private final ConstraintLayout rootView;

  public final Button btnOk;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final MiSansTextView tvTitle;

  private DialogTitleHtmlBinding(@NonNull ConstraintLayout rootView, Button btnOk,
      @NonNull TextView tvContent, @NonNull MiSansTextView tvTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTitleHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTitleHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_title_html, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTitleHtmlBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break leaves id on the failing view; for example, if
    // btn_ok is found but tv_content is not, the exception names tv_content and tv_title is never
    // looked up.
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = (Button) rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // The cast expects the custom text view class, so a layout declaring a plain TextView under
      // tv_title throws ClassCastException here instead of reaching the null check.
      MiSansTextView tvTitle = (MiSansTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogTitleHtmlBinding((ConstraintLayout) rootView, btnOk, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
