/*
 * Shows course information from the parsed JSON while an intro clip plays on a MediaPlayer: the
 * course name, plus a list of article names built by KsxxItemAdapter with the index from the info.
 * The connection button posts EVENT_JB_NEXT on the default EventBus, and the clip finishing posts
 * nothing. onCreate parses the JSON, onCreateView inflates the binding and onActivityCreated fills
 * the views and starts the audio. onPause, onResume and onDestroy then pause, restart and release
 * that player.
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

import app.paths.FilePaths;
import app.ui.binding.FragmentJbKsxxBinding;
import cn.dralabex.studyhelper.xsapp.bean.jb.JbKsxxInfo;
import cn.dralabex.studyhelper.xsapp.function.studio.jb.adapter.KsxxItemAdapter;
import cn.dralabex.studyhelper.xsapp.util.GsonUtil;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * 讲解-课程信息
 */
public class JbKsxxFragment extends Fragment {
    /**
     * Binding from onCreateView; onActivityCreated reads it without null checks.
     */
    private FragmentJbKsxxBinding binding;

    /**
     * Null when no arguments were given, in which case onActivityCreated leaves the views empty
     * and creates no player.
     */
    private JbKsxxInfo info;
    /**
     * Created only in onActivityCreated, so it is null before that, after onDestroy, and whenever
     * info was null.
     */
    MediaPlayer player;

    public JbKsxxFragment() {
    }

    public static JbKsxxFragment newInstance(String json) {
        JbKsxxFragment fragment = new JbKsxxFragment();
        Bundle args = new Bundle();
        args.putString("JSON", json);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            info = GsonUtil.fromJson(getArguments().getString("JSON"), JbKsxxInfo.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentJbKsxxBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Released and nulled here so onPause and onResume skip the player from now on.
        if(player != null){
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if(player != null && player.isPlaying()){
            player.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // start() also runs on a player whose prepare failed in onActivityCreated; MediaPlayer throws
        // IllegalStateException then, hence the broad catch.
        if(player != null){
            try {
                player.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle saved) {
        super.onActivityCreated(saved);
        if(info != null){
            binding.tvCourseName.setText(info.getCoursename());
            binding.rvList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            KsxxItemAdapter adapter = new KsxxItemAdapter(getContext(), info.getArticlenames(), info.getIndex());
            binding.rvList.setAdapter(adapter);

            binding.btnConnection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new KeyValue<>("EVENT_JB_NEXT"));
                }
            });

            try {
                player = new MediaPlayer();
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                    }
                });
                // Returning false tells MediaPlayer the error was not handled, so it then calls
                // the completion listener, which does nothing here.
                player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        return false;
                    }
                });
                player.reset();
                player.setDataSource(FilePaths.ellaDorFileForUrl(info.getIntroduceUrl()));
                // prepare() loads synchronously before start(). An IOException is only logged and
                // leaves player non-null but unprepared.
                player.prepare();
                player.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
