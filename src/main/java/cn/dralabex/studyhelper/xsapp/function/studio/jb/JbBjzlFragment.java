/*
 * Shows a list of contents parsed from a JSON argument and plays one introduction audio clip for
 * it. newInstance stores the JSON, onCreate parses it into info, onCreateView inflates the layout,
 * and onActivityCreated fills the list and starts a MediaPlayer. onPause, onResume and onDestroy
 * pause, restart and release that player. When playback ends, an "EVENT_JB_NEXT" key is posted on
 * the default EventBus so the hosting screen can move on.
 */
package cn.dralabex.studyhelper.xsapp.function.studio.jb;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.bean.jb.JbBjzlInfo;
import cn.dralabex.studyhelper.xsapp.function.studio.adapter.ContentTitleAdapter;
import cn.dralabex.studyhelper.xsapp.util.GsonUtil;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;

import app.paths.FilePaths;
import app.ui.binding.JbBjzlBinding;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;

public class JbBjzlFragment extends Fragment {
    private JbBjzlBinding binding;
    private JbBjzlInfo info;
    /**
     * The JSON goes into the arguments under "JSON", and onCreate reads it back from there.
     */
    public static JbBjzlFragment newInstance(String json) {
        JbBjzlFragment fragment = new JbBjzlFragment();
        Bundle args = new Bundle();
        args.putString("JSON", json);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = JbBjzlBinding.inflate(inflater, container, false);
        return binding.getRootView();
    }

    /**
     * Stays null unless onActivityCreated found parsed info, so every lifecycle callback checks it
     * before use.
     */
    MediaPlayer mediaPlayer;
    Logger logger = Logger.getLogger(getClass());

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            // Frees the native player; nulling the field keeps the null checks in the other
            // callbacks consistent.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts playback on every resume once a player exists, not only after a pause; any
        // exception from start, such as an IllegalStateException in a state that cannot start, is
        // printed and swallowed.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no arguments or unparseable JSON, info is null, so the list stays empty and no
        // audio plays.
        if (info != null) {
            binding.rvList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            ContentTitleAdapter adapter = new ContentTitleAdapter(getContext(), info.getContents());
            binding.rvList.setAdapter(adapter);
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Completion is how this fragment tells the activity to advance to the
                        // next script.
                        EventBus.getDefault().post(new KeyValue<>("EVENT_JB_NEXT"));
                    }

                });

                //设置播放出错监听
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                        logger.error("出错：" + i);
                        // Returning false tells MediaPlayer the error was not handled, so it then
                        // calls the completion listener, and a playback error also advances to the
                        // next script.
                        return false;
                    }
                });
                mediaPlayer.reset();
                mediaPlayer.setDataSource(FilePaths.ellaDorFileForUrl(info.getIntroduceUrl()));
                // prepare is synchronous and blocks the main thread until the local file is ready;
                // only an IOException from these calls is caught here.
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            info = GsonUtil.fromJson(getArguments().getString("JSON"), JbBjzlInfo.class);
        }
    }

}
