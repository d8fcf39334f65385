/*
 * Displays a text built from the parsed JSON's paragraphs beside an intro screen and plays a first
 * clip on open. A play button switches to the reading view and plays a second clip on the same
 * MediaPlayer. A next button, shown only after that switch, posts EVENT_JB_NEXT on the default
 * EventBus, and neither clip posts anything when it finishes. onCreate parses the JSON,
 * onCreateView inflates the binding and onActivityCreated fills the views and starts the audio;
 * onPause, onResume and onDestroy pause, restart and release the player.
 */
package cn.dralabex.studyhelper.xsapp.function.studio.jb;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.paths.FilePaths;
import app.ui.binding.FragmentJbDkwBinding;
import cn.dralabex.studyhelper.xsapp.bean.jb.JbDkwInfo;
import cn.dralabex.studyhelper.xsapp.bean.jb.JbParagraphTextInfo;
import cn.dralabex.studyhelper.xsapp.bean.jb.JbSectionTextInfo;
import cn.dralabex.studyhelper.xsapp.bean.recite.Paragraph;
import cn.dralabex.studyhelper.xsapp.bean.recite.Section;
import cn.dralabex.studyhelper.xsapp.util.GsonUtil;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import com.bumptech.glide.Glide;
import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 讲解-读课文
 */
public class JbDkwFragment extends Fragment {
    /**
     * Binding from onCreateView; onActivityCreated and the click listeners read it without null checks.
     */
    private FragmentJbDkwBinding binding;

    /**
     * Null when no arguments were given, in which case onActivityCreated configures nothing and
     * creates no player.
     */
    private JbDkwInfo info;

    /**
     * Shared by both clips; the play button resets and reuses it instead of creating another.
     */
    private MediaPlayer player;
    int pendingState = 0;

    public JbDkwFragment() {
    }

    public static JbDkwFragment newInstance(String json) {
        JbDkwFragment fragment = new JbDkwFragment();
        Bundle args = new Bundle();
        args.putString("JSON", json);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            info = GsonUtil.fromJson(getArguments().getString("JSON"), JbDkwInfo.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentJbDkwBinding.inflate(inflater, container, false);
        return binding.getRootView();
    }

    /**
     * Released and nulled here so onPause and onResume skip the player from now on.
     */
    @Override
    public void onDestroy() {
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
            List<JbParagraphTextInfo> list = new ArrayList<>();
            // Each paragraph becomes one item whose content joins its section texts in order,
            // while its section list keeps each text with its serial number. For example, sections
            // "X" and "Y" give content "XY" and two section entries.
            for (int i = 0; i < info.getInfo().getParagraphs().size(); i++) {
                JbParagraphTextInfo item = new JbParagraphTextInfo();
                Paragraph paragraph = info.getInfo().getParagraphs().get(i);
                List<Section> sections = paragraph.getSections();
                List<JbSectionTextInfo> sectionTexts = new ArrayList<>();
                StringBuffer buffer = new StringBuffer();
                for (int j = 0; j < sections.size(); j++) {
                    JbSectionTextInfo section = new JbSectionTextInfo();
                    section.setContent(sections.get(j).getSectionContent());
                    section.setSectionNum(sections.get(j).getSectionSerialNum());
                    sectionTexts.add(section);
                    buffer.append(sections.get(j).getSectionContent());
                }
                item.setRole("");
                item.setContent(buffer.toString());
                item.setSection(sectionTexts);
                item.setParagraphNum(paragraph.getParagraphSerialNum());
                list.add(item);
            }

            binding.introText.setText(info.getIntroduce());
            // The title, dynasty and author come from the same info object the list was built
            // from; role is blank for every item.
            binding.contentView.setContent(list, info.getInfo().getTitle(), info.getInfo().getDynasty(), info.getInfo().getAuthor(), "","1");

            Glide.with(getContext()).asGif().load(cn.dralabex.studyhelper.R.drawable.jb_introduce).into(binding.gifImage);


            // Starting layout: play button, arrow, hint and GIF shown, with the next button and
            // prompt hidden until the play button is pressed.
            binding.playButton.setVisibility(View.VISIBLE);
            binding.nextButton.setVisibility(View.GONE);
            binding.promptLayout.setVisibility(View.GONE);
            binding.arrowImage.setVisibility(View.VISIBLE);
            binding.hintLayout.setVisibility(View.VISIBLE);
            binding.gifImage.setVisibility(View.VISIBLE);
            // prepare() is synchronous, so the first clip starts only after loading. An
            // IOException is just logged and leaves player created but unprepared.
            try {
                player = new MediaPlayer();
                player.reset();
                player.setDataSource(FilePaths.ellaDorFileForUrl(info.getIntroduceUrl()));
                player.prepare();
                player.start();

            } catch (IOException e) {
                e.printStackTrace();
            }

            binding.playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.promptLayout.setVisibility(View.VISIBLE);
                    binding.arrowImage.setVisibility(View.GONE);
                    binding.playButton.setVisibility(View.GONE);
                    binding.nextButton.setVisibility(View.VISIBLE);
                    binding.gifImage.setVisibility(View.GONE);
                    binding.playButton.setVisibility(View.GONE);
                    try {
                        // reset() returns the player to idle from any state so the second clip can
                        // be loaded. A failure here is only logged, and the now visible next
                        // button still lets the user move on.
                        player.reset();
                        player.setDataSource(FilePaths.ellaDorFileForUrl(info.getIntroduceUrl2()));
                        player.prepare();
                        player.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });

            binding.nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Advancing here is left to the user, unlike the background-material screen,
                    // which advances when its second clip completes.
                    EventBus.getDefault().post(new KeyValue<>("EVENT_JB_NEXT"));
                }
            });
        }
    }
}
