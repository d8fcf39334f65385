/*
 * Binds the views of the activity_ld_list layout to typed final fields so callers reach them
 * without repeated lookups. Both inflate overloads turn the layout resource into a view tree and
 * hand its root to bind. bind looks up fifteen child ids in a fixed order and passes them, with
 * the root, to the private constructor. Because the constructor is private and bind calls it only
 * after every lookup has succeeded, every instance holds non-null references. A missing child
 * instead ends in a NullPointerException that names that child's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class ActivityLdListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button reloadButton;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final LinearLayout emptyContent;

  @NonNull
  public final LinearLayout hasContent;

  @NonNull
  public final LinearLayout netErrorLayout;

  @NonNull
  public final LinearLayout selectGradeLayout;

  @NonNull
  public final LinearLayout selectTextBookLayout;

  @NonNull
  public final LinearLayout topBarLayout;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * categoryList is found under rv_category_list and list under rv_list, so the two RecyclerViews
   * are told apart by id alone, not by type.
   */
  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final MiSansTextView countText;

  @NonNull
  public final MiSansTextView gradeSemesterText;

  @NonNull
  public final MiSansTextView textBookNameText;

  @NonNull
  public final MiSansTextView title;

  private ActivityLdListBinding(@NonNull ConstraintLayout rootView, @NonNull Button reloadButton,
      @NonNull ImageView backIcon, @NonNull LinearLayout emptyContent,
      @NonNull LinearLayout hasContent, @NonNull LinearLayout netErrorLayout,
      @NonNull LinearLayout selectGradeLayout, @NonNull LinearLayout selectTextBookLayout,
      @NonNull LinearLayout topBarLayout, @NonNull RelativeLayout relativeLayout,
      @NonNull RecyclerView categoryList, @NonNull RecyclerView list,
      @NonNull MiSansTextView countText, @NonNull MiSansTextView gradeSemesterText,
      @NonNull MiSansTextView textBookNameText, @NonNull MiSansTextView title) {
    this.rootView = rootView;
    this.reloadButton = reloadButton;
    this.backIcon = backIcon;
    this.emptyContent = emptyContent;
    this.hasContent = hasContent;
    this.netErrorLayout = netErrorLayout;
    this.selectGradeLayout = selectGradeLayout;
    this.selectTextBookLayout = selectTextBookLayout;
    this.topBarLayout = topBarLayout;
    this.relativeLayout = relativeLayout;
    this.categoryList = categoryList;
    this.list = list;
    this.countText = countText;
    this.gradeSemesterText = gradeSemesterText;
    this.textBookNameText = textBookNameText;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the layout_ attributes of the root element are
   * not turned into LayoutParams here.
   */
  @NonNull
  public static ActivityLdListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLdListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build LayoutParams suited to that parent
    // without adding the view; attaching is left to the flag check below.
    View root = inflater.inflate(R.layout.activity_ld_list, parent, false);
    // A true attachToParent needs a non-null parent, because parent.addView is called directly;
    // with false the parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLdListBinding bind(@NonNull View rootView) {
    // Every required child must exist; otherwise the first missing id is reported.
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the id just searched, so
    // the code after the block can name it. The block's normal exit is the return, so reaching the
    // code past it means a lookup failed.
    missingId: {
      id = R.id.btn_reload;
      // findViewById searches this view and its descendants, and the assignment casts the result
      // to Button. A view with this id but another type therefore raises ClassCastException, not
      // the missing-id error.
      Button reloadButton = rootView.findViewById(id);
      if (reloadButton == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backIcon = rootView.findViewById(id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.ll_empty_content;
      LinearLayout emptyContent = rootView.findViewById(id);
      if (emptyContent == null) {
        break missingId;
      }

      id = R.id.ll_has_content;
      LinearLayout hasContent = rootView.findViewById(id);
      if (hasContent == null) {
        break missingId;
      }

      id = R.id.ll_net_error;
      LinearLayout netErrorLayout = rootView.findViewById(id);
      if (netErrorLayout == null) {
        break missingId;
      }

      id = R.id.ll_select_grade;
      LinearLayout selectGradeLayout = rootView.findViewById(id);
      if (selectGradeLayout == null) {
        break missingId;
      }

      id = R.id.ll_select_text_book;
      LinearLayout selectTextBookLayout = rootView.findViewById(id);
      if (selectTextBookLayout == null) {
        break missingId;
      }

      id = R.id.ll_top_bar;
      LinearLayout topBarLayout = rootView.findViewById(id);
      if (topBarLayout == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.rv_category_list;
      RecyclerView categoryList = rootView.findViewById(id);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.tv_count;
      MiSansTextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.tv_grade_semester_name;
      MiSansTextView gradeSemesterText = rootView.findViewById(id);
      if (gradeSemesterText == null) {
        break missingId;
      }

      id = R.id.tv_text_book_name;
      MiSansTextView textBookNameText = rootView.findViewById(id);
      if (textBookNameText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MiSansTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a view of another type that still
      // holds all fifteen ids fails here with ClassCastException.
      return new ActivityLdListBinding((ConstraintLayout) rootView, reloadButton, backIcon,
          emptyContent, hasContent, netErrorLayout, selectGradeLayout, selectTextBookLayout,
          topBarLayout, relativeLayout, categoryList, list, countText, gradeSemesterText,
          textBookNameText, title);
    }
    // Example: if btn_reload is found but iv_back is not, id still equals R.id.iv_back, and
    // getResourceName yields a package:type/entry string ending in id/iv_back for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
