/*
 * Wraps the dialog_super_pad layout, whose root is a RelativeLayout, with final references to its
 * button, check image, two LinearLayouts and two text views. inflate builds the view tree without
 * letting the inflater attach it, optionally adds it to the parent, and then calls bind. bind
 * resolves all six IDs in order and throws naming the first missing one. The constructor is
 * private and called only after every lookup succeeds, so no field of a returned binding is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dralabex.studyhelper.R;

public final class DialogSuperPadBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; it is not looked up by ID, so it needs no ID
   * of its own.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final LinearLayout layoutCantSend;

  @NonNull
  public final LinearLayout llConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private DialogSuperPadBinding(@NonNull RelativeLayout rootView, @NonNull Button btnOk,
      @NonNull ImageView ivCheck, @NonNull LinearLayout layoutCantSend,
      @NonNull LinearLayout llConfirm, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.ivCheck = ivCheck;
    this.layoutCantSend = layoutCantSend;
    this.llConfirm = llConfirm;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static DialogSuperPadBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, giving a detached root without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSuperPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent only supplies layout parameters; attaching is done below
    // and fails if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_super_pad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSuperPadBinding bind(@NonNull View rootView) {
    // id keeps the ID of the lookup in progress, so on a break the exception names the first
    // missing view, e.g. "cn.dralabex.studyhelper:id/btn_ok".
    int id;
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = (Button) rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = (ImageView) rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.layout_cant_send;
      LinearLayout layoutCantSend = (LinearLayout) rootView.findViewById(id);
      if (layoutCantSend == null) {
        break missingId;
      }

      id = R.id.ll_confirm;
      LinearLayout llConfirm = (LinearLayout) rootView.findViewById(id);
      if (llConfirm == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Constructed only after all six lookups have returned non-null views.
      return new DialogSuperPadBinding((RelativeLayout) rootView, btnOk, ivCheck, layoutCantSend,
          llConfirm, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
