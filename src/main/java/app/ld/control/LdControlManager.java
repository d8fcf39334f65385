/*
 * Prepares and plays one audio file per content item. applyContent, usually run on the queue
 * thread through enqueueSetContent, builds a TaskRecord whose title is the local file path.
 * startPrepare then starts a worker that either accepts the local file or starts a download and
 * waits on the record's semaphore until a download callback or cancelPendingTasks releases it. The
 * result goes into taskState under stateLock and is reported to the callback that checkTaskState
 * registered. Playback uses VoiceFilePlayManager with this object as PlayCallback, and playState,
 * set before each stop, decides whether onCancelled reports completion or saves the resume
 * position.
 */
package app.ld.control;

import android.text.TextUtils;

import cn.dralabex.studyhelper.xsapp.util.FileUtil;

import com.tencent.smtt.utils.Md5Utils;

import app.audio.TtsManager;
import app.audio3.PlayCallback;
import app.audio3.VoiceFilePlayManager;
import app.download.DownloadListener;
import app.download.DownloadManager;
import app.download.DownloadTask;
import app.paths.FilePaths;
import app.ellador.queue.ObjectIntHolder;
import app.task.model.LogTarget;
import app.task.model.TaskRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;

import org.apache.log4j.Logger;

public class LdControlManager implements DownloadListener, PlayCallback {

    Logger logger = Logger.getLogger("LDCtrlManager");

    /** 设置内容 */
    private final int msgSetContent = 102;
    /** 重试准备 */
    private final int msgRestart = 103;
    /** 状态询问 */
    private final int msgCheckState = 105;
    /** 消息队列 */
    LinkedBlockingQueue<ObjectIntHolder> messageQueue = new LinkedBlockingQueue<>();
    boolean running = true;
    QueueHandlerThread queueThread = new QueueHandlerThread();
    /**
     * Maps the id returned by downloader.enqueue to its TaskRecord; the worker and the download
     * callbacks share it, always under taskLock.
     */
    HashMap<String, TaskRecord> pendingTasks;
    DownloadManager downloader;
    /**
     * Guards taskState and callback, which the worker thread and the queue thread both read and
     * write.
     */
    Object stateLock;
    Object taskLock;
    /**
     * Holds "TASK_STATE_ING", "TASK_STATE_SUCCESS" or "TASK_STATE_FAIL"; it stays null until
     * applyContent or prepareTask first sets it.
     */
    String taskState;
    /**
     * Created with zero permits by each startPrepare; the worker releases it when prepareTask
     * ends, which lets stopPrepareThread wait for that worker to finish.
     */
    Semaphore workerSemaphore;
    private String voiceSpeed;
    /** 播放起始位置 */
    int playPosition;
    /** 1：播放；2：暂停 */
    int playState;
    /** 对应的响应 */
    LdCallback callback;
    /** 对应的响应 */
    PlaybackListener listener;
    /** 当前任务 */
    TaskRecord currentTask;
    /** 启动中 */
    boolean preparing;
    /** 准备工作线程 */
    PrepareTaskThread prepareThread;

