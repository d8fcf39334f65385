/*
 * Binds the view_voice_play layout, a RelativeLayout root holding a play image, two LinearLayouts,
 * a SeekBar and two MiSansTextView children. inflate builds the tree and passes its root to bind.
 * bind looks up the six children by id in a fixed order and creates the holder only when all are
 * present. The first missing child stops the process with a NullPointerException that names its
 * resource. The root must be a RelativeLayout, or the cast in bind fails.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class ViewVoicePlayBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivPlay;

    @NonNull
    public final LinearLayout llInitState;

    @NonNull
    public final LinearLayout llVeiwState;

    /**
     * Holds a SeekBar even though the field is named pbView; the view with id pb_view must be a
     * SeekBar or a subclass.
     */
    @NonNull
    public final SeekBar pbView;

    @NonNull
    public final MiSansTextView tvEndTime;

    @NonNull
    public final MiSansTextView tvStartTime;

    /**
     * Stores references only; bind has already rejected any null, and it is the only code that can
     * reach this private constructor.
     */
    private ViewVoicePlayBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivPlay,
            @NonNull LinearLayout llInitState, @NonNull LinearLayout llVeiwState,
            @NonNull SeekBar pbView, @NonNull MiSansTextView tvEndTime,
            @NonNull MiSansTextView tvStartTime) {
        this.rootView = rootView;
        this.ivPlay = ivPlay;
        this.llInitState = llInitState;
        this.llVeiwState = llVeiwState;
        this.pbView = pbView;
        this.tvEndTime = tvEndTime;
        this.tvStartTime = tvStartTime;
    }

    @NonNull
    public static ViewVoicePlayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the call returns the layout root rather than parent. parent,
        // when given, still supplies the root's layout parameters.
        View root = inflater.inflate(R.layout.view_voice_play, parent, false);
        // Requires a non-null parent when true, since addView is called on it with no check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewVoicePlayBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        // id is set before each lookup, so a break leaves it on the failing view. With both
        // ll_init_state and tv_end_time missing, only ll_init_state is reported.
        missingId: {
            id = R.id.iv_play;
            ImageView ivPlay = rootView.findViewById(id);
            if (ivPlay == null) {
                break missingId;
            }

            id = R.id.ll_init_state;
            LinearLayout llInitState = rootView.findViewById(id);
            if (llInitState == null) {
                break missingId;
            }

            id = R.id.ll_veiw_state;
            LinearLayout llVeiwState = rootView.findViewById(id);
            if (llVeiwState == null) {
                break missingId;
            }

            id = R.id.pb_view;
            // findViewById returns the type the assignment asks for, so a view with id pb_view of
            // another class throws ClassCastException here instead of breaking out.
            SeekBar pbView = rootView.findViewById(id);
            if (pbView == null) {
                break missingId;
            }

            id = R.id.tv_end_time;
            MiSansTextView tvEndTime = rootView.findViewById(id);
            if (tvEndTime == null) {
                break missingId;
            }

            id = R.id.tv_start_time;
            MiSansTextView tvStartTime = rootView.findViewById(id);
            if (tvStartTime == null) {
                break missingId;
            }

            // The RelativeLayout cast throws ClassCastException if the layout's top view is of
            // another type, even after all six children were found.
            return new ViewVoicePlayBinding((RelativeLayout) rootView, ivPlay, llInitState,
                    llVeiwState, pbView, tvEndTime, tvStartTime);
        }
        // Reached only after a break. If every lookup before tv_start_time succeeds and that one
        // returns null, the message ends with tv_start_time's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
