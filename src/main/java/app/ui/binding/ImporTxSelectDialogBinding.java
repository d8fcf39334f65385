/*
 * Inflates the dialog_impor_tx_select layout and exposes its title text and three linear layouts
 * as typed fields. inflate builds the view tree and hands it to bind, which looks up each child by
 * id in a fixed order. bind either returns a binding with every field filled or throws naming the
 * first id it could not find. getRoot returns the ConstraintLayout root of the tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class ImporTxSelectDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout llCameraCha;

  @NonNull
  public final LinearLayout llInputCha;

  @NonNull
  public final MiSansTextView tvTitle;

  private ImporTxSelectDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout llCameraCha,
      @NonNull LinearLayout llInputCha, @NonNull MiSansTextView tvTitle) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.llCameraCha = llCameraCha;
    this.llInputCha = llInputCha;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImporTxSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated without parent layout params and
    // stays unattached, and addView is never reached with a null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImporTxSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_impor_tx_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImporTxSelectDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding that lookup's value, and
    // the code after the block turns that value into its resource name for the exception message.
    missingId: {
      id = R.id.linearLayout5;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ll_camera_cha;
      LinearLayout llCameraCha = rootView.findViewById(id);
      if (llCameraCha == null) {
        break missingId;
      }

      id = R.id.ll_input_cha;
      LinearLayout llInputCha = rootView.findViewById(id);
      if (llInputCha == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MiSansTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ImporTxSelectDialogBinding((ConstraintLayout) rootView, contentLayout,
          llCameraCha, llInputCha, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
