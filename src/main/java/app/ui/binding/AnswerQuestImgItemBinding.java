/*
 * Wraps a LinearLayout row built from item_answer_quest_img and holds its iv_photo image, so
 * callers reach that child without repeated lookups. inflate builds the view tree and hands it to
 * bind. bind looks up the image and throws a NullPointerException naming the id if the image is
 * absent.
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

public final class AnswerQuestImgItemBinding {
   @NonNull
   private final LinearLayout rootLayout;

   @NonNull
   public final ImageView photo;

   @NonNull
   public final LinearLayout container;

   private AnswerQuestImgItemBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView photo,
       @NonNull LinearLayout container) {
      this.rootLayout = rootLayout;
      this.photo = photo;
      this.container = container;
   }

   @NonNull
   public LinearLayout getRootView() {
      return rootLayout;
   }

   @NonNull
   public static AnswerQuestImgItemBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // parent is passed so the inflater can derive the root's layout params, while attach stays
      // false so the call returns the inflated row itself, which bind needs. addView below does
      // the attaching, so attachToParent true requires a non-null parent.
      View root = inflater.inflate(R.layout.item_answer_quest_img, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static AnswerQuestImgItemBinding bind(@NonNull View rootView) {
      ImageView photo = rootView.findViewById(R.id.iv_photo);
      if (photo == null) {
        String missingId =
            rootView.getResources().getResourceName(R.id.iv_photo);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
      // container is the root itself rather than a child, so it and the private root field hold
      // the same object. The cast requires the layout root to be a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;
      return new AnswerQuestImgItemBinding((LinearLayout) rootView, photo, container);
   }
}
