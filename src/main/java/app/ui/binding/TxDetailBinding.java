/*
 * Holds typed references to 26 views of activity_tx_detail under a LinearLayout root. inflate
 * builds the tree and passes it to bind. bind looks the ids up in alphabetical order and either
 * hands all of them to the private constructor or throws, naming the first id it did not find.
 * Each field name is its id in camel case, so every public field is non-null and fixed once a
 * binding exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

/**
 * Binding for activity_tx_detail.
 */
public final class TxDetailBinding {
  /**
   * Exposed through getRoot. bind casts it to LinearLayout after all the children are found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomToolHeadView;

  @NonNull
  public final LinearLayout bottomToolView;

  @NonNull
  public final LinearLayout bottomWordSelectView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final MiSansTextView desc2;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final LinearLayout limitView;

  /**
   * A RecyclerView, found by list_view.
   */
  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final LinearLayout manualInstructions;

  /**
   * Typed as MiSansTextView, not as a button. A view with id print_btn of any other type makes
   * bind throw ClassCastException.
   */
  @NonNull
  public final MiSansTextView printBtn;

  @NonNull
  public final MiSansTextView readModel;

  @NonNull
  public final LinearLayout retryLayout;

  /**
   * The only ImageView here; it is found by setting_view.
   */
  @NonNull
  public final ImageView settingView;

  /**
   * statement, statement2, statementLayout and statementLayout2 are four separate views with their
   * own ids. Each one must be present, or bind throws.
   */
  @NonNull
  public final MiSansTextView statement;

  @NonNull
  public final MiSansTextView statement2;

  @NonNull
  public final LinearLayout statementLayout;

  @NonNull
  public final LinearLayout statementLayout2;

  @NonNull
  public final MiSansTextView title;

  @NonNull
  public final MiSansTextView title2;

  @NonNull
  public final MiSansTextView tvCategoryName;

  @NonNull
  public final MiSansTextView tvCourseSequenceTitle;

  @NonNull
  public final MiSansTextView tvRowView;

  @NonNull
  public final MiSansTextView tvStatistics;

  @NonNull
  public final MiSansTextView tvWordCount;

  @NonNull
  public final MiSansTextView txModel;

  @NonNull
  public final MiSansTextView writeModel;

