/*
 * Binds the twelve named views of activity_recharge, a ConstraintLayout-rooted screen, to final
 * public fields so callers need no lookups of their own. inflate builds the view tree and hands
 * its root to bind. bind searches that root for each ID in the order the fields are declared and
 * stops at the first one that is absent, throwing a NullPointerException that names it.
 * Construction happens only after every lookup has succeeded, so a returned binding always has all
 * fields set. The root is cast to ConstraintLayout, so a layout with another root type fails with
 * ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class ActivityRechargeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clNormal;

  @NonNull
  public final ImageView imageView15;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout linearLayout31;

  @NonNull
  public final LinearLayout llNetError;

  /**
   * Resolved from ll_title but typed as a RelativeLayout; the cast in bind must match the layout's
   * element type or binding fails.
   */
  @NonNull
  public final RelativeLayout llTitle;

  /**
   * Resolved from the rv_list ID, not from an ID named after the field.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvRecharge;

  @NonNull
  public final MiSansTextView tvSz;

  @NonNull
  public final MiSansTextView tvTitle;

  private ActivityRechargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clNormal, @NonNull ImageView imageView15,
      @NonNull ImageView ivBack, @NonNull LinearLayout linearLayout31,
      @NonNull LinearLayout llNetError, @NonNull RelativeLayout llTitle,
      @NonNull RecyclerView recyclerView, @NonNull TextView textView3, @NonNull TextView tvDesc,
      @NonNull TextView tvRecharge, @NonNull MiSansTextView tvSz, @NonNull MiSansTextView tvTitle) {
    this.rootView = rootView;
    this.clNormal = clNormal;
    this.imageView15 = imageView15;
    this.ivBack = ivBack;
    this.linearLayout31 = linearLayout31;
    this.llNetError = llNetError;
    this.llTitle = llTitle;
    this.recyclerView = recyclerView;
    this.textView3 = textView3;
    this.tvDesc = tvDesc;
    this.tvRecharge = tvRecharge;
    this.tvSz = tvSz;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root receives no layout parameters from a container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so it only uses parent to build layout parameters; the
    // optional attach below needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRechargeBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first writes its ID to id, so breaking out of this block leaves id holding the
    // failing lookup's ID. For example, it holds tv_desc when tvDesc is the first view not found,
    // even though cl_normal through textView3 all succeeded.
    missingId: {
      id = R.id.cl_normal;
      ConstraintLayout clNormal = (ConstraintLayout) rootView.findViewById(id);
      if (clNormal == null) {
        break missingId;
      }

      id = R.id.imageView15;
      ImageView imageView15 = (ImageView) rootView.findViewById(id);
      if (imageView15 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.linearLayout31;
      LinearLayout linearLayout31 = (LinearLayout) rootView.findViewById(id);
      if (linearLayout31 == null) {
        break missingId;
      }

      id = R.id.ll_net_error;
      LinearLayout llNetError = (LinearLayout) rootView.findViewById(id);
      if (llNetError == null) {
        break missingId;
      }

      id = R.id.ll_title;
      RelativeLayout llTitle = (RelativeLayout) rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = (TextView) rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = (TextView) rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_recharge;
      TextView tvRecharge = (TextView) rootView.findViewById(id);
      if (tvRecharge == null) {
        break missingId;
      }

      id = R.id.tv_sz;
      MiSansTextView tvSz = (MiSansTextView) rootView.findViewById(id);
      if (tvSz == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MiSansTextView tvTitle = (MiSansTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityRechargeBinding((ConstraintLayout) rootView, clNormal, imageView15, ivBack,
          linearLayout31, llNetError, llTitle, recyclerView, textView3, tvDesc, tvRecharge, tvSz,
          tvTitle);
    }
    // getResourceName yields the full package:type/entry form, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
