/*
 * Gives typed access to the image, nested list and date text of the item_new_log_title layout,
 * whose root is a LinearLayout. inflate builds the tree and passes its root to bind. bind finds
 * iv_new, rv_list and tv_date in order and throws a NullPointerException naming the first missing
 * ID. The layout field is the root itself, so it is the same object getRoot returns.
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

public final class ItemNewLogTitleBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView newImage;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final MiSansTextView date;

    private ItemNewLogTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView newImage,
                                   @NonNull LinearLayout layout, @NonNull RecyclerView list,
                                   @NonNull MiSansTextView date) {
        this.rootView = rootView;
        this.newImage = newImage;
        this.layout = layout;
        this.list = list;
        this.date = date;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNewLogTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_new_log_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNewLogTitleBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        missingId: {
            id = R.id.iv_new;
            ImageView newImage = rootView.findViewById(id);
            if (newImage == null) {
                break missingId;
            }

            // The root is reused as layout rather than looked up, so it cannot be missing. The
            // cast throws ClassCastException for a root that is not a LinearLayout, but only after
            // iv_new was found.
            LinearLayout layout = (LinearLayout) rootView;

            id = R.id.rv_list;
            // rv_list is only located here; no adapter or layout manager is set on it.
            RecyclerView list = rootView.findViewById(id);
            if (list == null) {
                break missingId;
            }

            id = R.id.tv_date;
            MiSansTextView date = rootView.findViewById(id);
            if (date == null) {
                break missingId;
            }

            return new ItemNewLogTitleBinding((LinearLayout) rootView, newImage, layout, list,
                    date);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
