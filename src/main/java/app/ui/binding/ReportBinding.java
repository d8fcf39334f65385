/*
 * Binds two container rows, a label and the title view of the report layout to typed fields.
 * Either inflate overload creates the layout and passes its root to bind. bind checks four ids in
 * order and constructs the holder only when every one is found, otherwise it throws with the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.TitleView;

public final class ReportBinding {

    private final ConstraintLayout root;

    public final LinearLayout llLeft;

    public final LinearLayout llRight;

    public final TextView tvLabel;

    public final TitleView titleView;

    private ReportBinding(ConstraintLayout root

            , LinearLayout llLeft

            , LinearLayout llRight

            , TextView tvLabel

            , TitleView titleView

    ) {
        this.root = root;
        this.llLeft = llLeft;
        this.llRight = llRight;
        this.tvLabel = tvLabel;
        this.titleView = titleView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ReportBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ReportBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params; attaching happens in the branch below, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReportBinding bind(View rootView) {
        int id;
        // Left early with the id of the first view that is missing.
        missingId: {
        // llLeft reads linearLayout21 and llRight reads linearLayout22. Which row each field holds
        // is set by these ids, not by the field names.
        id = R.id.linearLayout21;
        LinearLayout llLeft = (LinearLayout) rootView.findViewById(id);
        if (llLeft == null) {
          break missingId;
        }

        id = R.id.linearLayout22;
        LinearLayout llRight = (LinearLayout) rootView.findViewById(id);
        if (llRight == null) {
          break missingId;
        }

        // The label comes from the id textView5 and is cast to a plain TextView.
        id = R.id.textView5;
        TextView tvLabel = (TextView) rootView.findViewById(id);
        if (tvLabel == null) {
          break missingId;
        }

        id = R.id.tv_title;
        TitleView titleView = (TitleView) rootView.findViewById(id);
        if (titleView == null) {
          break missingId;
        }

        return new ReportBinding((ConstraintLayout) rootView, llLeft, llRight, tvLabel,
            titleView);
        }
        // Only reached after a break. For example, with linearLayout22 missing, the message names
        // it and the later two lookups never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
