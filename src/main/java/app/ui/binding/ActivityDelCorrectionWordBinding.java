/*
 * Gives typed access to the views of the activity_del_correction_word layout. The inflate methods
 * build the view tree from that layout and pass its root to bind. bind looks up nine descendant
 * views by ID and throws a NullPointerException naming the first one it cannot find. A returned
 * binding therefore has every public field non-null, all inside the ConstraintLayout that getRoot
 * returns. The class only holds references and sets no listeners, text or state on the views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;
import cn.dralabex.studyhelper.xsapp.util.view.TitleView;

public final class ActivityDelCorrectionWordBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout okLayout;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final LinearLayout layoutSection;

    @NonNull
    public final LinearLayout topBarLayout;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final MiSansTextView cbHintText;

    @NonNull
    public final MiSansTextView countText;

    @NonNull
    public final MiSansTextView hintText;

    @NonNull
    public final TitleView titleView;

    private ActivityDelCorrectionWordBinding(@NonNull ConstraintLayout rootView,
                                             @NonNull LinearLayout okLayout, @NonNull CheckBox checkBox,
                                             @NonNull LinearLayout layoutSection,
                                             @NonNull LinearLayout topBarLayout, @NonNull RecyclerView list,
                                             @NonNull MiSansTextView cbHintText,
                                             @NonNull MiSansTextView countText, @NonNull MiSansTextView hintText,
                                             @NonNull TitleView titleView) {
        this.rootView = rootView;
        this.okLayout = okLayout;
        this.checkBox = checkBox;
        this.layoutSection = layoutSection;
        this.topBarLayout = topBarLayout;
        this.list = list;
        this.cbHintText = cbHintText;
        this.countText = countText;
        this.hintText = hintText;
        this.titleView = titleView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDelCorrectionWordBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached
        // anywhere; the caller has to place it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDelCorrectionWordBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. The parent only supplies layout params, and inflate
        // then returns the layout's own root rather than the parent, which is what bind needs.
        View root = inflater.inflate(R.layout.activity_del_correction_word, parent, false);
        // A true flag with a null parent fails at addView with a NullPointerException, so
        // attaching requires a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDelCorrectionWordBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // Every failed lookup leaves this block through break and reaches the throw below; the
        // return at its end is the only normal exit.
        missingId: {
            id = R.id.btn_ok;
            LinearLayout okLayout = rootView.findViewById(id);
            if (okLayout == null) {
                break missingId;
            }

            id = R.id.cb_check;
            CheckBox checkBox = rootView.findViewById(id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.linearLayout38;
            // The view with resource ID linearLayout38 is exposed under the field name
            // layoutSection.
            LinearLayout layoutSection = rootView.findViewById(id);
            if (layoutSection == null) {
                break missingId;
            }

            id = R.id.ll_top_bar;
            LinearLayout topBarLayout = rootView.findViewById(id);
            if (topBarLayout == null) {
                break missingId;
            }

            id = R.id.rv_list;
            RecyclerView list = rootView.findViewById(id);
            if (list == null) {
                break missingId;
            }

            id = R.id.tv_cb_hint;
            MiSansTextView cbHintText = rootView.findViewById(id);
            if (cbHintText == null) {
                break missingId;
            }

            id = R.id.tv_count;
            MiSansTextView countText = rootView.findViewById(id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.tv_hint;
            MiSansTextView hintText = rootView.findViewById(id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TitleView titleView = rootView.findViewById(id);
            if (titleView == null) {
                break missingId;
            }

            return new ActivityDelCorrectionWordBinding((ConstraintLayout) rootView, okLayout,
                    checkBox, layoutSection, topBarLayout, list, cbHintText, countText, hintText,
                    titleView);
        }
        // getResourceName gives the package:type/entry form, so a missing cb_check produces a
        // message ending in id/cb_check.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
