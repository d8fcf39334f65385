/*
 * Gives typed access to the eleven required child views of the activity_studio_zsd_detail layout
 * and to its ConstraintLayout root, including a ProgressBar and a WebView from the imported SDK.
 * inflate produces the view tree, attaches it to parent only when asked, and passes it to bind.
 * bind resolves ids in field order. It either returns an instance with all eleven fields non-null
 * or throws a NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

import com.tencent.smtt.sdk.WebView;

public final class StudioZsdDetailBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivBack;

  public final ImageView ivMark;

  public final LinearLayout llLoad;

  public final LinearLayout llNetFail;

  public final LinearLayout llNetNormal;

  public final RelativeLayout llTitle;

  public final ProgressBar pbView;

  /**
   * Typed as TextView while the neighbouring labels are MiSansTextView, so bind accepts any
   * TextView under tv_net_fail.
   */
  public final TextView tvNetFail;

  public final MiSansTextView tvProgress;

  public final MiSansTextView tvTitle;

  /**
   * This is the WebView class from the com.tencent.smtt.sdk package imported above, not
   * android.webkit.WebView, so the view under wv_view must be of that class or the cast in bind
   * fails.
   */
  public final WebView wvView;

  private StudioZsdDetailBinding(ConstraintLayout rootView, ImageView ivBack,
      ImageView ivMark, LinearLayout llLoad, LinearLayout llNetFail,
      LinearLayout llNetNormal, RelativeLayout llTitle,
      ProgressBar pbView, TextView tvNetFail,
      MiSansTextView tvProgress, MiSansTextView tvTitle,
      WebView wvView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivMark = ivMark;
    this.llLoad = llLoad;
    this.llNetFail = llNetFail;
    this.llNetNormal = llNetNormal;
    this.llTitle = llTitle;
    this.pbView = pbView;
    this.tvNetFail = tvNetFail;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
    this.wvView = wvView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static StudioZsdDetailBinding inflate(LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): with no parent, the root carries no
    // parent-specific layout params.
    return inflate(inflater, null, false);
  }

  public static StudioZsdDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The third argument is always false and the optional attach is handled by addView, so the
    // view is added at most once.
    View root = inflater.inflate(R.layout.activity_studio_zsd_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StudioZsdDetailBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is absent.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_mark;
      ImageView ivMark = (ImageView) rootView.findViewById(id);
      if (ivMark == null) {
        break missingId;
      }

      id = R.id.ll_load;
      LinearLayout llLoad = (LinearLayout) rootView.findViewById(id);
      if (llLoad == null) {
        break missingId;
      }

      id = R.id.ll_net_fail;
      LinearLayout llNetFail = (LinearLayout) rootView.findViewById(id);
      if (llNetFail == null) {
        break missingId;
      }

      id = R.id.ll_net_normal;
      LinearLayout llNetNormal = (LinearLayout) rootView.findViewById(id);
      if (llNetNormal == null) {
        break missingId;
      }

      id = R.id.ll_title;
      RelativeLayout llTitle = (RelativeLayout) rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.pb_view;
      // A ProgressBar subclass also satisfies this cast; a view of another type with id pb_view
      // throws ClassCastException rather than reaching the null check.
      ProgressBar pbView = (ProgressBar) rootView.findViewById(id);
      if (pbView == null) {
        break missingId;
      }

      id = R.id.tv_net_fail;
      TextView tvNetFail = (TextView) rootView.findViewById(id);
      if (tvNetFail == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      MiSansTextView tvProgress = (MiSansTextView) rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MiSansTextView tvTitle = (MiSansTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.wv_view;
      WebView wvView = (WebView) rootView.findViewById(id);
      if (wvView == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed, so the ConstraintLayout cast of the root is
      // the last step that can still fail.
      return new StudioZsdDetailBinding((ConstraintLayout) rootView, ivBack, ivMark, llLoad,
          llNetFail, llNetNormal, llTitle, pbView, tvNetFail, tvProgress, tvTitle, wvView);
    }
    // For example, if every view except wv_view is present, id still equals R.id.wv_view here and
    // the message ends in id/wv_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
