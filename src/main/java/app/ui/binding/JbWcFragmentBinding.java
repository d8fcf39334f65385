/*
 * Wraps the fragment_jb_wc layout: a start button and a LinearLayout under a ConstraintLayout
 * root. inflate always creates the tree detached, optionally adds it to the parent, then calls
 * bind; bind looks up btn_start and then sc_view and builds the binding only when both exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;

public final class JbWcFragmentBinding {
    private final ConstraintLayout root;

    public final Button startButton;

    public final LinearLayout scView;

    private JbWcFragmentBinding(ConstraintLayout rootView, Button startButton, LinearLayout scView) {
        this.root = rootView;
        this.startButton = startButton;
        this.scView = scView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * There is no overload without a parent here, so callers pass one, which may be null only when
     * attachToParent is false.
     */
    public static JbWcFragmentBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_jb_wc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static JbWcFragmentBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // Lookup order decides the error: if both views are absent the exception names btn_start,
        // because that check breaks first.
        missingId: {
            id = R.id.btn_start;
            Button startButton = (Button) rootView.findViewById(id);
            if (startButton == null) {
                break missingId;
            }

            id = R.id.sc_view;
            LinearLayout scView = (LinearLayout) rootView.findViewById(id);
            if (scView == null) {
                break missingId;
            }

            return new JbWcFragmentBinding((ConstraintLayout) rootView, startButton, scView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
