/*
 * Prepares and plays a sequence of speech clips for one text. applyContent turns the content into
 * one batch of audio tasks (title, dynasty, author, then each paragraph). A prepare thread then
 * readies each task's file by keeping a local file, downloading a server recording, or
 * synthesizing the text and uploading the result. Download callbacks release per-task semaphores
 * that the prepare thread waits on, and the final state goes to a stored callback. Outside
 * requests are serialized through a message queue that one queue thread consumes, while playback
 * runs the batch's files in order, advancing from the player's cancel callback according to
 * playMode.
 */
package app.audio;

import android.text.TextUtils;

import cn.dralabex.studyhelper.xsapp.bean.AudioConfig;
import cn.dralabex.studyhelper.xsapp.bean.recite.BSContent;
import cn.dralabex.studyhelper.xsapp.bean.recite.SoundInfo;
import cn.dralabex.studyhelper.xsapp.bean.recite.SoundSource;
import cn.dralabex.studyhelper.xsapp.util.FileUtil;
import cn.dralabex.studyhelper.xsapp.util.PatternUtil;

import com.tencent.smtt.utils.Md5Utils;

import app.speech.model.AudioTask;
import app.speech.model.Course;
import app.speech.model.Record;
import app.speech.model.RecordGroup;
import app.speech.model.Segment;
import app.speech.model.TaskBatch;
import app.paths.FilePaths;
import app.download.DownloadListener;
import app.download.DownloadManager;
import app.download.DownloadTask;
import app.audio3.PlayCallback;
import app.audio3.VoiceFilePlayManager;
import app.net.api.HttpManager;
import app.ellador.queue.ObjectIntHolder;
import app.upload.ObsUploadManager;
import app.upload.RealTimeUploadListener;
import app.upload.model.UploadTask;
import speech.tts.model.SynthesisRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;

import org.apache.log4j.Logger;

public class VoiceTaskManager implements PlayCallback, DownloadListener, RealTimeUploadListener {
    Logger logger = Logger.getLogger("LSCtrlManager");
    /**
     * Set by the constructor as well as by getInstance, so getInstance returns the most recently
     * constructed manager.
     */
    private static VoiceTaskManager instance;
    // 消息队列
    private final int msgSetContent = 102;
    private final int msgRestart = 103;
    private final int msgCheckState = 105;

    /**
     * Holds requests posted by queueContent and requestCheckState; QueueThread takes them one at a
     * time, so content changes and state checks never run at the same time as each other.
     */
    LinkedBlockingQueue<ObjectIntHolder> messageQueue;
    boolean queueRunning;
    QueueThread queueThread;
    // 回调到APP的状态
    private static final String TASK_STATE_ING = "TASK_STATE_ING";
    private static final String TASK_STATE_SUCCESS = "TASK_STATE_SUCCESS";
    private static final String TASK_STATE_FAIL = "TASK_STATE_FAIL";
    /**
     * Read and written under stateLock, together with callback.
     */
    String taskState;
    /**
     * Receives the result of the running prepare pass; applyContent clears it and checkTaskState
     * sets it.
     */
    AudioConfigCallback callback;
    // 线程
    PrepareThread prepareThread;
    /**
     * Cleared by stopPrepareThread to make the prepare loops stop early, and by prepareTasks
     * itself when it finishes.
     */
    boolean prepareRunning;
    Course course;
    /**
     * Server recordings grouped by sound type; prepareTask searches the group whose name equals
     * the batch name.
     */
    List<RecordGroup> recordGroups;
    List<TaskBatch> taskBatches;
    /**
     * Maps download task ids to the audio task waiting on that download; guarded by pendingLock
     * and read by the download callbacks.
     */
    HashMap<String, AudioTask> pendingTasks;
    /**
     * Maps upload task ids to synthesized tasks so onSucceeded can report the uploaded file;
     * guarded by uploadLock.
     */
    HashMap<String, AudioTask> uploadTasks;
    DownloadManager downloadManager;
    Object stateLock;
    Object pendingLock;
    Object uploadLock;
    /**
     * Created with zero permits for each prepare run; prepareTasks releases it at its end and
     * stopPrepareThread acquires it to wait for that end.
     */
    Semaphore finishSemaphore;
    /**
     * Index into the task list of the batch named currentBatchName, pointing at the item playing
     * or to be played next.
     */
    int currentTaskIndex;
    String currentBatchName;
    private String voiceSpeed;

