/*
 * Binds the view_jb_szsc_words layout, a LinearLayout root with eleven required children: five
 * LinearLayout containers, four text views and two detail views. inflate builds the layout and
 * passes its root to bind, and bind can also wrap a root inflated elsewhere. bind casts the root
 * first, then looks up each child in declaration order. It builds the binding only when every
 * lookup succeeds, so no public field of a returned instance is null. getRoot and rootLayout
 * return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.function.studio.jb.view.JbTzgDetailView;
import cn.dralabex.studyhelper.xsapp.function.studio.jb.view.JbTzgPyDetailView;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class ViewJbSzscWordsBinding {

    /**
     * Private and read through getRoot; the constructor stores the same reference in rootLayout.
     */
    private final LinearLayout rootView;

    public final LinearLayout rootLayout;

    public final LinearLayout llLeft;

    public final LinearLayout llRight;

    public final LinearLayout llWordForm;

    public final LinearLayout llWordGroup;

    public final LinearLayout llWordJuzi;

    public final TextView tvGroupType;

    public final MiSansTextView tvWordForm;

    public final MiSansTextView tvWordGroup;

    public final MiSansTextView tvWordJuzi;

    public final JbTzgDetailView tzgDetailView;

    public final JbTzgPyDetailView tzgPyDetailView;

    private ViewJbSzscWordsBinding(LinearLayout rootView, LinearLayout rootLayout, LinearLayout llLeft,
            LinearLayout llRight, LinearLayout llWordForm, LinearLayout llWordGroup, LinearLayout llWordJuzi,
            TextView tvGroupType, MiSansTextView tvWordForm, MiSansTextView tvWordGroup, MiSansTextView tvWordJuzi,
            JbTzgDetailView tzgDetailView, JbTzgPyDetailView tzgPyDetailView) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.llLeft = llLeft;
        this.llRight = llRight;
        this.llWordForm = llWordForm;
        this.llWordGroup = llWordGroup;
        this.llWordJuzi = llWordJuzi;
        this.tvGroupType = tvGroupType;
        this.tvWordForm = tvWordForm;
        this.tvWordGroup = tvWordGroup;
        this.tvWordJuzi = tvWordJuzi;
        this.tzgDetailView = tzgDetailView;
        this.tzgPyDetailView = tzgPyDetailView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * attachToParent set to true with a null parent throws at addView before bind runs.
     */
    public static ViewJbSzscWordsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false keeps root as the layout's own root view, while a
        // non-null parent still gives it matching layout params.
        View root = inflater.inflate(R.layout.view_jb_szsc_words, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewJbSzscWordsBinding bind(View rootView) {
        // Every child is required; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // The root cast runs before any lookup, so a root of the wrong class throws
            // ClassCastException instead of reporting a missing child.
            LinearLayout rootLayout = (LinearLayout) rootView;

            // A failed check breaks out with id set to the ID just tried. For example, if ll_left
            // and ll_right are found but ll_word_form is not, id is R.id.ll_word_form when the
            // block is left.
            id = R.id.ll_left;
            LinearLayout llLeft = (LinearLayout) rootView.findViewById(id);
            if (llLeft == null) {
                break missingId;
            }

            id = R.id.ll_right;
            LinearLayout llRight = (LinearLayout) rootView.findViewById(id);
            if (llRight == null) {
                break missingId;
            }

            id = R.id.ll_word_form;
            LinearLayout llWordForm = (LinearLayout) rootView.findViewById(id);
            if (llWordForm == null) {
                break missingId;
            }

            id = R.id.ll_word_group;
            LinearLayout llWordGroup = (LinearLayout) rootView.findViewById(id);
            if (llWordGroup == null) {
                break missingId;
            }

            id = R.id.ll_word_juzi;
            LinearLayout llWordJuzi = (LinearLayout) rootView.findViewById(id);
            if (llWordJuzi == null) {
                break missingId;
            }

            id = R.id.tv_group_type;
            // tv_group_type is cast to a plain TextView, unlike the other text fields, so any
            // TextView subclass satisfies this lookup.
            TextView tvGroupType = (TextView) rootView.findViewById(id);
            if (tvGroupType == null) {
                break missingId;
            }

            id = R.id.tv_word_form;
            MiSansTextView tvWordForm = (MiSansTextView) rootView.findViewById(id);
            if (tvWordForm == null) {
                break missingId;
            }

            id = R.id.tv_word_group;
            MiSansTextView tvWordGroup = (MiSansTextView) rootView.findViewById(id);
            if (tvWordGroup == null) {
                break missingId;
            }

            id = R.id.tv_word_juzi;
            MiSansTextView tvWordJuzi = (MiSansTextView) rootView.findViewById(id);
            if (tvWordJuzi == null) {
                break missingId;
            }

            id = R.id.tzg_detail_view;
            // The two detail views are checked last, so a missing one is reported only when all
            // nine earlier children were found.
            JbTzgDetailView tzgDetailView = (JbTzgDetailView) rootView.findViewById(id);
            if (tzgDetailView == null) {
                break missingId;
            }

            id = R.id.tzg_py_detail_view;
            JbTzgPyDetailView tzgPyDetailView = (JbTzgPyDetailView) rootView.findViewById(id);
            if (tzgPyDetailView == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeed, which is why every field passed here
            // is non-null.
            return new ViewJbSzscWordsBinding((LinearLayout) rootView, rootLayout, llLeft, llRight, llWordForm,
                    llWordGroup, llWordJuzi, tvGroupType, tvWordForm, tvWordGroup, tvWordJuzi, tzgDetailView,
                    tzgPyDetailView);
        }
        // Converts the numeric ID held when the block was left into its resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
