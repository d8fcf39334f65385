/*
 * Binds a list-item layout whose LinearLayout root holds a title row, a title label and a nested
 * RecyclerView. inflate creates the tree unattached, and bind casts the root and looks up the
 * three children in order. The holder is built only when all three are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class MultipleAnswerItemBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * Same object as root, since bind passes the cast rootView for both.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout llTitle;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final MiSansTextView tvTitle;

    private MultipleAnswerItemBinding(@NonNull LinearLayout root, @NonNull LinearLayout rootLayout,
                                      @NonNull LinearLayout llTitle, @NonNull RecyclerView rvList,
                                      @NonNull MiSansTextView tvTitle) {
        this.root = root;
        this.rootLayout = rootLayout;
        this.llTitle = llTitle;
        this.rvList = rvList;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static MultipleAnswerItemBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here; addView below attaches when asked and then needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_multiple_tx_eng_answer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MultipleAnswerItemBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its ID still in "id" for the error below.
        int id;
        missingId: {
            // The cast runs first, before any lookup, so a root that is not a LinearLayout throws
            // ClassCastException and the id variable is never read.
            LinearLayout rootLayout = (LinearLayout) rootView;

            // Because id is set before each lookup, a missing rv_list leaves id at R.id.rv_list,
            // and tv_title is never looked up.
            id = R.id.ll_title;
            LinearLayout llTitle = rootView.findViewById(id);
            if (llTitle == null) {
                break missingId;
            }

            id = R.id.rv_list;
            RecyclerView rvList = rootView.findViewById(id);
            if (rvList == null) {
                break missingId;
            }

            id = R.id.tv_title;
            MiSansTextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            return new MultipleAnswerItemBinding((LinearLayout) rootView, rootLayout, llTitle, rvList,
                    tvTitle);
        }
        // getResourceName gives a readable form such as package:id/ll_title for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