    PlaybackListener playbackListener;
    // 音频播放（0：暂停，1：顺序播放，2：停止）
    int playMode;
    /**
     * Position handed to the player on the next play; onCancelled sets it when paused or stopped,
     * and it is reset to 0 for each new item.
     */
    int playPosition;

    /**
     * Only creates state and starts the queue thread; no prepare run starts until content arrives
     * through applyContent.
     */
    public VoiceTaskManager() {
        logger.debug("初始化");
        messageQueue = new LinkedBlockingQueue<>();

        queueRunning = true;
        queueThread = new QueueThread();
        recordGroups = new ArrayList<>();
        taskBatches = new ArrayList<>();
        pendingTasks = new HashMap<>();
        uploadTasks = new HashMap<>();
        downloadManager = new DownloadManager();

        stateLock = new Object();
        pendingLock = new Object();
        uploadLock = new Object();

        // Starts in stop mode, so a player cancel before any playback only records a position.
        playMode = 2;

        instance = this;
        playbackListener = null;

        prepareRunning = false;
        prepareThread = null;

        // Obtains the TTS singleton here, ahead of any synthesis call.
        TtsManager.getInstance();
        queueThread.start();
    }

    public static synchronized VoiceTaskManager getInstance() {
        if (instance == null) {
            instance = new VoiceTaskManager();
        }
        return instance;
    }


    public void setPlaybackListener(PlaybackListener l) {
        playbackListener = l;
    }
    //region 下载回调

    @Override
    public void onProgress(DownloadTask task, long curSize, long totalSize) {
    }

    /**
     * Marks the waiting task failed and releases its semaphore so the prepare thread, blocked in
     * prepareTasks on that semaphore, moves on; a task id not in pendingTasks is ignored.
     */
    @Override
    public void onError(DownloadTask task, String reason) {
        logger.debug("OnDownloadFailure getFileID:" + task.getFileId());
        AudioTask soundInfo = null;
        synchronized (pendingLock) {
            soundInfo = pendingTasks.get(task.getTaskId());
        }
        if (soundInfo != null) {
            soundInfo.setPrepareResult("PREPARE_RESULT_FAIL");
            soundInfo.getSemaphore().release();
        }
    }

    @Override
    public void onComplete(DownloadTask task, String filename) {
        logger.debug("onDownloadSuccess getFileID:" + task.getFileId());
        AudioTask soundInfo = null;
        synchronized (pendingLock) {
            soundInfo = pendingTasks.get(task.getTaskId());
        }
        if (soundInfo != null) {
            File file = new File(filename);
            boolean renamed;
            if (file.exists()) {
                renamed = FileUtil.moveFile(filename, soundInfo.getLocalPath());
                logger.debug("onDownloadSuccess 下载成功重命名 路径：" + soundInfo.getLocalPath() + " 结果:" + renamed);
            } else {
                logger.error("丢失下载成功文件的不正常case");
                // A file listed twice is downloaded twice, and the other download may already have
                // moved it to the shared path.
                renamed = new File(soundInfo.getLocalPath()).exists();
            }

            soundInfo.setPrepareResult(renamed ? "PREPARE_RESULT_SUCCESS" : "PREPARE_RESULT_FAIL");
            soundInfo.getSemaphore().release();
        }
    }

    /**
     * Cancellation counts as failure; releasing the semaphore lets a prepare run waiting on this
     * download continue.
     */
    @Override
    public void onCancel(DownloadTask task) {
        logger.debug("OnDownloadCancel getFileID:" + task.getFileId());
        AudioTask soundInfo = null;
        synchronized (pendingLock) {
            soundInfo = pendingTasks.get(task.getTaskId());
        }
        if (soundInfo != null) {
            soundInfo.setPrepareResult("PREPARE_RESULT_FAIL");
            soundInfo.getSemaphore().release();
        }
    }

    //endregion
    //region 音频播放回调

    @Override
    public void onProgress(Object tag, String filename, int position, int total) {
    }

    /**
     * Does nothing; moving on to the next item is done in onCancelled.
     */
    @Override
    public void onComplete(Object tag, String filename, int cause, int progress, boolean completed) {
    }

