/*
 * Keeps a list of sentence items, each with a picture and a sound file, and makes sure both files
 * are on disk with the expected MD5. Items are checked in list order, and a missing or mismatched
 * file is downloaded. Public enqueue calls post typed messages to a queue that one background
 * thread drains, so replacing the list, restarting preparation and status checks run one after
 * another on that thread. Preparation runs on a separate thread that walks items from index 0
 * until one needs a download; download callbacks then continue the walk after that item's sound
 * arrives. The item list, the task-id map and the walk index are shared by these threads under one
 * lock. Results also go to the callback registered by the latest status check.
 */
package app.audio2;

import android.text.TextUtils;

import cn.dralabex.studyhelper.xsapp.bean.studio.PicAndContentDataInfo;
import cn.dralabex.studyhelper.xsapp.util.FileUtil;

import com.tencent.smtt.utils.Md5Utils;

import app.download.DownloadListener;
import app.download.DownloadManager;
import app.download.DownloadTask;
import app.paths.FilePaths;
import app.ellador.download.task.PictureContentHolder;
import app.ellador.download.task.SceneBundle;
import app.ellador.download.task.SentenceInfo;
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
 * Registers itself as the listener for every download it enqueues, so the DownloadListener
 * callbacks below receive each picture and sound download.
 */
public class EllaDorDownManager implements DownloadListener {

    private static EllaDorDownManager instance;

    Logger logger = Logger.getLogger("EllaDorDownManager");

    /**
     * Message type codes read by QueueThread's switch; a message with any other type is taken off
     * the queue and ignored.
     */
    private final int msgSetContent = 102;
    private final int msgStartPrepare = 103;
    private final int msgCheckState = 105;

    /**
     * Created without a capacity limit, so the enqueue methods do not wait for space; QueueThread
     * takes messages in the order they were put.
     */
    LinkedBlockingQueue<ObjectIntHolder> messageQueue;
    QueueThread queueThread;

    /**
     * Items of the current round in list order; getItem, checkTaskState and the walk all index
     * into this list, which is replaced in place under lock rather than reassigned.
     */
    List<SentenceInfo> taskList;
    /**
     * Maps the task id returned by DownloadManager.enqueue to the item that download belongs to; a
     * callback whose id is absent, because the map was cleared for a new round, is ignored.
     */
    HashMap<String, SentenceInfo> taskMap;

    DownloadManager downloadManager;

    /**
     * Callback and item index from the latest status check; whenever the item at that index
     * reaches a success or failure result, the result string is also sent here.
     */
    ResultCallback currentTaskListener;
    /**
     * Created with zero permits for each preparation run; doPrepare releases one when its
     * synchronous walk ends and stopPrepare acquires it, so stopPrepare waits until that walk has
     * returned.
     */
    Semaphore prepareSemaphore;
    /**
     * Index of the item the walk is working on; advanced by processNextTask for ready items and by
     * onComplete after an item's sound download.
     */
    private int currentIndex;
    int currentTaskIndex;
    boolean running = true;

    /**
     * Guards taskList replacement, taskMap and the walk index, which the queue thread, the
     * preparation thread and download callbacks all touch.
     */
    Object lock = new Object();

    boolean preparing = false;
    PrepareThread prepareThread = null;

    public EllaDorDownManager() {
        messageQueue = new LinkedBlockingQueue<>();
        queueThread = new QueueThread();
        taskList = new ArrayList<>();
        taskMap = new HashMap<>();
        downloadManager = new DownloadManager();

        queueThread.start();
    }


    /**
     * Runs on the queue thread. The index must lie within taskList, or get throws. It reports the
     * item's present result (WAIT, SUCCESS or FAIL) at once, then stays registered so later
     * changes for that index reach the same callback.
     */
    private void checkTaskState(SceneBundle sceneBundle) {

        currentTaskIndex = sceneBundle.getTaskIndex();
        logger.debug("coreCheckTaskState _index：" + currentTaskIndex);

        currentTaskListener = sceneBundle.getCallback();

        String res = taskList.get(sceneBundle.getTaskIndex()).getPrepareResult();
        sceneBundle.getCallback().onResult(res);
    }

