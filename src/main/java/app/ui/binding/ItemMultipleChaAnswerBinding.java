/*
 * Binds the item_multiple_cha_answer layout to an ImageView, two LinearLayouts, a RecyclerView and
 * two MiSansTextViews; one of the two layouts is the root itself. inflate turns the resource into
 * a view tree and passes it to bind. bind finds four children by id in order, reuses the root for
 * layout, and builds the instance once every lookup succeeds. The first id not found is named in a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class ItemMultipleChaAnswerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView positionIcon;

  /**
   * Same object as the root returned by getRootView; bind assigns it by casting the root rather
   * than by looking up an id.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LinearLayout titleLayout;

  /**
   * Found under rv_list; the binding only holds it, so any adapter or layout manager has to be set
   * by the caller.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MiSansTextView numText;

  @NonNull
  public final MiSansTextView titleText;

  private ItemMultipleChaAnswerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView positionIcon, @NonNull LinearLayout layout,
      @NonNull LinearLayout titleLayout, @NonNull RecyclerView recyclerView,
      @NonNull MiSansTextView numText, @NonNull MiSansTextView titleText) {
    this.rootView = rootView;
    this.positionIcon = positionIcon;
    this.layout = layout;
    this.titleLayout = titleLayout;
    this.recyclerView = recyclerView;
    this.numText = numText;
    this.titleText = titleText;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ItemMultipleChaAnswerBinding bind(@NonNull View rootView) {
    // Every required child must exist; otherwise the first missing id is reported.
    int id;
    missingId: {
      id = R.id.iv_postion_num;
      ImageView positionIcon = rootView.findViewById(id);
      if (positionIcon == null) {
        break missingId;
      }

      // Taken from the root by cast, with id left at R.id.iv_postion_num; a root that is not a
      // LinearLayout fails here with ClassCastException, before ll_title is searched.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.ll_title;
      LinearLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_num;
      MiSansTextView numText = rootView.findViewById(id);
      if (numText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MiSansTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new ItemMultipleChaAnswerBinding((LinearLayout) rootView, positionIcon, layout,
          titleLayout, recyclerView, numText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemMultipleChaAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.item_multiple_cha_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
