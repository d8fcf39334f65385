/*
 * Binds an inflated item_directory_list tree. The title text and the item list are looked up by
 * ID, and the root LinearLayout itself serves as the container. Both inflate overloads end in
 * bind, which throws on the first missing child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

/**
 * Binding for item_directory_list: a directory title with the list of its contents.
 */
public final class DirectoryListBinding {
  private final LinearLayout rootView;

  /**
   * This is the same object that getRoot returns, because bind passes the root for both arguments.
   */
  public final LinearLayout llContainer;

  public final MiSansTextView tvDirectoryTitle;

  public final RecyclerView rvItems;

  private DirectoryListBinding(LinearLayout rootView, LinearLayout llContainer, MiSansTextView tvDirectoryTitle, RecyclerView rvItems) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.tvDirectoryTitle = tvDirectoryTitle;
    this.rvItems = rvItems;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static DirectoryListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DirectoryListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root. addView then
    // attaches it when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_directory_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DirectoryListBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.tv_directory_title;
      MiSansTextView tvDirectoryTitle = (MiSansTextView) rootView.findViewById(id);
      if (tvDirectoryTitle == null) {
        break missingId;
      }

      id = R.id.rv_items;
      RecyclerView rvItems = (RecyclerView) rootView.findViewById(id);
      if (rvItems == null) {
        break missingId;
      }

      // The container has no ID lookup of its own; it is the root itself. The cast throws a
      // ClassCastException if the layout root is not a LinearLayout.
      LinearLayout llContainer = (LinearLayout) rootView;

      return new DirectoryListBinding(llContainer, llContainer, tvDirectoryTitle, rvItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
