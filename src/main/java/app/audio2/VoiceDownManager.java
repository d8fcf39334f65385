/*
 * Prepares the audio for a list of preview scripts, one script group at a time, by reusing
 * verified local files or downloading the rest. Public requests are queued and handled in order by
 * one QueueThread: new content rebuilds the group list and restarts preparation, and a state check
 * answers with a group's current result and registers its callback for later changes. A
 * PrepareThread walks the groups from index 0 until one needs downloads, and onComplete then
 * resumes that walk. taskMap, guarded by lock, links each download task to its group, and
 * prepareSemaphore lets a restart wait for the previous walk.
 */
package app.audio2;

import android.text.TextUtils;

import cn.dralabex.studyhelper.xsapp.bean.jb.JbBjzlInfo;
import cn.dralabex.studyhelper.xsapp.bean.jb.JbBjzlXhInfo;
import cn.dralabex.studyhelper.xsapp.bean.jb.JbCdkwInfo;
import cn.dralabex.studyhelper.xsapp.bean.jb.JbDkwInfo;
import cn.dralabex.studyhelper.xsapp.bean.jb.JbKsxxInfo;
import cn.dralabex.studyhelper.xsapp.bean.jb.JbLdInfo;
import cn.dralabex.studyhelper.xsapp.bean.jb.JbPtInfo;
import cn.dralabex.studyhelper.xsapp.bean.jb.JbSklInfo;
import cn.dralabex.studyhelper.xsapp.bean.jb.JbSzscInfo;
import cn.dralabex.studyhelper.xsapp.bean.jb.JbWcInfo;
import cn.dralabex.studyhelper.xsapp.bean.jb.JbWordInfo;
import cn.dralabex.studyhelper.xsapp.bean.jb.JbYxdgInfo;
import cn.dralabex.studyhelper.xsapp.bean.studio.PreviewScriptInfo;
import cn.dralabex.studyhelper.xsapp.bean.studio.WordLearnDetailInfo;
import cn.dralabex.studyhelper.xsapp.util.FileUtil;
import cn.dralabex.studyhelper.xsapp.util.GsonUtil;

import com.tencent.smtt.utils.Md5Utils;

import app.download.DownloadListener;
import app.download.DownloadManager;
import app.download.DownloadTask;
import app.paths.FilePaths;
import app.ellador.download.task.ContentGroup;
import app.ellador.download.task.ContentItem;
import app.ellador.download.task.PreviewHolder;
import app.ellador.download.task.SceneBundle;
import app.ellador.queue.ObjectIntHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;

import org.apache.log4j.Logger;

/**
 * 语音、图片下载管理器
 */
public class VoiceDownManager implements DownloadListener {
    /**
     * Created lazily by getInstance; the public constructor starts a new queue thread for every
     * instance.
     */
    private static VoiceDownManager instance;

    Logger logger = Logger.getLogger("JbVoiceDownManager");

    //== 队列models
    private final int msgSetContent = 102;  //接收数据
    private final int msgStartPrepare = 103; //启动数据预处理
    private final int msgCheckState = 105; //检查TASK当前状态

    //队列线程
    QueueThread queueThread;
    /**
     * Unbounded queue filled by the three public request methods and drained only by QueueThread,
     * so requests run one at a time in arrival order.
     */
    LinkedBlockingQueue<ObjectIntHolder> taskQueue = new LinkedBlockingQueue<ObjectIntHolder>();
    boolean running = true;
    //== 同步models
    //任务列表
    List<ContentGroup> taskList;
    //任务点检查,当前数据到达index
    private int currentIndex;
    //任务点检查,回调对象
    ResultCallback stateListener;
    //任务点检查,当前查看数据的index
    int currentTaskIndex;
    //下载对象tag:TaskID, 关联当前UI脚本
    HashMap<String, ContentGroup> taskMap;
    //下载对象队列
    DownloadManager downloader;
    /**
     * Guards taskMap, which the prepare thread writes and the download callbacks read.
     */
    Object lock;
    //== 预处理线程
    boolean preparing; //准备中标志位
    /**
     * Created with zero permits for each prepare thread and released once when its runPrepareTask
     * ends; stopPrepareTask acquires it to wait for that end.
     */
    Semaphore prepareSemaphore;
    PrepareThread prepareThread;

