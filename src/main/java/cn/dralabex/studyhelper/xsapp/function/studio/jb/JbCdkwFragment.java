/*
 * Plays an optional intro clip and then has StudioLDManager read a text aloud, highlighting and
 * scrolling to the passage being read. onActivityCreated flattens the parsed paragraphs and
 * sections into JbParagraphTextInfo items for contentView, registers this fragment as listener,
 * submits the content and, when an intro URL exists, plays it behind a visible action button.
 * Pressing the button, or having no intro, calls postCheckState. State results return through
 * onPrepareResult or onStateQueried, and a success restarts StudioLDManager playback. Every
 * listener callback becomes a Message for CdkwHandler, which moves the highlight, handles the
 * state, or on completion stops the manager and posts EVENT_JB_NEXT.
 */
package cn.dralabex.studyhelper.xsapp.function.studio.jb;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.audio2.PrepareListener;
import app.audio2.StudioLDManager;
import app.ld.control.LdCallback;
import app.paths.FilePaths;
import app.paths.SessionData;
import app.lib.common.core.audio.manager.progress.PrepareProgress;
import app.task.model.CountedLabel;
import app.ui.binding.FragmentJbCdkwBinding;
import cn.dralabex.studyhelper.xsapp.bean.jb.JbCdkwInfo;
import cn.dralabex.studyhelper.xsapp.bean.jb.JbParagraphTextInfo;
import cn.dralabex.studyhelper.xsapp.bean.jb.JbSectionTextInfo;
import cn.dralabex.studyhelper.xsapp.bean.recite.Paragraph;
import cn.dralabex.studyhelper.xsapp.bean.recite.Section;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.GsonUtil;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 讲解-初读课文
 */
public class JbCdkwFragment extends Fragment implements LdCallback, PrepareListener {
    private FragmentJbCdkwBinding binding;

    private JbCdkwInfo info;

    private MediaPlayer player;
    /**
     * Set only after prepare() returns normally, so onResume restarts the intro clip only when it
     * reached a playable state.
     */
    private boolean introPrepared;
    /**
     * Stays null unless the course content exists, because it is built only in that branch of
     * onActivityCreated; every LdCallback and PrepareListener method posts to it.
     */
    private CdkwHandler handler;
    /**
     * 0 while the intro clip on player is the active audio, 1 once StudioLDManager playback has
     * been restarted in handleTaskState. onPause and onResume use it to pick what to pause and resume.
     */
    private int playbackStage;
    /**
     * Shows the back/retry confirmation after a failed state check.
     */
    private DialogHelper dialog;

    public Logger logger = Logger.getLogger(getClass().getSimpleName());
    boolean released = false;

    public JbCdkwFragment() {
    }

    /**
     * StudioLDManager is stopped only when getState() returns 1, the same check as in onDestroyView, before
     * the next step is requested.
     */
    private void advanceToNext() {
        if (1 == StudioLDManager.getInstance().getState()) {
            StudioLDManager.getInstance().stopPlay();
        }
        EventBus.getDefault().post(new KeyValue<>("EVENT_JB_NEXT"));
    }

