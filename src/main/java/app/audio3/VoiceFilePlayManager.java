/*
 * Plays audio files by writing their bytes as PCM (16 kHz, mono, 16-bit, so 32000 bytes per
 * second) to one shared AudioTrack on a single background thread. Each public play method calls
 * stop(), stamps a new request with a fresh UUID, makes that id the current task and queues the
 * request. The thread takes requests in order and dispatches them by type to playFile,
 * playStreamed or playRepeated. currentTaskId is the cancellation signal: each routine compares
 * its request's id with it, so stop() or any newer request makes queued or running work end early.
 * playState tells stop() whether the track must be stopped and a wait woken.
 */
package app.audio3;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.text.TextUtils;

import cn.dralabex.studyhelper.xsapp.base.MainApplication;

import app.paths.SysConfig;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.log4j.Logger;

/**
 * 语音提醒播放管理器
 * 播放请求加入队列后，由单独的播放线程依次处理。
 */
public class VoiceFilePlayManager {
    Logger logger= Logger.getLogger("VoiceFilePlayManager");
    private static  app.audio3.VoiceFilePlayManager instance;

    /**
     * Unbounded FIFO, so put never waits for space; stale requests left in it end at their id
     * check when taken.
     */
    LinkedBlockingQueue<PlayRequest> queue = new LinkedBlockingQueue<>();
    boolean running = true;
    /**
     * Created during field initialization but started only at the end of the constructor, after
     * audioTrack is assigned, so the thread cannot see a null track.
     */
    app.audio3.VoiceFilePlayManager.PlayerThread playerThread = new app.audio3.VoiceFilePlayManager.PlayerThread();

    public VoiceFilePlayManager() {
        // 初始化 AudioTrack
        AudioTrack audioTrack;
        int SampleRate = 16000;
        int channelName1 = AudioFormat.CHANNEL_CONFIGURATION_MONO;
        int audioFormat1 = AudioFormat.ENCODING_PCM_16BIT;
        int streamType = AudioManager.STREAM_MUSIC;
        // Smallest buffer the platform accepts for 16 kHz mono 16-bit output, used as the
        // streaming buffer size.
        int BufferSizeInBytes = AudioTrack.getMinBufferSize(SampleRate, channelName1, audioFormat1);
        try {
            AudioManager audioManager = (AudioManager) MainApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
            // Raises the system stream one step and plays the feedback sound; a failure such as a
            // do-not-disturb restriction is logged and construction continues.
            audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
        } catch (Exception e) {
            e.printStackTrace();
            logger.warn("免打扰模式下不允许调节音量");
            logger.warn(e);
        }
        audioTrack = new AudioTrack(streamType, SampleRate, channelName1,
                audioFormat1, BufferSizeInBytes, AudioTrack.MODE_STREAM);
        this.audioTrack = audioTrack;
        playerThread.start();
    }

    private static final String STATE_ING = "STATE_ING";
    private static final String STATE_WAIT = "STATE_WAIT";
    AudioTrack audioTrack;
    PlayStateListener listener;
    // 让用户可以设置播放状态监听器
    String currentTaskId = "";  // 当前播放任务
    /**
     * Guards currentTaskId between the calling threads and the player thread.
     */
    Object taskIdLock=new Object();
    /**
     * stop() holds this across its state check and the track stop, so a routine cannot switch
     * state in between.
     */
    Object stateLock=new Object();
    /**
     * STATE_ING lasts from just before a routine restarts the track until just before its final
     * callback, including repeat and reminder waits.
     */
    String playState=STATE_WAIT;
    /**
     * Monitor for the timed interval waits; its wait releases the lock so stop() can enter and
     * notify.
     */
    Object waitLock=new Object();