    private void setPicInfos(List<PicAndContentDataInfo> ctss) {

        logger.debug("coreSetPicAndContentDataInfos PicAndContentDataInfos:" + ctss.size());

        // Stops the current run and cancels its downloads before the list is rebuilt.
        stopPrepare();
        List<SentenceInfo> newList = new ArrayList<>();

        for (int i = 0; i < ctss.size(); i++) {

            PicAndContentDataInfo ctsInfo = ctss.get(i);
            SentenceInfo info = new SentenceInfo();
            info.setPicUrl(ctsInfo.getPicUrl());
            info.setPicMd5(ctsInfo.getPicMD5());
            info.setSoundUrl(ctsInfo.getSoundUrl());
            info.setSoundMd5(ctsInfo.getSoundMD5());
            // Local paths are derived from each URL, and every new item starts as WAIT until the
            // walk reaches it.
            info.setPicPath(FilePaths.ellaDorFileForUrl(ctsInfo.getPicUrl()));
            info.setSoundPath(FilePaths.ellaDorFileForUrl(ctsInfo.getSoundUrl()));
            info.setPrepareResult("PREPARE_RESULT_WAIT");
            newList.add(info);
        }

        synchronized (this.lock) {
            // Items whose downloads are still outstanding are marked FAIL and forgotten before the
            // swap, so late callbacks for them find no entry.
            clearTaskMap();
            taskList.clear();
            taskList.addAll(newList);
        }

        startPrepare();
    }

    /**
     * Ends any earlier run before starting a new one, so only one preparation thread is tracked at
     * a time; the new semaphore starts empty for this run.
     */
    private void startPrepare() {
        logger.debug("coreStartPrepareTask");
        stopPrepare();

        preparing = true;
        prepareSemaphore = new Semaphore(0, true);

        prepareThread = new PrepareThread();
        prepareThread.start();
    }

    /**
     * Does nothing if no run was started. Otherwise it cancels every download in the manager and
     * blocks the calling thread until doPrepare has released its permit; if that walk already
     * finished, the permit is waiting and acquire returns at once.
     */
    private void stopPrepare() {
        if (prepareThread != null) {
            preparing = false;
            if (downloadManager != null) {
                downloadManager.cancelAll();
            }

            try {
                prepareSemaphore.acquire();
            } catch (InterruptedException e) {
                logger.warn("Destructor", e);
            }
            prepareThread = null;
        }
    }

    private void clearTaskMap() {

        logger.debug("dlTaskMapClear");

        if (taskMap.size() > 0) {
            for (Map.Entry<String, SentenceInfo> item : taskMap.entrySet()) {
                SentenceInfo info = item.getValue();
                info.setPrepareResult("PREPARE_RESULT_FAIL");
            }
        }

        taskMap.clear();
    }

    public static synchronized EllaDorDownManager getInstance() {
        if (instance == null) {
            instance = new EllaDorDownManager();
        }
        return instance;
    }

    /**
     * Restarts the walk at index 0 after dropping outstanding task ids. The walk returns as soon
     * as one item needs a download, so the permit is released then, not when all items are ready;
     * the remaining work continues from onComplete.
     */
    private void doPrepare() {

        logger.debug("PrepareTaskThreadRun 启动");

        synchronized (lock) {
            clearTaskMap();

            currentIndex = 0;
            processNextTask();
        }

        preparing = false;
        prepareSemaphore.release();
    }


    /*
      下载等先后顺序
     */
    class PrepareThread extends Thread {
        public void run() {
            doPrepare();
        }
    }

    /**
     * Checks items in order from currentIndex, recursing past each one already complete; both
     * callers hold lock. Example: with items 0 and 1 ready and item 2 missing its picture, it
     * reports success for 0 or 1 if either is the checked index, enqueues item 2's picture and
     * stops with currentIndex at 2.
     */
    private void processNextTask() {

        if (currentIndex < taskList.size()) {

            SentenceInfo info = taskList.get(currentIndex);
            logger.debug("处理第index:" + currentIndex + "脚本");

            if (processOneTask(info)) {
                if (currentTaskListener != null && currentTaskIndex == currentIndex) {
                    currentTaskListener.onResult("PREPARE_RESULT_SUCCESS");
                }

                currentIndex += 1;
                processNextTask();
            }
        }
    }


