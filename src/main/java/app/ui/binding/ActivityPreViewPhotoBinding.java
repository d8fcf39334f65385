/*
 * Wraps the activity_pre_view_photo layout, a LinearLayout root holding an index TextView and a
 * ViewPager2, and hands both views out as final fields. inflate reaches bind, which returns a
 * binding only if both views are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;
import cn.dralabex.studyhelper.R;

/**
 * Holds the views of activity_pre_view_photo, looked up once in bind.
 */
public final class ActivityPreViewPhotoBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final ViewPager2 vpPhotos;

  private ActivityPreViewPhotoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvIndex, @NonNull ViewPager2 vpPhotos) {
    this.rootView = rootView;
    this.tvIndex = tvIndex;
    this.vpPhotos = vpPhotos;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreViewPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreViewPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value. The root is attached below only when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pre_view_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreViewPhotoBinding bind(@NonNull View rootView) {
    int id;
    // tv_index is checked before vp_photos, so if both are missing the exception names tv_index.
    missingId: {
      id = R.id.tv_index;
      TextView tvIndex = rootView.findViewById(id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.vp_photos;
      ViewPager2 vpPhotos = rootView.findViewById(id);
      if (vpPhotos == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws ClassCastException when the layout's root is of
      // another class.
      return new ActivityPreViewPhotoBinding((LinearLayout) rootView, tvIndex, vpPhotos);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