    /**
     * Type 1: writes the whole file from startPosition in one write, then reports through
     * onCancelled, whose flag is true when the write reached the end of the file.
     */
    private void playFile(app.audio3.PlayRequest request) {
        logger.debug("playWithPosition fileURI:" + request.getFileUri());
        // This id was set at enqueue. The check below fails if stop or a newer request ran
        // before the thread took this one.
        if(!isCurrentTask(request.getTaskId())){
            logger.warn("播放文件切换，提前取消：" + request.getFileUri());
            // A stale request still gets a callback here, flag true and position 0, while the
            // other two routines return silently.
            if(request.callback!=null)request.callback.onCancelled(request.tag,request.getFileUri(),true,0);
            return ;
        }
        File fileCheck = new File(request.getFileUri());
        if (!fileCheck.exists() || !fileCheck.isFile()) {
            logger.error("文件不存在：" + request.getFileUri());
            if(request.callback!=null)request.callback.onCancelled(request.tag,request.getFileUri(),true,0);
            return ;
        }

        synchronized (stateLock){
            playState=STATE_ING;
        }
        // stop and flush discard audio left from the previous request before play restarts the
        // track.
        audioTrack.stop();
        audioTrack.flush();
        audioTrack.play();
        byte[] bytes;
        // 直接读取全部字节
        bytes = readFileBytes(fileCheck);
        int playedPosition = bytes.length;
        // startPosition以播放的字节数
        playedPosition = audioTrack.write(bytes, request.getStartPosition(), playedPosition - request.getStartPosition())+request.getStartPosition();
        boolean paused;
        // The code treats a shorter count as an interruption and reports the position it reached.
        if (playedPosition>=fileCheck.length()){
            paused=false;
        }else {
            paused=true;
        }
        if(paused) {
            logger.debug("暂停打断的字节数 playedPosition："+playedPosition);
        }
        synchronized (stateLock) {
            playState=STATE_WAIT;
        }
        if(request.callback!=null){request.callback.onCancelled(request.tag, request.getFileUri(), !paused, playedPosition);}
    }