    /**
     * The queue thread starts last, after every collection it touches exists.
     */
    public VoiceDownManager() {
        queueThread = new QueueThread();

        taskList = new ArrayList<ContentGroup>();
        taskMap = new HashMap<String, ContentGroup>();

        downloader = new DownloadManager();

        lock = new Object();

        preparing = false;
        prepareThread = null;
        queueThread.start();
    }

    public synchronized static VoiceDownManager getInstance() {
        if (null == instance) {
            instance = new VoiceDownManager();
        }
        return instance;
    }

    /**
     * Runs on the prepare thread. Clearing the map first fails and unblocks items left from a
     * previous round. The walk then restarts at group 0 under the instance monitor shared with
     * onComplete, so the two never advance currentIndex at the same time. The walk returns as soon
     * as one group has downloads pending; later groups are reached from onComplete.
     */
    private void runPrepareTask() {
        logger.debug("PrepareTaskThreadRun 启动");
        synchronized (lock) {
            clearTaskMap();
        }
        synchronized (this) {
            currentIndex = 0;
            processNextTask();
        }
        preparing = false;
        // Released only after the synchronous walk, so a caller blocked in stopPrepareTask waits
        // until this pass is over.
        prepareSemaphore.release();
    }

    /**
     * Runs on the queue thread, and the index must lie within taskList. The callback and index are
     * kept so that later success or failure of that same group is pushed to it; a newer check
     * replaces both.
     */
    private void checkTaskState(SceneBundle scene) {
        currentTaskIndex = scene.getTaskIndex();
        stateListener = scene.getCallback();
        String resultState = taskList.get(scene.getTaskIndex()).getPrepareResult();
        logger.debug("coreCheckTaskState _index:" + currentTaskIndex + " resultState:" + resultState);
        // Answered at once with the stored result, for example WAIT while the group's downloads
        // are still pending.
        scene.getCallback().onResult(resultState);
    }

    /**
     * Stops the running walk before touching taskList, then builds one group per script in input
     * order, so group i matches script i, and starts a fresh walk. An empty list leaves taskList
     * empty and the new walk ends at once.
     */
    private void setPicAndContentDataInfos(List<PreviewScriptInfo> PicAndContentDataInfos) {
        logger.debug("coreSetPicAndContentDataInfos PicAndContentDataInfos:" + PicAndContentDataInfos.size());
        stopPrepareTask();
        synchronized (this) {
        taskList.clear();
        synchronized (lock) {
            clearTaskMap();
        }
        for (int index = 0; index < PicAndContentDataInfos.size(); index++) {
            PreviewScriptInfo PicAndContentDataInfo = PicAndContentDataInfos.get(index);
            ContentGroup contentGroup = new ContentGroup();
            contentGroup.setItems(buildDownloadItems(PicAndContentDataInfo));
            // Every group starts as WAIT until the walk reaches it.
            contentGroup.setPrepareResult("PREPARE_RESULT_WAIT");
            taskList.add(contentGroup);
        }
        }
        // startPrepareTask calls stopPrepareTask again, which does nothing here because
        // prepareThread was already cleared.
        startPrepareTask();
    }

    /**
     * Each call replaces both the semaphore and the thread, so only the newest walk is tracked.
     */
    private void startPrepareTask() {
        logger.debug("coreStartPrepareTask");
        stopPrepareTask();
        preparing = true;
        prepareSemaphore = new Semaphore(0, true);
        prepareThread = new PrepareThread();
        prepareThread.start();
    }

    /**
     * Cancels all downloads before waiting, then blocks the calling thread until the tracked walk
     * releases its semaphore. Without a tracked thread it returns at once.
     */
    private void stopPrepareTask() {
        if (null != prepareThread) {
            preparing = false;
            if (null != downloader) {
                downloader.cancelAll();
            }
            try {
                prepareSemaphore.acquire();
            } catch (InterruptedException e) {
                logger.warn("Destructor", e);
            }
            prepareThread = null;
        }
    }

