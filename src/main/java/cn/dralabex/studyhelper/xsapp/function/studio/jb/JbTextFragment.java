/*
 * Runs a reading step: it turns a parsed text (title, dynasty, author and paragraphs of sections)
 * into display rows and plays an intro clip over a hint screen. Pressing start reveals the text
 * and plays a second clip on the same MediaPlayer, and the complete button posts "EVENT_JB_NEXT"
 * to move on. onPause and onResume pause and restart that player, and onDestroy releases it. When
 * the parsed data has no info, the step is skipped at once.
 */
package cn.dralabex.studyhelper.xsapp.function.studio.jb;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.dralabex.studyhelper.xsapp.bean.jb.JbLdInfo;
import cn.dralabex.studyhelper.xsapp.bean.jb.JbParagraphTextInfo;
import cn.dralabex.studyhelper.xsapp.bean.jb.JbSectionTextInfo;
import cn.dralabex.studyhelper.xsapp.bean.recite.Paragraph;
import cn.dralabex.studyhelper.xsapp.bean.recite.Section;
import cn.dralabex.studyhelper.xsapp.util.GsonUtil;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;

import app.paths.FilePaths;
import app.ui.binding.JbLdBinding;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class JbTextFragment extends Fragment {

    private JbLdBinding binding;
    /**
     * Parsed in onCreate from the "JSON" argument; onActivityCreated builds the screen only when
     * it is non-null.
     */
    private JbLdInfo ldInfo;

    /**
     * A single player is reused for both the intro clip and the clip started by the start button.
     */
    private MediaPlayer mediaPlayer;

    int index = 0;


    public static JbTextFragment newInstance(String json) {
        JbTextFragment fragment = new JbTextFragment();
        Bundle args = new Bundle();
        args.putString("JSON", json);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = JbLdBinding.inflate(inflater, container, false);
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
    public void onPause() {
        // Pauses only while something is playing, so onResume can continue from the same point.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts whichever clip was loaded; any exception from start, for instance when
        // preparation had failed, is only logged.
        if (null != mediaPlayer) {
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
        if (ldInfo != null) {
            // Without info there is nothing to show, so the host is told to move on and the screen
            // is not built.
            if (ldInfo.getInfo() == null) {
                EventBus.getDefault().post(new KeyValue<>("EVENT_JB_NEXT"));
                return;
            }
            // Builds one row per paragraph, keeping each section's text and number; the row text
            // joins the sections in order with no separator, so sections "A," and "B." give
            // "A,B.".
            List<JbParagraphTextInfo> list = new ArrayList<>();
            for (int i = 0; i < ldInfo.getInfo().getParagraphs().size(); i++) {
                JbParagraphTextInfo jbParagraphTextInfo = new JbParagraphTextInfo();
                Paragraph paragraph = ldInfo.getInfo().getParagraphs().get(i);
                List<Section> sections = paragraph.getSections();
                List<JbSectionTextInfo> sectionTexts = new ArrayList<>();
                StringBuffer sb = new StringBuffer();
                for (int c = 0; c < sections.size(); c++) {
                    JbSectionTextInfo jbSectionTextInfo = new JbSectionTextInfo();
                    jbSectionTextInfo.setContent(sections.get(c).getSectionContent());
                    jbSectionTextInfo.setSectionNum(sections.get(c).getSectionSerialNum());
                    sectionTexts.add(jbSectionTextInfo);
                    sb.append(sections.get(c).getSectionContent());
                }
                // Role is always empty for these rows.
                jbParagraphTextInfo.setRole("");
                jbParagraphTextInfo.setContent(sb.toString());
                jbParagraphTextInfo.setSection(sectionTexts);
                jbParagraphTextInfo.setParagraphNum(paragraph.getParagraphSerialNum());
                list.add(jbParagraphTextInfo);
            }
            // Passes the rows with the title, dynasty and author; the "" and "1" arguments are
            // passed as they stand.
            binding.contentView.setContent(list, ldInfo.getInfo().getTitle(), ldInfo.getInfo().getDynasty(), ldInfo.getInfo().getAuthor(), "", "1");

            // Starting state: hint and start button are shown, while the text and the complete
            // button stay hidden until start is pressed.
            binding.startButton.setVisibility(View.VISIBLE);
            binding.completeButton.setVisibility(View.GONE);
            binding.scrollView.setVisibility(View.GONE);
            binding.hintLayout.setVisibility(View.VISIBLE);
            binding.hintSmallLayout.setVisibility(View.GONE);

            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.reset();
                mediaPlayer.setDataSource(FilePaths.ellaDorFileForUrl(ldInfo.getIntroduceUrl()));
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reveals the text, swaps start for complete, and moves the player back to its idle
            // state with reset so that the second clip from introduceUrl2 can be loaded and
            // played.
            binding.startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.scrollView.setVisibility(View.VISIBLE);
                    binding.hintLayout.setVisibility(View.GONE);
                    binding.startButton.setVisibility(View.GONE);
                    binding.completeButton.setVisibility(View.VISIBLE);
                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(FilePaths.ellaDorFileForUrl(ldInfo.getIntroduceUrl2()));
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            // Tells the host through EventBus to go to the next step.
            binding.completeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new KeyValue<>("EVENT_JB_NEXT"));
                }
            });
        }
    }

    /**
     * Parses the JSON argument before the view is created; without arguments ldInfo stays null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            ldInfo = GsonUtil.fromJson(getArguments().getString("JSON"), JbLdInfo.class);
        }
    }
}
