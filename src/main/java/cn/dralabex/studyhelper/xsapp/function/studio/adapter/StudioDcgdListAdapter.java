/*
 * Lists words for repeat practice. One row at a time is the current row, marked by
 * playingPosition; it is drawn larger and shows play and record controls. Three shared flags
 * decide what that row shows: loading (the original sound is playing), playing (the recorded
 * repeat is playing) and recording. Click handlers set these flags, start or stop the shared
 * Mp3PlayManager with playerListener, and call notify methods so onBindViewHolder redraws the row
 * from the flags. Recording uses one recorder created on first use. initRecorder starts it.
 * recorderListener updates the wave and timer views of the current row. When recording stops, it
 * moves the temporary mp3 to a uniquely named file, stores that path on the item and reports it
 * through RepeatItemListener.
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

import com.bumptech.glide.Glide;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.studio.WordRepeatContent;
import cn.dralabex.studyhelper.xsapp.function.recite.WaveImage;
import cn.dralabex.studyhelper.xsapp.util.FileUtil;
import cn.dralabex.studyhelper.xsapp.util.Mp3Recorder;

import app.aliyunlog.AliyunLogReporter;
import app.audio3.Mp3PlayManager;
import app.audio3.PlayCallback;
import app.paths.FilePaths;
import app.ui.binding.ItemDcgdListBinding;

import java.util.List;
import java.util.UUID;

import org.apache.log4j.Logger;

public class StudioDcgdListAdapter extends RecyclerView.Adapter<StudioDcgdListAdapter.WordRepeatViewHolder> {

    Logger logger = Logger.getLogger("StudioDcgdListAdapter");

    private final Context context;
    private final LayoutInflater inflater;

    private List<WordRepeatContent> items;
    private RepeatItemListener listener;
    /**
     * True from a play-button or word tap until playerListener reports completion or reset runs;
     * it shows the animated image on the current row and counts in isBusy.
     */
    private boolean loading;
    private boolean playing;
    /**
     * Defaults to 0, so the first row is current until setDataAndLocate finds a match or another
     * word is tapped.
     */
    private int playingPosition;
    private boolean recording;
    /**
     * Latest elapsed recording time in seconds; used only in the log event of the complete button.
     */
    private int currentSeconds;
    private Mp3Recorder recorder;
    /**
     * Taken from the current row each time it is bound, so recorderListener can update the wave
     * and timer directly without rebinding the row.
     */
    private WaveImage waveImage;
    private TextView timeText;

    public interface RepeatItemListener {
        void onRecordSaved(String word, String tmpAudioPath);
        void onEditClick(int position, WordRepeatContent item);
        void onItemSelected(int position, WordRepeatContent item);
        void onPlayStarted(int position, WordRepeatContent item);
    }

    public StudioDcgdListAdapter(Context ctx) {
        context = ctx;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public WordRepeatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemDcgdListBinding binding = ItemDcgdListBinding.inflate(inflater, parent, false);
        return new WordRepeatViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(WordRepeatViewHolder holder, int position) {
        WordRepeatContent item = getItem(position);

        // Holders are reused, so each bind starts from the collapsed, idle look; only the current
        // row is expanded below.
        holder.binding.functionLayout.setVisibility(View.GONE);
        holder.binding.voiceViewLayout.setVisibility(View.GONE);

        holder.binding.content.setText(item.getWord());
        holder.binding.voiceTimeText.setText("00:00");
        holder.binding.playImage.setImageResource(R.mipmap.icon_gd_play);

        //复读状态重置
        holder.binding.gdVoicePlayImage.setImageResource(R.mipmap.icon_gd_voice_play);
        holder.binding.gdVoicePlayButtonLayout.setBackgroundResource(R.drawable.shape_f5f5f5_18);
        // The repeat button is greyed when the item has no recording; its click handler does
        // nothing in that case either.
        if (TextUtils.isEmpty(item.getRepeatSoundUrl())) {
            holder.binding.gdVoicePlayImage.setImageResource(R.mipmap.icon_gd_voice_play_gray);
            holder.binding.gdVoicePlayText.setTextColor(ContextCompat.getColor(context, R.color.color_a8a8a8));
        } else {
            holder.binding.gdVoicePlayImage.setImageResource(R.mipmap.icon_gd_voice_play);
            holder.binding.gdVoicePlayText.setTextColor(ContextCompat.getColor(context, R.color.color_1f1f1f));
        }

        // The current row shows either the recording view or the function controls, never both,
        // depending on recording.
        if (playingPosition == position) {
            holder.binding.functionLayout.requestFocus();
            holder.binding.content.setTextSize(20f);
            holder.binding.content.setSansType(1);
            waveImage = holder.binding.waveView;
            timeText = holder.binding.voiceTimeText;
            if (recording) {
                holder.binding.voiceViewLayout.setVisibility(View.VISIBLE);
            } else {
                holder.binding.functionLayout.setVisibility(View.VISIBLE);
            }
            if (loading) {
                // While loading, an animated image replaces the static play icon set earlier in
                // this bind.
                Glide.with(context).asGif().load(R.drawable.zcxx).into(holder.binding.playImage);
            }
            if (playing) {
                holder.binding.gdVoicePlayImage.setImageResource(R.mipmap.icon_gd_voice_pause);
                holder.binding.gdVoicePlayButtonLayout.setBackgroundResource(R.drawable.shape_108065_18);
            }
        } else {
            holder.binding.content.setTextSize(18f);
            holder.binding.content.setSansType(4);
        }

        holder.binding.voiceCompleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the word with the elapsed time, for example "apple,01:15".
                AliyunLogReporter.getInstance().reportEvent("BXS564", item.getWord() + "," + formatTime(currentSeconds));
                if (recorder != null) {
                    // Nothing is saved here; the item's repeat URL is set only in
                    // recorderListener.onStop.
                    recorder.finishRecording();
                }
            }
        });

        holder.binding.voiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AliyunLogReporter.getInstance().reportEvent("BXS563", item.getWord());
                if (listener != null) {
                    listener.onEditClick(position, item);
                }

            }
        });

        holder.binding.voicePlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The log records the action about to happen, judged by playing before it flips.
                if (!playing) {
                    AliyunLogReporter.getInstance().reportEvent("BXS565", item.getWord() + "," + "播放");
                } else {
                    AliyunLogReporter.getInstance().reportEvent("BXS565", item.getWord() + "," + "暂停");
                }

                if (!TextUtils.isEmpty(item.getRepeatSoundUrl())) {
                    // Starting the repeat clears the other two flags, stops any sound, redraws
                    // this row as playing, and plays the recording through playerListener, which
                    // clears the flags when playback completes.
                    if (!playing) {
                        loading = false;
                        recording = false;
                        Mp3PlayManager.getInstance().stop();
                        setPlaying(true, position);
                        Mp3PlayManager.getInstance().playLooped(item.getRepeatSoundUrl(), 1, null, playerListener);
                        if (listener != null) {
                            listener.onPlayStarted(position, item);
                        }
                    } else {
                        // A second tap stops playback and redraws the row as idle.
                        Mp3PlayManager.getInstance().stop();
                        setPlaying(false, position);
                    }
                }
            }
        });

        holder.binding.playLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AliyunLogReporter.getInstance().reportEvent("BXS562", item.getWord());
                // Taps are ignored while the original sound is already loading or playing.
                if (!loading) {
                    recording = false;
                    playing = false;
                    setLoading(true, position);
                    Mp3PlayManager.getInstance().playLooped(item.getSoundUrl(), 1, null, playerListener);
                    if (listener != null) {
                        listener.onPlayStarted(position, item);
                    }
                }
            }
        });

        holder.binding.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AliyunLogReporter.getInstance().reportEvent("BXS561", item.getWord());
                // Tapping another word makes it the current row unless a recording is in progress.
                // Any sound is stopped and the word's own sound is played. All rows are then
                // redrawn, because both the old and the new current row change.
                if (playingPosition != position && !recording) {
                    loading = false;
                    playing = false;
                    Mp3PlayManager.getInstance().stop();
                    playingPosition = position;
                    setLoading(true, position);
                    Mp3PlayManager.getInstance().playLooped(item.getSoundUrl(), 1, null, playerListener);
                    if (listener != null) {
                        listener.onPlayStarted(position, item);
                    }
                    if (listener != null) {
                        listener.onItemSelected(position, item);
                    }
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public WordRepeatContent getItem(int position) {
        return items.get(position);
    }

    /**
     * Recording is not counted as busy here.
     */
    public boolean isBusy() {
        return loading || playing;
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    /**
     * The first row whose word equals recordWord becomes current; if none matches, playingPosition
     * keeps its old value. recordWord must not be null, because equals is called on it.
     */
    public void setDataAndLocate(List<WordRepeatContent> items, String recordWord) {
        this.items = items;
        for (int i = 0; i < this.items.size(); i++) {
            if (recordWord.equals(items.get(i).getWord())) {
                this.playingPosition = i;
                break;
            }
        }
        this.loading = false;
        this.recording = false;
        this.playing = false;
        notifyDataSetChanged();
    }

    public void setListener(RepeatItemListener listener) {
        this.listener = listener;
    }

    /**
     * Only the given row is redrawn, so callers pass the row whose look depends on the flag.
     */
    public void setLoading(boolean loading, int position) {
        this.loading = loading;
        notifyItemChanged(position);
    }

    public void setPlaying(boolean playing, int position) {
        this.playing = playing;
        notifyItemChanged(position);
    }

    /**
     * Shared by both play buttons and word taps: on completion, error or not, it clears both flags
     * and redraws the current row, whichever sound finished.
     */
    PlayCallback playerListener = new PlayCallback() {
        @Override
        public void onProgress(Object tag, String playingSoundUrl, int position, int total) {
        }

        @Override
        public void onComplete(Object tag, String playingSoundUrl, int progress, int totalLen, boolean isPlayError) {
            loading = false;
            playing = false;
            notifyItemChanged(playingPosition);
        }

        @Override
        public void onCancelled(Object tag, String playingSoundUrl, boolean released, int position) {
        }
    };

    /**
     * Stops the recorder and the player and redraws the current row; the recorder object is kept
     * for later use.
     */
    public void reset() {
        loading = false;
        playing = false;
        recording = false;
        if (recorder != null) {
            recorder.stopRecording();
        }
        Mp3PlayManager.getInstance().stop();
        notifyItemChanged(playingPosition);
    }

    Mp3Recorder.RecordListener recorderListener = new Mp3Recorder.RecordListener() {
        @Override
        public void onVolumeChanged(int volume) {
            if (waveImage != null) {
                waveImage.setMp3Volue(volume);
            }
        }

        @Override
        public void onProgress(int seconds) {
            currentSeconds = seconds;
            if (timeText != null) {
                timeText.setText(formatTime(seconds));
            }
        }

        @Override
        public void onStart() {
            // Setting recording makes the rebind show the recording view instead of the function
            // controls.
            recording = true;
            notifyItemChanged(playingPosition);
        }

        @Override
        public void onStop() {
            recording = false;
            // Each recording is copied to tmpDir plus a random UUID name, so the next recording
            // into the fixed tmp.mp3 cannot overwrite one already saved.
            String tmpName = UUID.randomUUID() + ".mp3";
            String tmpAudioPath = FilePaths.tmpDir() + tmpName;
            FileUtil.moveFile(FilePaths.tmpVoiceDir() + "tmp.mp3", tmpAudioPath);
            // The recording goes to the item at playingPosition; word taps cannot move that
            // position while recording is true.
            WordRepeatContent item = getItem(playingPosition);
            item.setRepeatSoundUrl(tmpAudioPath);
            notifyItemChanged(playingPosition);
            if (listener != null) {
                listener.onRecordSaved(item.getWord(), tmpAudioPath);
            }
        }
    };

    /**
     * The recorder is created once and always writes to tmp.mp3 in tmpVoiceDir; playback flags are
     * cleared and the player is stopped before recording resumes.
     */
    public void initRecorder() {
        if (recorder == null) {
            recorder = new Mp3Recorder(context, FilePaths.tmpVoiceDir() + "tmp.mp3", null, recorderListener);
        }
        loading = false;
        playing = false;
        Mp3PlayManager.getInstance().stop();
        recorder.resetState(false, 120);
        recorder.resumeRecording();
    }

    /**
     * Releases the recorder, whereas reset only stops it.
     */
    public void stopRecording() {
        if (recorder != null) {
            recorder.release();
        }
    }

    /**
     * 75 seconds gives "01:15"; 3725 seconds is 1 h 2 min 5 s and gives "01:02:05".
     */
    private String formatTime(int seconds) {
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, secs);
        } else {
            return String.format("%02d:%02d", minutes, secs);
        }
    }

    public class WordRepeatViewHolder extends RecyclerView.ViewHolder {
        private final ItemDcgdListBinding binding;

        public WordRepeatViewHolder(ItemDcgdListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