    /**
     * Callers hold lock. Every group still mapped to a download is marked FAIL, and each of its
     * items that has a playback semaphore gets one release, so waiters are freed. After the clear,
     * callbacks for those old task IDs find no group and do nothing.
     */
    private void clearTaskMap() {
        logger.debug("dlTaskMapClear");
        //清理多余下载队列
        if (taskMap.size() > 0) {
            for (Map.Entry<String, ContentGroup> dnInfo : taskMap.entrySet()) {
                ContentGroup content = dnInfo.getValue();
                content.setPrepareResult("PREPARE_RESULT_FAIL");
                for (ContentItem contentSub : content.getItems()) {
                    if (contentSub.getPlaybackLock() != null) {
                        contentSub.getPlaybackLock().release();
                    }
                }
            }
        }
        taskMap.clear();
    }

    /**
     * Turns one script entry into its audio items. The local path is derived from the URL and the
     * md5 is the expected MD5. An unrecognised type yields an empty list, which
     * prepareTaskFiles treats as already prepared.
     */
    private List<ContentItem> buildDownloadItems(PreviewScriptInfo cmd) {
        List<ContentItem> contentSubs = new ArrayList<ContentItem>();
        // Each type code is compared with equals on the constant side, so a null type falls
        // through to the empty list.
        if ("PT".equals(cmd.getType())) { //普通
            JbPtInfo ptInfo = GsonUtil.fromJson(cmd.getItem(), JbPtInfo.class);
            ContentItem ptfiles = new ContentItem();
            ptfiles.setAudioUrl(ptInfo.getUrl());
            ptfiles.setMd5(ptInfo.getMd5());
            ptfiles.setLocalPath(FilePaths.ellaDorFileForUrl(ptInfo.getUrl()));
            contentSubs.add(ptfiles);
        } else if ("CCKW".equals(cmd.getType())) { //拆词课文
            JbCdkwInfo cdkwInfo = GsonUtil.fromJson(cmd.getItem(), JbCdkwInfo.class);
            ContentItem ccfiles = new ContentItem();
            ccfiles.setAudioUrl(cdkwInfo.getIntroduceUrl());
            ccfiles.setMd5(cdkwInfo.getMd5());
            ccfiles.setLocalPath(FilePaths.ellaDorFileForUrl(cdkwInfo.getIntroduceUrl()));
            contentSubs.add(ccfiles);
        } else if ("SZSC".equals(cmd.getType())) {
            JbSzscInfo szscInfo = GsonUtil.fromJson(cmd.getItem(), JbSzscInfo.class);
            ContentItem szscfiles = new ContentItem();
            szscfiles.setAudioUrl(szscInfo.getIntroduceUrl());
            szscfiles.setMd5(szscInfo.getMd5());
            szscfiles.setLocalPath(FilePaths.ellaDorFileForUrl(szscInfo.getIntroduceUrl()));
            contentSubs.add(szscfiles);

            //每个字的读音: 只取类型 0、1、2、5
            for (int index = 0; index < szscInfo.getWordArr().size(); index++) {
                JbWordInfo word = szscInfo.getWordArr().get(index);
                for (int startNo = 0; startNo < word.getWordLearnDetailInfos().size(); startNo++) {
                    WordLearnDetailInfo wordLearnDetailSub = word.getWordLearnDetailInfos().get(startNo);
                    if ("0".equals(wordLearnDetailSub.getType()) || "1".equals(wordLearnDetailSub.getType()) ||
                            "2".equals(wordLearnDetailSub.getType()) || "5".equals(wordLearnDetailSub.getType())) {
                        ContentItem szsselfiles = new ContentItem();
                        szsselfiles.setAudioUrl(wordLearnDetailSub.getWordSoundUrl());
                        szsselfiles.setMd5(wordLearnDetailSub.getMd5());
                        szsselfiles.setLocalPath(FilePaths.ellaDorFileForUrl(wordLearnDetailSub.getWordSoundUrl()));
                        contentSubs.add(szsselfiles);
                    }
                }
            }
        } else if ("LD".equals(cmd.getType())) { //领读
            JbLdInfo ldInfo = GsonUtil.fromJson(cmd.getItem(), JbLdInfo.class);
            ContentItem ldfiles = new ContentItem();
            ldfiles.setAudioUrl(ldInfo.getIntroduceUrl());
            ldfiles.setMd5(ldInfo.getMd5());
            ldfiles.setLocalPath(FilePaths.ellaDorFileForUrl(ldInfo.getIntroduceUrl()));
            contentSubs.add(ldfiles);
            //第二段音频
            ContentItem tbldfiles = new ContentItem();
            tbldfiles.setAudioUrl(ldInfo.getIntroduceUrl2());
            tbldfiles.setMd5(ldInfo.getMd52());
            tbldfiles.setLocalPath(FilePaths.ellaDorFileForUrl(ldInfo.getIntroduceUrl2()));
            contentSubs.add(tbldfiles);
        } else if ("BJZL".equals(cmd.getType())) { //背景资料
            JbBjzlInfo bjzlInfo = GsonUtil.fromJson(cmd.getItem(), JbBjzlInfo.class);
            ContentItem bjzlfiles = new ContentItem();
            bjzlfiles.setAudioUrl(bjzlInfo.getIntroduceUrl());
            bjzlfiles.setMd5(bjzlInfo.getMd5());
            bjzlfiles.setLocalPath(FilePaths.ellaDorFileForUrl(bjzlInfo.getIntroduceUrl()));
            contentSubs.add(bjzlfiles);
        } else if ("SK".equals(cmd.getType())) {
            JbSklInfo sklInfo = GsonUtil.fromJson(cmd.getItem(), JbSklInfo.class);
            ContentItem sklfiles = new ContentItem();
            sklfiles.setAudioUrl(sklInfo.getIntroduceUrl());
            sklfiles.setMd5(sklInfo.getMd5());
            sklfiles.setLocalPath(FilePaths.ellaDorFileForUrl(sklInfo.getIntroduceUrl()));
            contentSubs.add(sklfiles);
        } else if ("YXDG".equals(cmd.getType())) {
            JbYxdgInfo yxdgInfo = GsonUtil.fromJson(cmd.getItem(), JbYxdgInfo.class);
            ContentItem yxdgfiles = new ContentItem();
            yxdgfiles.setAudioUrl(yxdgInfo.getIntroduceUrl());
            yxdgfiles.setMd5(yxdgInfo.getMd5());
            yxdgfiles.setLocalPath(FilePaths.ellaDorFileForUrl(yxdgInfo.getIntroduceUrl()));
            contentSubs.add(yxdgfiles);
        } else if ("WC".equals(cmd.getType())) { //完成
            JbWcInfo wcInfo = GsonUtil.fromJson(cmd.getItem(), JbWcInfo.class);
            ContentItem wcfiles = new ContentItem();
            wcfiles.setAudioUrl(wcInfo.getIntroduceUrl());
            wcfiles.setMd5(wcInfo.getMd5());
            wcfiles.setLocalPath(FilePaths.ellaDorFileForUrl(wcInfo.getIntroduceUrl()));
            contentSubs.add(wcfiles);
        } else if ("KSXX".equals(cmd.getType())) { //开始学习
            JbKsxxInfo ksxxInfo = GsonUtil.fromJson(cmd.getItem(), JbKsxxInfo.class);
            ContentItem ksxxfiles = new ContentItem();
            ksxxfiles.setAudioUrl(ksxxInfo.getIntroduceUrl());
            ksxxfiles.setMd5(ksxxInfo.getMd5());
            ksxxfiles.setLocalPath(FilePaths.ellaDorFileForUrl(ksxxInfo.getIntroduceUrl()));
            contentSubs.add(ksxxfiles);
        } else if ("DKW".equals(cmd.getType())) { //打开课文
            JbDkwInfo dkwInfo = GsonUtil.fromJson(cmd.getItem(), JbDkwInfo.class);
            ContentItem dkwfiles = new ContentItem();
            dkwfiles.setAudioUrl(dkwInfo.getIntroduceUrl());
            dkwfiles.setMd5(dkwInfo.getMd5());
            dkwfiles.setLocalPath(FilePaths.ellaDorFileForUrl(dkwInfo.getIntroduceUrl()));
            contentSubs.add(dkwfiles);
            //第二段音频
            ContentItem tbdkwfiles = new ContentItem();
            tbdkwfiles.setAudioUrl(dkwInfo.getIntroduceUrl2());
            tbdkwfiles.setMd5(dkwInfo.getMd52());
            tbdkwfiles.setLocalPath(FilePaths.ellaDorFileForUrl(dkwInfo.getIntroduceUrl2()));
            contentSubs.add(tbdkwfiles);
        } else if ("BJZLXH".equals(cmd.getType())) { //背景资料循环
            JbBjzlXhInfo bjzlXhInfo = GsonUtil.fromJson(cmd.getItem(), JbBjzlXhInfo.class);
            ContentItem dkwfiles = new ContentItem();
            dkwfiles.setAudioUrl(bjzlXhInfo.getIntroduceUrl());
            dkwfiles.setMd5(bjzlXhInfo.getMd5());
            dkwfiles.setLocalPath(FilePaths.ellaDorFileForUrl(bjzlXhInfo.getIntroduceUrl()));
            contentSubs.add(dkwfiles);
            //第二段音频
            ContentItem tbdkwfiles = new ContentItem();
            tbdkwfiles.setAudioUrl(bjzlXhInfo.getIntroduceUrl2());
            tbdkwfiles.setMd5(bjzlXhInfo.getMd52());
            tbdkwfiles.setLocalPath(FilePaths.ellaDorFileForUrl(bjzlXhInfo.getIntroduceUrl2()));
            contentSubs.add(tbdkwfiles);
        }
        return contentSubs;
    }

