/*
 * Holds the views of the item_quest_list layout, an arrow image, a plain View, an inner row, a
 * nested RecyclerView, and content and title texts, all under a LinearLayout root. inflate creates
 * the tree detached and delegates to bind, which resolves six ids in sequence; the first miss
 * aborts with a NullPointerException naming it, so a returned binding always has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class QuestListItemBinding {
    private final LinearLayout root;

    public final ImageView arrowImage;

    public final View deliverView;

    public final LinearLayout itemLayout;

    /**
     * This class only finds the nested list; setting its adapter is left to the caller.
     */
    public final RecyclerView listView;

    public final TextView contentText;

    public final MiSansTextView titleText;

    private QuestListItemBinding(LinearLayout rootView, ImageView arrowImage, View deliverView,
            LinearLayout itemLayout, RecyclerView listView, TextView contentText,
            MiSansTextView titleText) {
        this.root = rootView;
        this.arrowImage = arrowImage;
        this.deliverView = deliverView;
        this.itemLayout = itemLayout;
        this.listView = listView;
        this.contentText = contentText;
        this.titleText = titleText;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static QuestListItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_quest_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each id is assigned before its lookup so a break out of the block leaves exactly the failing
     * id for the message at the end.
     */
    public static QuestListItemBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            id = R.id.iv_arrow;
            ImageView arrowImage = (ImageView) rootView.findViewById(id);
            if (arrowImage == null) {
                break missingId;
            }

            id = R.id.ll_deliver;
            // No cast here, unlike the other lookups, so whatever widget type the layout uses for
            // ll_deliver is accepted without a ClassCastException.
            View deliverView = rootView.findViewById(id);
            if (deliverView == null) {
                break missingId;
            }

            id = R.id.ll_item;
            LinearLayout itemLayout = (LinearLayout) rootView.findViewById(id);
            if (itemLayout == null) {
                break missingId;
            }

            id = R.id.rv_list;
            RecyclerView listView = (RecyclerView) rootView.findViewById(id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView contentText = (TextView) rootView.findViewById(id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            // tv_title is cast to MiSansTextView, so the layout must use that class or a subclass
            // for this id, not a plain TextView.
            MiSansTextView titleText = (MiSansTextView) rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            return new QuestListItemBinding((LinearLayout) rootView, arrowImage, deliverView,
                    itemLayout, listView, contentText, titleText);
        }
        // Reached only after a break; if several views are missing, the name of the first one
        // checked, iv_arrow onward, is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
