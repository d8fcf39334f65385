/*
 * Binds the dialog_share_vip layout: a cancel button, a content LinearLayout, four RelativeLayout
 * containers and a status text, rooted in a ConstraintLayout. The one-argument inflate supplies a
 * null parent and falls through to the three-argument version, which inflates detached, optionally
 * attaches, then calls bind. bind walks seven ids in a fixed order inside a labeled block and
 * returns only once all are found; otherwise the tail throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class ShareVipBinding {
    private final ConstraintLayout root;

    public final Button cancelButton;

    public final LinearLayout contentLayout;

    public final RelativeLayout pyqContainer;

    public final RelativeLayout qqContainer;

    public final RelativeLayout qqZeroContainer;

    public final RelativeLayout weichatContainer;

    public final MiSansTextView vipStateText;

    private ShareVipBinding(ConstraintLayout rootView, Button cancelButton,
            LinearLayout contentLayout, RelativeLayout pyqContainer, RelativeLayout qqContainer,
            RelativeLayout qqZeroContainer, RelativeLayout weichatContainer,
            MiSansTextView vipStateText) {
        this.root = rootView;
        this.cancelButton = cancelButton;
        this.contentLayout = contentLayout;
        this.pyqContainer = pyqContainer;
        this.qqContainer = qqContainer;
        this.qqZeroContainer = qqZeroContainer;
        this.weichatContainer = weichatContainer;
        this.vipStateText = vipStateText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * With a null parent, attachToParent is false, so parent.addView is never called on null.
     */
    public static ShareVipBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching is done by addView after inflation rather than by the inflater, and only when
     * attachToParent is true; passing true with a null parent throws.
     */
    public static ShareVipBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_share_vip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ShareVipBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            id = R.id.btn_cancel;
            Button cancelButton = (Button) rootView.findViewById(id);
            if (cancelButton == null) {
                break missingId;
            }

            // The field name contentLayout differs from the layout id linearLayout26; error
            // messages use the id's resource name, not the field name.
            id = R.id.linearLayout26;
            LinearLayout contentLayout = (LinearLayout) rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            // Each of the four RelativeLayout lookups is required: a layout missing any one of
            // them fails the whole bind rather than leaving that field null.
            id = R.id.rl_pyq;
            RelativeLayout pyqContainer = (RelativeLayout) rootView.findViewById(id);
            if (pyqContainer == null) {
                break missingId;
            }

            id = R.id.rl_qq;
            RelativeLayout qqContainer = (RelativeLayout) rootView.findViewById(id);
            if (qqContainer == null) {
                break missingId;
            }

            id = R.id.rl_qqZero;
            RelativeLayout qqZeroContainer = (RelativeLayout) rootView.findViewById(id);
            if (qqZeroContainer == null) {
                break missingId;
            }

            id = R.id.rl_weichat;
            RelativeLayout weichatContainer = (RelativeLayout) rootView.findViewById(id);
            if (weichatContainer == null) {
                break missingId;
            }

            id = R.id.tv_vip_state;
            MiSansTextView vipStateText = (MiSansTextView) rootView.findViewById(id);
            if (vipStateText == null) {
                break missingId;
            }

            // Arguments are passed by position and four of them share the RelativeLayout type, so
            // a reordering here would still compile yet bind the wrong containers.
            return new ShareVipBinding((ConstraintLayout) rootView, cancelButton, contentLayout,
                    pyqContainer, qqContainer, qqZeroContainer, weichatContainer, vipStateText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