  /**
   * Takes its arguments by position, in bind's lookup order. Most share the MiSansTextView or
   * LinearLayout type, so swapping two compiles and silently misassigns them.
   */
  private TxDetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomToolHeadView, @NonNull LinearLayout bottomToolView, @NonNull LinearLayout bottomWordSelectView, @NonNull LinearLayout contentView, @NonNull MiSansTextView desc2, @NonNull LinearLayout errorView, @NonNull LinearLayout limitView, @NonNull RecyclerView listView, @NonNull LinearLayout manualInstructions, @NonNull MiSansTextView printBtn, @NonNull MiSansTextView readModel, @NonNull LinearLayout retryLayout, @NonNull ImageView settingView, @NonNull MiSansTextView statement, @NonNull MiSansTextView statement2, @NonNull LinearLayout statementLayout, @NonNull LinearLayout statementLayout2, @NonNull MiSansTextView title, @NonNull MiSansTextView title2, @NonNull MiSansTextView tvCategoryName, @NonNull MiSansTextView tvCourseSequenceTitle, @NonNull MiSansTextView tvRowView, @NonNull MiSansTextView tvStatistics, @NonNull MiSansTextView tvWordCount, @NonNull MiSansTextView txModel, @NonNull MiSansTextView writeModel) {
    this.rootView = rootView;
    this.bottomToolHeadView = bottomToolHeadView;
    this.bottomToolView = bottomToolView;
    this.bottomWordSelectView = bottomWordSelectView;
    this.contentView = contentView;
    this.desc2 = desc2;
    this.errorView = errorView;
    this.limitView = limitView;
    this.listView = listView;
    this.manualInstructions = manualInstructions;
    this.printBtn = printBtn;
    this.readModel = readModel;
    this.retryLayout = retryLayout;
    this.settingView = settingView;
    this.statement = statement;
    this.statement2 = statement2;
    this.statementLayout = statementLayout;
    this.statementLayout2 = statementLayout2;
    this.title = title;
    this.title2 = title2;
    this.tvCategoryName = tvCategoryName;
    this.tvCourseSequenceTitle = tvCourseSequenceTitle;
    this.tvRowView = tvRowView;
    this.tvStatistics = tvStatistics;
    this.tvWordCount = tvWordCount;
    this.txModel = txModel;
    this.writeModel = writeModel;
  }

  /**
   * Returns the root held since construction; nothing is looked up.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root receives no container layout parameters and is not
   * attached.
   */
  @NonNull
  public static TxDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it after
   * inflating.
   */
  @NonNull
  public static TxDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the returned view is the layout's own root rather than parent. That
    // root is what bind searches and casts.
    View root = inflater.inflate(R.layout.activity_tx_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds any tree holding all 26 ids. It either returns a complete binding or throws.
   */
  @NonNull
  public static TxDetailBinding bind(@NonNull View rootView) {
    // Assigned just before each lookup, so after a break it holds the id of the missing view.
    int id;
    // Any null lookup breaks out of this labelled block, skipping the constructor, and control
    // falls through to the throw. A normal exit requires all 26 views.
    missingId: {
      id = R.id.bottom_tool_head_view;
      // The generic findViewById infers LinearLayout from the variable, so a view of another type
      // with this id throws ClassCastException at this assignment rather than returning null.
      LinearLayout bottomToolHeadView = rootView.findViewById(id);
      if (bottomToolHeadView == null) {
        break missingId;
      }

      id = R.id.bottom_tool_view;
      LinearLayout bottomToolView = rootView.findViewById(id);
      if (bottomToolView == null) {
        break missingId;
      }

      id = R.id.bottom_word_select_view;
      LinearLayout bottomWordSelectView = rootView.findViewById(id);
      if (bottomWordSelectView == null) {
        break missingId;
      }

      id = R.id.content_view;
      LinearLayout contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.desc2;
      MiSansTextView desc2 = rootView.findViewById(id);
      if (desc2 == null) {
        break missingId;
      }

      id = R.id.error_view;
      LinearLayout errorView = rootView.findViewById(id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.limit_view;
      LinearLayout limitView = rootView.findViewById(id);
      if (limitView == null) {
        break missingId;
      }

      id = R.id.list_view;
      RecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.manual_instructions;
      LinearLayout manualInstructions = rootView.findViewById(id);
      if (manualInstructions == null) {
        break missingId;
      }

      id = R.id.print_btn;
      MiSansTextView printBtn = rootView.findViewById(id);
      if (printBtn == null) {
        break missingId;
      }

      id = R.id.read_model;
      MiSansTextView readModel = rootView.findViewById(id);
      if (readModel == null) {
        break missingId;
      }

      id = R.id.retry_layout;
      LinearLayout retryLayout = rootView.findViewById(id);
      if (retryLayout == null) {
        break missingId;
      }

      id = R.id.setting_view;
      ImageView settingView = rootView.findViewById(id);
      if (settingView == null) {
        break missingId;
      }

      id = R.id.statement;
      MiSansTextView statement = rootView.findViewById(id);
      if (statement == null) {
        break missingId;
      }

      id = R.id.statement2;
      MiSansTextView statement2 = rootView.findViewById(id);
      if (statement2 == null) {
        break missingId;
      }

      id = R.id.statement_layout;
      LinearLayout statementLayout = rootView.findViewById(id);
      if (statementLayout == null) {
        break missingId;
      }

      id = R.id.statement_layout2;
      LinearLayout statementLayout2 = rootView.findViewById(id);
      if (statementLayout2 == null) {
        break missingId;
      }

      id = R.id.title;
      MiSansTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title2;
      MiSansTextView title2 = rootView.findViewById(id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.tv_category_name;
      MiSansTextView tvCategoryName = rootView.findViewById(id);
      if (tvCategoryName == null) {
        break missingId;
      }

      id = R.id.tv_course_sequence_title;
      MiSansTextView tvCourseSequenceTitle = rootView.findViewById(id);
      if (tvCourseSequenceTitle == null) {
        break missingId;
      }

      id = R.id.tv_row_view;
      MiSansTextView tvRowView = rootView.findViewById(id);
      if (tvRowView == null) {
        break missingId;
      }

      id = R.id.tv_statistics;
      MiSansTextView tvStatistics = rootView.findViewById(id);
      if (tvStatistics == null) {
        break missingId;
      }

      id = R.id.tv_word_count;
      MiSansTextView tvWordCount = rootView.findViewById(id);
      if (tvWordCount == null) {
        break missingId;
      }

      id = R.id.tx_model;
      MiSansTextView txModel = rootView.findViewById(id);
      if (txModel == null) {
        break missingId;
      }

      id = R.id.write_model;
      MiSansTextView writeModel = rootView.findViewById(id);
      if (writeModel == null) {
        break missingId;
      }

      // Reached only when none of the 26 lookups returned null. A non-LinearLayout root throws
      // ClassCastException at this cast.
      return new TxDetailBinding((LinearLayout) rootView, bottomToolHeadView, bottomToolView, bottomWordSelectView, contentView, desc2, errorView, limitView, listView, manualInstructions, printBtn, readModel, retryLayout, settingView, statement, statement2, statementLayout, statementLayout2, title, title2, tvCategoryName, tvCourseSequenceTitle, tvRowView, tvStatistics, tvWordCount, txModel, writeModel);
    }
    // Resolves the id left by the failing step to its full resource name. For example, if only
    // write_model is missing, every earlier lookup succeeds, id ends as the write_model id, and
    // the name ends in id/write_model.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first missing id; later absent views go unmentioned until this one is
    // restored.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
