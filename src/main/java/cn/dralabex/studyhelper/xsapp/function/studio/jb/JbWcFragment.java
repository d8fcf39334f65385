/*
 * Shows a screen that plays an introduction audio clip as soon as its activity is created, with a
 * button that moves the flow on to the next step. newInstance stores a JSON string in the
 * arguments, onCreate parses it into jbWcInfo, and onCreateView inflates the binding;
 * onActivityCreated needs both, so it wires the button and starts the MediaPlayer there. The
 * player field is shared by the lifecycle callbacks: onPause pauses it, onResume starts it again,
 * and onDestroy releases it and clears the field. The button posts an "EVENT_JB_NEXT" KeyValue on
 * the default EventBus for any subscriber that advances the flow.
 */
package cn.dralabex.studyhelper.xsapp.function.studio.jb;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.paths.FilePaths;
import app.ui.binding.JbWcFragmentBinding;
import cn.dralabex.studyhelper.xsapp.bean.jb.JbWcInfo;
import cn.dralabex.studyhelper.xsapp.util.GsonUtil;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

public class JbWcFragment extends Fragment {

    private JbWcFragmentBinding binding;
    private JbWcInfo jbWcInfo;
    MediaPlayer player;

    /**
     * The JSON goes into the arguments Bundle under "JSON", so onCreate can read it back even when
     * the framework recreates the fragment.
     */
    public static JbWcFragment newInstance(String json) {
        JbWcFragment fragment = new JbWcFragment();
        Bundle bundle = new Bundle();
        bundle.putString("JSON", json);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = JbWcFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // The player is null when no info was parsed. Clearing the field after release keeps later
        // callbacks from touching a released player.
        if (player != null) {
            player.release();
            player = null;
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The isPlaying check pauses only active playback.
        if (player != null && player.isPlaying()) {
            player.pause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The broad catch keeps resume from crashing when the player is in a state where it cannot
        // start, for example after a failed prepare.
        if (player != null) {
            try {
                player.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without parsed info, no button listener or player is set up, so the screen stays silent
        // and inert.
        if (jbWcInfo != null) {
            try {
                binding.startButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new KeyValue<>("EVENT_JB_NEXT"));
                    }
                });

                player = new MediaPlayer();
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                    }
                });

                player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        return false;
                    }
                });

                // prepare() is the synchronous call, so it blocks the main thread until the local
                // file is ready, and start() plays it right away.
                player.reset();
                player.setDataSource(FilePaths.ellaDorFileForUrl(jbWcInfo.getIntroduceUrl()));
                player.prepare();
                player.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView and onActivityCreated, so jbWcInfo is ready when they
        // run.
        if (getArguments() != null) {
            String jsonInfo = getArguments().getString("JSON");
            jbWcInfo = GsonUtil.fromJson(jsonInfo, JbWcInfo.class);
        }
    }
}
