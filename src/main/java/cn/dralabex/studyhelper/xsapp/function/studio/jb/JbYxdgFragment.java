/*
 * Shows a course number and title while an introduction audio clip plays, and moves to the next
 * step automatically when the audio ends. The JSON passed to newInstance is parsed in onCreate.
 * onActivityCreated fills the text views and prepares the player but does not start it; playback
 * begins in onResume, which the lifecycle calls after onActivityCreated. When the audio completes,
 * the completion listener posts "EVENT_JB_NEXT" on the default EventBus. onPause and onDestroy
 * pause and release the shared player field.
 */
package cn.dralabex.studyhelper.xsapp.function.studio.jb;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.paths.FilePaths;
import app.ui.binding.JbYxdgFragmentBinding;
import cn.dralabex.studyhelper.xsapp.bean.jb.JbYxdgInfo;
import cn.dralabex.studyhelper.xsapp.util.GsonUtil;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

public class JbYxdgFragment extends Fragment {

    private JbYxdgFragmentBinding binding;
    private JbYxdgInfo jbYxdgInfo;
    MediaPlayer player;

    /**
     * The JSON is kept under the "JSON" argument key, so it survives fragment recreation.
     */
    public static JbYxdgFragment newInstance(String json) {
        JbYxdgFragment fragment = new JbYxdgFragment();
        Bundle bundle = new Bundle();
        bundle.putString("JSON", json);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = JbYxdgFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Releasing the player and clearing the field stops the resume and pause callbacks from
        // using a released player.
        if (player != null) {
            player.release();
            player = null;
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Only active playback is paused.
        if (player != null && player.isPlaying()) {
            player.pause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is where playback actually starts, both the first time and after each pause. The
        // catch covers a player that was never prepared.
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
        // With no parsed info, the text views stay empty and no player exists, so nothing advances
        // automatically.
        if (jbYxdgInfo != null) {
            binding.tvNum.setText(jbYxdgInfo.getCouseno());
            binding.tvTitle.setText(jbYxdgInfo.getCoursename());
            try {
                player = new MediaPlayer();
                // The end of the clip drives the flow: the next-step event is posted here, not by
                // a button.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        EventBus.getDefault().post(new KeyValue<>("EVENT_JB_NEXT"));
                    }
                });

                // Returning false tells MediaPlayer the error was not handled, so it then calls
                // the completion listener. A playback error therefore also posts the next-step
                // event.
                player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        System.out.println();
                        return false;
                    }
                });

                // The clip is only prepared here; start is left to onResume.
                player.reset();
                player.setDataSource(FilePaths.ellaDorFileForUrl(jbYxdgInfo.getIntroduceUrl()));
                player.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parse in onCreate makes jbYxdgInfo available before onActivityCreated reads it.
        if (getArguments() != null) {
            String jsonInfo = getArguments().getString("JSON");
            jbYxdgInfo = GsonUtil.fromJson(jsonInfo, JbYxdgInfo.class);
        }
    }
}