    /**
     * Returns true when nothing had to be downloaded and marks the group SUCCESS; an empty item
     * list also counts. Otherwise each missing or mismatching item gets a fresh zero-permit
     * playback semaphore, the WAIT state and a download, and the group is left to the callbacks.
     */
    private boolean prepareTaskFiles(ContentGroup contentGroup) {
        int handCount = 0;
        for (ContentItem contentSub : contentGroup.getItems()) {
            if (TextUtils.isEmpty(contentSub.getAudioUrl())) {
                logger.debug("不存在音频地址CASE，不处理");
                continue;
            }
            boolean exist = new File(contentSub.getLocalPath()).exists();
            boolean success = false;
            if (exist) {
                if (!TextUtils.isEmpty(contentSub.getMd5())) {
                    // The expected MD5 is upper-cased before the comparison, so a match needs
                    // getFileMd5 to give the same upper-case form. A file with no expected MD5 or
                    // a different digest is downloaded again.
                    if (FileUtil.getFileMd5(contentSub.getLocalPath()).equals(contentSub.getMd5().toUpperCase())) {
                        contentSub.setPrepareResult("PREPARE_RESULT_SUCCESS");
                        logger.debug("本地存在文件case url:" + contentSub.getAudioUrl());
                        success = true;
                    } else {
                        logger.error("MD5不一致case 本地：" + FileUtil.getFileMd5(contentSub.getLocalPath()) + " 服务器：" + contentSub.getMd5().toUpperCase());
                    }
                } else {
                    logger.error("没有MD5的不正常case");
                }
            }
            //检查下载
            if (!success) {
                // Held so that clearTaskMap cannot run between creating the semaphore and
                // registering the task in taskMap.
                synchronized (lock) {
                    logger.debug("从服务器下载case:" + contentSub.getAudioUrl());
                    contentSub.setPlaybackLock(new Semaphore(0, false));
                    contentSub.setPrepareResult("PREPARE_RESULT_WAIT");
                    // The file ID is the MD5 of the URL; the callbacks use it to find which items
                    // of the group a finished download belongs to.
                    String FileId = Md5Utils.getMD5(contentSub.getAudioUrl());
                    String taskId = downloader.enqueue(contentSub.getAudioUrl(), FileId, this);
                    taskMap.put(taskId, contentGroup);
                    handCount++;
                }
            }
        }
        // handCount counts enqueued downloads; items skipped for an empty URL add nothing.
        if (handCount <= 0) {
            contentGroup.setPrepareResult("PREPARE_RESULT_SUCCESS");
            return true;
        }
        return false;
    }

