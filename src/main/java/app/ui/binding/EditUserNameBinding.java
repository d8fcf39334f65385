/*
 * Collects the six views of the activity_edit_user_name layout, a submit button, a name field,
 * back and clear icons, a RelativeLayout and a title, behind one object with a ConstraintLayout
 * root. inflate creates the tree and bind resolves each id in a fixed order inside a labeled
 * block; the first failed lookup breaks out with id still holding that id, and the code after the
 * block turns it into a named NullPointerException. Only a fully resolved tree produces an
 * instance, so every public field is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;

public final class EditUserNameBinding {
    private final ConstraintLayout root;

    public final Button submitButton;

    public final EditText nameEditText;

    public final ImageView backImage;

    public final ImageView clearNameImage;

    public final RelativeLayout formLayout;

    public final TextView titleText;

    private EditUserNameBinding(ConstraintLayout rootView, Button submitButton,
            EditText nameEditText, ImageView backImage, ImageView clearNameImage,
            RelativeLayout formLayout, TextView titleText) {
        this.root = rootView;
        this.submitButton = submitButton;
        this.nameEditText = nameEditText;
        this.backImage = backImage;
        this.clearNameImage = clearNameImage;
        this.formLayout = formLayout;
        this.titleText = titleText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Shortcut with no parent and no attaching, so the caller decides where the returned root
     * goes.
     */
    public static EditUserNameBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EditUserNameBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_edit_user_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EditUserNameBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // Each step assigns id before its lookup so that a break always leaves the failing id
        // behind; if two views are missing, only the first in this order is reported.
        missingId: {
            id = R.id.btn_submit;
            Button submitButton = (Button) rootView.findViewById(id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.et_name;
            EditText nameEditText = (EditText) rootView.findViewById(id);
            if (nameEditText == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView backImage = (ImageView) rootView.findViewById(id);
            if (backImage == null) {
                break missingId;
            }

            id = R.id.iv_name_clearn;
            ImageView clearNameImage = (ImageView) rootView.findViewById(id);
            if (clearNameImage == null) {
                break missingId;
            }

            id = R.id.relativeLayout;
            RelativeLayout formLayout = (RelativeLayout) rootView.findViewById(id);
            if (formLayout == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView titleText = (TextView) rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            return new EditUserNameBinding((ConstraintLayout) rootView, submitButton, nameEditText,
                    backImage, clearNameImage, formLayout, titleText);
        }
        // Reached only through a break; resolves the numeric id to its resource name, for example
        // the one for iv_name_clearn when that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
