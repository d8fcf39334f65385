/*
 * Gives typed access to the views of the item_add_eng_correction_trans layout, whose root is a
 * LinearLayout. inflate builds the tree and passes the root to bind. bind finds tv_word and the
 * editable tv_word_trans and throws a NullPointerException naming the first one missing. The
 * public layout field and getRoot refer to the same root object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dralabex.studyhelper.R;

public final class ItemAddEngCorrectionTransBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final TextView word;

    @NonNull
    public final EditText wordTrans;

    private ItemAddEngCorrectionTransBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
                                             @NonNull TextView word, @NonNull EditText wordTrans) {
        this.rootView = rootView;
        this.layout = layout;
        this.word = word;
        this.wordTrans = wordTrans;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAddEngCorrectionTransBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_add_eng_correction_trans, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAddEngCorrectionTransBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        missingId: {
            // layout is the root itself, not a lookup, so it can never be missing. A root that is
            // not a LinearLayout throws ClassCastException here, before any ID is checked.
            LinearLayout layout = (LinearLayout) rootView;

            id = R.id.tv_word;
            TextView word = rootView.findViewById(id);
            if (word == null) {
                break missingId;
            }

            id = R.id.tv_word_trans;
            EditText wordTrans = rootView.findViewById(id);
            if (wordTrans == null) {
                break missingId;
            }

            return new ItemAddEngCorrectionTransBinding((LinearLayout) rootView, layout, word,
                    wordTrans);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