    /** 工作线程的执行内容 */
    private void prepareTask() {
        logger.debug("PrepareTaskThreadRun 启动");

        // Marking the task in progress before any work means a checkTaskState that arrives
        // meanwhile only registers its callback and does not start another preparation.
        synchronized (stateLock) {
            taskState = "TASK_STATE_ING";
        }

        synchronized (taskLock) {
            // Any record left over is marked failed, released and removed, so the map afterwards
            // holds only the download that this run may add.
            cancelPendingTasks();
        }

        // 本地数据是否存在
        boolean isLocalVoiceDataExist = false;
        // Becomes true only when the local file can be used, which skips the download step.
        boolean isInitUrlSuccess = false;

        // 1. 检查本地文件
        // 1.1 文件存在
        isLocalVoiceDataExist = FileUtil.isFileExists(currentTask.getTitle());
        // 1.2文件存在且MD5相等即合法
        if (isLocalVoiceDataExist) {
            // With no server MD5, any existing file is accepted. Only the server value is
            // uppercased before comparing, so a match needs getFileMd5 to return uppercase hex.
            if (!TextUtils.isEmpty(currentTask.getSummary())) {
                // 获取本地文件md5
                String localMD5 = FileUtil.getFileMd5(currentTask.getTitle());
                // 与服务器md5比较
                if (localMD5.equals(currentTask.getSummary().toUpperCase())) {
                    logger.debug("本地文件存在,且与服务器MD5相等" + currentTask.getTitle());
                    isInitUrlSuccess = true;
                    currentTask.setContent("PREPARE_RESULT_SUCCESS");
                } else {
                    logger.debug("本地文件存在,且与服务器MD5不相等" + currentTask.getTitle());
                }
            } else {
                logger.debug("localVoiceDataSrc 本地文件存在，没服务MD5" + currentTask.getTitle());
                isInitUrlSuccess = true;
                currentTask.setContent("PREPARE_RESULT_SUCCESS");
            }
        }


        // 2.1 文件不存在,增加下载任务
        if (!isInitUrlSuccess) {
            logger.debug("getUri 文件不存在 从服务器下载" + currentTask.getPath());
            synchronized (taskLock) {
                // A fresh zero-permit semaphore makes the acquire below block until onComplete,
                // onError, onCancel or cancelPendingTasks releases it for this record.
                currentTask.setSemaphore(new Semaphore(0, false));
                String md5 = Md5Utils.getMD5(currentTask.getTitle());
                String id = downloader.enqueue(
                        currentTask.getPath(),
                        md5,
                        this);
                pendingTasks.put(id, currentTask);
            }
        }

        // 3.检查下载结果
        List<TaskRecord> items = new ArrayList<>();
        // The records are copied out under the lock and waited on after it is released; the
        // download callbacks need taskLock to find a record, so waiting while holding it would
        // stop them from releasing.
        synchronized (taskLock) {
            for (Map.Entry<String, TaskRecord> stringTaskRecordEntry : pendingTasks.entrySet()) {
                items.add(stringTaskRecordEntry.getValue());
            }
        }
        // 是否执行成功
        boolean isSuccess = true;

        // When the local file was accepted, nothing was added after the map was cleared, so the
        // list is normally empty, no wait happens and the run counts as a success.
        for (TaskRecord entry : items) {
            // 取消
            if (!preparing) {
                break;
            }

            if (entry == null) {
                continue;
            }

            try {
                logger.debug("isInitUrlSuccess 是否准备成功" + entry.getTitle());

                entry.getSemaphore().acquire();
                logger.debug("isInitUrlSuccess 准备成功" + entry.getTitle());
            } catch (InterruptedException e) {
                logger.warn("InterruptedException", e);
                e.printStackTrace();
            }
        }

        // 4. 检查结果
        synchronized (stateLock) {
            // A single record marked "PREPARE_RESULT_FAIL" fails the whole preparation; records
            // that are still "PREPARE_RESULT_WAIT" do not.
            for (TaskRecord entry : items) {
                if (entry.getContent().equals("PREPARE_RESULT_FAIL")) {
                    isSuccess = false;
                    break;
                }
            }

            if (isSuccess) {
                taskState = "TASK_STATE_SUCCESS";
            } else {
                taskState = "TASK_STATE_FAIL";
            }

            logger.debug("处理结果_taskState："+ taskState);

            // A cancelled run does not report. The duration sent is the local file size converted
            // from bytes to seconds, and it is 0 on failure.
            if (callback != null && preparing) {
                int maxTick = 0;
                if ("TASK_STATE_SUCCESS".equals(taskState)) {
                    maxTick = VoiceFilePlayManager.getInstance()
                            .bytesToSeconds(FileUtil.getFileSize(currentTask.getTitle()));
                }
                callback.onPrepareResult(taskState, maxTick);
            }
        }

        preparing = false;
        // Wakes a stopPrepareThread that is waiting for this worker; if none is waiting, the
        // permits stay and a later acquire returns at once.
        workerSemaphore.release(5);
    }