    /*
        判断图片、音频是否下载，是否下载完成，md5是否一致
     */
    private boolean processOneTask(SentenceInfo info) {

        // Returns true only when both files exist and each file's MD5 equals the expected value
        // uppercased; an empty expected MD5 counts as not matching. Otherwise it enqueues one
        // download, the picture if that is bad or else the sound, records the task id and returns
        // false.
        logger.debug("taskProcessOneWord getPicUrl:" + info.getPicUrl());

        boolean pictureDown = false;
        boolean voiceDown = false;

        // When the picture is missing the sound is not examined here; onComplete enqueues the
        // sound after the picture arrives.
        File file = new File(info.getPicPath());
        if (file.exists()) {
            //验证MD5
            if (!TextUtils.isEmpty(info.getPicMd5())) {
                if (FileUtil.getFileMd5(info.getPicPath()).equals(info.getPicMd5().toUpperCase())) {
                    pictureDown = true;

                    // The sound is checked only after the picture matched; a missing sound file
                    // leaves voiceDown false and leads to a sound download below.
                    file = new File(info.getSoundPath());
                    if (file.exists()) {
                        if (!TextUtils.isEmpty(info.getSoundMd5())) {
                            if (FileUtil.getFileMd5(info.getSoundPath()).equals(info.getSoundMd5().toUpperCase())) {
                                voiceDown = true;
                            } else {
                                logger.error("MD5不一致本地：" + FileUtil.getFileMd5(info.getSoundPath()) + " 服务器：" + info.getSoundMd5().toUpperCase());
                            }
                        }else{
                            logger.error("没有MD5的不正常case");
                        }
                    }

                } else {
                    logger.error("MD5不一致本地：" + FileUtil.getFileMd5(info.getPicPath()) + " 服务器：" + info.getPicMd5().toUpperCase());
                }
            } else {
                logger.error("没有MD5的不正常case");
            }

            if (!pictureDown) {
                synchronized (lock) {
                    logger.debug("EllaDorDataInfo 文件不存在 从服务器下载" + info.getPicUrl());
                    // The download's file id is the MD5 of its URL; onComplete recomputes it from
                    // the picture URL to tell a picture download from a sound download.
                    String fileId = Md5Utils.getMD5(info.getPicUrl());
                    String taskid = downloadManager.enqueue(info.getPicUrl(), fileId, this);

                    taskMap.put(taskid, info);
                }
                return false;
            }

            if (!voiceDown) {
                synchronized (lock) {
                    logger.debug("EllaDorDataInfo 文件不存在 从服务器下载" + info.getSoundUrl());
                    String fileId = Md5Utils.getMD5(info.getSoundUrl());
                    String taskid = downloadManager.enqueue(info.getSoundUrl(), fileId, this);

                    taskMap.put(taskid, info);
                }
                return false;
            }

            info.setPrepareResult("PREPARE_RESULT_SUCCESS");
            return true;

        } else {

            synchronized (lock) {
                logger.debug("EllaDorDataInfo 文件不存在 从服务器下载" + info.getPicUrl());
                String fileId = Md5Utils.getMD5(info.getPicUrl());
                String taskid = downloadManager.enqueue(info.getPicUrl(), fileId, this);

                taskMap.put(taskid, info);
            }

            return false;
        }
    }


    /**
     * Marks the item FAIL and tells the registered callback if it is the checked index. The walk
     * is not advanced, so later items wait until preparation is restarted.
     */
    @Override
    public void onError(DownloadTask task, String msg) {

        logger.debug("OnDownloadFailure getFileID:" + task.getFileId());

        SentenceInfo info;
        synchronized (lock) {
            info = taskMap.get(task.getTaskId());
        }

        if (info != null) {
            info.setPrepareResult("PREPARE_RESULT_FAIL");

            if (currentTaskListener != null && currentTaskIndex == taskList.indexOf(info)) {
                currentTaskListener.onResult("PREPARE_RESULT_FAIL");
            }
        }
    }

    /**
     * Progress is not used.
     */
    @Override
    public void onProgress(DownloadTask task, long totalLen, long downLen) {
    }

    /**
     * A finished picture is moved to its final path and the item's sound is then downloaded. A
     * finished sound is moved into place; if the move fails or the file is gone, the item becomes
     * FAIL and the walk stops there.
     */
    @Override
    public void onComplete(DownloadTask task, String filePath) {
        logger.debug("onDownloadSuccess getFileID:" + task.getFileId());

        SentenceInfo info;
        synchronized (lock) {
            info = taskMap.get(task.getTaskId());
        }

        if (info != null) {

            // Picture and sound downloads are told apart by comparing the file id with the MD5 of
            // the picture URL.
            if (task.getFileId().equals(Md5Utils.getMD5(info.getPicUrl()))) {

                File file = new File(filePath);
                if (file.exists()) {
                    boolean result = FileUtil.moveFile(filePath, info.getPicPath());
                    logger.debug("onDownloadSuccess 下载成功重命名  路径：" + info.getPicPath() + " 结果:" + result);
                } else {
                    logger.error("丢失下载成功文件的不正常case");
                }

                // The sound download is chained here because processOneTask enqueues only the
                // picture when the picture is bad.
                String fileId = Md5Utils.getMD5(info.getSoundUrl());
                synchronized (lock) {
                    String taskid = downloadManager.enqueue(info.getSoundUrl(), fileId, this);
                    taskMap.put(taskid, info);
                }
            } else {

                File file = new File(filePath);
                boolean result = false;
                if (file.exists()) {
                    result = FileUtil.moveFile(filePath, info.getSoundPath());
                    logger.debug("onDownloadSuccess 下载成功重命名  路径：" + info.getSoundPath() + " 结果:" + result);
                } else {
                    logger.error("丢失下载成功文件的不正常case");
                }

                if (!result) {
                    info.setPrepareResult("PREPARE_RESULT_FAIL");
                    if (currentTaskListener != null && currentTaskIndex == taskList.indexOf(info)) {
                        currentTaskListener.onResult("PREPARE_RESULT_FAIL");
                    }
                    return;
                }

                info.setPrepareResult("PREPARE_RESULT_SUCCESS");

                logger.debug("onDownloadSuccess complete:" + true + " index:" + taskList.indexOf(info));

                if (currentTaskListener != null && currentTaskIndex == taskList.indexOf(info)) {
                    currentTaskListener.onResult("PREPARE_RESULT_SUCCESS");
                }

                synchronized (lock) {
                    // A callback left over from a replaced round no longer finds its task id.
                    if (taskMap.get(task.getTaskId()) == info) {
                        // Moves on to the next item; the walk resumes under lock on this
                        // callback's thread.
                        currentIndex += 1;
                        processNextTask();
                    }
                }
            }
        }
    }

