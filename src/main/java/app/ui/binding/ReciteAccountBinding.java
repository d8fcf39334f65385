/*
 * Gives typed access to the fragment_recite_account layout under a LinearLayout root: a
 * RecyclerView, two MiSansTextView labels, two Buttons and five LinearLayout sections (content,
 * empty, hint, import, network error). Either inflate overload builds the tree and passes its root
 * to bind. bind resolves all ten children by id in a fixed order and constructs the binding only
 * when every one exists. Callers then reach each view through the final fields instead of
 * searching the tree again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

/**
 * Binding for fragment_recite_account.
 */
public final class ReciteAccountBinding {
  /**
   * The view given to bind, cast to LinearLayout; getRoot returns it so callers can place the
   * whole layout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final MiSansTextView countText;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final LinearLayout hintLayout;

  @NonNull
  public final Button importButton;

  @NonNull
  public final LinearLayout importLayout;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout netErrorLayout;

  @NonNull
  public final Button reloadButton;

  @NonNull
  public final MiSansTextView userNameText;

  /**
   * Private, so only bind creates instances, and only after ten successful lookups.
   */
  private ReciteAccountBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout, @NonNull MiSansTextView countText, @NonNull LinearLayout emptyLayout, @NonNull LinearLayout hintLayout, @NonNull Button importButton, @NonNull LinearLayout importLayout, @NonNull RecyclerView list, @NonNull LinearLayout netErrorLayout, @NonNull Button reloadButton, @NonNull MiSansTextView userNameText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.countText = countText;
    this.emptyLayout = emptyLayout;
    this.hintLayout = hintLayout;
    this.importButton = importButton;
    this.importLayout = importLayout;
    this.list = list;
    this.netErrorLayout = netErrorLayout;
    this.reloadButton = reloadButton;
    this.userNameText = userNameText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReciteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not resolved until the caller adds
    // the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReciteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns this layout's root, which bind needs.
    // With attachToParent true the view is added by addView, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_recite_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReciteAccountBinding bind(@NonNull View rootView) {
    int id;
    // The block exits at the first null lookup, leaving id on that view. For example, if list
    // exists but net_error_layout does not, the message names net_error_layout, and reload_button
    // and user_name_text are never searched.
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.count_text;
      MiSansTextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LinearLayout emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.hint_layout;
      LinearLayout hintLayout = rootView.findViewById(id);
      if (hintLayout == null) {
        break missingId;
      }

      id = R.id.import_button;
      Button importButton = rootView.findViewById(id);
      if (importButton == null) {
        break missingId;
      }

      id = R.id.import_layout;
      LinearLayout importLayout = rootView.findViewById(id);
      if (importLayout == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.net_error_layout;
      LinearLayout netErrorLayout = rootView.findViewById(id);
      if (netErrorLayout == null) {
        break missingId;
      }

      id = R.id.reload_button;
      Button reloadButton = rootView.findViewById(id);
      if (reloadButton == null) {
        break missingId;
      }

      id = R.id.user_name_text;
      MiSansTextView userNameText = rootView.findViewById(id);
      if (userNameText == null) {
        break missingId;
      }

      // The root cast happens last, so a missing child is reported before a root of the wrong
      // class would raise ClassCastException.
      return new ReciteAccountBinding((LinearLayout) rootView, contentLayout, countText, emptyLayout, hintLayout, importButton, importLayout, list, netErrorLayout, reloadButton, userNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
