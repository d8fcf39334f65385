/*
 * Binds layout item_mx_answer, which has a ConstraintLayout root, two LinearLayout children and a
 * MiSansTextView. inflate builds the tree and passes it to bind. bind looks up the three ids in
 * order and throws, naming the first absent one, so a returned binding always has every field set.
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

public final class MxAnswerItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llCurrDeliver;

  @NonNull
  public final LinearLayout llDeliver;

  @NonNull
  public final MiSansTextView tvWord;

  private MxAnswerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llCurrDeliver, @NonNull LinearLayout llDeliver,
      @NonNull MiSansTextView tvWord) {
    this.rootView = rootView;
    this.llCurrDeliver = llCurrDeliver;
    this.llDeliver = llDeliver;
    this.tvWord = tvWord;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static MxAnswerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's root. Attaching, if requested,
    // happens below through addView.
    View root = inflater.inflate(R.layout.item_mx_answer, parent, false);
    // When attachToParent is true, the caller must supply a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MxAnswerItemBinding bind(@NonNull View rootView) {
    // On the first missing required view, id holds its resource id.
    int id;
    // Each break exits with id set to the view just looked up, so the thrown message names exactly
    // that view.
    missingId: {
      // This field is found under R.id.ll_curr_delver, a spelling that differs from the field
      // name. The layout must keep that exact id.
      id = R.id.ll_curr_delver;
      LinearLayout llCurrDeliver = (LinearLayout) rootView.findViewById(id);
      if (llCurrDeliver == null) {
        break missingId;
      }

      id = R.id.ll_deliver;
      LinearLayout llDeliver = (LinearLayout) rootView.findViewById(id);
      if (llDeliver == null) {
        break missingId;
      }

      id = R.id.tv_word;
      MiSansTextView tvWord = (MiSansTextView) rootView.findViewById(id);
      if (tvWord == null) {
        break missingId;
      }

      // This line is reached only when all three lookups succeeded. The root must be a
      // ConstraintLayout.
      return new MxAnswerItemBinding((ConstraintLayout) rootView, llCurrDeliver, llDeliver, tvWord);
    }
    // The numeric id is converted to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
