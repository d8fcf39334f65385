/*
 * Binds the activity_web layout: a ConstraintLayout root with a reload button, error and reload
 * panels, a title bar, and a WebView from the com.tencent.smtt.sdk package rather than
 * android.webkit. inflate builds the tree and passes it to bind. bind resolves each of the seven
 * ids in order and throws naming the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;

import com.tencent.smtt.sdk.WebView;

/**
 * View binding for the activity_web layout.
 */
public final class WebBinding {
  private final ConstraintLayout rootView;

  public final Button reloadButton;

  public final LinearLayout errorLayout;

  /**
   * Bound from R.id.ll_network_error_has_pass.
   */
  public final LinearLayout networkErrorPassLayout;

  /**
   * A TextView bound from R.id.ll_network_error_no_has_pass.
   */
  public final TextView networkErrorText;

  public final LinearLayout reloadLayout;

  public final RelativeLayout titleLayout;

  /**
   * Bound from R.id.wv. The field type is the imported SDK WebView, so the view in the layout must
   * be of that class.
   */
  public final WebView webView;

  private WebBinding(ConstraintLayout rootView, Button reloadButton,
      LinearLayout errorLayout, LinearLayout networkErrorPassLayout,
      TextView networkErrorText, LinearLayout reloadLayout,
      RelativeLayout titleLayout, WebView webView) {
    this.rootView = rootView;
    this.reloadButton = reloadButton;
    this.errorLayout = errorLayout;
    this.networkErrorPassLayout = networkErrorPassLayout;
    this.networkErrorText = networkErrorText;
    this.reloadLayout = reloadLayout;
    this.titleLayout = titleLayout;
    this.webView = webView;
  }

  public ConstraintLayout getRootView() {
    return rootView;
  }

  /**
   * Detached inflation with no parent; nothing is added to any container.
   */
  public static WebBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WebBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false for attachToRoot keeps the returned view the layout root. addView below
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WebBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_reload;
      Button reloadButton = rootView.findViewById(id);
      if (reloadButton == null) {
        break missingId;
      }

      id = R.id.ll_error_layout;
      LinearLayout errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.ll_network_error_has_pass;
      LinearLayout networkErrorPassLayout = rootView.findViewById(id);
      if (networkErrorPassLayout == null) {
        break missingId;
      }

      id = R.id.ll_network_error_no_has_pass;
      // The generic findViewById result is cast on assignment, so the view's class must be a
      // TextView. A mismatch throws ClassCastException rather than the missing-id error.
      TextView networkErrorText = rootView.findViewById(id);
      if (networkErrorText == null) {
        break missingId;
      }

      id = R.id.ll_reload_layout;
      LinearLayout reloadLayout = rootView.findViewById(id);
      if (reloadLayout == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.wv;
      // If the view under wv is not the imported WebView class, this assignment throws
      // ClassCastException rather than reporting a missing id.
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new WebBinding((ConstraintLayout) rootView, reloadButton, errorLayout,
          networkErrorPassLayout, networkErrorText, reloadLayout, titleLayout, webView);
    }
    // Example: with btn_reload through rl_title present but wv absent, id is R.id.wv here, so the
    // message names wv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
