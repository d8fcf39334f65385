/*
 * Binds the activity_wkjy_log_new layout: a ConstraintLayout root with a network-error layout, a
 * WhitePullToLoadMoreLayout, a PullableRecyclerView list and a TitleView. inflate builds the tree
 * and bind resolves the four children in order. bind returns a binding only when all four exist
 * and otherwise throws with the first absent id.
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
import cn.dralabex.studyhelper.xsapp.util.view.TitleView;
import cn.dralabex.studyhelper.xsapp.util.view.pullableview.PullableRecyclerView;
import cn.dralabex.studyhelper.xsapp.util.view.pullableview.WhitePullToLoadMoreLayout;

public final class WkjyLogNewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final LinearLayout llNetError;

   @NonNull
   public final WhitePullToLoadMoreLayout pullToLoadMoreLayout;

   @NonNull
   public final PullableRecyclerView list;

   @NonNull
   public final TitleView title;

   private WkjyLogNewBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llNetError,
       @NonNull WhitePullToLoadMoreLayout pullToLoadMoreLayout, @NonNull PullableRecyclerView list,
       @NonNull TitleView title) {
      this.rootView = rootView;
      this.llNetError = llNetError;
      this.pullToLoadMoreLayout = pullToLoadMoreLayout;
      this.list = list;
      this.title = title;
   }

   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static WkjyLogNewBinding inflate(@NonNull LayoutInflater inflater) {
      // With no parent, the root is neither attached nor given layout params from a container, so
      // the caller must place the returned root itself.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static WkjyLogNewBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // Attach stays false so the returned view is the root, not parent. addView attaches it
      // manually and needs a non-null parent when attachToParent is true.
      View root = inflater.inflate(R.layout.activity_wkjy_log_new, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static WkjyLogNewBinding bind(@NonNull View rootView) {
      // Each lookup records its id so that a missing view can be reported by name.
      int id;
      // A failed lookup breaks out of the block with id set to that lookup's id. For example, if
      // ptrl is missing, id is R.id.ptrl at the error path, and rv_list and tv_title are not
      // searched.
      missingId: {
        id = R.id.ll_net_error;
        LinearLayout llNetError = rootView.findViewById(id);
        if (llNetError == null) {
          break missingId;
        }

        id = R.id.ptrl;
        WhitePullToLoadMoreLayout pullToLoadMoreLayout = rootView.findViewById(id);
        if (pullToLoadMoreLayout == null) {
          break missingId;
        }

        id = R.id.rv_list;
        PullableRecyclerView list = rootView.findViewById(id);
        if (list == null) {
          break missingId;
        }

        id = R.id.tv_title;
        TitleView title = rootView.findViewById(id);
        if (title == null) {
          break missingId;
        }

        // The cast requires a ConstraintLayout root, otherwise it throws ClassCastException.
        return new WkjyLogNewBinding((ConstraintLayout) rootView, llNetError,
            pullToLoadMoreLayout, list, title);
      }
      // getResourceName turns the failing id into its package:type/entry name so the exception
      // identifies the absent view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
