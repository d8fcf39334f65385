/*
 * Gives typed access to the title and content texts of an item_recite_appreciation card. Inflating
 * goes through bind, which looks up the two texts and fails with NullPointerException naming the
 * first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

/**
 * Binding for item_recite_appreciation.
 */
public final class AppreciationItemBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MiSansTextView contentText;

  /**
   * Not looked up: bind passes the root card here, so this is the same object getRoot returns.
   */
  @NonNull
  public final CardView cvAppreciation;

  @NonNull
  public final MiSansTextView titleText;

  private AppreciationItemBinding(@NonNull CardView rootView, @NonNull MiSansTextView contentText, @NonNull CardView cvAppreciation, @NonNull MiSansTextView titleText) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.cvAppreciation = cvAppreciation;
    this.titleText = titleText;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppreciationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppreciationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, so passing true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_recite_appreciation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppreciationItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // content_text is checked before title_text, so when both are absent the message names
      // content_text.
      id = R.id.content_text;
      MiSansTextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.title_text;
      MiSansTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to CardView twice, once for rootView and once for cvAppreciation; a
      // layout whose root is another view class throws ClassCastException here.
      return new AppreciationItemBinding((CardView) rootView, contentText, (CardView) rootView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