    /** 关闭准备线程 */
    private void stopPrepareThread() {
        // With no worker started since the last stop, this does nothing. Otherwise it cancels the
        // downloads so a waiting worker can wake, then blocks until that worker finishes.
        if (prepareThread != null) {
            preparing = false;
            // 停止下载任务
            downloader.cancelAll();

            // 关闭线程
            try {
                workerSemaphore.acquire();
            } catch (InterruptedException e) {
                logger.warn("Destructor", e);
            }
            prepareThread = null;
        }
    }

    /** 取消下载任务 */
    private void cancelPendingTasks() {
        // Releasing each failed record wakes a worker waiting on it; clearing the map afterwards
        // makes later download callbacks for these ids find nothing and do nothing.
        if (pendingTasks.size() > 0) {
            for (Map.Entry<String, TaskRecord> stringTaskRecordEntry : pendingTasks.entrySet()) {
                TaskRecord entry = stringTaskRecordEntry.getValue();
                entry.setContent("PREPARE_RESULT_FAIL");
                entry.getSemaphore().release();
            }
        }
        pendingTasks.clear();
    }

    /** 播放结束 */
    @Override
    public void onCancelled(Object token, String filePath, boolean immediately, int position) {
        // play sets playState to 1, while pause and stop change it before stopping. So only a stop
        // during playback reports onFinish; otherwise position is kept as the resume position for
        // play.
        if (1 == playState) {
            playState = 2;

            if (listener != null) {
                listener.onPlayComplete();
            }
        } else {
            // 记录当前播放位置
            playPosition = position;
        }
    }

    @Override
    public void onComplete(Object token, String filePath, int mode, int timeStamp, boolean replay) {

    }

    /** 播放进度 */
    @Override
    public void onProgress(Object token, String filePath, int position, int total) {
        // position and total are byte positions; listeners get seconds.
        int tick = VoiceFilePlayManager.getInstance().bytesToSeconds(position);
        int maxTick = VoiceFilePlayManager.getInstance().bytesToSeconds(total);

        if (listener != null) {
            listener.onProgress(tick, maxTick);
        }
    }

    /**
     * Lazily creates the shared instance; the constructor also assigns instance, so the most
     * recently built object is the one returned.
     */
    public static synchronized LdControlManager getInstance() {
        if (instance == null) {
            instance = new LdControlManager();
        }
        return instance;
    }

    private static LdControlManager instance;

    public LdControlManager() {
        logger.debug("初始化");

        pendingTasks = new HashMap<>();
        downloader = new DownloadManager();
        stateLock = new Object();
        taskLock = new Object();

        // 默认播放状态
        playState = 2;

        // Any direct construction replaces the singleton returned by getInstance.
        instance = this;

        listener = null;

        preparing = false;
        prepareThread = null;

        TtsManager.getInstance();
        // The queue thread starts at once, so messages can be queued as soon as construction
        // returns.
        queueThread.start();
    }

    @Override
    public void onError(DownloadTask task, String filePath) {// 下载失败
        // Looks the download up by task id; ids already removed by cancelPendingTasks are ignored,
        // otherwise the record is failed and its waiting worker released.
        logger.debug("OnDownloadFailure getFileID:"
                + task.getFileId());

        TaskRecord item = null;
        synchronized (taskLock) {
            String id = task.getTaskId();
            item = pendingTasks.get(id);
        }
        // The record is updated outside taskLock; only the lookup needs the lock.
        if (item != null) {
            item.setContent("PREPARE_RESULT_FAIL");
            item.getSemaphore().release();
        }
    }

    @Override
    public void onComplete(DownloadTask task, String filePath) {  // 下载成功
        logger.debug("onDownloadSuccess getFileID:"
                + task.getFileId());

        TaskRecord item = null;

        synchronized (taskLock) {
            String key = task.getTaskId();
            item = pendingTasks.get(key);
        }
        if (item != null) {
            // Moves the download to the title path that prepareTask checks and play reads. A
            // missing file or failed rename marks the item failed.
            File file = new File(filePath);
            boolean b = false;
            if(file.exists()){
                b = FileUtil.renameFile(filePath, item.getTitle());
                logger.debug("onDownloadSuccess 下载成功重命名 路径：" + item.getTitle() + " 结果:" + b);
            }else{
                logger.error("丢失下载成功文件的不正常case");
            }
            item.setContent(b ? "PREPARE_RESULT_SUCCESS" : "PREPARE_RESULT_FAIL");
            item.getSemaphore().release();
        }
    }