    public static JbCdkwFragment newInstance(String json) {
        JbCdkwFragment fragment = new JbCdkwFragment();
        Bundle args = new Bundle();
        args.putString("JSON", json);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            info = GsonUtil.fromJson(getArguments().getString("JSON"), JbCdkwInfo.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentJbCdkwBinding.inflate(inflater, container, false);
        return binding.getRootView();
    }

    @Override
    public void onDestroyView() {
        // Nulling binding here is what lets handleTaskState and case 4 of CdkwHandler recognise a
        // destroyed view and skip UI work for late messages.
        binding = null;
        // Reading stops together with the view, while the intro player is released only later in
        // onDestroy.
        if (1 == StudioLDManager.getInstance().getState()) {
            StudioLDManager.getInstance().stopPlay();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        released = true;
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (1 == playbackStage) {
            StudioLDManager.getInstance().pausePlay();
        } else if (player != null && player.isPlaying()) {
            player.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (1 == playbackStage) {
            StudioLDManager.getInstance().resumePlay();
        } else if (player != null && introPrepared) {
            player.start();
        }
    }

    @Override
    public void onComplete() {
        // Every callback is relayed through handler. It is created in onActivityCreated just before setListener,
        // so UI work runs on the thread that ran onActivityCreated.
        handler.sendEmptyMessage(5);
    }

    @Override
    public void onPlayPosition(int segmentType, String paragraphId, int paragraphSerialNum, int verseChapter) {
        // CdkwHandler case 4 reads the index, start and end back out of this PrepareProgress to
        // move the highlight.
        Message msg = new Message();
        msg.what = 4;
        msg.obj = new PrepareProgress(segmentType, paragraphId, paragraphSerialNum, verseChapter);
        handler.sendMessage(msg);
    }

    @Override
    public void onPrepareResult(String deviceCode, int state) {
        // A prepare result and a queried state are both wrapped as a CountedLabel under code 6, so
        // handleTaskState treats them the same way.
        Message msg = new Message();
        msg.what = 6;
        msg.obj = new CountedLabel(deviceCode, state);
        handler.sendMessage(msg);
    }

    @Override
    public void onStateQueried(String deviceCode, int state) {
        Message msg = new Message();
        msg.what = 6;
        msg.obj = new CountedLabel(deviceCode, state);
        handler.sendMessage(msg);
    }

    @Override
    public void onProgress(int currIndex, int currPosition) {
        // Only currIndex travels under code 1; currPosition is not forwarded, and CdkwHandler
        // takes no action for code 1.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = currIndex;
        handler.sendMessage(msg);
    }

    @Override
    public void onActivityCreated(Bundle saved) {
        super.onActivityCreated(saved);
        if (info != null) {
            // Without course content or its info the step is skipped at once by posting
            // EVENT_JB_NEXT, and handler, dialog and the listener registration are never set up.
            if (info.getCoursecontent() == null || info.getCoursecontent().getInfo() == null) {
                EventBus.getDefault().post(new KeyValue<>("EVENT_JB_NEXT"));
            } else {
                handler = new CdkwHandler();
                dialog = new DialogHelper();

                List<JbParagraphTextInfo> list = new ArrayList<>();
                // Each paragraph becomes one item whose content is its section texts joined in
                // order and whose section list keeps each text with its serial number. For
                // example, sections "A" and "B" give content "AB" and two section entries, and
                // role is left blank.
                for (int i = 0; i < info.getCoursecontent().getInfo().getParagraphs().size(); i++) {
                    JbParagraphTextInfo item = new JbParagraphTextInfo();
                    Paragraph paragraph = info.getCoursecontent().getInfo().getParagraphs().get(i);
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
                binding.contentView.setContent(list, info.getCoursecontent().getInfo().getTitle(), info.getCoursecontent().getInfo().getDynasty(), info.getCoursecontent().getInfo().getAuthor(),"","1");

                // This fragment is registered as listener before the content is submitted and
                // before any postCheckState call.
                StudioLDManager.getInstance().setListener(this);
                StudioLDManager.getInstance().submitContent(info.getCoursecontent().getInfo(), info.getCoursecontent().getLdContentSoundInfos(), "1", "", SessionData.audioConfig);
                binding.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button is shown only on the intro path, where player was created.
                        // Pausing the intro here hands the audio over to the reading once the
                        // state check succeeds.
                        if (player.isPlaying()) {
                            player.pause();
                        }
                        binding.actionButton.setVisibility(View.GONE);
                        StudioLDManager.getInstance().postCheckState(JbCdkwFragment.this);
                    }
                });

                playbackStage = 0;
                // With no intro URL no player is created at all; the state check starts
                // immediately and the button stays hidden.
                if (TextUtils.isEmpty(info.getIntroduceUrl())) {
                    binding.actionButton.setVisibility(View.GONE);
                    StudioLDManager.getInstance().postCheckState(this);
                } else {
                    binding.actionButton.setVisibility(View.VISIBLE);
                    // If setDataSource or prepare throws, introPrepared stays false and the action
                    // button remains visible.
                    try {
                        player = new MediaPlayer();
                        player.reset();
                        player.setDataSource(FilePaths.ellaDorFileForUrl(info.getIntroduceUrl()));
                        player.prepare();
                        introPrepared = true;
                        player.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * 任务状态处理
     */
    private void handleTaskState(CountedLabel task) {
        logger.debug("getTaskState():" + task.getLabel());
        // binding is null after onDestroyView, so state results that arrive late are dropped, apart from
        // hiding the progress dialog.
        if (binding == null && !"TASK_STATE_ING".equals(task.getLabel())) {
            ProgressDialogUtil.hide();
        }
        if (binding != null) {
            if ("TASK_STATE_ING".equals(task.getLabel())) {
                // TASK_STATE_ING shows the progress dialog; the fail and success labels hide it
                // before acting.
                ProgressDialogUtil.show(getContext());
            } else if ("TASK_STATE_FAIL".equals(task.getLabel())) {
                ProgressDialogUtil.hide();
                // "返回" posts EVENT_JB_CLOSE to leave. "重试" calls postCheckState again, whose
                // result comes back through code 6 into this method.
                dialog.showConfirmCancel(getContext(), "加载失败！请检查网络后重试！", "返回", "重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new KeyValue<>("EVENT_JB_CLOSE"));
                        dialog.dismissConfirmCancel();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismissConfirmCancel();
                        StudioLDManager.getInstance().postCheckState(JbCdkwFragment.this);
                    }
                });
            } else if ("TASK_STATE_SUCCESS".equals(task.getLabel())) {
                ProgressDialogUtil.hide();
                // Success restarts StudioLDManager and sets stage 1, so from then on onPause and onResume
                // drive it instead of player.
                StudioLDManager.getInstance().restartPlay();
                playbackStage = 1;
            }
        }
    }

    /**
     * Code 4 moves the highlight, 5 advances to the next step, and 6 passes a state label to
     * handleTaskState; codes 1 to 3 are received but do nothing.
     */
    class CdkwHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    break;
                case 4:
                    if (binding != null && binding.contentView != null) {
                        int index, position;
                        PrepareProgress progress = (PrepareProgress) msg.obj;
                        index = progress.getIndex();
                        position = progress.getStart();
                        int y = binding.contentView.updateHighlight(index, position, progress.getEnd());
                        // The scroll view moves only when the highlighted line's y lies below half
                        // the visible height, which keeps that line near the middle. For example,
                        // height 800 with bottom padding 100 gives mid 350: y 500 scrolls to 150,
                        // while y 300 leaves the scroll untouched.
                        int mid = (binding.scrollView.getHeight() - binding.scrollView.getPaddingBottom()) / 2;
                        int scrollY = y;
                        if (scrollY > mid) {
                            binding.scrollView.scrollTo(0, scrollY - mid);
                        }
                    }
                    break;
                case 5:
                    // Reaching the end of the reading ends this step.
                    advanceToNext();
                    break;
                case 6:
                    CountedLabel task = (CountedLabel) msg.obj;
                    handleTaskState(task);
                    break;
            }
        }
    }
}
