/*
 * Binds the sixteen child views of the activity_print_tx layout, plus its ConstraintLayout root,
 * to public final fields. inflate creates the tree from the layout and passes the root to bind.
 * bind finds each child by ID in a fixed order and casts it to its declared type. Only when every
 * lookup succeeds does bind call the private constructor. A null lookup instead raises a
 * NullPointerException naming the missing ID, so no field of a returned binding is null.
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

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

import com.tencent.smtt.sdk.WebView;

public final class ActivityPrintTxBinding {
  /**
   * Exposed only through getRoot; bind casts the passed view to ConstraintLayout, so any other
   * root class fails with ClassCastException.
   */
  private final ConstraintLayout rootView;

  public final Button btnExport;

  public final Button btnTab1;

  public final Button btnTab2;

  public final ImageView ivBack;

  public final ImageView ivMark;

  public final LinearLayout llBottomDownload;

  public final LinearLayout llFileNoExite;

  public final LinearLayout llLoad;

  public final LinearLayout llNetFail;

  public final LinearLayout llNetNormal;

  public final LinearLayout llSaveAlbum;

  /**
   * Declared as RelativeLayout, although it shares the ll prefix with the LinearLayout fields; the
   * ll_title view must be a RelativeLayout or the cast in bind fails.
   */
  public final RelativeLayout llTitle;

  public final ProgressBar pbView;

  public final MiSansTextView tvProgress;

  public final MiSansTextView tvSave;

  /**
   * Typed as the WebView class imported from com.tencent.smtt.sdk, not android.webkit.WebView, so
   * the wv_view element must be that class.
   */
  public final WebView wvView;

  /**
   * Parameters follow the field order and the argument order bind uses. Each one is non-null,
   * because bind calls this only after all sixteen lookups succeed.
   */
  private ActivityPrintTxBinding(ConstraintLayout rootView, Button btnExport,
      Button btnTab1, Button btnTab2, ImageView ivBack,
      ImageView ivMark, LinearLayout llBottomDownload,
      LinearLayout llFileNoExite, LinearLayout llLoad,
      LinearLayout llNetFail, LinearLayout llNetNormal,
      LinearLayout llSaveAlbum, RelativeLayout llTitle,
      ProgressBar pbView, MiSansTextView tvProgress,
      MiSansTextView tvSave, WebView wvView) {
    this.rootView = rootView;
    this.btnExport = btnExport;
    this.btnTab1 = btnTab1;
    this.btnTab2 = btnTab2;
    this.ivBack = ivBack;
    this.ivMark = ivMark;
    this.llBottomDownload = llBottomDownload;
    this.llFileNoExite = llFileNoExite;
    this.llLoad = llLoad;
    this.llNetFail = llNetFail;
    this.llNetNormal = llNetNormal;
    this.llSaveAlbum = llSaveAlbum;
    this.llTitle = llTitle;
    this.pbView = pbView;
    this.tvProgress = tvProgress;
    this.tvSave = tvSave;
    this.wvView = wvView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityPrintTxBinding inflate(LayoutInflater inflater) {
    // With a null parent no layout params can be generated for the root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static ActivityPrintTxBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's root rather than parent,
    // while parent is still used to build layout params. Attaching, when requested, happens on the
    // next lines, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_print_tx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPrintTxBinding bind(View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Labeled block: each failed lookup breaks out to the throw after it and leaves id set to that
    // view's ID. The block ends in a return, so the throw is reached only by a break.
    missingId: {
      // Lookups run in this fixed order and stop at the first null. If both btn_tab_2 and wv_view
      // were missing, only btn_tab_2 would be reported.
      id = R.id.btn_export;
      // findViewById searches rootView and its descendants. A view that has this ID but another
      // class fails the cast with ClassCastException before the null check runs.
      Button btnExport = (Button) rootView.findViewById(id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.btn_tab_1;
      Button btnTab1 = (Button) rootView.findViewById(id);
      if (btnTab1 == null) {
        break missingId;
      }

      id = R.id.btn_tab_2;
      Button btnTab2 = (Button) rootView.findViewById(id);
      if (btnTab2 == null) {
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

      id = R.id.ll_file_no_exite;
      LinearLayout llFileNoExite = (LinearLayout) rootView.findViewById(id);
      if (llFileNoExite == null) {
        break missingId;
      }

      id = R.id.ll_load;
      LinearLayout llLoad = (LinearLayout) rootView.findViewById(id);
      if (llLoad == null) {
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

      id = R.id.ll_save_album;
      LinearLayout llSaveAlbum = (LinearLayout) rootView.findViewById(id);
      if (llSaveAlbum == null) {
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

      id = R.id.tv_progress;
      MiSansTextView tvProgress = (MiSansTextView) rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_save;
      MiSansTextView tvSave = (MiSansTextView) rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.wv_view;
      WebView wvView = (WebView) rootView.findViewById(id);
      if (wvView == null) {
        break missingId;
      }

      // Every local here has passed its null check; rootView is cast again to fill the root field.
      return new ActivityPrintTxBinding((ConstraintLayout) rootView, btnExport, btnTab1, btnTab2,
          ivBack, ivMark, llBottomDownload, llFileNoExite, llLoad, llNetFail, llNetNormal,
          llSaveAlbum, llTitle, pbView, tvProgress, tvSave, wvView);
    }
    // getResourceName turns the numeric ID into its full package:id/entry name, so for
    // R.id.iv_mark the message ends in id/iv_mark.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