    @Override
    public void onProgress(DownloadTask task, long downloadBytes, long totalBytes) {

    }

    @Override
    public void onCancel(DownloadTask task) {// 下载取消
        // Treated the same as a failed download: the record is marked failed and its waiting
        // worker is woken.
        logger.debug("OnDownloadCancel getFileID:"
                + task.getFileId());

        TaskRecord item = null;
        synchronized (taskLock) {
            String id = task.getTaskId();
            item = pendingTasks.get(id);
        }
        if (item != null) {
            item.setContent("PREPARE_RESULT_FAIL");
            item.getSemaphore().release();
        }
    }

    /** 停止播放 */
    public void stopPlayback() {
        // playState changes before stop so the resulting onCancelled does not report onFinish.
        playState = 0;
        VoiceFilePlayManager.getInstance().stop();
    }

    /** 重新播放 */
    public void resetPlayback() {
        // Zeroing the saved position makes play start from the beginning.
        playPosition = 0;
        play();
    }

    /** 播放 */
    public void play() {
        // Setting 1 before starting means a later stop that is not a pause or stop call makes
        // onCancelled report completion; currentTask must already be set by applyContent.
        playState = 1;
        if (listener != null) {
            listener.onPlayStart();
        }

        VoiceFilePlayManager.getInstance()
                .playFromSecond(currentTask.getTitle(),
                        playPosition, this);
    }

    /** 设置播放监听 */
    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    /** 暂停播放 */
    public void pausePlayback() {
        // Setting 2 first makes the resulting onCancelled save the stop position in playPosition, so
        // play resumes there.
        playState = 2;
        VoiceFilePlayManager.getInstance().stop();
    }

    /**
     * Runs the queued messages one at a time, in arrival order, on a single thread; an interrupt
     * while waiting is logged and the loop goes on while running is true.
     */
    class QueueHandlerThread extends Thread {
        @Override
        public void run() {
            while (running) {
                try {
                    ObjectIntHolder item =  messageQueue.take();
                    logger.debug("QueueHandlerThreadRun type:" + item.getType());

                    switch (item.getType()) {
                        case msgSetContent:
                            LogTarget obj = (LogTarget)item.getValue();
                            // The LogTarget fields carry the url, speed, MD5 and content id in the
                            // order enqueueSetContent stored them.
                            applyContent(obj.getEndpoint(), obj.getAccessKey(), obj.getProject(), obj.getLogStore());
                            break;
                        case msgRestart:
                            startPrepare();
                            break;
                        case msgCheckState:
                            checkTaskState((LdCallback)item.getValue());
                            break;
                        default:
                            break;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    logger.warn("CoreThreadRun run InterruptedException: ", e);
                }
            }
        }
    }

    /** 状态询问 */
    public void enqueueCheckState(LdCallback callback) {
        // 状态检查
        ObjectIntHolder queueItem = new ObjectIntHolder();
        queueItem.setType(msgCheckState);
        queueItem.setValue(callback);
        try {
            messageQueue.put(queueItem);
        } catch (InterruptedException e) {
            e.printStackTrace();
            logger.warn("checkTaskState: ", e);
        }
    }

    /** 状态检查 */
    public void checkTaskState(LdCallback callback) {
        // In progress registers the callback for prepareTask to call later; failure restarts
        // preparation; success reports the file length in seconds. Every branch then reports the
        // current state, with time 0 unless it succeeded.
        logger.debug("coreCheckTaskState:" + taskState);

        int currentTime = 0;
        synchronized (stateLock) {
            if ("TASK_STATE_ING".equals(taskState)) {
                this.callback = callback;
            } else if ("TASK_STATE_FAIL".equals(taskState)) {
                // The state is set before restarting, so the caller is told "TASK_STATE_ING"
                // rather than the failure.
                taskState = "TASK_STATE_ING";
                this.callback = callback;
                startPrepare();
            } else if ("TASK_STATE_SUCCESS".equals(taskState)) {
                currentTime = VoiceFilePlayManager.getInstance()
                        .bytesToSeconds(FileUtil.getFileSize(currentTask.getTitle()));
            }

            callback.onStateQueried(taskState, currentTime);
        }
    }

