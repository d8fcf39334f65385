/*
 * Binds the item_multiple_tx_cha_detail layout, a LinearLayout root, to a holder of twenty-two
 * views. These are one image, four TzgListView children, six LinearLayouts, eight text views, two
 * plain Views, and the root again as containerLayout. inflate creates the view tree and passes its
 * root to bind, which looks up twenty-one children by id in a fixed order. It builds the holder
 * only when every lookup succeeds. The first missing id ends the process with a
 * NullPointerException naming that resource. A root or child of the wrong class fails a cast
 * instead.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.TzgListView;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

/**
 * All fields are final and assigned once by the private constructor, so a holder's view references
 * never change after bind returns it.
 */
public final class ItemMultipleTxChaDetailBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivPostionNum;

    /**
     * Looked up as TzgListView; a view with this id of a different class fails the typed
     * assignment in bind.
     */
    @NonNull
    public final TzgListView labelsReadWirte;

    @NonNull
    public final TzgListView labelsReadWord;

    @NonNull
    public final TzgListView labelsTxWord;

    @NonNull
    public final TzgListView labelsWriteWord;

    /**
     * Same object as rootView, taken from the root by a cast rather than found by id.
     */
    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final LinearLayout llReadWirte;

    @NonNull
    public final LinearLayout llReadWord;

    @NonNull
    public final LinearLayout llSubTitle;

    @NonNull
    public final LinearLayout llTitle;

    @NonNull
    public final LinearLayout llTxWord;

    @NonNull
    public final LinearLayout llWriteWord;

    @NonNull
    public final MiSansTextView tvNum;

    @NonNull
    public final MiSansTextView tvReadWirte;

    @NonNull
    public final MiSansTextView tvReadWord;

    @NonNull
    public final MiSansTextView tvSubTitle;

    @NonNull
    public final MiSansTextView tvTitle;

    @NonNull
    public final MiSansTextView tvTxWord;

    @NonNull
    public final MiSansTextView tvTxWordTitle;

    @NonNull
    public final MiSansTextView tvWriteWord;

    /**
     * Declared as plain View, so any view class with this id is accepted without a cast failure.
     */
    @NonNull
    public final View viewTxWord;

    @NonNull
    public final View viewWriteWord;

    /**
     * Stores the references as given. Every argument has already been checked non-null in bind,
     * the only caller of this private constructor.
     */
    private ItemMultipleTxChaDetailBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivPostionNum, @NonNull TzgListView labelsReadWirte,
            @NonNull TzgListView labelsReadWord, @NonNull TzgListView labelsTxWord,
            @NonNull TzgListView labelsWriteWord, @NonNull LinearLayout containerLayout,
            @NonNull LinearLayout llReadWirte, @NonNull LinearLayout llReadWord,
            @NonNull LinearLayout llSubTitle, @NonNull LinearLayout llTitle,
            @NonNull LinearLayout llTxWord, @NonNull LinearLayout llWriteWord,
            @NonNull MiSansTextView tvNum, @NonNull MiSansTextView tvReadWirte,
            @NonNull MiSansTextView tvReadWord, @NonNull MiSansTextView tvSubTitle,
            @NonNull MiSansTextView tvTitle, @NonNull MiSansTextView tvTxWord,
            @NonNull MiSansTextView tvTxWordTitle, @NonNull MiSansTextView tvWriteWord,
            @NonNull View viewTxWord, @NonNull View viewWriteWord) {
        this.rootView = rootView;
        this.ivPostionNum = ivPostionNum;
        this.labelsReadWirte = labelsReadWirte;
        this.labelsReadWord = labelsReadWord;
        this.labelsTxWord = labelsTxWord;
        this.labelsWriteWord = labelsWriteWord;
        this.containerLayout = containerLayout;
        this.llReadWirte = llReadWirte;
        this.llReadWord = llReadWord;
        this.llSubTitle = llSubTitle;
        this.llTitle = llTitle;
        this.llTxWord = llTxWord;
        this.llWriteWord = llWriteWord;
        this.tvNum = tvNum;
        this.tvReadWirte = tvReadWirte;
        this.tvReadWord = tvReadWord;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
        this.tvTxWord = tvTxWord;
        this.tvTxWordTitle = tvTxWordTitle;
        this.tvWriteWord = tvWriteWord;
        this.viewTxWord = viewTxWord;
        this.viewWriteWord = viewWriteWord;
    }

    /**
     * Returns the LinearLayout bind received, which is also what containerLayout holds.
     */
    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static ItemMultipleTxChaDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout's root, not parent. Attaching,
        // if requested, is done separately below.
        View root = inflater.inflate(R.layout.item_multiple_tx_cha_detail, parent, false);
        // A true flag requires a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMultipleTxChaDetailBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        // The sequence sets id before each lookup, so after a break it holds the failing id.
        // Lookups run in this order, so with both ll_title and tv_num absent only ll_title is
        // reported.
        missingId: {
            id = R.id.iv_postion_num;
            ImageView ivPostionNum = rootView.findViewById(id);
            if (ivPostionNum == null) {
                break missingId;
            }

            // Typed as TzgListView; if the view with this id is another class, this line throws
            // ClassCastException rather than reaching a break.
            id = R.id.labels_read_wirte;
            TzgListView labelsReadWirte = rootView.findViewById(id);
            if (labelsReadWirte == null) {
                break missingId;
            }

            id = R.id.labels_read_word;
            TzgListView labelsReadWord = rootView.findViewById(id);
            if (labelsReadWord == null) {
                break missingId;
            }

            id = R.id.labels_tx_word;
            TzgListView labelsTxWord = rootView.findViewById(id);
            if (labelsTxWord == null) {
                break missingId;
            }

            id = R.id.labels_write_word;
            TzgListView labelsWriteWord = rootView.findViewById(id);
            if (labelsWriteWord == null) {
                break missingId;
            }

            // The cast needs no id and changes none, so id still holds labels_write_word's id
            // here. A root that is not a LinearLayout throws ClassCastException before the
            // remaining fifteen lookups run.
            LinearLayout containerLayout = (LinearLayout) rootView;

            id = R.id.ll_read_wirte;
            LinearLayout llReadWirte = rootView.findViewById(id);
            if (llReadWirte == null) {
                break missingId;
            }

            id = R.id.ll_read_word;
            LinearLayout llReadWord = rootView.findViewById(id);
            if (llReadWord == null) {
                break missingId;
            }

            id = R.id.ll_sub_title;
            LinearLayout llSubTitle = rootView.findViewById(id);
            if (llSubTitle == null) {
                break missingId;
            }

            id = R.id.ll_title;
            LinearLayout llTitle = rootView.findViewById(id);
            if (llTitle == null) {
                break missingId;
            }

            id = R.id.ll_tx_word;
            LinearLayout llTxWord = rootView.findViewById(id);
            if (llTxWord == null) {
                break missingId;
            }

            id = R.id.ll_write_word;
            LinearLayout llWriteWord = rootView.findViewById(id);
            if (llWriteWord == null) {
                break missingId;
            }

            // The text views below are assigned to MiSansTextView, so each view with these ids
            // must be that class or a subclass.
            id = R.id.tv_num;
            MiSansTextView tvNum = rootView.findViewById(id);
            if (tvNum == null) {
                break missingId;
            }

            id = R.id.tv_read_wirte;
            MiSansTextView tvReadWirte = rootView.findViewById(id);
            if (tvReadWirte == null) {
                break missingId;
            }

            id = R.id.tv_read_word;
            MiSansTextView tvReadWord = rootView.findViewById(id);
            if (tvReadWord == null) {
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

            id = R.id.tv_tx_word;
            MiSansTextView tvTxWord = rootView.findViewById(id);
            if (tvTxWord == null) {
                break missingId;
            }

            id = R.id.tv_tx_word_title;
            MiSansTextView tvTxWordTitle = rootView.findViewById(id);
            if (tvTxWordTitle == null) {
                break missingId;
            }

            id = R.id.tv_write_word;
            MiSansTextView tvWriteWord = rootView.findViewById(id);
            if (tvWriteWord == null) {
                break missingId;
            }

            // Typed as plain View, so this lookup fails only when the id is absent, never on the
            // view's class.
            id = R.id.view_tx_word;
            View viewTxWord = rootView.findViewById(id);
            if (viewTxWord == null) {
                break missingId;
            }

            id = R.id.view_write_word;
            View viewWriteWord = rootView.findViewById(id);
            if (viewWriteWord == null) {
                break missingId;
            }

            // Casting rootView again gives the same object already held in containerLayout, so
            // both fields point at the root.
            return new ItemMultipleTxChaDetailBinding((LinearLayout) rootView, ivPostionNum,
                    labelsReadWirte, labelsReadWord, labelsTxWord, labelsWriteWord, containerLayout,
                    llReadWirte, llReadWord, llSubTitle, llTitle, llTxWord, llWriteWord, tvNum,
                    tvReadWirte, tvReadWord, tvSubTitle, tvTitle, tvTxWord, tvTxWordTitle,
                    tvWriteWord, viewTxWord, viewWriteWord);
        }
        // Reached only after a break. For example, if every lookup through tv_write_word succeeds
        // but view_tx_word returns null, the message names view_tx_word. getResourceName throws
        // Resources.NotFoundException for an unknown id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
