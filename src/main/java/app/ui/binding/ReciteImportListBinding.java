/*
 * Binds the fragment_recite_import_list layout: a ConstraintLayout root with a reload button, a
 * RecyclerView list, a count label and layouts for empty, content, network-error and two import
 * states. Callers inflate, or bind an existing root, and then toggle or fill these views through
 * the public final fields. bind resolves the eight children in a fixed order. It throws naming the
 * first absent id rather than return a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class ReciteImportListBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final Button reloadButton;

   @NonNull
   public final LinearLayout emptyLayout;

   @NonNull
   public final LinearLayout contentLayout;

   @NonNull
   public final LinearLayout importLayout;

   @NonNull
   public final LinearLayout importTwoLayout;

   @NonNull
   public final LinearLayout netErrorLayout;

   /**
    * Exposed as the RecyclerView itself; this binding sets neither an adapter nor a layout manager
    * on it.
    */
   @NonNull
   public final RecyclerView list;

   @NonNull
   public final MiSansTextView countText;

   private ReciteImportListBinding(@NonNull ConstraintLayout rootView,
       @NonNull Button reloadButton, @NonNull LinearLayout emptyLayout,
       @NonNull LinearLayout contentLayout, @NonNull LinearLayout importLayout,
       @NonNull LinearLayout importTwoLayout, @NonNull LinearLayout netErrorLayout,
       @NonNull RecyclerView list, @NonNull MiSansTextView countText) {
      this.rootView = rootView;
      this.reloadButton = reloadButton;
      this.emptyLayout = emptyLayout;
      this.contentLayout = contentLayout;
      this.importLayout = importLayout;
      this.importTwoLayout = importTwoLayout;
      this.netErrorLayout = netErrorLayout;
      this.list = list;
      this.countText = countText;
   }

   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static ReciteImportListBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // Because attach is false, parent is used only to derive the root's layout params and the
      // call returns the inflated root. addView then attaches it and requires a non-null parent
      // when attachToParent is true.
      View root = inflater.inflate(R.layout.fragment_recite_import_list, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static ReciteImportListBinding bind(@NonNull View rootView) {
      // Each lookup records its id so that a missing view can be reported by name.
      int id;
      // Each failed lookup breaks out of this block with id holding the id just searched. For
      // example, if ll_net_error is missing, id is R.id.ll_net_error when control reaches the
      // error path, and rv_list and tv_count are never looked up.
      missingId: {
        id = R.id.btn_reload;
        Button reloadButton = rootView.findViewById(id);
        if (reloadButton == null) {
          break missingId;
        }

        id = R.id.ll_empty_content;
        LinearLayout emptyLayout = rootView.findViewById(id);
        if (emptyLayout == null) {
          break missingId;
        }

        id = R.id.ll_has_content;
        LinearLayout contentLayout = rootView.findViewById(id);
        if (contentLayout == null) {
          break missingId;
        }

        id = R.id.ll_import_recite;
        LinearLayout importLayout = rootView.findViewById(id);
        if (importLayout == null) {
          break missingId;
        }

        id = R.id.ll_import_recite_two;
        LinearLayout importTwoLayout = rootView.findViewById(id);
        if (importTwoLayout == null) {
          break missingId;
        }

        id = R.id.ll_net_error;
        LinearLayout netErrorLayout = rootView.findViewById(id);
        if (netErrorLayout == null) {
          break missingId;
        }

        id = R.id.rv_list;
        RecyclerView list = rootView.findViewById(id);
        if (list == null) {
          break missingId;
        }

        id = R.id.tv_count;
        MiSansTextView countText = rootView.findViewById(id);
        if (countText == null) {
          break missingId;
        }

        // The root must be a ConstraintLayout, or this cast throws ClassCastException.
        return new ReciteImportListBinding((ConstraintLayout) rootView, reloadButton, emptyLayout,
            contentLayout, importLayout, importTwoLayout, netErrorLayout, list, countText);
      }
      // getResourceName maps the id to a package:type/entry string for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