    /**
     * Recursive walk: each group that is ready at once is reported if it is the watched one, and
     * the walk moves on. Example: if groups 0 and 1 are fully local and group 2 lacks a file, the
     * walk stops with currentIndex 2 until onComplete for group 2 calls back in.
     */
    private void processNextTask() {
        if (currentIndex < taskList.size()) {
            ContentGroup task = taskList.get(currentIndex);
            logger.debug("处理第index:" + currentIndex + "脚本");
            if (prepareTaskFiles(task)) {
                if (null != stateListener && currentTaskIndex == currentIndex) {
                    stateListener.onResult("PREPARE_RESULT_SUCCESS");
                }
                currentIndex++;
                processNextTask();
            }
        }
    }

    //实现下载回调
    @Override
    public void onProgress(DownloadTask task, long downloadedBytes, long totalBytes) {
    }

    @Override
    public void onError(DownloadTask task, String message) {
        logger.debug("OnDownloadFailure getFileID:" + task.getFileId());
        ContentGroup successTask;
        synchronized (lock) {
            successTask = taskMap.get(task.getTaskId());
        }
        if (null != successTask) {
            successTask.setPrepareResult("PREPARE_RESULT_FAIL");
            for (ContentItem subTask : successTask.getItems()) {
                if (task.getFileId().equals(Md5Utils.getMD5(subTask.getAudioUrl()))) {
                    subTask.getPlaybackLock().release();
                    subTask.setPrepareResult("PREPARE_RESULT_FAIL");
                }
            }
            // Only the group named in the latest state check is reported to the listener.
            if (null != stateListener && currentTaskIndex == taskList.indexOf(successTask)) {
                stateListener.onResult("PREPARE_RESULT_FAIL");
            }
        }
    }