    /**
     * Cancellations from stopPrepare arrive here; a task id already cleared from the map is
     * ignored, otherwise the item is marked FAIL as in onError.
     */
    @Override
    public void onCancel(DownloadTask task) {

        logger.debug("OnDownloadCancel getFileID:" + task.getFileId());

        SentenceInfo info;
        synchronized (lock) {
            info = taskMap.get(task.getTaskId());
        }

        if (info != null) {
            info.setPrepareResult("PREPARE_RESULT_FAIL");

            if (currentTaskListener != null && currentTaskIndex == taskList.indexOf(info)) {
                currentTaskListener.onResult("PREPARE_RESULT_FAIL");
            }
        }
    }


    /**
     * Posts a status check for index i; the answer comes later through listener on the queue
     * thread, not as a return value.
     */
    public void enqueueCheckTask(ResultCallback listener, int i) {

        SceneBundle bundle = new SceneBundle();
        bundle.setCallback(listener);
        bundle.setTaskIndex(i);

        ObjectIntHolder message = new ObjectIntHolder();
        message.setType(msgCheckState);
        message.setValue(bundle);

        try {
            messageQueue.put(message);
        } catch (InterruptedException e) {
            e.printStackTrace();
            logger.warn("checkTaskState: ", e);
        }
    }


    /**
     * An index at or past the end of the list yields null.
     */
    public SentenceInfo getItem(int i) {
        if (i < taskList.size()) {
            return taskList.get(i);
        }

        return null;
    }

    /**
     * Posts a request to replace all items with picList; the work, including stopping the current
     * run, happens later on the queue thread.
     */
    public void enqueueSetInfos(List<PicAndContentDataInfo> picList) {

        PictureContentHolder holder = new PictureContentHolder();
        holder.setPictureContents(picList);

        ObjectIntHolder message = new ObjectIntHolder();
        message.setType(msgSetContent);
        message.setValue(holder);

        try {
            messageQueue.put(message);
        } catch (InterruptedException e) {
            e.printStackTrace();
            logger.warn("setPicAndContentDataInfos: ", e);
        }
    }


    /**
     * Posts a restart of preparation over the current list from index 0; files already valid on
     * disk pass the MD5 checks and are not downloaded again.
     */
    public void enqueueStartPrepare() {

        ObjectIntHolder message = new ObjectIntHolder();
        message.setType(msgStartPrepare);
        message.setValue(null);

        try {
            messageQueue.put(message);
        } catch (InterruptedException e) {
            e.printStackTrace();
            logger.warn("startPrepareTask: ", e);
        }
    }

    /**
     * Handles one message at a time, so a list replacement blocked in stopPrepare delays every
     * message behind it. An interrupt during take is logged and the loop goes on.
     */
    class QueueThread extends Thread {
        public void run() {

            while (true) {
                if (!running) {
                    break;
                }

                ObjectIntHolder obj;
                try {
                    obj = messageQueue.take();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    logger.warn("CoreThreadRun run InterruptedException: ", e);
                    continue;
                }

                logger.debug("QueueHandlerThreadRun type:" + obj.getType());

                switch (obj.getType()) {
                    case msgSetContent:
                        PictureContentHolder holder = (PictureContentHolder) obj.getValue();
                        setPicInfos(holder.getPictureContents());
                        break;
                    case msgStartPrepare:
                        startPrepare();
                        break;
                    case msgCheckState:
                        SceneBundle sceneBundle = (SceneBundle) obj.getValue();
                        checkTaskState(sceneBundle);
                        break;
                }
            }
        }
    }

}
