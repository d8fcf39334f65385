/*
 * Shows a two-phase screen from JSON passed in its arguments. The first phase shows an animated
 * GIF, intro text, a list of content titles and a start button while a first clip plays. Pressing
 * the start button enters the second phase, which reveals the scroll view and plays a second clip.
 * When that second clip completes, or fails to load with an IOException, an EVENT_JB_NEXT KeyValue
 * is posted on the default EventBus. onCreate parses, onCreateView inflates and onActivityCreated
 * wires the views in that order, while onPause, onResume and onDestroy pause, restart and release
 * the one MediaPlayer shared by both phases.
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
import app.ui.binding.FragmentJbBjzlxhBinding;
import cn.dralabex.studyhelper.xsapp.bean.jb.JbBjzlXhInfo;
import cn.dralabex.studyhelper.xsapp.function.studio.adapter.ContentTitleAdapter;
import cn.dralabex.studyhelper.xsapp.util.GsonUtil;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import com.bumptech.glide.Glide;
import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * 讲解-背景资料续
 */
public class JbBjzlXhFragment extends Fragment {
    /**
     * Binding from onCreateView; the rest of the class reads it without null checks, so it is only used
     * while the view exists.
     */
    private FragmentJbBjzlxhBinding binding;

    /**
     * Supplies the intro text, the content-title list and both audio URLs: getIntroduceUrl for the
     * first phase and getIntroduceUrl2 for the second.
     */
    private JbBjzlXhInfo info;

    /**
     * One MediaPlayer serves both clips; the start button resets and reuses it instead of creating
     * another, so only one clip plays at a time.
     */
    private MediaPlayer player;
    int pendingState = 0;

    public JbBjzlXhFragment() {
    }

    /**
     * The JSON goes into the arguments under "JSON" and is parsed in onCreate; onActivityCreated sets up nothing while
     * info is null.
     */
    public static JbBjzlXhFragment newInstance(String json) {
        JbBjzlXhFragment fragment = new JbBjzlXhFragment();
        Bundle args = new Bundle();
        args.putString("JSON", json);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            info = GsonUtil.fromJson(getArguments().getString("JSON"), JbBjzlXhInfo.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentJbBjzlxhBinding.inflate(inflater, container, false);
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
        // start() runs even on a player that never prepared, because an IOException in onActivityCreated still
        // leaves it non-null; MediaPlayer then throws IllegalStateException, so the catch is
        // broad.
        super.onResume();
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
            Glide.with(getContext()).asGif().load(cn.dralabex.studyhelper.R.drawable.jb_introduce).into(binding.gifImage);

            binding.introText.setText(info.getIntroduce());
            binding.list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            ContentTitleAdapter titleAdapter = new ContentTitleAdapter(getContext(), info.getContents());
            binding.list.setAdapter(titleAdapter);

            // The initial visibility is the first phase: start button, hint, arrow and GIF shown,
            // scroll view hidden; the click handler flips each of these.
            binding.startButton.setVisibility(View.VISIBLE);
            binding.scrollView.setVisibility(View.GONE);
            binding.hintLayout.setVisibility(View.VISIBLE);
            binding.arrowImage.setVisibility(View.VISIBLE);
            binding.gifImage.setVisibility(View.VISIBLE);
            // prepare() is synchronous, so start() runs only once the first clip is loaded. No
            // completion listener is attached yet, so the first clip ending posts nothing.
            try {
                player = new MediaPlayer();
                player.reset();
                player.setDataSource(FilePaths.ellaDorFileForUrl(info.getIntroduceUrl()));
                player.prepare();
                player.start();

            } catch (IOException e) {
                e.printStackTrace();
            }

            binding.startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.scrollView.setVisibility(View.VISIBLE);
                    binding.hintLayout.setVisibility(View.GONE);
                    binding.arrowImage.setVisibility(View.GONE);
                    binding.gifImage.setVisibility(View.GONE);
                    binding.startButton.setVisibility(View.GONE);

                    // The listener is attached only in the second phase, so EVENT_JB_NEXT follows
                    // the end of the second clip and never the first.
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            EventBus.getDefault().post(new KeyValue<>("EVENT_JB_NEXT"));
                        }
                    });
                    try {
                        // reset() brings the player back to idle from any state, including still
                        // playing the first clip or never having prepared, so the second data
                        // source can be set.
                        player.reset();
                        player.setDataSource(FilePaths.ellaDorFileForUrl(info.getIntroduceUrl2()));
                        player.prepare();
                        player.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A second clip that cannot be loaded still advances the sequence, so the
                        // screen does not wait on audio that will never finish.
                        EventBus.getDefault().post(new KeyValue<>("EVENT_JB_NEXT"));
                    }
                }
            });
        }
    }
}
