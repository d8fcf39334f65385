/*
 * Holds the views of the dialog_impor_select layout as final fields: a ConstraintLayout root with
 * two images, several linear layouts, a plain view and two MiSansTextView labels. Callers either
 * inflate, which builds the tree and forwards it to bind, or call bind on a root that is already
 * inflated. bind looks up each id in a fixed order. It either returns a binding with every field
 * set or throws, so no binding with a null field is ever built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class ImportSelectDialogBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final ImageView image;

   @NonNull
   public final ImageView closeIcon;

   @NonNull
   public final LinearLayout extraLayout1;

   @NonNull
   public final LinearLayout extraLayout2;

   @NonNull
   public final LinearLayout cameraChaLayout;

   @NonNull
   public final LinearLayout cameraEngLayout;

   /**
    * Typed as plain View, so any view class under ll_deliver satisfies the lookup.
    */
   @NonNull
   public final View deliverView;

   @NonNull
   public final LinearLayout inputChaLayout;

   @NonNull
   public final LinearLayout inputEngLayout;

   @NonNull
   public final MiSansTextView semesterText;

   @NonNull
   public final MiSansTextView titleText;

   private ImportSelectDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
       @NonNull ImageView closeIcon, @NonNull LinearLayout extraLayout1,
       @NonNull LinearLayout extraLayout2, @NonNull LinearLayout cameraChaLayout,
       @NonNull LinearLayout cameraEngLayout, @NonNull View deliverView,
       @NonNull LinearLayout inputChaLayout, @NonNull LinearLayout inputEngLayout,
       @NonNull MiSansTextView semesterText, @NonNull MiSansTextView titleText) {
      this.rootView = rootView;
      this.image = image;
      this.closeIcon = closeIcon;
      this.extraLayout1 = extraLayout1;
      this.extraLayout2 = extraLayout2;
      this.cameraChaLayout = cameraChaLayout;
      this.cameraEngLayout = cameraEngLayout;
      this.deliverView = deliverView;
      this.inputChaLayout = inputChaLayout;
      this.inputEngLayout = inputEngLayout;
      this.semesterText = semesterText;
      this.titleText = titleText;
   }

   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static ImportSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
      // With no parent, the root gets no layout params from a container and is not attached, so
      // the caller must add the returned root to a window or hierarchy itself.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ImportSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // parent is still passed so the inflater can build layout params for the root. Attach is
      // false so the call returns the inflated root instead of parent. The manual addView below
      // does the attaching, which needs a non-null parent whenever attachToParent is true.
      View root = inflater.inflate(R.layout.dialog_impor_select, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static ImportSelectDialogBinding bind(@NonNull View rootView) {
      // Each lookup records its id so that a missing view can be reported by name.
      int id;
      // A break out of this labeled block skips the return and lands on the error path, with id
      // still holding the id whose lookup failed. For example, if iv_close is absent, id is
      // R.id.iv_close when the block exits. Only that first missing id is reported, even if later
      // ones are also absent.
      missingId: {
        id = R.id.imageView;
        ImageView image = rootView.findViewById(id);
        if (image == null) {
          break missingId;
        }

        id = R.id.iv_close;
        ImageView closeIcon = rootView.findViewById(id);
        if (closeIcon == null) {
          break missingId;
        }

        id = R.id.linearLayout5;
        LinearLayout extraLayout1 = rootView.findViewById(id);
        if (extraLayout1 == null) {
          break missingId;
        }

        id = R.id.linearLayout6;
        LinearLayout extraLayout2 = rootView.findViewById(id);
        if (extraLayout2 == null) {
          break missingId;
        }

        id = R.id.ll_camera_cha;
        LinearLayout cameraChaLayout = rootView.findViewById(id);
        if (cameraChaLayout == null) {
          break missingId;
        }

        id = R.id.ll_camera_eng;
        LinearLayout cameraEngLayout = rootView.findViewById(id);
        if (cameraEngLayout == null) {
          break missingId;
        }

        id = R.id.ll_deliver;
        View deliverView = rootView.findViewById(id);
        if (deliverView == null) {
          break missingId;
        }

        id = R.id.ll_input_cha;
        LinearLayout inputChaLayout = rootView.findViewById(id);
        if (inputChaLayout == null) {
          break missingId;
        }

        id = R.id.ll_input_eng;
        LinearLayout inputEngLayout = rootView.findViewById(id);
        if (inputEngLayout == null) {
          break missingId;
        }

        id = R.id.tv_semester;
        MiSansTextView semesterText = rootView.findViewById(id);
        if (semesterText == null) {
          break missingId;
        }

        id = R.id.tv_title;
        MiSansTextView titleText = rootView.findViewById(id);
        if (titleText == null) {
          break missingId;
        }

        // The root must actually be a ConstraintLayout, or this cast throws ClassCastException.
        return new ImportSelectDialogBinding((ConstraintLayout) rootView, image, closeIcon,
            extraLayout1, extraLayout2, cameraChaLayout, cameraEngLayout, deliverView,
            inputChaLayout, inputEngLayout, semesterText, titleText);
      }
      // getResourceName turns the numeric id into a readable package:type/entry name for the
      // exception message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
