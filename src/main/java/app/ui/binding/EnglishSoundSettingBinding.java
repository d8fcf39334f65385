/*
 * Binds the two check boxes, a content row and the title view of the English sound setting layout
 * to typed fields. Either inflate overload creates the layout and passes its root to bind. bind
 * checks four ids in order and builds the holder only when all are found, otherwise it throws for
 * the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.TitleView;

public final class EnglishSoundSettingBinding {

    private final ConstraintLayout root;

    public final CheckBox cbPlayWord;

    public final CheckBox cbPlayWordDesc;

    public final LinearLayout llContent;

    public final TitleView titleView;

    private EnglishSoundSettingBinding(ConstraintLayout root

            , CheckBox cbPlayWord

            , CheckBox cbPlayWordDesc

            , LinearLayout llContent

            , TitleView titleView

    ) {
        this.root = root;
        this.cbPlayWord = cbPlayWord;
        this.cbPlayWordDesc = cbPlayWordDesc;
        this.llContent = llContent;
        this.titleView = titleView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static EnglishSoundSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EnglishSoundSettingBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_tx_english_sound_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EnglishSoundSettingBinding bind(View rootView) {
        int id;
        // Left early with the id of the first view that is missing.
        missingId: {
        id = R.id.cb_play_word;
        // If the layout declares another view type under this id, the cast fails with
        // ClassCastException before the null check runs.
        CheckBox cbPlayWord = (CheckBox) rootView.findViewById(id);
        if (cbPlayWord == null) {
          break missingId;
        }

        id = R.id.cb_play_word_desc;
        CheckBox cbPlayWordDesc = (CheckBox) rootView.findViewById(id);
        if (cbPlayWordDesc == null) {
          break missingId;
        }

        // The content row is read from linearLayout22, an id that does not follow the field name,
        // so both must change together.
        id = R.id.linearLayout22;
        LinearLayout llContent = (LinearLayout) rootView.findViewById(id);
        if (llContent == null) {
          break missingId;
        }

        id = R.id.tv_title;
        TitleView titleView = (TitleView) rootView.findViewById(id);
        if (titleView == null) {
          break missingId;
        }

        return new EnglishSoundSettingBinding((ConstraintLayout) rootView, cbPlayWord,
            cbPlayWordDesc, llContent, titleView);
        }
        // id is the first lookup that returned null. For example, when only tv_title is absent,
        // the three earlier lookups pass and the message names tv_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
