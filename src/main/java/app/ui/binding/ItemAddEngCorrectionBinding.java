/*
 * Binds the item_add_eng_correction layout, whose root is a LinearLayout, to an ImageView and two
 * EditText fields found by ID. Here container is not looked up: it is the root itself, so
 * container and getRootView() return the same object. Construction succeeds only when iv_del,
 * tv_word and tv_word_trans are all present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dralabex.studyhelper.R;

public final class ItemAddEngCorrectionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final EditText wordEdit;

  @NonNull
  public final EditText wordTransEdit;

  private ItemAddEngCorrectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView deleteIcon, @NonNull LinearLayout container, @NonNull EditText wordEdit,
      @NonNull EditText wordTransEdit) {
    this.rootView = rootView;
    this.deleteIcon = deleteIcon;
    this.container = container;
    this.wordEdit = wordEdit;
    this.wordTransEdit = wordTransEdit;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  /**
   * Only this three-argument form exists. The parent may be null, but attachToParent must then be
   * false or the addView call below throws NullPointerException.
   */
  @NonNull
  public static ItemAddEngCorrectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_add_eng_correction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddEngCorrectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_del;
      ImageView deleteIcon = (ImageView) rootView.findViewById(id);
      if (deleteIcon == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by ID, so id is left unchanged and this step
      // cannot trigger the missing-view error. A root that is not a LinearLayout throws
      // ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tv_word;
      EditText wordEdit = (EditText) rootView.findViewById(id);
      if (wordEdit == null) {
        break missingId;
      }

      id = R.id.tv_word_trans;
      EditText wordTransEdit = (EditText) rootView.findViewById(id);
      if (wordTransEdit == null) {
        break missingId;
      }

      return new ItemAddEngCorrectionBinding((LinearLayout) rootView, deleteIcon, container,
          wordEdit, wordTransEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
