/*
 * Plays one video step from a local file found from the parsed URL and posts "EVENT_JB_NEXT" when
 * the video ends. onPause stores the playback position and onPrepared seeks back to it, so
 * playback resumes where it stopped whenever the video is prepared again.
 */
package cn.dralabex.studyhelper.xsapp.function.studio.jb;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.dralabex.studyhelper.xsapp.bean.jb.JbPtInfo;
import cn.dralabex.studyhelper.xsapp.util.GsonUtil;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;

import app.paths.FilePaths;
import app.ui.binding.FragmentJbPtBinding;

import org.greenrobot.eventbus.EventBus;

public class JbVideoFragment extends Fragment {

    private FragmentJbPtBinding binding;
    private JbPtInfo ptInfo;
    /**
     * Playback position in milliseconds, recorded in onPause and applied each time the video is
     * prepared.
     */
    private int savedPosition;

    public static JbVideoFragment newInstance(String json) {
        JbVideoFragment fragment = new JbVideoFragment();
        Bundle args = new Bundle();
        args.putString("JSON", json);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentJbPtBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        // The position is read before pausing so that the resume point matches where the user
        // left.
        savedPosition = binding.videoView.getCurrentPosition();
        binding.videoView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.videoView.start();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (ptInfo != null) {
            binding.videoView.setVideoPath(FilePaths.ellaDorFileForUrl(ptInfo.getUrl()));
            binding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    EventBus.getDefault().post(new KeyValue<>("EVENT_JB_NEXT"));
                }
            });
        }
        // Registered even without ptInfo; each time the video is prepared it seeks to
        // savedPosition.
        binding.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.seekTo(savedPosition);
            }
        });
        // Reset to 0 so that a newly created view starts the video from the beginning.
        savedPosition = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            ptInfo = GsonUtil.fromJson(getArguments().getString("JSON"), JbPtInfo.class);
        }
    }
}
