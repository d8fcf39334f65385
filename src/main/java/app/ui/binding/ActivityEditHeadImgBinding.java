/*
 * Binds the activity_edit_head_img layout to typed fields. inflate builds the view tree and hands
 * its root to bind. bind looks up one ClipImageView and one MiSansTextView by ID and stops at the
 * first one that is absent, so a returned binding never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;
import cn.dralabex.studyhelper.xsapp.util.view.image.ClipImageView;

public final class ActivityEditHeadImgBinding {
  /**
   * Private and reached only through getRoot; bind casts the passed view to ConstraintLayout, so a
   * root of any other class fails with ClassCastException.
   */
  private final ConstraintLayout rootView;

  public final ClipImageView clipImageView;

  public final MiSansTextView textView7;

  private ActivityEditHeadImgBinding(ConstraintLayout rootView,
      ClipImageView clipImageView, MiSansTextView textView7) {
    this.rootView = rootView;
    this.clipImageView = clipImageView;
    this.textView7 = textView7;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityEditHeadImgBinding inflate(LayoutInflater inflater) {
    // With a null parent no layout params can be generated for the root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static ActivityEditHeadImgBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root while parent
    // still supplies layout params; attaching is done by hand, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_edit_head_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityEditHeadImgBinding bind(View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out to the throw below; the block ends in a return, so control
    // reaches the throw only through a break.
    missingId: {
      id = R.id.clipImageView;
      ClipImageView clipImageView = (ClipImageView) rootView.findViewById(id);
      if (clipImageView == null) {
        break missingId;
      }

      id = R.id.textView7;
      MiSansTextView textView7 = (MiSansTextView) rootView.findViewById(id);
      if (textView7 == null) {
        break missingId;
      }

      return new ActivityEditHeadImgBinding((ConstraintLayout) rootView, clipImageView, textView7);
    }
    // id holds the first ID whose lookup returned null; if both views were missing, only
    // clipImageView would be named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