    /** 设置内容
     * @param soundUri 音频路径
     * @param lsVoiceSpeed 语速
     * @param fileMD5 文件的md5
     * @param subContentID 文件名称
     */
    public void applyContent(String soundUri, String lsVoiceSpeed, String fileMD5, String subContentID) {

        // The order matters: playback is paused and the old worker stopped and waited for before
        // the state, callback and record are replaced, so the old worker cannot report to the new
        // caller.
        logger.debug("setLDContent soundUri:" + soundUri + " lsVoiceSpeed:" + lsVoiceSpeed + " fileMD5:" + fileMD5 + " subContentID:" + subContentID);

        // 播放暂停
        pausePlayback();

        // 停止准备服务线程
        stopPrepareThread();

        // 状态重置
        synchronized (stateLock) {
            taskState = "TASK_STATE_ING";
            callback = null;
        }
        currentTask = null;

        // 0.记录倍速
        voiceSpeed = lsVoiceSpeed;

        // 播放位置初始化
        playPosition = 0;

        // 1、取消未完成的下载任务
        synchronized (taskLock) {
            cancelPendingTasks();
        }

        // 2.构建任务
        currentTask = new TaskRecord();
        // MD5
        currentTask.setSummary(fileMD5);
        // 路径-语音地址
        currentTask.setPath(soundUri);
        // id
        currentTask.setStatus(subContentID);
        // 倍速
        currentTask.setHash(lsVoiceSpeed);
        // 存储数据的路径
        currentTask.setTitle(
                FilePaths.ldVoicePcmPath(
                        subContentID + lsVoiceSpeed));
        // The record starts in the waiting state; prepareTask sets it to success when the local
        // file is used, and the download callbacks set it when a download ends.
        currentTask.setContent("PREPARE_RESULT_WAIT");

        // 3.开始准备工作
        startPrepare();

    }

    /** 启动工作线程 */
    public void startPrepare() {
        // Stopping first keeps only one worker running; each worker gets its own new semaphore for
        // the next stop to wait on.
        stopPrepareThread();
        preparing = true;
        workerSemaphore = new Semaphore(0, true);

        // 生成工作线程并启动
        prepareThread = new PrepareTaskThread();
        prepareThread.start();
    }

    /** 工作线程 */
    class PrepareTaskThread extends Thread {
        @Override
        public void run() {
            prepareTask();
        }
    }

    /** 返回状态 1 播放； 2 暂停； 0停止 */
    public int getPlayState() {
        return playState;
    }

    /** 设置播放起始位置（秒） */
    public void setPlayPosition(int second) {
        // Seconds are converted to bytes, so for example setPlayPosition(0) stores 0 and play
        // starts at the beginning.
        playPosition = VoiceFilePlayManager.getInstance().secondsToBytes(second);
    }

    /** 设置内容（加入队列） */
    public void enqueueSetContent(String url, String lsVoiceSpeed, String fileMD5, String subContentID) {

        // The four arguments are packed into a LogTarget for the queue thread; the queue has no
        // size limit, so put does not block in practice.
        LogTarget web = new LogTarget();
        web.setEndpoint(url);
        web.setAccessKey(lsVoiceSpeed);
        web.setProject(fileMD5);
        web.setLogStore(subContentID);

        // 添加到任务队列
        ObjectIntHolder queueItem1 = new ObjectIntHolder();
        queueItem1.setType(msgSetContent);
        queueItem1.setValue(web);
        try {
            messageQueue.put(queueItem1);
        } catch (InterruptedException e) {
            e.printStackTrace();
            logger.warn("setLDContent: ", e);
        }
    }
}
