/*
 * Binds the dialog_sys_window layout: a ConstraintLayout root holding three image views, a title
 * layout, a message TextView and four MiSansTextView labels. The one-argument inflate builds the
 * tree with no parent, and the three-argument form can attach it. Both end in bind, which resolves
 * the nine children in order. bind returns a binding only when every child is found and otherwise
 * throws NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class SysWindowDialogBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final ImageView background;

   @NonNull
   public final ImageView button;

   @NonNull
   public final ImageView icon;

   @NonNull
   public final LinearLayout titleLayout;

   @NonNull
   public final TextView messageText;

   @NonNull
   public final MiSansTextView subTitleText1;

   @NonNull
   public final MiSansTextView subTitleText2;

   @NonNull
   public final MiSansTextView subTitleText3;

   @NonNull
   public final MiSansTextView titleText;

   private SysWindowDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView background,
       @NonNull ImageView button, @NonNull ImageView icon, @NonNull LinearLayout titleLayout,
       @NonNull TextView messageText, @NonNull MiSansTextView subTitleText1,
       @NonNull MiSansTextView subTitleText2, @NonNull MiSansTextView subTitleText3,
       @NonNull MiSansTextView titleText) {
      this.rootView = rootView;
      this.background = background;
      this.button = button;
      this.icon = icon;
      this.titleLayout = titleLayout;
      this.messageText = messageText;
      this.subTitleText1 = subTitleText1;
      this.subTitleText2 = subTitleText2;
      this.subTitleText3 = subTitleText3;
      this.titleText = titleText;
   }

   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static SysWindowDialogBinding inflate(@NonNull LayoutInflater inflater) {
      // Without a parent, the root gets no layout params from a container and is returned
      // unattached, so the caller must add it somewhere itself.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static SysWindowDialogBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // Attach is false so inflate returns the root rather than parent, while parent still
      // supplies the root's layout params. addView below needs a non-null parent when
      // attachToParent is true.
      View root = inflater.inflate(R.layout.dialog_sys_window, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static SysWindowDialogBinding bind(@NonNull View rootView) {
      // Each lookup records its id so that a missing view can be reported by name.
      int id;
      // Breaking out of the block leaves id on the failing lookup. For example, if iv_icon is
      // absent, iv_bg and iv_btn are found first. id then becomes R.id.iv_icon, the null check
      // breaks, and the message carries the resource name of iv_icon.
      missingId: {
        id = R.id.iv_bg;
        ImageView background = rootView.findViewById(id);
        if (background == null) {
          break missingId;
        }

        id = R.id.iv_btn;
        ImageView button = rootView.findViewById(id);
        if (button == null) {
          break missingId;
        }

        id = R.id.iv_icon;
        ImageView icon = rootView.findViewById(id);
        if (icon == null) {
          break missingId;
        }

        id = R.id.ll_title;
        LinearLayout titleLayout = rootView.findViewById(id);
        if (titleLayout == null) {
          break missingId;
        }

        id = R.id.tv_msg;
        TextView messageText = rootView.findViewById(id);
        if (messageText == null) {
          break missingId;
        }

        id = R.id.tv_sub_title1;
        MiSansTextView subTitleText1 = rootView.findViewById(id);
        if (subTitleText1 == null) {
          break missingId;
        }

        id = R.id.tv_sub_title2;
        MiSansTextView subTitleText2 = rootView.findViewById(id);
        if (subTitleText2 == null) {
          break missingId;
        }

        id = R.id.tv_sub_title3;
        MiSansTextView subTitleText3 = rootView.findViewById(id);
        if (subTitleText3 == null) {
          break missingId;
        }

        // tv_title is also looked up by other bindings in this package. findViewById searches only
        // rootView and its descendants, so this lookup finds the title of this layout alone.
        id = R.id.tv_title;
        MiSansTextView titleText = rootView.findViewById(id);
        if (titleText == null) {
          break missingId;
        }

        return new SysWindowDialogBinding((ConstraintLayout) rootView, background, button, icon,
            titleLayout, messageText, subTitleText1, subTitleText2, subTitleText3, titleText);
      }
      // Reached only after a break. getResourceName gives the package:type/entry name of the
      // missing id for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
