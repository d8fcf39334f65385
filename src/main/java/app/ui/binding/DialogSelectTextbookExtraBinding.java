/*
 * Gives typed access to the close image, list and title of the dialog_select_textbook_extra
 * layout. The inflate methods create the tree and hand its root to bind. bind finds iv_close,
 * rv_list and tv_title in that order and throws a NullPointerException naming the first ID it
 * cannot find. On success, getRoot returns the ConstraintLayout that holds all three; no adapter
 * or listener is set here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class DialogSelectTextbookExtraBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final MiSansTextView title;

    private DialogSelectTextbookExtraBinding(@NonNull ConstraintLayout rootView,
                                             @NonNull ImageView closeImage, @NonNull RecyclerView list,
                                             @NonNull MiSansTextView title) {
        this.rootView = rootView;
        this.closeImage = closeImage;
        this.list = list;
        this.title = title;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectTextbookExtraBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is built without parent layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelectTextbookExtraBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_select_textbook_extra, parent, false);
        // The view is added only when attachToParent is true, and then parent must not be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectTextbookExtraBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        missingId: {
            id = R.id.iv_close;
            ImageView closeImage = rootView.findViewById(id);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.rv_list;
            RecyclerView list = rootView.findViewById(id);
            if (list == null) {
                break missingId;
            }

            id = R.id.tv_title;
            MiSansTextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            return new DialogSelectTextbookExtraBinding((ConstraintLayout) rootView, closeImage, list, title);
        }
        // For a missing rv_list, the message ends in id/rv_list.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
