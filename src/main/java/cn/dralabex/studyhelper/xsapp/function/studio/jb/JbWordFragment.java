/*
 * Runs a word-study step in two modes. In mode 0 a detail list built from the parsed txInfos is
 * shown while an intro clip plays. After start, mode 1 shows one word per ViewPager2 page and
 * plays that word's sound list through the Mp3PlayManager singleton. currentIndex is shared by the
 * previous and next buttons, page swipes, updateNavigation and playWordAudio, and every navigation
 * path ends in updateNavigation, which plays the audio and sets the buttons. The complete button
 * posts "EVENT_JB_NEXT".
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
import androidx.viewpager2.widget.ViewPager2;

import cn.dralabex.studyhelper.xsapp.bean.jb.JbSzscInfo;
import cn.dralabex.studyhelper.xsapp.bean.jb.JbTXContent;
import cn.dralabex.studyhelper.xsapp.bean.jb.JbWordInfo;
import cn.dralabex.studyhelper.xsapp.function.studio.adapter.WordDetailAdapter;
import cn.dralabex.studyhelper.xsapp.function.studio.jb.adapter.JbDetailAdapter;
import cn.dralabex.studyhelper.xsapp.util.GsonUtil;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;

import app.paths.FilePaths;
import app.audio3.Mp3PlayManager;
import app.audio3.PlayCallback;
import app.ui.binding.FragmentJbSzscBinding;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class JbWordFragment extends Fragment implements PlayCallback {

    private FragmentJbSzscBinding binding;
    private JbSzscInfo szscInfo;
    private MediaPlayer mediaPlayer;

    /**
     * Chooses which audio onPause stops and what onResume restarts: the intro MediaPlayer in mode
     * 0, or the word playback in mode 1.
     */
    private int mode; //0 开头 1 音频播放
    private WordDetailAdapter adapter;
    /**
     * Stays -1 until start is pressed; playWordAudio ignores any index outside the adapter's
     * range.
     */
    int currentIndex = -1;

    /**
     * Set to true when word playback starts, completes or is cancelled, and back to false when the
     * screen is set up.
     */
    private boolean answered;


    public static JbWordFragment newInstance(String json) {
        JbWordFragment fragment = new JbWordFragment();
        Bundle args = new Bundle();
        args.putString("JSON", json);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentJbSzscBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        if (null != mediaPlayer) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onProgress(Object o, String s, int position, int total) {

    }

    @Override
    public void onCancelled(Object o, String s, boolean b, int position) {
        answered = true;
    }

    @Override
    public void onPause() {
        // In mode 1 the word playback is stopped rather than paused; onResume starts it again
        // through updateNavigation.
        if (mode == 1) {
            Mp3PlayManager.getInstance().stop();
        } else {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mode == 1) {
            // Replays the current word's sounds from the start and sets its buttons again.
            updateNavigation();
        } else {
            if (null != mediaPlayer) {
                try {
                    mediaPlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onComplete(Object o, String s, int i, int i1, boolean b) {
        answered = true;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (szscInfo != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            binding.rvList.setLayoutManager(layoutManager);
            JbDetailAdapter detailAdapter = new JbDetailAdapter(getContext());
            binding.rvList.setAdapter(detailAdapter);
            List<JbTXContent> list = new ArrayList<>();
            JbTXContent jbTXContent = new JbTXContent();
            jbTXContent.setReadWord(szscInfo.getTxInfos().getReadWord());
            jbTXContent.setWriteWord(szscInfo.getTxInfos().getWriteWord());
            jbTXContent.setTxWords(szscInfo.getTxInfos().getTxWords());
            jbTXContent.setReadWrite(szscInfo.getTxInfos().getReadWrite());

            // Each flag is true only when its list is non-null and has at least one entry; the
            // adapter is given all four.
            boolean showH5 = jbTXContent.getReadWord() != null && jbTXContent.getReadWord().size() > 0;
            boolean hasPractice = jbTXContent.getReadWrite() != null && jbTXContent.getReadWrite().size() > 0;
            boolean hasWord = jbTXContent.getWriteWord() != null && jbTXContent.getWriteWord().size() > 0;
            boolean hasStroke = jbTXContent.getTxWords() != null && jbTXContent.getTxWords().size() > 0;

            // The detail list always holds a single item built from txInfos.
            list.add(jbTXContent);
            detailAdapter.setData(list, hasPractice, hasStroke, hasWord, showH5);

            binding.clDetail.setVisibility(View.VISIBLE);
            binding.llBottom.setVisibility(View.GONE);
            binding.scView.setVisibility(View.GONE);

            mode = 0;
            answered = false;


            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.reset();
                mediaPlayer.setDataSource(FilePaths.ellaDorFileForUrl(szscInfo.getIntroduceUrl()));
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
            binding.btnStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pauses the intro clip, enters mode 1 at word 0 and swaps the detail view for
                    // the pager and the bottom buttons.
                    mediaPlayer.pause();
                    currentIndex = 0;
                    mode = 1;
                    binding.clDetail.setVisibility(View.GONE);
                    binding.llBottom.setVisibility(View.VISIBLE);
                    binding.scView.setVisibility(View.VISIBLE);
                    binding.vpView.setCurrentItem(currentIndex);
                    updateNavigation();
                }
            });
            binding.btnConnection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops at the last word; for example, with 3 words the index moves 0 to 1 to
                    // 2 and stays at 2.
                    if (currentIndex < szscInfo.getWordArr().size() - 1) {
                        currentIndex++;
                        updateNavigation();
                    }
                }
            });
            binding.btnPre.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops at the first word, so the index never drops below 0 here.
                    if (currentIndex > 0) {
                        currentIndex--;
                        updateNavigation();
                    }
                }
            });
            binding.btnComplete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pauses the intro player before telling the host to go to the next step.
                    mediaPlayer.pause();
                    EventBus.getDefault().post(new KeyValue<>("EVENT_JB_NEXT"));
                }
            });

            adapter = new WordDetailAdapter(getContext());
            adapter.setWordActionListener(new WordDetailAdapter.WordActionListener() {
            });
            binding.vpView.setAdapter(adapter);
            // Keeps currentIndex in line with swipes; the setCurrentItem call in playWordAudio
            // selects the page that already equals currentIndex, so that call does not trigger
            // updateNavigation again.
            binding.vpView.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    if (mode == 1 && currentIndex != position) {
                        currentIndex = position;
                        updateNavigation();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // The pager items are the wordArr list, so the adapter's item count is the range that
            // playWordAudio checks.
            adapter.setItems(szscInfo.getWordArr());

        }
    }

    /**
     * Plays the current word, then shows previous and next and hides complete; the first word
     * hides previous and the last word shows complete in place of next, so a single word shows
     * only complete.
     */
    private void updateNavigation() {
        playWordAudio(currentIndex);
        binding.btnPre.setVisibility(View.VISIBLE);
        binding.btnConnection.setVisibility(View.VISIBLE);
        binding.btnComplete.setVisibility(View.GONE);
        if (currentIndex == 0) {
            binding.btnPre.setVisibility(View.GONE);
        }
        if (currentIndex == szscInfo.getWordArr().size() - 1) {
            binding.btnComplete.setVisibility(View.VISIBLE);
            binding.btnConnection.setVisibility(View.GONE);
        }
    }

    private void playWordAudio(int index) {
        // Moves the pager to the word and gathers local paths for its sound files in list order.
        if (index > -1 && index < adapter.getItemCount()) {
            binding.vpView.setCurrentItem(index);
            JbWordInfo wordInfo = szscInfo.getWordArr().get(index);
            List<String> list = new ArrayList<>();
            for (int c = 0; c < wordInfo.getWordLearnDetailInfos().size(); c++) {
                String type = wordInfo.getWordLearnDetailInfos().get(c).getType();
                // Only details whose type is one of these four codes add a sound file.
                boolean b = "0".equals(type) || "1".equals(type) || "2".equals(type) || "5".equals(type);
                if (b) {
                    list.add(FilePaths.ellaDorFileForUrl(wordInfo.getWordLearnDetailInfos().get(c).getWordSoundUrl()));
                }
            }

            // Set before playback starts; the completion and cancellation callbacks set it again.
            answered = true;
            Mp3PlayManager.getInstance().playList(list, this, szscInfo);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Parses the JSON argument before the view is created; without arguments szscInfo stays
        // null and no setup runs.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            szscInfo = GsonUtil.fromJson(getArguments().getString("JSON"), JbSzscInfo.class);
        }
    }
}
