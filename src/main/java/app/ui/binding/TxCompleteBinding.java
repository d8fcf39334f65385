/*
 * Binds layout activity_txcomplete, which has a ConstraintLayout root, to typed references for
 * fourteen views found by id, including a LabelsView, a ScrollView and five MiSansTextViews.
 * Either inflate overload builds the tree and passes it to bind. bind runs one lookup per id in a
 * fixed order and either returns a binding with every field set or throws, naming the first id
 * that is missing. Callers then reach the views through the public fields and the root through
 * getRootView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.LabelsView;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class TxCompleteBinding {
  /**
   * This is the root passed to bind. It is distinct from the constraintLayout field below, which
   * is a child found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.constraintLayout; it is never the root cast, so it is checked like any other
   * child.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView ivBack;

  /**
   * The element with id labels must be a LabelsView. Otherwise the cast in bind throws
   * ClassCastException, not the missing-view exception.
   */
  @NonNull
  public final LabelsView labels;

  @NonNull
  public final LinearLayout linearLayout13;

  @NonNull
  public final LinearLayout linearLayout14;

  @NonNull
  public final RelativeLayout llTitle;

  @NonNull
  public final ScrollView scLabel;

  @NonNull
  public final MiSansTextView textView8;

  @NonNull
  public final MiSansTextView textView9;

  @NonNull
  public final MiSansTextView tvCount;

  @NonNull
  public final MiSansTextView tvTime;

  @NonNull
  public final MiSansTextView tvTxCompleteCount;

  private TxCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView2,
      @NonNull ImageView imageView3, @NonNull ImageView ivBack, @NonNull LabelsView labels,
      @NonNull LinearLayout linearLayout13, @NonNull LinearLayout linearLayout14,
      @NonNull RelativeLayout llTitle, @NonNull ScrollView scLabel,
      @NonNull MiSansTextView textView8, @NonNull MiSansTextView textView9,
      @NonNull MiSansTextView tvCount, @NonNull MiSansTextView tvTime,
      @NonNull MiSansTextView tvTxCompleteCount) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.ivBack = ivBack;
    this.labels = labels;
    this.linearLayout13 = linearLayout13;
    this.linearLayout14 = linearLayout14;
    this.llTitle = llTitle;
    this.scLabel = scLabel;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.tvCount = tvCount;
    this.tvTime = tvTime;
    this.tvTxCompleteCount = tvTxCompleteCount;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static TxCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params derived from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TxCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return this layout's root. With true, it would return
    // parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_txcomplete, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TxCompleteBinding bind(@NonNull View rootView) {
    // On the first missing required view, id holds its resource id.
    int id;
    // On the first lookup that returns null, the break leaves id holding that view's id and jumps
    // to the throw. Lookups after it are never run, so if tv_time and tv_count are both missing,
    // only tv_count is reported.
    missingId: {
      id = R.id.constraintLayout;
      // findViewById searches the root and all of its descendants. An id present on a view of
      // another type passes the null check but fails this cast.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = (ImageView) rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = (ImageView) rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.labels;
      LabelsView labels = (LabelsView) rootView.findViewById(id);
      if (labels == null) {
        break missingId;
      }

      id = R.id.linearLayout13;
      LinearLayout linearLayout13 = (LinearLayout) rootView.findViewById(id);
      if (linearLayout13 == null) {
        break missingId;
      }

      id = R.id.linearLayout14;
      LinearLayout linearLayout14 = (LinearLayout) rootView.findViewById(id);
      if (linearLayout14 == null) {
        break missingId;
      }

      id = R.id.ll_title;
      RelativeLayout llTitle = (RelativeLayout) rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.sc_label;
      ScrollView scLabel = (ScrollView) rootView.findViewById(id);
      if (scLabel == null) {
        break missingId;
      }

      id = R.id.textView8;
      MiSansTextView textView8 = (MiSansTextView) rootView.findViewById(id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      MiSansTextView textView9 = (MiSansTextView) rootView.findViewById(id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.tv_count;
      MiSansTextView tvCount = (MiSansTextView) rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_time;
      MiSansTextView tvTime = (MiSansTextView) rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_tx_complete_count;
      MiSansTextView tvTxCompleteCount = (MiSansTextView) rootView.findViewById(id);
      if (tvTxCompleteCount == null) {
        break missingId;
      }

      // This line is reached only after all fourteen lookups succeeded. The final cast requires
      // the layout's root element to be a ConstraintLayout.
      return new TxCompleteBinding((ConstraintLayout) rootView, constraintLayout, imageView2,
          imageView3, ivBack, labels, linearLayout13, linearLayout14, llTitle, scLabel, textView8,
          textView9, tvCount, tvTime, tvTxCompleteCount);
    }
    // getResourceName converts the numeric id into its package:type/entry form, so the message
    // names the view as written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