    /**
     * In sequential mode (1), a cancel moves to the next task of the current batch and plays it
     * from 0, or after the last task switches to stop mode and reports onPlayEnd. In pause or stop
     * mode it only keeps the position. For a batch of 5 tasks with currentTaskIndex 3, the next
     * cancel plays index 4 and the one after ends playback.
     */
    @Override
    public void onCancelled(Object tag, String filename, boolean completed, int position) {
        if (1 == playMode) {
            for (int i = 0; i < taskBatches.size(); i++) {
                TaskBatch batch = taskBatches.get(i);
                // If no batch has currentBatchName, nothing plays and the mode stays 1.
                if (currentBatchName.equals(batch.getBatchName())) {
                    if (currentTaskIndex < batch.getTasks().size() - 1) {
                        currentTaskIndex++;
                        playPosition = 0;
                        AudioTask nextTask = batch.getTasks().get(currentTaskIndex);
                        if (playbackListener != null) {
                            // The task's segment type is passed as the index argument, so
                            // listeners see 0 for the title, 2 for the dynasty, 1 for the author
                            // and 3 for paragraphs.
                            playbackListener.onPlayItem(nextTask.getSegmentType(), nextTask.getParagraphId(), nextTask.getParagraphSerialNum());
                        }
                        VoiceFilePlayManager.getInstance().playAtPosition(nextTask.getLocalPath(), playPosition, this, nextTask);
                    } else {
                        // 停止
                        playMode = 2;
                        if (playbackListener != null) {
                            playbackListener.onPlayEnd();
                        }
                    }
                    break;
                }
            }
        } else {
            playPosition = position;
        }
    }

    //endregion
    //region 上传的回调接口

    @Override
    public void onProgress(int progress) {
    }

    /**
     * Reports the uploaded object key for a synthesized file to the server, using the task's audio
     * config id and the current course; ids not in uploadTasks, for example after applyContent
     * cleared the map, are only logged.
     */
    @Override
    public void onSucceeded(UploadTask task) {
        logger.debug("onOBSUploadSuccess getTaskID:" + task.getTaskId());
        AudioTask lsContentLocalSoundInfo = null;
        synchronized (uploadLock) {
            lsContentLocalSoundInfo = uploadTasks.get(task.getTaskId());
        }
        if (lsContentLocalSoundInfo != null) {
            // 上传成功上报服务器
            HttpManager.getInstance().reportBsSoundUri(lsContentLocalSoundInfo.getConfig().getAudioConfigId(),
                    course.getFunctionEnum(), course.getSubContentId(), lsContentLocalSoundInfo, task.getRemoteKey());
        } else {
            logger.warn("onOBSUploadSuccess TaskID找不到对应的LSContentLocalSoundInfo");
        }
    }

    /**
     * Failures are only logged; the task's prepare result, already SUCCESS from composeVoice, is
     * not changed.
     */
    @Override
    public void onFailed(UploadTask task, String reason) {
        logger.debug("onOBSUploadFailure getTaskID:" + task.getTaskId());
    }

    //endregion
    //region 任务执行

    public void startPlayback(String batchName) {
        // Starts the named batch from its first task at position 0.
        currentBatchName = batchName;
        currentTaskIndex = 0;
        playPosition = 0;
        resumePlayback();
    }

    /**
     * Switches to sequential mode and plays the task at currentTaskIndex from playPosition, so
     * after pausePlayback it continues where the pause left off; it plays whatever file is at the
     * task's local path, regardless of taskState.
     */
    public void resumePlayback() {
        playMode = 1;

        AudioTask currentTask = null;
        for (int i = 0; i < taskBatches.size(); i++) {
            TaskBatch batch = taskBatches.get(i);

            if (currentBatchName.equals(batch.getBatchName())) {
                logger.debug("ResumeLS _curPlaySoundInfoIndex：" + currentTaskIndex);
                // get throws if currentTaskIndex is past the end of this batch's task list.
                currentTask = batch.getTasks().get(currentTaskIndex);
                break;
            }
        }

        if (currentTask != null) {
            if (playbackListener != null) {
                playbackListener.onPlayItem(currentTask.getSegmentType(), currentTask.getParagraphId(), currentTask.getParagraphSerialNum());
            }

            VoiceFilePlayManager.getInstance().playAtPosition(currentTask.getLocalPath(), playPosition, this, currentTask);
        } else {
            logger.error("找不到播放原始不正常case");
        }
    }

    public void pausePlayback() {
        // The mode is changed before stop so the resulting onCancelled stores the position rather
        // than moving on.
        playMode = 0;
        VoiceFilePlayManager.getInstance().stop();
    }

