/*
 * Holds typed references to every view with an ID in the activity_test layout, so callers reach
 * the video view, its seek bar, the two time labels and the ten buttons without repeated lookups.
 * Instances come only from inflate or bind. inflate builds the view tree and hands its root to
 * bind. bind resolves each ID in a fixed order and either builds the holder or throws. The
 * references are final and set once, so one instance stays tied to one inflated tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;

public final class ActivityTestBinding {
  /**
   * Kept private so the root is reached only through getRoot. bind casts the view it is given to
   * ConstraintLayout, so a layout whose top element is another type fails with ClassCastException
   * at the final step.
   */
  private final ConstraintLayout rootView;

  public final Button btnPlayVolume;

  public final Button button;

  public final Button button10;

  public final Button button11;

  public final Button button2;

  public final Button button3;

  public final Button button4;

  public final Button button5;

  public final Button button6;

  public final Button button7;

  public final LinearLayout llPlay;

  /**
   * Typed as SeekBar, so bind casts whatever view carries the pb_view ID to that class.
   */
  public final SeekBar pbView;

  public final TextView tvEndTime;

  public final TextView tvStartTime;

  public final VideoView vvView;

  private ActivityTestBinding(ConstraintLayout rootView, Button btnPlayVolume,
      Button button, Button button10, Button button11,
      Button button2, Button button3, Button button4,
      Button button5, Button button6, Button button7,
      LinearLayout llPlay, SeekBar pbView, TextView tvEndTime,
      TextView tvStartTime, VideoView vvView) {
    this.rootView = rootView;
    this.btnPlayVolume = btnPlayVolume;
    this.button = button;
    this.button10 = button10;
    this.button11 = button11;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.button7 = button7;
    this.llPlay = llPlay;
    this.pbView = pbView;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
    this.vvView = vvView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityTestBinding inflate(LayoutInflater inflater) {
    // Passes a null parent and no attach request, so the returned root has no container layout
    // params and no parent; placing getRoot() on screen is left to the caller.
    return inflate(inflater, null, false);
  }

  public static ActivityTestBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still returns the layout's own root rather than parent.
    // Attaching is then done by hand below, and that step needs a non-null parent: attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityTestBinding bind(View rootView) {
    // id is assigned before each lookup so that, when a break leaves the block, it still holds the
    // ID of the view that was not found.
    int id;
    // Every lookup that returns null breaks out of this labeled block. Only reaching the return
    // inside it means all fifteen views were found.
    missingId: {
      id = R.id.btn_play_volue;
      // findViewById searches the root and its descendants. The cast throws ClassCastException,
      // rather than yielding null, if the ID belongs to a view of another class.
      Button btnPlayVolume = (Button) rootView.findViewById(id);
      if (btnPlayVolume == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = (Button) rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button10;
      Button button10 = (Button) rootView.findViewById(id);
      if (button10 == null) {
        break missingId;
      }

      id = R.id.button11;
      Button button11 = (Button) rootView.findViewById(id);
      if (button11 == null) {
        break missingId;
      }

      id = R.id.button2;
      Button button2 = (Button) rootView.findViewById(id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      Button button3 = (Button) rootView.findViewById(id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button4;
      Button button4 = (Button) rootView.findViewById(id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.button5;
      Button button5 = (Button) rootView.findViewById(id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.button6;
      Button button6 = (Button) rootView.findViewById(id);
      if (button6 == null) {
        break missingId;
      }

      id = R.id.button7;
      Button button7 = (Button) rootView.findViewById(id);
      if (button7 == null) {
        break missingId;
      }

      id = R.id.ll_play;
      LinearLayout llPlay = (LinearLayout) rootView.findViewById(id);
      if (llPlay == null) {
        break missingId;
      }

      id = R.id.pb_view;
      SeekBar pbView = (SeekBar) rootView.findViewById(id);
      if (pbView == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = (TextView) rootView.findViewById(id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = (TextView) rootView.findViewById(id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.vv_view;
      VideoView vvView = (VideoView) rootView.findViewById(id);
      if (vvView == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded.
      return new ActivityTestBinding((ConstraintLayout) rootView, btnPlayVolume, button, button10,
          button11, button2, button3, button4, button5, button6, button7, llPlay, pbView, tvEndTime,
          tvStartTime, vvView);
    }
    // Example: if every view up to pb_view is present but tv_end_time is absent, id still equals
    // R.id.tv_end_time, and the message ends with that resource's full name as getResourceName
    // reports it. Checks stop at the first missing ID, so only one is reported even when several
    // are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
