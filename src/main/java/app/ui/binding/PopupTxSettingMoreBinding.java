/*
 * Holds the views of the popup_tx_setting_more layout, a LinearLayout root with an image and three
 * LinearLayout rows, as final public fields. The one-argument inflate gives a detached root, while
 * the three-argument form can also add it to a parent. Both end in bind, which resolves four IDs
 * in order and throws a NullPointerException with the first missing one, so every field of a
 * returned binding is set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dralabex.studyhelper.R;

public final class PopupTxSettingMoreBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the resource entry iv_new_red_postion, whose spelling differs from this field's
   * name, so search the layout for that entry.
   */
  @NonNull
  public final ImageView ivNewRedPosition;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final LinearLayout llForward;

  @NonNull
  public final LinearLayout llModel;

  private PopupTxSettingMoreBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivNewRedPosition, @NonNull LinearLayout llEdit,
      @NonNull LinearLayout llForward, @NonNull LinearLayout llModel) {
    this.rootView = rootView;
    this.ivNewRedPosition = ivNewRedPosition;
    this.llEdit = llEdit;
    this.llForward = llForward;
    this.llModel = llModel;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static PopupTxSettingMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupTxSettingMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never allowed to attach; addView below does it when requested and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.popup_tx_setting_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupTxSettingMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_new_red_postion;
      ImageView ivNewRedPosition = (ImageView) rootView.findViewById(id);
      if (ivNewRedPosition == null) {
        break missingId;
      }

      id = R.id.ll_edit;
      LinearLayout llEdit = (LinearLayout) rootView.findViewById(id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.ll_forward;
      LinearLayout llForward = (LinearLayout) rootView.findViewById(id);
      if (llForward == null) {
        break missingId;
      }

      id = R.id.ll_model;
      LinearLayout llModel = (LinearLayout) rootView.findViewById(id);
      if (llModel == null) {
        break missingId;
      }

      return new PopupTxSettingMoreBinding((LinearLayout) rootView, ivNewRedPosition, llEdit,
          llForward, llModel);
    }
    // The message carries the full resource name, e.g. "cn.dralabex.studyhelper:id/ll_edit" when
    // ll_edit is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
