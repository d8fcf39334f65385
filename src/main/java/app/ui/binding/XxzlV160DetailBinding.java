/*
 * Holds the eighteen required child views of the activity_xxzl_v160_detail layout and its
 * ConstraintLayout root. These include a Button, a ProgressBar, a WebView from the imported SDK
 * and several LinearLayout containers. The inflate overloads build the tree from that layout,
 * optionally attach it to parent, and always finish in bind. bind runs eighteen lookups in field
 * order, each with its own null check, and throws a NullPointerException naming the first id it
 * misses, so a returned instance never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

import com.tencent.smtt.sdk.WebView;

public final class XxzlV160DetailBinding {
  /**
   * Callers reach the root only through getRoot; it is the same object bind received, cast to
   * ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final Button btnExport;

  public final ImageView ivBack;

  public final ImageView ivMark;

  public final LinearLayout llBottomDownload;

  public final LinearLayout llLoad;

  public final LinearLayout llLookAnswer;

  public final LinearLayout llMenuCategory;

  public final LinearLayout llNetFail;

  public final LinearLayout llNetNormal;

  public final LinearLayout llPlayTl;

  public final RelativeLayout llTitle;

  public final ProgressBar pbView;

  public final MiSansTextView tvLookAnswer;

  /**
   * Plain TextView here, unlike the MiSansTextView fields around it, so the cast in bind accepts
   * any TextView under tv_net_fail.
   */
  public final TextView tvNetFail;

  public final MiSansTextView tvPlayTl;

  public final MiSansTextView tvProgress;

  public final MiSansTextView tvTitle;

  public final WebView wvView;

  /**
   * Nineteen parameters, many of the same type. The argument order in the call at the end of bind
   * must match this list, or views land in the wrong fields without a compile error, as could
   * happen among the seven consecutive LinearLayout parameters.
   */
  private XxzlV160DetailBinding(ConstraintLayout rootView, Button btnExport,
      ImageView ivBack, ImageView ivMark,
      LinearLayout llBottomDownload, LinearLayout llLoad,
      LinearLayout llLookAnswer, LinearLayout llMenuCategory,
      LinearLayout llNetFail, LinearLayout llNetNormal,
      LinearLayout llPlayTl, RelativeLayout llTitle, ProgressBar pbView,
      MiSansTextView tvLookAnswer, TextView tvNetFail,
      MiSansTextView tvPlayTl, MiSansTextView tvProgress,
      MiSansTextView tvTitle, WebView wvView) {
    this.rootView = rootView;
    this.btnExport = btnExport;
    this.ivBack = ivBack;
    this.ivMark = ivMark;
    this.llBottomDownload = llBottomDownload;
    this.llLoad = llLoad;
    this.llLookAnswer = llLookAnswer;
    this.llMenuCategory = llMenuCategory;
    this.llNetFail = llNetFail;
    this.llNetNormal = llNetNormal;
    this.llPlayTl = llPlayTl;
    this.llTitle = llTitle;
    this.pbView = pbView;
    this.tvLookAnswer = tvLookAnswer;
    this.tvNetFail = tvNetFail;
    this.tvPlayTl = tvPlayTl;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
    this.wvView = wvView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static XxzlV160DetailBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and no attach, so placing the returned root is up to the caller.
    return inflate(inflater, null, false);
  }

  public static XxzlV160DetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to that
    // parent. The addView below then attaches it and throws if parent is null.
    View root = inflater.inflate(R.layout.activity_xxzl_v160_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static XxzlV160DetailBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is absent.
    int id;
    missingId: {
      id = R.id.btn_export;
      // First lookup in the chain, and the order is fixed, so a layout missing both btn_export and
      // tv_title reports only btn_export.
      Button btnExport = (Button) rootView.findViewById(id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_mark;
      ImageView ivMark = (ImageView) rootView.findViewById(id);
      if (ivMark == null) {
        break missingId;
      }

      id = R.id.ll_bottom_download;
      LinearLayout llBottomDownload = (LinearLayout) rootView.findViewById(id);
      if (llBottomDownload == null) {
        break missingId;
      }

      id = R.id.ll_load;
      LinearLayout llLoad = (LinearLayout) rootView.findViewById(id);
      if (llLoad == null) {
        break missingId;
      }

      id = R.id.ll_look_answer;
      LinearLayout llLookAnswer = (LinearLayout) rootView.findViewById(id);
      if (llLookAnswer == null) {
        break missingId;
      }

      id = R.id.ll_menu_category;
      LinearLayout llMenuCategory = (LinearLayout) rootView.findViewById(id);
      if (llMenuCategory == null) {
        break missingId;
      }

      id = R.id.ll_net_fail;
      LinearLayout llNetFail = (LinearLayout) rootView.findViewById(id);
      if (llNetFail == null) {
        break missingId;
      }

      id = R.id.ll_net_normal;
      LinearLayout llNetNormal = (LinearLayout) rootView.findViewById(id);
      if (llNetNormal == null) {
        break missingId;
      }

      id = R.id.ll_play_tl;
      LinearLayout llPlayTl = (LinearLayout) rootView.findViewById(id);
      if (llPlayTl == null) {
        break missingId;
      }

      id = R.id.ll_title;
      RelativeLayout llTitle = (RelativeLayout) rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.pb_view;
      ProgressBar pbView = (ProgressBar) rootView.findViewById(id);
      if (pbView == null) {
        break missingId;
      }

      id = R.id.tv_look_answer;
      MiSansTextView tvLookAnswer = (MiSansTextView) rootView.findViewById(id);
      if (tvLookAnswer == null) {
        break missingId;
      }

      id = R.id.tv_net_fail;
      TextView tvNetFail = (TextView) rootView.findViewById(id);
      if (tvNetFail == null) {
        break missingId;
      }

      id = R.id.tv_play_tl;
      MiSansTextView tvPlayTl = (MiSansTextView) rootView.findViewById(id);
      if (tvPlayTl == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      MiSansTextView tvProgress = (MiSansTextView) rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MiSansTextView tvTitle = (MiSansTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.wv_view;
      // Last lookup; the cast requires the SDK WebView type, so a view of any other class under
      // wv_view fails with ClassCastException.
      WebView wvView = (WebView) rootView.findViewById(id);
      if (wvView == null) {
        break missingId;
      }

      // All eighteen locals are non-null here and are passed in the constructor's parameter order.
      return new XxzlV160DetailBinding((ConstraintLayout) rootView, btnExport, ivBack, ivMark,
          llBottomDownload, llLoad, llLookAnswer, llMenuCategory, llNetFail, llNetNormal, llPlayTl,
          llTitle, pbView, tvLookAnswer, tvNetFail, tvPlayTl, tvProgress, tvTitle, wvView);
    }
    // getResourceName turns the int id into a name of the form package:id/entry, so the thrown
    // message pinpoints the absent view, for example one ending in id/ll_play_tl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
