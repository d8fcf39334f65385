/*
 * Wraps activity_select_photo in a typed holder for seven child views under a LinearLayout root:
 * two RecyclerViews, the album layout and arrow, and three TextViews. inflate builds the tree and
 * delegates to bind, which validates each ID in turn and throws for the first one missing, so
 * callers never see a partly filled binding.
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
import androidx.recyclerview.widget.RecyclerView;
import cn.dralabex.studyhelper.R;

/**
 * Holds the views of activity_select_photo, looked up once in bind.
 */
public final class SelectPhotoBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout layoutAlbum;

  @NonNull
  public final RecyclerView rvAlbum;

  @NonNull
  public final RecyclerView rvPhoto;

  @NonNull
  public final TextView tvAlbumName;

  @NonNull
  public final TextView tvPreview;

  private SelectPhotoBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOk, @NonNull ImageView ivArrow, @NonNull LinearLayout layoutAlbum, @NonNull RecyclerView rvAlbum, @NonNull RecyclerView rvPhoto, @NonNull TextView tvAlbumName, @NonNull TextView tvPreview) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.ivArrow = ivArrow;
    this.layoutAlbum = layoutAlbum;
    this.rvAlbum = rvAlbum;
    this.rvPhoto = rvPhoto;
    this.tvAlbumName = tvAlbumName;
    this.tvPreview = tvPreview;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the returned root is unattached and its layout parameters are not
    // taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from returning parent instead of this layout's root; attaching
    // happens via addView, and attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.activity_select_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectPhotoBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups in field order, btn_ok first and tv_preview last; e.g. a layout lacking only
    // rv_photo fails after four successful lookups, with id set to R.id.rv_photo.
    missingId: {
      id = R.id.btn_ok;
      TextView btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.layout_album;
      LinearLayout layoutAlbum = rootView.findViewById(id);
      if (layoutAlbum == null) {
        break missingId;
      }

      id = R.id.rv_album;
      RecyclerView rvAlbum = rootView.findViewById(id);
      if (rvAlbum == null) {
        break missingId;
      }

      id = R.id.rv_photo;
      RecyclerView rvPhoto = rootView.findViewById(id);
      if (rvPhoto == null) {
        break missingId;
      }

      id = R.id.tv_album_name;
      TextView tvAlbumName = rootView.findViewById(id);
      if (tvAlbumName == null) {
        break missingId;
      }

      id = R.id.tv_preview;
      TextView tvPreview = rootView.findViewById(id);
      if (tvPreview == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; any other root type makes this cast throw.
      return new SelectPhotoBinding((LinearLayout) rootView, btnOk, ivArrow, layoutAlbum, rvAlbum, rvPhoto, tvAlbumName, tvPreview);
    }
    // Resolves the last tried ID to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
