/*
 * Binds layout activity_yqhyactivity, which has a ConstraintLayout root, an ImageView, a
 * LinearLayout and a TitleView. Either inflate overload builds the tree and passes it to bind.
 * bind looks up the three ids in order and either returns a complete binding or throws, naming the
 * first id that is absent.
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
import cn.dralabex.studyhelper.xsapp.util.view.TitleView;

public final class YqhyBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final LinearLayout linearLayout26;

  /**
   * This field is typed as TitleView, not MiSansTextView, so the element with id tv_title in this
   * layout must be a TitleView.
   */
  @NonNull
  public final TitleView tvTitle;

  private YqhyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView8,
      @NonNull LinearLayout linearLayout26, @NonNull TitleView tvTitle) {
    this.rootView = rootView;
    this.imageView8 = imageView8;
    this.linearLayout26 = linearLayout26;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static YqhyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes do not become layout params, and the
    // view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YqhyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false makes the return value the layout's own root rather than parent, which bind needs for
    // its cast.
    View root = inflater.inflate(R.layout.activity_yqhyactivity, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YqhyBinding bind(@NonNull View rootView) {
    // On the first missing required view, id holds its resource id.
    int id;
    // Each break exits with id on the lookup that returned null. imageView8 is checked first, then
    // linearLayout26, then tv_title.
    missingId: {
      id = R.id.imageView8;
      ImageView imageView8 = (ImageView) rootView.findViewById(id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.linearLayout26;
      LinearLayout linearLayout26 = (LinearLayout) rootView.findViewById(id);
      if (linearLayout26 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // An element with this id that is not a TitleView passes the lookup but throws
      // ClassCastException here.
      TitleView tvTitle = (TitleView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every child is non-null here. The root must be a ConstraintLayout for this cast.
      return new YqhyBinding((ConstraintLayout) rootView, imageView8, linearLayout26, tvTitle);
    }
    // getResourceName gives the full package:type/entry name of the missing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
