/*
 * Binds a list of sentences that share one audio track, where each row plays its own segment of
 * that track, and lets the user record and replay a reading of the current row. setData finds the
 * cached copy of the track, checks its MD5, queues a download when it is missing and picks the
 * starting row by sentence ID. The click handlers and the two callback objects at the end all
 * change the same fields (currentIndex, requesting, repeatPlaying, recordActive) and then rebind
 * rows, so a row's look follows those fields. A recording from startRecording reports through
 * recordListener, which saves the file and passes its path on.
 */
package cn.dralabex.studyhelper.xsapp.function.studio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.studio.EnglishContent;
import cn.dralabex.studyhelper.xsapp.function.recite.WaveImage;
import cn.dralabex.studyhelper.xsapp.util.FileUtil;
import cn.dralabex.studyhelper.xsapp.util.Mp3Recorder;

import com.bumptech.glide.Glide;
import com.tencent.smtt.utils.Md5Utils;

import app.ui.binding.KwgdListItemBinding;
import app.download.DownloadListener;
import app.download.DownloadManager;
import app.download.DownloadTask;
import app.audio3.Mp3PlayManager;
import app.audio3.PlayCallback;
import app.aliyunlog.AliyunLogReporter;
import app.paths.FilePaths;

import java.util.List;
import java.util.UUID;

import org.apache.log4j.Logger;

public class KwgdListAdapter extends RecyclerView.Adapter<KwgdListAdapter.KwgdViewHolder> implements DownloadListener {

    Logger logger = Logger.getLogger("StudioKwgdListAdapter");

    private final Context context;
    private final LayoutInflater inflater;
    private List<EnglishContent> items;
    private DownloadManager downloader;

    /**
     * The row treated as current. It gets the larger text and the function or recording panel, and
     * it is the row that the playback and recorder callbacks read and redraw.
     */
    private int currentIndex;
    /**
     * True from the moment a segment of the shared track is requested until playListener reports
     * completion. It blocks a second tap on the play button and shows the animated icon on the
     * current row.
     */
    private boolean requesting;
    /**
     * True while the user's own recording of the current row is playing, which gives its
     * voice-play button the pause look.
     */
    private boolean repeatPlaying;
    /**
     * Set by recordListener when recording starts and cleared when it stops. While true, the
     * current row shows the recording panel instead of the function panel, and taps on other
     * sentences are ignored.
     */
    private boolean recordActive;

    /**
     * Created by the first startRecording call and reused for every later recording.
     */
    private Mp3Recorder recorder;
    /**
     * Latest second count from recordListener.onProgress, logged when the user taps the complete
     * button.
     */
    private int recordSeconds;
    private String audioUrl;
    /**
     * Cache path for the shared track, derived from its URL in setData. Playback uses it instead
     * of audioUrl once the file exists.
     */
    private String localPath;
    /**
     * Taken from the holder bound at currentIndex, so these point at the views that last showed
     * the current row. recordListener writes volume and elapsed time into them.
     */
    private WaveImage waveImage;
    private TextView timeText;

    private KwgdActionListener listener;

