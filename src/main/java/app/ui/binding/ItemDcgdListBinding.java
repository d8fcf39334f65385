/*
 * Gives typed access to the fourteen views of the item_dcgd_list layout, among them a Button,
 * image views, nested LinearLayouts, text views and a WaveImage. inflate builds the tree from the
 * layout and hands its root to bind. bind resolves every view by ID in a fixed order and throws a
 * NullPointerException naming the first one it cannot find. A returned binding has all fields
 * non-null under the ConstraintLayout from getRoot. The class holds references only and sets no
 * visibility, text or listeners itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.function.recite.WaveImage;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public final class ItemDcgdListBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button voiceCompleteButton;

    @NonNull
    public final ImageView gdVoicePlayImage;

    @NonNull
    public final ImageView playImage;

    @NonNull
    public final LinearLayout functionLayout;

    @NonNull
    public final LinearLayout gdVoicePlayButtonLayout;

    @NonNull
    public final LinearLayout playLayout;

    @NonNull
    public final LinearLayout voiceLayout;

    @NonNull
    public final LinearLayout voicePlayLayout;

    @NonNull
    public final LinearLayout voiceViewLayout;

    @NonNull
    public final MiSansTextView content;

    @NonNull
    public final TextView gdVoicePlayText;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView voiceTimeText;

    @NonNull
    public final WaveImage waveView;

    /**
     * Private, so the only way to get an instance is bind, which has already checked each argument
     * for null.
     */
    private ItemDcgdListBinding(@NonNull ConstraintLayout rootView, @NonNull Button voiceCompleteButton,
                                @NonNull ImageView gdVoicePlayImage, @NonNull ImageView playImage,
                                @NonNull LinearLayout functionLayout,
                                @NonNull LinearLayout gdVoicePlayButtonLayout, @NonNull LinearLayout playLayout,
                                @NonNull LinearLayout voiceLayout, @NonNull LinearLayout voicePlayLayout,
                                @NonNull LinearLayout voiceViewLayout, @NonNull MiSansTextView content,
                                @NonNull TextView gdVoicePlayText, @NonNull TextView title,
                                @NonNull TextView voiceTimeText, @NonNull WaveImage waveView) {
        this.rootView = rootView;
        this.voiceCompleteButton = voiceCompleteButton;
        this.gdVoicePlayImage = gdVoicePlayImage;
        this.playImage = playImage;
        this.functionLayout = functionLayout;
        this.gdVoicePlayButtonLayout = gdVoicePlayButtonLayout;
        this.playLayout = playLayout;
        this.voiceLayout = voiceLayout;
        this.voicePlayLayout = voicePlayLayout;
        this.voiceViewLayout = voiceViewLayout;
        this.content = content;
        this.gdVoicePlayText = gdVoicePlayText;
        this.title = title;
        this.voiceTimeText = voiceTimeText;
        this.waveView = waveView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDcgdListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_dcgd_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDcgdListBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        missingId: {
            id = R.id.btn_voice_complete;
            Button voiceCompleteButton = rootView.findViewById(id);
            if (voiceCompleteButton == null) {
                break missingId;
            }

            id = R.id.iv_gd_voice_play;
            ImageView gdVoicePlayImage = rootView.findViewById(id);
            if (gdVoicePlayImage == null) {
                break missingId;
            }

            id = R.id.iv_play;
            ImageView playImage = rootView.findViewById(id);
            if (playImage == null) {
                break missingId;
            }

            id = R.id.ll_function;
            LinearLayout functionLayout = rootView.findViewById(id);
            if (functionLayout == null) {
                break missingId;
            }

            id = R.id.ll_gd_voice_play_button;
            LinearLayout gdVoicePlayButtonLayout = rootView.findViewById(id);
            if (gdVoicePlayButtonLayout == null) {
                break missingId;
            }

            id = R.id.ll_play;
            LinearLayout playLayout = rootView.findViewById(id);
            if (playLayout == null) {
                break missingId;
            }

            id = R.id.ll_voice;
            LinearLayout voiceLayout = rootView.findViewById(id);
            if (voiceLayout == null) {
                break missingId;
            }

            id = R.id.ll_voice_play;
            LinearLayout voicePlayLayout = rootView.findViewById(id);
            if (voicePlayLayout == null) {
                break missingId;
            }

            id = R.id.ll_voice_view;
            LinearLayout voiceViewLayout = rootView.findViewById(id);
            if (voiceViewLayout == null) {
                break missingId;
            }

            id = R.id.tv_content;
            MiSansTextView content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            // tv_gd_voice_play is bound as a TextView and iv_gd_voice_play as an ImageView. The
            // two IDs differ only in prefix, and each must carry the matching class.
            id = R.id.tv_gd_voice_play;
            TextView gdVoicePlayText = rootView.findViewById(id);
            if (gdVoicePlayText == null) {
                break missingId;
            }

            // Here tv_title is bound as a plain TextView, so any TextView subclass under that ID
            // is accepted.
            id = R.id.tv_title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_voice_time;
            TextView voiceTimeText = rootView.findViewById(id);
            if (voiceTimeText == null) {
                break missingId;
            }

            // wave_view is checked last, so it is reported only when every other view exists.
            id = R.id.wave_view;
            WaveImage waveView = rootView.findViewById(id);
            if (waveView == null) {
                break missingId;
            }

            // The root cast comes after all fourteen lookups; a root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new ItemDcgdListBinding((ConstraintLayout) rootView, voiceCompleteButton,
                    gdVoicePlayImage, playImage, functionLayout, gdVoicePlayButtonLayout, playLayout,
                    voiceLayout, voicePlayLayout, voiceViewLayout, content, gdVoicePlayText, title,
                    voiceTimeText, waveView);
        }
        // For example, a missing ll_voice_view produces a message whose name ends in
        // id/ll_voice_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
