/*
 * Binds the item_album_list layout, a ConstraintLayout root holding an ImageView and a
 * MiSansTextView, to typed fields. inflate inflates the layout and passes the root to bind. bind
 * finds both children by id and throws if either is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class AlbumListItemBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Same object as rootView. bind takes it from the cast of the root view, not from a lookup.
     */
    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    public final ImageView ivAlbum;
    @NonNull
    public final MiSansTextView tvName;

    private AlbumListItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout
            layout, @NonNull ImageView ivAlbum, @NonNull MiSansTextView tvName) {
        this.rootView = rootView;
        this.layout = layout;
        this.ivAlbum = ivAlbum;
        this.tvName = tvName;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * attachToParent true requires a non-null parent. The layout is always inflated unattached, so
     * the view handed to bind is the item's own root.
     */
    @NonNull
    public static AlbumListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable
    ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_album_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlbumListItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // This cast comes before any lookup, so a root that is not a ConstraintLayout fails
            // with ClassCastException even when both children exist.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            id = R.id.iv_album;
            ImageView ivAlbum = rootView.findViewById(id);
            if (ivAlbum == null) {
                break missingId;
            }

            id = R.id.tv_name;
            MiSansTextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            return new AlbumListItemBinding((ConstraintLayout) rootView, layout, ivAlbum, tvName);
        }
        // id holds R.id.iv_album or R.id.tv_name, whichever lookup failed first, and
        // getResourceName turns it into the name shown in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