    /**
     * Type 2: reads the file in chunks of up to 32000 bytes, reports onProgress before each chunk,
     * and writes only chunks that end past the start position.
     */
    private void playStreamed(app.audio3.PlayRequest request) {
        logger.debug("playWithPosition fileURI:" + request.getFileUri());
        // Stale requests end here with no callback.
        if(!isCurrentTask(request.getTaskId())){
            return ;
        }
        File fileCheck = new File(request.getFileUri());
        if (!fileCheck.exists() || !fileCheck.isFile()) {
            logger.error("文件不存在：" + request.getFileUri());
            if(request.callback!=null)request.callback.onCancelled(request.tag,request.getFileUri(),true,0);
            return ;
        }

        synchronized (stateLock){
            playState=STATE_ING;
        }
        audioTrack.stop();
        audioTrack.flush();
        audioTrack.play();
        // 32000 bytes is one second at 16 kHz mono 16-bit.
        int BufferElements2Rec = 32000; // One buffer size
        byte[] bytes;
        int streamedLength = (int) fileCheck.length();
        int playedPosition=request.getStartPosition();
        int pausedIndex=0;
        boolean paused = false;
        BufferedInputStream input = null;
        try {
            input = new BufferedInputStream(new FileInputStream(fileCheck));
            // 已经读取的长度
            int read = 0;
            while(true) {
                if(request.callback!=null)request.callback.onProgress(request.tag, request.getFileUri(), playedPosition, streamedLength);
                // 剩余播放数量
                int length = streamedLength - playedPosition;
                // Chunk size comes from the bytes left after playedPosition, and a chunk is
                // skipped while read stays at or below playedPosition. Example: an 80000-byte file
                // from 40000 skips the first 32000 bytes, writes the next chunk (32000 to 64000)
                // whole, so sound starts at 32000, then the last 16000 bytes bring playedPosition
                // to 80000 and the loop ends.
                int size = length > BufferElements2Rec ? BufferElements2Rec : length;
                bytes = new byte[size];
                input.read(bytes, 0, size);
                // startPosition以播放的字节数
                read += size;
                if (read <= playedPosition) {
                    continue;
                }
                // playedPosition以播放的字节数
                pausedIndex = audioTrack.write(bytes, 0, size);
                // 当前流打断的播放位置
                playedPosition = read - size + pausedIndex;
                // A short write ends the loop as an interruption; full writes continue until
                // playedPosition reaches the file length.
                if (pausedIndex < size) {
                    paused = true;
                } else {
                    paused = false;
                }
                if (paused) {
                    logger.debug("暂停打断的字节数 playedPosition：" + playedPosition);
                    break;
                }
                if (playedPosition >= streamedLength) {
                    break;
                }
            }
            input.close();
        }catch (  Exception e) {
            // An exception keeps paused and playedPosition at their last values, and the callback
            // below still runs.
            logger.error("Exception",e);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    logger.error("IOException", e);
                }
            }
        }
        synchronized (stateLock) {
            playState=STATE_WAIT;
        }
        // As in playFile, the finish is reported through onCancelled, with flag true only when the
        // last write was full.
        if(request.callback!=null){request.callback.onCancelled(request.tag, request.getFileUri(), !paused, playedPosition);}
    }

    /**
     * The public play methods set a UUID before each put, so the taskId passed here is non-null;
     * once stop() clears currentTaskId, no request matches.
     */
    private boolean isCurrentTask(String taskId) {
        synchronized (taskIdLock) {
            if (taskId.equals(currentTaskId)) {
                return true;
            }
        }
        return  false;
    }

    /**
     * Type 0: plays the file repeatTimes times with timed waits between plays, then an optional
     * reminder, and ends with one onComplete whose flag is true only if nothing cancelled it.
     */
    private void playRepeated(app.audio3.PlayRequest request) {
        // This id was set at enqueue. If stop or a newer request ran before the thread took this
        // one, it ends silently with no callback.
        if(!isCurrentTask(request.getTaskId())){
            return ;
        }

        File fileCheck = new File(request.getFileUri());
        if (!fileCheck.exists() || !fileCheck.isFile()) {
            logger.error("文件不存在：" + request.getFileUri());
            // A missing file reports onComplete with flag false and never touches the track.
            if(request.callback!=null)request.callback.onComplete(request.tag, request.getFileUri(), request.getRepeatTimes(), request.getWaitSeconds(), false);
            return ;
        }
        synchronized (stateLock){
            playState=STATE_ING;
        }
        audioTrack.stop();
        audioTrack.flush();
        audioTrack.play();
        boolean paused = false;

        // If repeatTimes is zero or less, the loop is skipped, paused stays false, and the
        // reminder can still play.
        for (int time = 0; time < request.repeatTimes; time++) {
            // The file is read again on every repetition.
            byte[] bytes = readFileBytes(fileCheck);
            // A short file is only logged; it still plays.
            if (bytes.length < 1000) {
                logger.error("文件bytes长度异常：" + bytes.length);
            }
            audioTrack.write(bytes, 0, bytes.length);
            // Checked after each write, so a stop during playback ends the loop before any wait.
            if(isCurrentTask(request.getTaskId())) {
            }else {
                paused = true;
                break;
            }
            // No wait follows the last repetition. Example: repeatTimes 3 and waitSeconds 2 give
            // play, wait, play, wait, play.
            if(time >= (request.repeatTimes -1)) {
                continue;
            }
            // 在这里进行循环间隔的处理,先判断是否是被手动停止的
            if (isCurrentTask(request.getTaskId())) {
                // 通知等待间隔开始
                if (listener != null) {
                    // The listener gets 0 and 1 around every interval, even when waitSeconds is 0
                    // and no wait happens.
                    listener.onPauseChanged(0);
                }
                try {
                    synchronized (waitLock){
                        // Checking under waitLock closes the gap: a stop() that cleared the id
                        // earlier skips the wait, and one that clears it later can only notify
                        // after wait has released the monitor.
                        if (request.getWaitSeconds() > 0 && isCurrentTask(request.getTaskId())) {
                            // Timeout in milliseconds: waitSeconds 2 gives 2000; a notify from
                            // stop() ends it sooner.
                            waitLock.wait(request.getWaitSeconds() * 1000);
                        }
                    }
                } catch (InterruptedException ex) {
                    logger.error("InterruptedException",ex);
                }
                // 通知等待间隔结束
                if (listener != null) {
                    listener.onPauseChanged(1);
                }
                //wait之后是否被手动停止
                if (isCurrentTask(request.getTaskId())) {
                }else {
                    paused = true;
                    break;
                }
            } else {
                paused = true;
                break;
            }
        }
        // The reminder plays only after every repetition finished uncancelled, once
        // lastReminderIntervalKey seconds have passed (default 1).
        if ((!paused)&&!TextUtils.isEmpty(request.getRemindUri())) {
            //间隔一段时间后播放提示文件
            try {
                synchronized (waitLock) {
                    if (isCurrentTask(request.getTaskId())) {
                        // Skipped when already stopped; a stop() during the delay wakes it early.
                        waitLock.wait(SysConfig.getInt(SysConfig.lastReminderIntervalKey,1) * 1000);
                    }
                }
            } catch (InterruptedException ex) {
                logger.error("InterruptedException", ex);
            }
            // readFileBytes has no existence check; a missing reminder yields an empty array and a
            // zero-length write.
            byte[] bytes = readFileBytes(new File(request.getRemindUri()));
            // Cancellation during the delay skips the reminder and turns the final flag false.
            if(isCurrentTask(request.getTaskId())) {}else {
                paused=true;
            }
            if(!paused) {
                audioTrack.write(bytes, 0, bytes.length);
                // A stop during the reminder write also makes the result false.
                if(isCurrentTask(request.getTaskId())) {}else {
                    paused=true;
                }
            }
        }

        synchronized (stateLock) {
            playState=STATE_WAIT;
        }
        // repeatTimes and waitSeconds are reported back along with the result flag.
        if(request.callback!=null){request.callback.onComplete(request.tag, request.getFileUri(), request.getRepeatTimes(), request.getWaitSeconds(), !paused);}
    }

    /**
     * Sizes the array from the file length and fills it with one read; on an I/O error the array
     * comes back with whatever was read, and a missing file has length 0, so the array is empty.
     */
    private byte[] readFileBytes(File file) {
        int size = (int) file.length();
        byte[] bytes = new byte[size];
        try {
            BufferedInputStream input = new BufferedInputStream(new FileInputStream(file));
            input.read(bytes, 0, size);
            input.close();
        } catch (FileNotFoundException e) {
            logger.error("FileNotFoundException",e);
        } catch (IOException e) {
            logger.error("IOException",e);
        }
        return bytes;
    }

    /**
     * Lazily creates one shared manager; the lock on the static method keeps concurrent first
     * calls from building two, each with its own thread and track.
     */
    public static synchronized  app.audio3.VoiceFilePlayManager getInstance() {
        if (instance == null) {
            instance = new  app.audio3.VoiceFilePlayManager();
        }
        return instance;
    }

    /**
     * Seconds to clock text, with hours only when non-zero. Example: 3725 gives 1 h, residue 125,
     * 2 min 5 s, so "01:02:05"; 125 gives "02:05".
     */
    public static String formatDuration(int duration) {
        int hour = duration / 3600;
        int residue = duration % 3600;
        int minute = residue / 60;
        int second = residue % 60;
        if (hour > 0) {
            return String.format("%02d:%02d:%02d", hour, minute, second);
        } else {
            return String.format("%02d:%02d", minute, second);
        }
    }

    public int bytesToSeconds(long lBytes) {
        // Divides by 32000 bytes per second, rounding half up. Example: 48000 bytes is 1.5 s,
        // returned as 2; 15999 gives 0.
        return new BigDecimal(lBytes).divide(new BigDecimal(32000), 0, BigDecimal.ROUND_HALF_UP).toBigInteger().intValue();
    }

    /**
     * Type 0 with no reminder.
     */
    public void playTimes(String fileURI, int repeatTimes, int waitSeconds, PlayCallback callback, Object tag) {
        // An empty remindUri means no reminder is played.
        playRemind(fileURI, repeatTimes, waitSeconds, callback, tag,"");
    }

    /**
     * Cancels current work, then queues a type 1 request as the new current task; there is no
     * empty-path check, so a bad path is reported by playFile's missing-file callback.
     */
    public void playAtPosition(String fileUri,int startPosition, PlayCallback callback, Object tag) {
        logger.debug("PlayWithPosition fileURI:" + fileUri + " startPosition:" + startPosition);
        stop();
        app.audio3.PlayRequest request = new app.audio3.PlayRequest(fileUri, startPosition, callback, tag);
        // The id is current before put, so the player thread sees the request as current unless
        // another call runs in between.
        synchronized (taskIdLock) {
            request.setTaskId(UUID.randomUUID().toString());
            currentTaskId = request.getTaskId();
        }
        currentTaskId = request.getTaskId();
        // 加入队列
        try {
            queue.put(request);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
            logger.warn("AddSystemRemind: ", ex);
        }
    }

    public int secondsToBytes(int seconds) {
        // Scales by 32000 with no rounding; the int product overflows above 67108 seconds.
        return seconds * 32000;
    }

    /**
     * startPosition goes to playStreamed as a byte offset, which secondsToBytes produces from
     * seconds. An empty fileUri still stops current playback but queues nothing and gives no
     * callback.
     */
    public void playFromSecond(String fileUri, int startPosition, PlayCallback callback) {
        logger.debug("playWithPositionAndSecond fileURI:" + fileUri + " startPosition:" + startPosition);
        stop();
        if (TextUtils.isEmpty(fileUri)) {
            return;
        }
        app.audio3.PlayRequest request = new app.audio3.PlayRequest(fileUri, startPosition, callback);
        synchronized (taskIdLock) {
            request.setTaskId(UUID.randomUUID().toString());
            currentTaskId = request.getTaskId();
        }
        currentTaskId = request.getTaskId();
        // 加入队列
        try {
            queue.put(request);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
            logger.warn("AddSystemRemind: ", ex);
        }
    }

    /**
     * Calls stop() first, so a repeat job already running wakes, ends and reports false before
     * this one runs.
     */
    public void playRemind(String fileURI, int repeatTimes, int waitSeconds, PlayCallback callback, Object tag, String remindUri) {
        logger.debug("playWithRemind fileURI:" + fileURI + " times:" + repeatTimes);
        stop();
        app.audio3.PlayRequest request = new app.audio3.PlayRequest(fileURI, repeatTimes, waitSeconds, callback, tag,remindUri);
        synchronized (taskIdLock) {
            request.setTaskId(UUID.randomUUID().toString());
            currentTaskId = request.getTaskId();
        }
        // 加入队列
        try {
            queue.put(request);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
            logger.warn("AddSystemRemind: ", ex);
        }
    }

    public void setListener(PlayStateListener listener) {
        // Plain field, read on the player thread without a lock.
        this.listener = listener;
    }

    /**
     * The id is cleared first, so any routine that wakes or returns from write sees itself
     * cancelled. The track is stopped only while a routine is in STATE_ING; between requests
     * nothing is touched.
     */
    public void stop() {
        logger.debug("stop()");
        synchronized (taskIdLock) {
            currentTaskId = "";
        }
        synchronized (stateLock) {
            if (STATE_ING.equals(playState)) {
                audioTrack.stop();
                audioTrack.flush();
                synchronized (waitLock) {
                    // This wakes a repeat-interval or reminder wait early, so cancellation takes
                    // effect at once.
                    waitLock.notify();
                }
            }
        }
    }

    /**
     * Single consumer: requests run one at a time in queue order, so a new request starts only
     * after the previous routine returns; take blocks while the queue is empty.
     */
    class PlayerThread extends Thread {
        public void run() {
            while (running) {
                try {
                    app.audio3.PlayRequest request = queue.take();
                    // Types 1 and 2 go to their routines; 0 and any other value fall to
                    // playRepeated.
                    if (request.getType() == 1) {
                        playFile(request);
                    }else if (request.getType() == 2) {
                        playStreamed(request);
                    } else {
                        playRepeated(request);
                    }
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                    // An interrupt is logged and the loop keeps going while running is true.
                    logger.warn("CoreThreadRun run InterruptedException: ", ex);
                }
            }
        }
    }

}