    // Downloads finish on several worker threads: one completion at a time, so the group's last
    // item counts the tags the others set.
    @Override
    public synchronized void onComplete(DownloadTask task, String filePath) {
        logger.debug("onDownloadSuccess getFileID:" + task.getFileId());
        ContentGroup successTask;
        synchronized (lock) {
            successTask = taskMap.get(task.getTaskId());
        }
        if (null != successTask) {
            int successCount = 0;
            for (ContentItem subTask : successTask.getItems()) {
                if (task.getFileId().equals(Md5Utils.getMD5(subTask.getAudioUrl()))) {
                    boolean exist = new File(filePath).exists();
                    boolean rename = false;
                    if (exist) {
                        // Moves the file from where the downloader left it to the item's local
                        // path; only a successful move marks the item SUCCESS.
                        rename = FileUtil.moveFile(filePath, subTask.getLocalPath());
                        logger.debug("onDownloadSuccess 下载成功重命名  路径：" + subTask.getLocalPath() + " 结果:" + rename);
                    } else {
                        logger.error("丢失下载成功文件的不正常case");
                    }
                    // Released whether or not the move worked, so a waiter on this item is freed
                    // either way.
                    subTask.getPlaybackLock().release();
                    subTask.setPrepareResult(rename ? "PREPARE_RESULT_SUCCESS" : "PREPARE_RESULT_FAIL");
                    if (!rename) {
                        successTask.setPrepareResult("PREPARE_RESULT_FAIL");
                    }
                }
                // Items found locally were already tagged success in prepareTaskFiles, so they
                // count here too, as do items without an audio URL. The group completes only when
                // every other item carries the success tag. For example, an LD group with one
                // valid local file completes on its single download.
                if (TextUtils.isEmpty(subTask.getAudioUrl()) || "PREPARE_RESULT_SUCCESS".equals(subTask.getPrepareResult())) {
                    successCount++;
                }
            }
            logger.debug("onDownloadSuccess complete:" + (successCount == successTask.getItems().size()) + " index:" + taskList.indexOf(successTask));
            // Advances past this group and resumes the walk while holding this method's monitor,
            // the same one runPrepareTask holds while walking.
            if (successCount == successTask.getItems().size()) {
                successTask.setPrepareResult("PREPARE_RESULT_SUCCESS");
                if (null != stateListener && currentTaskIndex == taskList.indexOf(successTask)) {
                    stateListener.onResult("PREPARE_RESULT_SUCCESS");
                }
                currentIndex++;
                processNextTask();
            } else if ("PREPARE_RESULT_FAIL".equals(successTask.getPrepareResult()) && null != stateListener && currentTaskIndex == taskList.indexOf(successTask)) {
                stateListener.onResult("PREPARE_RESULT_FAIL");
            }
        }
    }