    /**
     * onCancelled then sees mode 2 and keeps the position, but startPlayback resets it to 0, so
     * only a direct resumePlayback continues from that spot.
     */
    public void stopPlayback() {
        playMode = 2;
        VoiceFilePlayManager.getInstance().stop();
    }

    /**
     * Moves the cursor within batch "1" only and does not start playing; title, dynasty and author
     * (types 0 to 2) match on type alone, and paragraphs (type 3) also on serial number. With no
     * match currentTaskIndex keeps its old value, while playPosition is always reset to 0. For
     * example, seekTo(3, 2) selects the paragraph whose serial number is 2.
     */
    public void seekTo(int index, int paragraphSerialNum) {
        for (int i = 0; i < taskBatches.size(); i++) {
            TaskBatch curBatch = taskBatches.get(i);
            if ("1".equals(curBatch.getBatchName())) {
                for (int j = 0; j < curBatch.getTasks().size(); j++) {
                    AudioTask task = curBatch.getTasks().get(j);
                    if (index == task.getSegmentType()) {
                        if (3 != index) {
                            currentTaskIndex = j;
                            break;
                        } else if (task.getParagraphSerialNum() == paragraphSerialNum) {
                            currentTaskIndex = j;
                            break;
                        }
                    }
                }
            }
        }
        playPosition = 0;
    }

    public int getPlayMode() {
        return playMode;
    }

    /**
     * Waits for any previous run to end before creating a fresh finish semaphore, so permits left
     * over from the old run cannot be consumed by this one.
     */
    public void startPrepareThread() {
        stopPrepareThread();
        prepareRunning = true;
        finishSemaphore = new Semaphore(0, true);
        prepareThread = new PrepareThread();
        prepareThread.start();
    }

    /**
     * Asks the running pass to stop and cancels all downloads, then blocks until prepareTasks
     * releases finishSemaphore; if the pass had already finished, its released permits make the
     * acquire return at once.
     */
    private void stopPrepareThread() {
        if (prepareThread != null) {
            prepareRunning = false;
            downloadManager.cancelAll();
            try {
                finishSemaphore.acquire();
            } catch (InterruptedException ex) {
                logger.warn("Destructor", ex);
            }
            prepareThread = null;
        }
    }

