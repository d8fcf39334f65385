/*
 * Binds item_khlx_multiple_chose, exposing a container, a check box, a content text and a status
 * icon as fields. inflate builds the row, and bind resolves the four children in order before
 * building the holder. The check box's state is neither read nor set here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

/**
 * Binding for item_khlx_multiple_chose: one multiple-choice row with its check box, text and right/wrong icon.
 */
public final class MultipleChoseItemBinding {
  private final LinearLayout rootView;

  public final LinearLayout llContainer;

  public final CheckBox cbCheck;

  public final MiSansTextView tvContent;

  public final ImageView ivStatus;

  private MultipleChoseItemBinding(LinearLayout rootView, LinearLayout llContainer, CheckBox cbCheck, MiSansTextView tvContent, ImageView ivStatus) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.cbCheck = cbCheck;
    this.tvContent = tvContent;
    this.ivStatus = ivStatus;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static MultipleChoseItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params only. It must be non-null when attachToParent is true, or
   * addView throws.
   */
  public static MultipleChoseItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_khlx_multiple_chose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be non-null, because calling findViewById on null throws NullPointerException
   * before any error message is built.
   */
  public static MultipleChoseItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ll_container;
      // llContainer is looked up by ID, so it is the root itself only if the root carries
      // ll_container.
      LinearLayout llContainer = (LinearLayout) rootView.findViewById(id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.cb_check;
      CheckBox cbCheck = (CheckBox) rootView.findViewById(id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.tv_content;
      MiSansTextView tvContent = (MiSansTextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = (ImageView) rootView.findViewById(id);
      if (ivStatus == null) {
        break missingId;
      }

      // This line is reached only after all four lookups succeed. The root must be a LinearLayout,
      // or this cast throws ClassCastException.
      return new MultipleChoseItemBinding((LinearLayout) rootView, llContainer, cbCheck, tvContent, ivStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
