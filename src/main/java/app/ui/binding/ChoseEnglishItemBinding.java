/*
 * Wraps one inflated list-item layout whose root is a LinearLayout holding a checkbox, a subtitle
 * row, a nested RecyclerView and two MiSansTextView labels, all kept as final fields. inflate
 * creates the view tree and hands it to bind. bind looks up each child by ID and builds the holder
 * only when every lookup succeeds. The holder keeps no other state, so one instance stays tied to
 * one view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class ChoseEnglishItemBinding {
    /**
     * Kept private and reached through getRoot; it is the same object as rootLayout, since bind
     * passes the cast rootView for both.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final CheckBox cbCheck;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout llSubTitle;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final MiSansTextView tvSubTitle;

    @NonNull
    public final MiSansTextView tvTitle;

    private ChoseEnglishItemBinding(@NonNull LinearLayout root, @NonNull CheckBox cbCheck,
                                    @NonNull LinearLayout rootLayout, @NonNull LinearLayout llSubTitle,
                                    @NonNull RecyclerView rvList, @NonNull MiSansTextView tvSubTitle,
                                    @NonNull MiSansTextView tvTitle) {
        this.root = root;
        this.cbCheck = cbCheck;
        this.rootLayout = rootLayout;
        this.llSubTitle = llSubTitle;
        this.rvList = rvList;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ChoseEnglishItemBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never told to attach, so parent only supplies layout parameters and bind
        // receives this layout's own root; a true attachToParent with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.item_chose_sys_english_list_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChoseEnglishItemBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its ID still in "id" for the error below.
        int id;
        missingId: {
            id = R.id.cb_check;
            // The first missing ID in this order decides the error message: with cb_check present
            // but ll_sub_title absent, id holds R.id.ll_sub_title and the exception names it.
            CheckBox cbCheck = rootView.findViewById(id);
            if (cbCheck == null) {
                break missingId;
            }

            // This cast runs only after cb_check is found, and throws ClassCastException rather
            // than the NullPointerException below if the root is not a LinearLayout.
            LinearLayout rootLayout = (LinearLayout) rootView;

            id = R.id.ll_sub_title;
            LinearLayout llSubTitle = rootView.findViewById(id);
            if (llSubTitle == null) {
                break missingId;
            }

            id = R.id.rv_list;
            RecyclerView rvList = rootView.findViewById(id);
            if (rvList == null) {
                break missingId;
            }

            id = R.id.tv_sub_title;
            MiSansTextView tvSubTitle = rootView.findViewById(id);
            if (tvSubTitle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            MiSansTextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ChoseEnglishItemBinding((LinearLayout) rootView, cbCheck, rootLayout, llSubTitle,
                    rvList, tvSubTitle, tvTitle);
        }
        // getResourceName turns the numeric ID into a readable name of the form
        // package:id/tv_title for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
