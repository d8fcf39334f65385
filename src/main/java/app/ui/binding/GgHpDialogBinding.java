/*
 * Inflates a dialog layout with three tappable row layouts, a content text view and one more
 * linear layout, and holds typed references to them. Both inflate overloads end in bind, which
 * looks up the five required ids in turn and throws a NullPointerException naming the first absent
 * one; the root must be a ConstraintLayout.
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

public final class GgHpDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayout23;

  @NonNull
  public final LinearLayout llBusy;

  @NonNull
  public final LinearLayout llGood;

  @NonNull
  public final LinearLayout llNoGood;

  @NonNull
  public final MiSansTextView tvContent;

  private GgHpDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout23, @NonNull LinearLayout llBusy,
      @NonNull LinearLayout llGood, @NonNull LinearLayout llNoGood,
      @NonNull MiSansTextView tvContent) {
    this.rootView = rootView;
    this.linearLayout23 = linearLayout23;
    this.llBusy = llBusy;
    this.llGood = llGood;
    this.llNoGood = llNoGood;
    this.tvContent = tvContent;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GgHpDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, so the root's
    // own layout attributes are not applied until some container gives it params, as happens when
    // a dialog sets this root as its content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GgHpDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; when attachToParent is true it must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_gghp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GgHpDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.linearLayout23;
      LinearLayout linearLayout23 = rootView.findViewById(id);
      if (linearLayout23 == null) {
        break missingId;
      }

      id = R.id.ll_busy;
      LinearLayout llBusy = rootView.findViewById(id);
      if (llBusy == null) {
        break missingId;
      }

      id = R.id.ll_good;
      LinearLayout llGood = rootView.findViewById(id);
      if (llGood == null) {
        break missingId;
      }

      id = R.id.ll_no_good;
      LinearLayout llNoGood = rootView.findViewById(id);
      if (llNoGood == null) {
        break missingId;
      }

      id = R.id.tv_content;
      MiSansTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all five lookups succeed, so a missing child
      // is reported before a wrong root type.
      return new GgHpDialogBinding((ConstraintLayout) rootView, linearLayout23, llBusy, llGood,
          llNoGood, tvContent);
    }
    // For example, if ll_good is missing, id still holds R.id.ll_good at the break, ll_no_good and
    // tv_content are never looked up, and the message names ll_good.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
