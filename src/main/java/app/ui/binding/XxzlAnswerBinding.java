/*
 * Wraps one inflated activity_xxzl_answer tree and exposes its loading, content and error
 * sections, plus the progress bar, its text and the web view, as final fields. An inflate overload
 * builds the tree and passes it to bind, or bind wraps an existing one. bind searches each ID once
 * in field order, casts the root to LinearLayout, and throws naming the first ID it cannot find,
 * so every field of a returned instance is set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cn.dralabex.studyhelper.R;
import com.tencent.smtt.sdk.WebView;

/**
 * Holds the views of activity_xxzl_answer, looked up once in bind.
 */
public final class XxzlAnswerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final LinearLayout contentView;

  /**
   * This is the com.tencent.smtt.sdk WebView, not android.webkit's, so the layout must declare
   * that class under web_view or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final WebView webView;

  @NonNull
  public final LinearLayout errorView;

  private XxzlAnswerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout loadingView, @NonNull ProgressBar progressBar, @NonNull TextView progressText, @NonNull LinearLayout contentView, @NonNull WebView webView, @NonNull LinearLayout errorView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.contentView = contentView;
    this.webView = webView;
    this.errorView = errorView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XxzlAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XxzlAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself for bind; attachToParent true
    // then adds it to parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_xxzl_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XxzlAnswerBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so after a break it names the view that was missing; the
    // lookups go loading_view, progress_bar, progress_text, content_view, web_view, error_view.
    int id;
    missingId: {
      id = R.id.loading_view;
      LinearLayout loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = rootView.findViewById(id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.content_view;
      LinearLayout contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.error_view;
      LinearLayout errorView = rootView.findViewById(id);
      if (errorView == null) {
        break missingId;
      }

      return new XxzlAnswerBinding((LinearLayout) rootView, loadingView, progressBar, progressText, contentView, webView, errorView);
    }
    // For example, if the first four views are found and web_view is not, id is R.id.web_view and
    // the message ends with its package:id/web_view resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