    public KwgdListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        downloader = new DownloadManager();
    }

    /**
     * onSentenceClick only reports the tap. onRecordStart fires on a sentence tap, not when
     * recording actually begins, which is recordListener.onStart. onRecordFinished comes after the
     * recording file has been moved to its final path.
     */
    public interface KwgdActionListener {
        void onSentenceClick(int position, EnglishContent item);

        void onRepeatStart(int position, EnglishContent item);

        void onPlayStart(int position, EnglishContent item);

        void onRecordStart(int position, EnglishContent item);

        void onRecordFinished(String sentenceId, String filePath, EnglishContent item);
    }

    /**
     * Loads a new sentence list for one audio track. sentenceId must be non-null, since equals is
     * called on it. If no item has that ID, currentIndex keeps its old value. The flags are
     * cleared without stopping playback or the recorder.
     */
    public void setData(List<EnglishContent> newItems, String url, String md5, String sentenceId) {
        localPath = FilePaths.kwgdVoiceFileForUrl(url);
        // Discard the cached audio when its MD5 doesn't match the expected one
        if (!TextUtils.isEmpty(md5) && FileUtil.isRegularFile(localPath)) {
            String fileMd5 = FileUtil.getFileMd5(localPath);
            // Only the expected value is upper-cased and equals is case-sensitive, so a match
            // needs getFileMd5 to return upper case.
            if (!fileMd5.equals(md5.toUpperCase())) {
                FileUtil.deleteFile(localPath);
            }
        }

        // This runs after the check above, so a file just deleted for a bad MD5 is downloaded
        // again. This adapter is the download listener and receives onComplete.
        if (!FileUtil.isRegularFile(localPath)) {
            String fileMd5 = Md5Utils.getMD5(url);
            downloader.enqueue(url, fileMd5, this);
        }

        audioUrl = url;
        this.items = newItems;
        // Linear scan that stops at the first matching ID, so later duplicates are never chosen.
        for (int i = 0; i < newItems.size(); i++) {
            EnglishContent content = newItems.get(i);
            if (sentenceId.equals(content.getSentenceID())) {
                this.currentIndex = i;
                break;
            }
        }
        this.requesting = false;
        this.recordActive = false;
        this.repeatPlaying = false;

        notifyDataSetChanged();
    }

    @Override
    public void onCancel(DownloadTask downloadTask) {
        // do nothing
    }

    @Override
    public void onError(DownloadTask downloadTask, String errMsg) {
        // do nothing
    }

    @Override
    public void onProgress(DownloadTask downloadTask, long curSize, long totalSize) {
        // do nothing
    }

    /**
     * Moves the finished download to localPath as it stands when the download ends. Until then,
     * playback streams audioUrl.
     */
    @Override
    public void onComplete(DownloadTask downloadTask, String fileName) {
        FileUtil.moveFile(fileName, localPath);
    }

    public class KwgdViewHolder extends RecyclerView.ViewHolder {

        private final KwgdListItemBinding binding;

        public KwgdViewHolder(KwgdListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public void setListener(KwgdActionListener listener) {
        this.listener = listener;
    }

    @Override
    public KwgdListAdapter.KwgdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        KwgdListItemBinding itemBinding = KwgdListItemBinding.inflate(inflater, parent, false);
        return new KwgdViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(KwgdListAdapter.KwgdViewHolder holder, final int position) {
        final EnglishContent content = getItem(position);
        holder.binding.llFunction.setVisibility(View.GONE);
        holder.binding.llVoiceView.setVisibility(View.GONE);

        holder.binding.tvContent.setText(content.getSentenceContent());
        holder.binding.tvVoiceTime.setText("00:00");
        holder.binding.ivPlay.setImageResource(R.mipmap.icon_gd_play);
        holder.binding.ivGdVoicePlay.setImageResource(R.mipmap.icon_gd_voice_play);
        holder.binding.llGdVoicePlayButton.setBackgroundResource(R.drawable.shape_f5f5f5_18);
        // An item with no repeat sound URL has nothing to replay, so the voice-play control is
        // grayed out, and its click handler below does nothing.
        if (TextUtils.isEmpty(content.getRepeatSoundUrl())) {
            holder.binding.ivGdVoicePlay.setImageResource(R.mipmap.icon_gd_voice_play_gray);
            holder.binding.tvGdVoicePlay.setTextColor(ContextCompat.getColor(context, R.color.color_a8a8a8));
        } else {
            holder.binding.ivGdVoicePlay.setImageResource(R.mipmap.icon_gd_voice_play);
            holder.binding.tvGdVoicePlay.setTextColor(ContextCompat.getColor(context, R.color.color_1f1f1f));
        }

        // Only the current row shows a panel: the recording panel while recordActive, otherwise
        // the function buttons. Other rows stay collapsed from the reset above.
        if (currentIndex == position) {
            holder.binding.llFunction.requestFocus();
            holder.binding.tvContent.setTextSize(17);
            holder.binding.tvContent.setSansType(1);
            // Captured so recordListener can draw volume and elapsed time in this row.
            waveImage = holder.binding.waveView;
            timeText = holder.binding.tvVoiceTime;
            if (recordActive) {
                holder.binding.llVoiceView.setVisibility(View.VISIBLE);
            } else {
                holder.binding.llFunction.setVisibility(View.VISIBLE);
            }
            // requesting and repeatPlaying are read only inside this branch, so they only affect
            // the current row.
            if (requesting) {
                Glide.with(context).asGif().load(R.drawable.zcxx).into(holder.binding.ivPlay);
            }
            if (repeatPlaying) {
                holder.binding.ivGdVoicePlay.setImageResource(R.mipmap.icon_gd_voice_pause);
                holder.binding.llGdVoicePlayButton.setBackgroundResource(R.drawable.shape_108065_18);
            }
        } else {
            holder.binding.tvContent.setTextSize(16);
            holder.binding.tvContent.setSansType(4);
        }

        holder.binding.llVoice.setOnClickListener(v ->{
            AliyunLogReporter.getInstance().reportEvent("BXS542", content.getSentenceContent());
            if (KwgdListAdapter.this.listener != null) {
                KwgdListAdapter.this.listener.onSentenceClick(position, content);
            }
        });

        // Replays this row's segment and is ignored while a request is in flight. Otherwise it
        // clears the other modes, stops any playback and marks requesting, which rebinds this row.
        // It then plays from the cached file if present, else from the URL, with the bounds taken
        // from the item's sound offset info.
        holder.binding.llPlay.setOnClickListener(v ->{
            AliyunLogReporter.getInstance().reportEvent("BXS541", content.getSentenceContent());
            if (!requesting) {
                recordActive = false;
                repeatPlaying = false;
                Mp3PlayManager.getInstance().stop();
                updateRequesting(true, position);
                if (FileUtil.isRegularFile(localPath)) {
                    Mp3PlayManager.getInstance().playSegment(context, localPath, content.getSoundOffsetInfo().getStartTimeSecond(), content.getSoundOffsetInfo().getEndTimeSecond(), playListener);
                } else {
                    Mp3PlayManager.getInstance().playSegment(context, audioUrl, content.getSoundOffsetInfo().getStartTimeSecond(), content.getSoundOffsetInfo().getEndTimeSecond(), playListener);
                }
                if (KwgdListAdapter.this.listener != null) {
                    KwgdListAdapter.this.listener.onPlayStart(position, content);
                }
            }
        });

        // Makes this row current and plays its segment, but only for a row that is not already
        // current and only when no recording is active. updateRequesting redraws only the new row,
        // so the notifyDataSetChanged at the end is what removes the highlight from the previous
        // current row.
        holder.binding.tvContent.setOnClickListener(v -> {
            AliyunLogReporter.getInstance().reportEvent("BXS540", content.getSentenceContent());
            if (currentIndex != position && !recordActive) {
                requesting = false;
                repeatPlaying = false;
                Mp3PlayManager.getInstance().stop();
                currentIndex = position;
                KwgdListAdapter.this.updateRequesting(true, position);
                logger.debug("debug-开始提交播放音频请求");
                if (FileUtil.isRegularFile(localPath)) {
                    Mp3PlayManager.getInstance().playSegment(context, localPath, content.getSoundOffsetInfo().getStartTimeSecond(), content.getSoundOffsetInfo().getEndTimeSecond(), playListener);
                } else {
                    Mp3PlayManager.getInstance().playSegment(context, audioUrl, content.getSoundOffsetInfo().getStartTimeSecond(), content.getSoundOffsetInfo().getEndTimeSecond(), playListener);
                }
                if (KwgdListAdapter.this.listener != null) {
                    KwgdListAdapter.this.listener.onPlayStart(position, content);
                }
                if (KwgdListAdapter.this.listener != null) {
                    KwgdListAdapter.this.listener.onRecordStart(position, content);
                }
                logger.debug("debug-完成刷新UI");
                notifyDataSetChanged();
            }
        });

        // Toggles playback of the user's recording. The tap is logged in both states, but nothing
        // else happens when there is no repeat sound URL. Stopping clears repeatPlaying here; when
        // playback ends by itself, playListener clears it.
        holder.binding.llVoicePlay.setOnClickListener(v -> {
            if (repeatPlaying) {
                AliyunLogReporter.getInstance().reportEvent("BXS544", content.getSentenceContent() + ",暂停");
            } else {
                AliyunLogReporter.getInstance().reportEvent("BXS544", content.getSentenceContent() + ",播放");
            }
            if (!TextUtils.isEmpty(content.getRepeatSoundUrl())) {
                if (!repeatPlaying) {
                    requesting = false;
                    recordActive = false;
                    Mp3PlayManager.getInstance().stop();
                    setRepeatPlaying(true, position);
                    Mp3PlayManager.getInstance().playLooped(content.getRepeatSoundUrl(), 1, null, playListener);
                    if (KwgdListAdapter.this.listener != null) {
                        KwgdListAdapter.this.listener.onRepeatStart(position, content);
                    }
                } else {
                    Mp3PlayManager.getInstance().stop();
                    setRepeatPlaying(false, position);
                }
            }
        });

        // Ends the recording, after which recordListener.onStop saves the file. The logged
        // duration is the last value received from onProgress.
        holder.binding.btnVoiceComplete.setOnClickListener(v -> {
            AliyunLogReporter.getInstance().reportEvent("BXS543", content.getSentenceContent() + "," + formatTime(recordSeconds));
            if (recorder != null) {
                recorder.finishRecording();
            }
        });
    }

    /**
     * Formats a second count as mm:ss, or as hh:mm:ss from one hour up. For example, 125 gives
     * 02:05 and 3725 gives 01:02:05.
     */
    private String formatTime(int totalSeconds) {
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }

    /**
     * Counts segment or recording playback in progress. An active recording alone does not make
     * the adapter busy.
     */
    public boolean isBusy() {
        return (requesting || repeatPlaying);
    }

    public EnglishContent getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return (items == null ? 0 : items.size());
    }

    /**
     * Redraws only newIndex. A caller that moves currentIndex must redraw the old row itself.
     */
    public void updateRequesting(boolean requesting, int newIndex) {
        this.requesting = requesting;
        notifyItemChanged(newIndex);
    }

    /**
     * Stops the recorder and playback and clears every flag. It then redraws only the current row,
     * since that is the only row whose look depends on those flags.
     */
    public void reset() {
        requesting = false;
        repeatPlaying = false;
        recordActive = false;
        if (recorder != null) {
            recorder.stopRecording();
        }
        Mp3PlayManager.getInstance().stop();
        notifyItemChanged(currentIndex);
    }

    public void setRepeatPlaying(boolean playing, int changeIndex) {
        this.repeatPlaying = playing;
        notifyItemChanged(changeIndex);
    }

    /**
     * Records into the fixed file tmp.mp3 in the temporary voice directory, stopping playback
     * first. recordActive is not set here; it becomes true when the recorder calls
     * recordListener.onStart.
     */
    public void startRecording() {
        if (recorder == null) {
            recorder = new Mp3Recorder(context, FilePaths.tmpVoiceDir() + "tmp.mp3", null, recordListener);
        }
        requesting = false;
        repeatPlaying = false;
        Mp3PlayManager.getInstance().stop();
        recorder.resetState(false, 120);
        recorder.resumeRecording();
    }

    public void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Shared by every playback this adapter starts. Any finished sound clears both requesting and
     * repeatPlaying and redraws the current row.
     */
    PlayCallback playListener = new PlayCallback() {
        @Override
        public void onProgress(Object o, String s, int position, int total) {
        }

        @Override
        public void onCancelled(Object o, String s, boolean b, int position) {
            // do nothing
        }

        @Override
        public void onComplete(Object o, String s, int i, int i1, boolean b) {
            requesting = false;
            repeatPlaying = false;
            notifyItemChanged(currentIndex);
        }
    };

    Mp3Recorder.RecordListener recordListener = new Mp3Recorder.RecordListener() {
        @Override
        public void onStart() {
            recordActive = true;
            notifyItemChanged(currentIndex);
        }

        // Moves the fixed temporary file to a random UUID name so the next recording cannot
        // overwrite it. That path becomes the item's repeat sound URL, which enables the
        // voice-play control and is what playLooped replays. The item is the one at currentIndex
        // when recording stops.
        @Override
        public void onStop() {
            recordActive = false;
            String tmpFile = FilePaths.tmpDir() + UUID.randomUUID().toString() + ".mp3";
            FileUtil.moveFile(FilePaths.tmpVoiceDir() + "tmp.mp3", tmpFile);
            final EnglishContent item = getItem(currentIndex);
            item.setRepeatSoundUrl(tmpFile);
            notifyItemChanged(currentIndex);
            if (listener != null) {
                listener.onRecordFinished(item.getSentenceID(), tmpFile, item);
            }
        }

        @Override
        public void onProgress(int second) {
            // timeText is null until a current row has been bound.
            recordSeconds = second;
            if (timeText != null) {
                timeText.setText(formatTime(second));
            }
        }

        @Override
        public void onVolumeChanged(int volume) {
            if (waveImage != null) {
                waveImage.setMp3Volue(volume);
            }
        }
    };
}