    /**
     * Callers hold pendingLock. Each still-pending task is marked failed and its semaphore
     * released before the map is cleared, so no thread stays blocked on a download that is no
     * longer tracked, and later callbacks for those ids find nothing.
     */
    private void clearPendingTasks() {
        if (pendingTasks.size() > 0) {
            Iterator iter = pendingTasks.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                AudioTask task = (AudioTask) entry.getValue();
                task.setPrepareResult("PREPARE_RESULT_FAIL");
                task.getSemaphore().release();
            }
        }
        pendingTasks.clear();
    }

    /**
     * Returns true without producing a file for subject "2" text that contains Chinese characters,
     * so such a task counts as prepared. Otherwise it synthesizes into the task's local path; a
     * return code of 0 is success and also queues an upload of the file, and any other code is a
     * failure.
     */
    private boolean composeVoice(AudioTask task) {
        if ("2".equals(course.getSubject())) {
            PatternUtil patternUtil = PatternUtil.getInstance();
            if (patternUtil.containsChinese(task.getText())) {
                return true;
            }
        }

        int ret = TtsManager.getInstance().synthesizeToFile(course.getSubject(), task.getConfig(),
                task.getText(), task.getLocalPath());
        if (ret == 0) {
            // The upload is submitted and its id stored under one lock, so onSucceeded, which
            // looks up under uploadLock, cannot run its lookup between the two and miss the task.
            synchronized (uploadLock) {
                String taskID = ObsUploadManager.getInstance().submitRealTimeTask(task.getLocalPath(),
                        ObsUploadManager.getInstance().txBucket, FilePaths.readAudioObjectKey(course.getSubContentId()), this);
                logger.debug("taskComposeVoice uploadTaskID:" + taskID);
                uploadTasks.put(taskID, task);
            }
            return true;
        } else {
            logger.warn("语音合成失败");
            return false;
        }
    }

    /**
     * Readies one task's file and returns false only when synthesis fails. A task already at
     * SUCCESS is skipped, which covers the empty dynasty or author tasks preset by applyContent.
     * An existing file is kept when there is no matching record, or when the record's MD5 matches.
     * Otherwise a matching record leads to a download whose outcome arrives later through the
     * download callbacks, and with no record the text is synthesized.
     */
    private boolean prepareTask(String batchName, AudioTask curTask) {
        if ("PREPARE_RESULT_SUCCESS".equals(curTask.getPrepareResult())) {
            return true;
        }
        Record localRecord = null;
        for (int i = 0; i < recordGroups.size(); i++) {
            RecordGroup recordGroup = recordGroups.get(i);
            if (batchName.equals(recordGroup.getGroupName())) {
                for (int j = 0; j < recordGroup.getRecords().size(); j++) {
                    Record lsRecord = recordGroup.getRecords().get(j);
                    // Types must match; for paragraphs (type 3) the paragraph id must also match,
                    // while title, dynasty and author match on type alone.
                    if ((curTask.getSegmentType() == lsRecord.getType())
                            && (3 != curTask.getSegmentType()
                            || lsRecord.getParagraphId().equals(curTask.getParagraphId()))) {
                        localRecord = lsRecord;
                        break;
                    }
                }
            }
        }
        if (FileUtil.isRegularFile(curTask.getLocalPath())) {
            if (localRecord == null) {
                logger.debug("localVoiceDataSrc 本地文件存在，没服务MD5" + curTask.getLocalPath());
                curTask.setPrepareResult("PREPARE_RESULT_SUCCESS");
                return true;
            }

            String md5 = FileUtil.getFileMd5(curTask.getLocalPath());
            String serverMd5 = localRecord.getFileMd5();
            // Compares against the server MD5 converted to upper case; a mismatch falls through to
            // a fresh download, since localRecord is not null here.
            if (md5.equals(serverMd5.toUpperCase())) {
                logger.debug("localVoiceDataSrc 本地文件存在,且与服务器MD5相等" + curTask.getLocalPath());
                curTask.setPrepareResult("PREPARE_RESULT_SUCCESS");
                return true;
            } else {
                logger.debug("localVoiceDataSrc 本地文件存在,且与服务器MD5不相等" + curTask.getLocalPath());
            }
        }

        if (localRecord != null) {
            logger.debug("localVoiceDataSrc getUri 文件不存在 从服务器下载" + curTask.getLocalPath());
            // Enqueue and map insert happen under pendingLock, so a download callback that fires
            // at once blocks on the lock until the task is in pendingTasks and can be found.
            synchronized (pendingLock) {
                curTask.setSemaphore(new Semaphore(0, false));
                // The download's file name is the MD5 of the local path; onComplete later moves
                // the file to that path.
                String nameMd5 = Md5Utils.getMD5(curTask.getLocalPath());
                String taskID = downloadManager.enqueue(localRecord.getSoundUrl(), nameMd5, this);
                pendingTasks.put(taskID, curTask);
            }
        } else {
            logger.debug("localVoiceDataSrc getUri 文件不存在 合成" + curTask.getLocalPath());
            if (!composeVoice(curTask)) {
                curTask.setPrepareResult("PREPARE_RESULT_FAIL");

                return false;
            }

            curTask.setPrepareResult("PREPARE_RESULT_SUCCESS");
        }

        // For a download, true only means it was started; the result is set when a callback
        // releases the semaphore.
        return true;
    }

    /**
     * Runs on the prepare thread. Prepares each task in order, leaving the inner loop at the first
     * synthesis failure, then waits for every download started. It then sets taskState by scanning
     * all results and passes that state to the stored callback. Finally it releases
     * finishSemaphore for stopPrepareThread.
     */
    private void prepareTasks() {
        logger.debug("PrepareTaskThreadRun 启动");

        synchronized (stateLock) {
            taskState = TASK_STATE_ING;
        }

        // Used as a flag: stays 1 unless some task ends PREPARE_RESULT_FAIL.
        int taskSuccessCnt = 1;
        boolean isUpdateSucc = true;

        synchronized (pendingLock) {
            // Fails and wakes any tasks left from an earlier run before new downloads are
            // registered.
            clearPendingTasks();
        }

        for (int i = 0; i < taskBatches.size() && prepareRunning; i++) {
            TaskBatch curBatch = taskBatches.get(i);
            for (int j = 0; j < curBatch.getTasks().size() && prepareRunning; j++) {
                AudioTask curTask = curBatch.getTasks().get(j);
                if (!prepareTask(curBatch.getBatchName(), curTask)) {
                    isUpdateSucc = false;
                    // Only the inner loop ends; after a failure the waits below are skipped, but
                    // later batches still go through prepareTask.
                    break;
                }
            }
        }
        if (isUpdateSucc) {
            // 等待全部下载完成
            List<AudioTask> pendingList = new ArrayList<AudioTask>();

            // The pending tasks are copied out under the lock and waited on without it, because
            // the download callbacks need pendingLock to find and release these very tasks.
            synchronized (pendingLock) {
                Iterator pendingInfoIter = pendingTasks.entrySet().iterator();
                while (pendingInfoIter.hasNext()) {
                    Map.Entry entry = (Map.Entry) pendingInfoIter.next();
                    AudioTask pendingTask = (AudioTask) entry.getValue();
                    pendingList.add(pendingTask);
                }
            }

            for (AudioTask curTask : pendingList) {
                if (prepareRunning) {
                    try {
                        if (curTask == null) {
                            continue;
                        }

                        logger.debug("isInitUrlSuccess 是否准备成功" + curTask.getLocalPath());
                        // Blocks until onComplete, onError, onCancel or clearPendingTasks releases
                        // this task's semaphore.
                        curTask.getSemaphore().acquire();
                        logger.debug("isInitUrlSuccess 准备成功" + curTask.getLocalPath());
                    } catch (InterruptedException ex) {
                        logger.warn("InterruptedException", ex);
                        ex.printStackTrace();
                    }
                } else {
                    break;
                }
            }
        }

        // Tasks still at PREPARE_RESULT_WAIT, for example when a stop cut the run short, do not
        // count as failed, so a stopped run can end with SUCCESS. For example, title, author and
        // two paragraphs ready but the dynasty download errored gives FAIL.
        synchronized (stateLock) {
            // 有任一任务准备失败则整体失败
            label:
            for (int i = 0; i < taskBatches.size(); i++) {
                for (AudioTask curTask : taskBatches.get(i).getTasks()) {
                    if (curTask.getPrepareResult().equals("PREPARE_RESULT_FAIL")) {
                        taskSuccessCnt = 0;
                        break label;
                    }
                }
            }
            if (taskSuccessCnt != 0) {
                taskState = TASK_STATE_SUCCESS;
            } else {
                taskState = TASK_STATE_FAIL;
            }
            logger.debug("处理结果_taskState：" + taskState);

            if (callback != null) {
                // onSuccess receives the final state whether it is success or fail.
                callback.onSuccess(taskState);
            }
        }
        prepareRunning = false;
        // This release is what unblocks the acquire in stopPrepareThread.
        finishSemaphore.release(5);
    }

    /**
     * Replaces all content. It stops playback, waits for any prepare run to end, and resets state
     * and caches. It then builds a Course, the server record groups and one batch "1" of tasks,
     * and starts a new prepare run. queueContent runs it on the queue thread, so callers there do
     * not wait for the old run to wind down.
     */
    public void applyContent(BSContent bsContent, List<SoundSource> sources, String lsVoiceType,
                             String lsVoiceSpeed, AudioConfig lsConfig) {
        logger.debug("setLSContent bsContent:" + bsContent.getTitle() + " soundInfos.size():" + sources.size()
                + " lsVoiceType:" + lsVoiceType + " lsVoiceSpeed:" + lsVoiceSpeed);
        stopPlayback();
        stopPrepareThread();
        synchronized (stateLock) {
            taskState = TASK_STATE_ING;
            // Any callback still stored from the old content is dropped; checkTaskState supplies
            // the next one.
            callback = null;
        }

        // 内容清空
        course = null;
        recordGroups.clear();
        taskBatches.clear();
        synchronized (uploadLock) {
            uploadTasks.clear();
        }

        currentTaskIndex = 0;
        currentBatchName = lsVoiceType;
        voiceSpeed = lsVoiceSpeed;
        playPosition = 0;

        synchronized (pendingLock) {
            clearPendingTasks();
        }


        // 内容解析
        course = new Course();
        course.setTitle(bsContent.getTitle());
        course.setAuthor(bsContent.getAuthor());
        course.setDynasty(bsContent.getDynasty());
        course.setSubject(bsContent.getSubject());
        // Content type 2 maps to function "0", and every other type to "1"; onSucceeded sends this
        // value when reporting uploads.
        course.setFunctionEnum(bsContent.getContentType() == 2 ? "0" : "1");
        course.setSubContentId(bsContent.getSubContentID());

        List<cn.dralabex.studyhelper.xsapp.bean.recite.Paragraph> paragraphs = bsContent.getParagraphs();
        List<Segment> segments = new ArrayList<>();
        for (cn.dralabex.studyhelper.xsapp.bean.recite.Paragraph para : paragraphs) {
            Segment segment = new Segment();
            segment.setParagraphId(para.getParagraphID());
            segment.setParagraphSerialNum(para.getParagraphSerialNum());
            segment.setComposeText(para.getComposeText());
            List<cn.dralabex.studyhelper.xsapp.bean.recite.Section> sections = para.getSections();
            // A paragraph's text is its sections' contents joined with no separator.
            StringBuffer sb = new StringBuffer();
            for (cn.dralabex.studyhelper.xsapp.bean.recite.Section section : sections) {
                sb.append(section.getSectionContent());
            }
            segment.setText(sb.toString());
            segments.add(segment);
        }

        course.setSections(segments);
        // 参考辅助信息
        for (SoundSource source : sources) {
            // Each SoundSource becomes a group named by its sound type; prepareTask only consults
            // the group named like the batch, and this batch is always "1".
            RecordGroup recordGroup = new RecordGroup();
            recordGroup.setGroupName(source.getSoundType());
            List<SoundInfo> infos = source.getInfos();
            List<Record> records = new ArrayList<>();
            for (SoundInfo info : infos) {
                Record record = new Record();
                record.setParagraphId(info.getParagraphID());
                record.setParagraphSerialNum(info.getParagraphSerialNum());
                record.setType(info.getType());
                record.setSoundUrl(info.getSoundUri());
                record.setFileMd5(info.getFileMD5());
                records.add(record);
            }
            recordGroup.setRecords(records);
            recordGroups.add(recordGroup);
        }
        // 一次性执行全部任务
        TaskBatch batch = new TaskBatch();
        // The order of the tasks added below (title, dynasty, author, then paragraphs) is the
        // playback order.
        batch.setBatchName("1");
        List<AudioTask> voices = new ArrayList<>();

        AudioTask titleTask = new AudioTask();
        titleTask.setSegmentType(0);
        // Cache file keys join sub-content id, a part marker, content version and speed, so a new
        // version or speed gives a new file and forces a fresh prepare. For sub-content id 42,
        // version 3 and speed 2 the key is 42TITLE32.
        titleTask.setLocalPath(FilePaths.lsVoicePcmPath(course.getSubContentId() + "TITLE" + bsContent.getVersion() + voiceSpeed, "1"));
        titleTask.setPrepareResult("PREPARE_RESULT_WAIT");
        titleTask.setSemaphore(new Semaphore(0, false));
        titleTask.setText(course.getTitle());
        titleTask.setConfig(lsConfig);
        voices.add(titleTask);

        AudioTask dititle = new AudioTask();
        dititle.setSegmentType(2);
        dititle.setLocalPath(FilePaths.lsVoicePcmPath(course.getSubContentId() + "DYNASTY" + bsContent.getVersion() + voiceSpeed, "1"));
        // With no dynasty the task is preset SUCCESS and gets no text or semaphore; prepareTask
        // returns at once for it, so it is never synthesized or waited on.
        if (TextUtils.isEmpty(course.getDynasty())) {
            dititle.setPrepareResult("PREPARE_RESULT_SUCCESS");
        } else {
            dititle.setPrepareResult("PREPARE_RESULT_WAIT");
            dititle.setSemaphore(new Semaphore(0, false));
            dititle.setText(course.getDynasty());
        }
        dititle.setConfig(lsConfig);
        voices.add(dititle);

        AudioTask author = new AudioTask();
        author.setSegmentType(1);
        author.setLocalPath(FilePaths.lsVoicePcmPath(course.getSubContentId() + "AUTHOR" + bsContent.getVersion() + voiceSpeed, "1"));
        // Same handling as the dynasty when the author is empty.
        if (TextUtils.isEmpty(course.getAuthor())) {
            author.setPrepareResult("PREPARE_RESULT_SUCCESS");
        } else {
            author.setPrepareResult("PREPARE_RESULT_WAIT");
            author.setSemaphore(new Semaphore(0, false));
            author.setText(course.getAuthor());
        }
        author.setConfig(lsConfig);
        voices.add(author);

        for (int i = 0; i < course.getSections().size(); i++) {
            Segment v_sentData = course.getSections().get(i);
            AudioTask voice = new AudioTask();
            voice.setSegmentType(3);
            // 段落ID
            voice.setLocalPath(
                    FilePaths.lsVoicePcmPath(course.getSubContentId() + v_sentData.getParagraphId() + bsContent.getVersion() + voiceSpeed, "1"));
            voice.setPrepareResult("PREPARE_RESULT_WAIT");
            voice.setParagraphId(v_sentData.getParagraphId());
            voice.setParagraphSerialNum(v_sentData.getParagraphSerialNum());
            voice.setSemaphore(new Semaphore(0, false));
            // 有合成文本则用合成文本，否则用段落原文
            if (!TextUtils.isEmpty(v_sentData.getComposeText())) {
                voice.setText(v_sentData.getComposeText());
            } else {
                voice.setText(v_sentData.getText());
            }
            voice.setConfig(lsConfig);
            voices.add(voice);
        }

        batch.setTasks(voices);
        taskBatches.add(batch);

        startPrepareThread();
    }

    /**
     * Posts a state check to the queue so checkTaskState runs on the queue thread, after any
     * content change queued earlier.
     */
    public void requestCheckState(AudioConfigCallback callback) {
        ObjectIntHolder holder = new ObjectIntHolder();
        holder.setType(msgCheckState);
        holder.setValue(callback);
        try {
            messageQueue.put(holder);
        } catch (InterruptedException e) {
            e.printStackTrace();
            logger.warn("checkTaskState: ", e);
        }
    }

    /**
     * While a run is in progress, the callback is stored for prepareTasks to call at the end.
     * After a failure, preparation restarts with the callback stored, and after success nothing is
     * stored. In each case onFailure is then called at once with the state at that moment, which
     * is ING after a restart.
     */
    public void checkTaskState(AudioConfigCallback callback) {
        logger.debug("coreCheckTaskState:" + taskState);
        synchronized (stateLock) {
            if (TASK_STATE_ING.equals(taskState)) {
                this.callback = callback;
            } else if (TASK_STATE_FAIL.equals(taskState)) {
                taskState = TASK_STATE_ING;
                this.callback = callback;
                startPrepareThread();
            }
        }

        callback.onFailure(taskState);
    }

    /**
     * Thread wrapper for one prepareTasks run; startPrepareThread creates a new one each time.
     */
    class PrepareThread extends Thread {
        public PrepareThread() {
        }

        @Override
        public void run() {
            prepareTasks();
        }
    }

    /**
     * Consumes messageQueue one message at a time; each handler runs on this thread, so
     * applyContent's wait for the prepare thread blocks only this thread.
     */
    class QueueThread extends Thread {
        public QueueThread() {
        }

        @Override
        public void run() {
            while (queueRunning) {
                try {
                    ObjectIntHolder holder = messageQueue.take();
                    logger.debug("QueueHandlerThreadRun type:" + holder.getType());
                    switch (holder.getType()) {
                        case msgCheckState: {
                            checkTaskState((AudioConfigCallback) holder.getValue());
                            break;
                        }
                        case msgSetContent: {
                            SynthesisRequest request = (SynthesisRequest) holder.getValue();
                            applyContent(request.getContent(), request.getSources(), request.getVoiceType(),
                                    request.getVoiceSpeed(), request.getConfig());
                            break;
                        }
                        case msgRestart: {
                            startPrepareThread();
                            break;
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    logger.warn("CoreThreadRun run InterruptedException: ", e);
                }
            }
        }
    }

    /**
     * Packs the arguments into a SynthesisRequest and queues it; applyContent runs later on the
     * queue thread. An empty or null speed becomes "2", which then appears in every cache file
     * key.
     */
    public void queueContent(BSContent bsContent, List<SoundSource> sources,
                             String lsVoiceType, String lsVoiceSpeed, AudioConfig lsConfig) {
        SynthesisRequest request = new SynthesisRequest();
        request.setContent(bsContent);
        request.setSources(sources);
        request.setVoiceType(lsVoiceType);
        if (TextUtils.isEmpty(lsVoiceSpeed)) {
            request.setVoiceSpeed("2");
        } else {
            request.setVoiceSpeed(lsVoiceSpeed);
        }
        request.setConfig(lsConfig);

        ObjectIntHolder holder = new ObjectIntHolder();
        holder.setType(msgSetContent);
        holder.setValue(request);
        try {
            messageQueue.put(holder);
        } catch (InterruptedException e) {
            e.printStackTrace();
            logger.warn("setLSContent: ", e);
        }
    }
}
