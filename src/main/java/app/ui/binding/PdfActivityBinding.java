/*
 * Gives typed access to the activity_pdf layout under a LinearLayout root: a title, a loading
 * section with a ProgressBar and progress text, a content section holding a WebView, and an error
 * section. inflate creates the tree and bind resolves the seven children by id in order, stopping
 * at the first absent one. The WebView field is the imported SDK type, not android.webkit.WebView.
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
 * Holds the views of activity_pdf, looked up once in bind.
 */
public final class PdfActivityBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final WebView webView;

  @NonNull
  public final LinearLayout llError;

  private PdfActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull LinearLayout llLoading, @NonNull ProgressBar progressBar, @NonNull TextView tvProgress, @NonNull LinearLayout llContent, @NonNull WebView webView, @NonNull LinearLayout llError) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.llLoading = llLoading;
    this.progressBar = progressBar;
    this.tvProgress = tvProgress;
    this.llContent = llContent;
    this.webView = webView;
    this.llError = llError;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are not applied until the view
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters. Attaching is left to addView so that bind always
    // gets the layout's own root, and with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout llLoading = rootView.findViewById(id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.web_view;
      // The result is assigned to the declared SDK WebView type, so a view of another class under
      // web_view fails here with ClassCastException rather than giving null.
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.ll_error;
      LinearLayout llError = rootView.findViewById(id);
      if (llError == null) {
        break missingId;
      }

      return new PdfActivityBinding((LinearLayout) rootView, tvTitle, llLoading, progressBar, tvProgress, llContent, webView, llError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
