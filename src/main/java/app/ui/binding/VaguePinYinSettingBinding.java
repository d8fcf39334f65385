/*
 * Wraps one inflated activity_vague_pin_yin_setting view tree and exposes its six required child
 * views as final fields, so callers look them up once instead of on every use. Both inflate
 * overloads build the tree and hand it to bind, and bind can also wrap a tree that was inflated
 * elsewhere. bind fails on the first absent ID rather than returning a partly filled object, so
 * every public field is non-null once construction succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.TitleView;

/**
 * Binding for activity_vague_pin_yin_setting.
 */
public final class VaguePinYinSettingBinding {
  /**
   * Handed out by getRoot; bind casts the view it is given to LinearLayout, so a layout whose root
   * is another type throws ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutDetail;

  @NonNull
  public final RecyclerView rvShengmu;

  @NonNull
  public final RecyclerView rvYinjie;

  @NonNull
  public final RecyclerView rvYunmu;

  @NonNull
  public final SwitchCompat switchFuzzy;

  @NonNull
  public final TitleView titleBar;

  private VaguePinYinSettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutDetail, @NonNull RecyclerView rvShengmu, @NonNull RecyclerView rvYinjie, @NonNull RecyclerView rvYunmu, @NonNull SwitchCompat switchFuzzy, @NonNull TitleView titleBar) {
    this.rootView = rootView;
    this.layoutDetail = layoutDetail;
    this.rvShengmu = rvShengmu;
    this.rvYinjie = rvYinjie;
    this.rvYunmu = rvYunmu;
    this.switchFuzzy = switchFuzzy;
    this.titleBar = titleBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VaguePinYinSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params against, so the root's
    // layout_ attributes stay unused until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VaguePinYinSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, whereas true would return parent,
    // so bind always searches the new tree; parent still shapes the layout params. When
    // attachToParent is true, parent is dereferenced on the next line and must be given.
    View root = inflater.inflate(R.layout.activity_vague_pin_yin_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VaguePinYinSettingBinding bind(@NonNull View rootView) {
    // Holds the ID currently being searched, so when the block breaks it names the first view that
    // was not found; lookups run in field order.
    int id;
    missingId: {
      id = R.id.layout_detail;
      LinearLayout layoutDetail = rootView.findViewById(id);
      if (layoutDetail == null) {
        break missingId;
      }

      id = R.id.rv_shengmu;
      RecyclerView rvShengmu = rootView.findViewById(id);
      if (rvShengmu == null) {
        break missingId;
      }

      id = R.id.rv_yinjie;
      RecyclerView rvYinjie = rootView.findViewById(id);
      if (rvYinjie == null) {
        break missingId;
      }

      id = R.id.rv_yunmu;
      RecyclerView rvYunmu = rootView.findViewById(id);
      if (rvYunmu == null) {
        break missingId;
      }

      id = R.id.switch_fuzzy;
      SwitchCompat switchFuzzy = rootView.findViewById(id);
      if (switchFuzzy == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view.
      return new VaguePinYinSettingBinding((LinearLayout) rootView, layoutDetail, rvShengmu, rvYinjie, rvYunmu, switchFuzzy, titleBar);
    }
    // For example, if layout_detail and rv_shengmu are found but rv_yinjie is not, id still equals
    // R.id.rv_yinjie and the message ends with its full name in package:id/rv_yinjie form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
