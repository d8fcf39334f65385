/*
 * Binds the item_select_recite_line layout, a LinearLayout root holding a check box and two
 * MiSansTextView children, and exposes the root a second time as containerLayout. inflate builds
 * the tree and calls bind, which finds cb_check, tv_line and tv_role in that order and throws a
 * NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class ItemSelectReciteLineBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox checkBox;

    /**
     * Same object as rootView, obtained by casting the root rather than by an id lookup.
     */
    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final MiSansTextView tvLine;

    @NonNull
    public final MiSansTextView tvRole;

    private ItemSelectReciteLineBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBox checkBox, @NonNull LinearLayout containerLayout,
            @NonNull MiSansTextView tvLine, @NonNull MiSansTextView tvRole) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.containerLayout = containerLayout;
        this.tvLine = tvLine;
        this.tvRole = tvRole;
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static ItemSelectReciteLineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching here keeps the returned view equal to the layout's root, which bind then
        // casts. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.item_select_recite_line, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSelectReciteLineBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            id = R.id.cb_check;
            CheckBox checkBox = rootView.findViewById(id);
            if (checkBox == null) {
                break missingId;
            }

            // No id is assigned for this cast, so it can never be the id reported as missing. A
            // root of another type throws ClassCastException before tv_line and tv_role are
            // checked.
            LinearLayout containerLayout = (LinearLayout) rootView;

            id = R.id.tv_line;
            MiSansTextView tvLine = rootView.findViewById(id);
            if (tvLine == null) {
                break missingId;
            }

            id = R.id.tv_role;
            MiSansTextView tvRole = rootView.findViewById(id);
            if (tvRole == null) {
                break missingId;
            }

            // Passes the root twice, as rootView and as containerLayout.
            return new ItemSelectReciteLineBinding((LinearLayout) rootView, checkBox,
                    containerLayout, tvLine, tvRole);
        }
        // Reached only after a break. If cb_check and tv_line are found but tv_role is not, id
        // holds tv_role's id and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
