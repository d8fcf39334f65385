/*
 * Holds typed references to the four views of the dialog_select_address layout: a close image, two
 * RecyclerViews and a title text view. inflate builds the tree and passes its root to bind. bind
 * checks each ID in order and throws, naming the first one absent, so a returned instance has no
 * null fields.
 */
package app.ui.binding;

import cn.dralabex.studyhelper.R;

public final class DialogSelectAddressBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.ImageView ivClose;

    public final androidx.recyclerview.widget.RecyclerView rvList;

    public final androidx.recyclerview.widget.RecyclerView rvListTwo;

    public final cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView tvTitle;

    private DialogSelectAddressBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
            android.widget.ImageView ivClose, androidx.recyclerview.widget.RecyclerView rvList,
            androidx.recyclerview.widget.RecyclerView rvListTwo,
            cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView tvTitle) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.rvList = rvList;
        this.rvListTwo = rvListTwo;
        this.tvTitle = tvTitle;
    }

    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogSelectAddressBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to the inflater only for LayoutParams, and attaching is done
     * afterwards, so root stays the inflated view. A true attachToParent with a null parent fails
     * at addView.
     */
    public static DialogSelectAddressBinding inflate(android.view.LayoutInflater inflater,
            android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(R.layout.dialog_select_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order iv_close, rv_list, rv_list_two, tv_title. id is set before each
     * one, so after a break it names the first missing view, which getResourceName turns into the
     * message text.
     */
    public static DialogSelectAddressBinding bind(android.view.View rootView) {
        int id;
        missingId: {
            id = R.id.iv_close;
            android.widget.ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.rv_list;
            androidx.recyclerview.widget.RecyclerView rvList = rootView.findViewById(id);
            if (rvList == null) {
                break missingId;
            }

            id = R.id.rv_list_two;
            androidx.recyclerview.widget.RecyclerView rvListTwo = rootView.findViewById(id);
            if (rvListTwo == null) {
                break missingId;
            }

            id = R.id.tv_title;
            cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed; the cast requires the layout's root to
            // be a ConstraintLayout.
            return new DialogSelectAddressBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
                    ivClose, rvList, rvListTwo, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