    @Override
    public void onCancel(DownloadTask task) {
        logger.debug("OnDownloadCancel getFileID:" + task.getFileId());
        ContentGroup failTask;
        synchronized (lock) {
            failTask = taskMap.get(task.getTaskId());
        }
        if (null != failTask) {
            failTask.setPrepareResult("PREPARE_RESULT_FAIL");
            for (ContentItem subTask : failTask.getItems()) {
                if (task.getFileId().equals(Md5Utils.getMD5(subTask.getAudioUrl()))) {
                    subTask.getPlaybackLock().release();
                    subTask.setPrepareResult("PREPARE_RESULT_FAIL");
                }
            }
            if (null != stateListener && currentTaskIndex == taskList.indexOf(failTask)) {
                stateListener.onResult("PREPARE_RESULT_FAIL");
            }
        }
    }

    //队列处理,任务检查请求
    public void requestCheckTaskState(final ResultCallback callback, final int count) {
        // count is used as the index of the group to check; the answer is delivered to callback on
        // the queue thread.
        SceneBundle scene = new SceneBundle();
        scene.setCallback(callback);
        scene.setTaskIndex(count);
        ObjectIntHolder queueItem = new ObjectIntHolder();
        queueItem.setType(msgCheckState);
        queueItem.setValue(scene);
        try {
            taskQueue.put(queueItem);
        } catch (InterruptedException e) {
            e.printStackTrace();
            logger.warn("checkTaskState: ", e);
        }
    }

    /**
     * Only posts the list, so the call returns at once and the rebuild happens later on the queue
     * thread. Because the size is logged here, a null list throws in the caller's thread.
     */
    public void setContentDataInfos(List<PreviewScriptInfo> PicAndContentDataInfos) {
        logger.debug("setContentDataInfos PicAndContentDataInfos:" + PicAndContentDataInfos.size());
        PreviewHolder msg = new PreviewHolder();
        msg.setPreviews(PicAndContentDataInfos);
        ObjectIntHolder queueItem = new ObjectIntHolder();
        queueItem.setType(msgSetContent);
        queueItem.setValue(msg);
        try {
            taskQueue.put(queueItem);
        } catch (InterruptedException e) {
            e.printStackTrace();
            logger.warn("setPicAndContentDataInfos: ", e);
        }
    }

    /**
     * Restarts the walk from group 0 over the current taskList without rebuilding it; earlier
     * downloads are cancelled first.
     */
    public void requestStartPrepareTask() {
        ObjectIntHolder queueItem = new ObjectIntHolder();
        queueItem.setType(msgStartPrepare);
        queueItem.setValue(null);
        try {
            taskQueue.put(queueItem);
        } catch (InterruptedException e) {
            e.printStackTrace();
            logger.warn("startPrepareTask: ", e);
        }
    }

    //==============================  预处理线程  ===============================
    //="预处理 线程
    class PrepareThread extends Thread {
        @Override
        public void run() {
            runPrepareTask();
        }
    }

    //=============================  Core线程  =================================
    //="处理 线程
    class QueueThread extends Thread {
        @Override
        public void run() {
            // Blocks on take and dispatches by type; unknown types are ignored, and an interrupt
            // is logged while the loop goes on. Because stopPrepareTask blocks this thread, queued
            // requests wait until the previous walk's pass ends.
            while (running) {
                try {
                    ObjectIntHolder queueItem = taskQueue.take();
                    logger.debug("QueueHandlerThreadRun type:" + queueItem.getType());
                    switch (queueItem.getType()) {
                        case msgSetContent:
                            //接收数据
                            PreviewHolder previewMsg = (PreviewHolder) queueItem.getValue();
                            setPicAndContentDataInfos(previewMsg.getPreviews());
                            break;
                        case msgStartPrepare:
                            //启动数据预处理
                            startPrepareTask();
                            break;
                        case msgCheckState:
                            //检查TASK当前状态
                            SceneBundle scene = (SceneBundle) queueItem.getValue();
                            checkTaskState(scene);
                            break;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    logger.warn("CoreThreadRun run InterruptedException: ", e);
                }
            }
        }
    }
}
