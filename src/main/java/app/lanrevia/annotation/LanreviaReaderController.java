/*
 * Downloads a PDF and its annotation content file, builds the reader on them, and turns touches on
 * annotations into tap, long-press and popup messages. submitContent and queueCheckState queue
 * requests for one QueueThread. loadContent fills fileInfos, and startTask runs a TaskThread that
 * downloads missing files, waiting on one semaphore per download that the DownloadListener
 * callbacks release. When no download fails, message 101 makes InitHandler build the reader on its
 * looper thread and report taskState to taskCallback. stateLock guards taskState and taskCallback,
 * fileLock guards pendingFilesById, and taskSemaphore lets stopTask wait for a run to end.
 */
package app.lanrevia.annotation;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import cn.dralabex.studyhelper.xsapp.bean.wkjy.PDFContent;
import cn.dralabex.studyhelper.xsapp.bean.wkjy.PdfLocalFileInfo;
import cn.dralabex.studyhelper.xsapp.bean.wkjy.SddAnnotion;
import cn.dralabex.studyhelper.xsapp.bean.wkjy.SddPage;
import cn.dralabex.studyhelper.xsapp.bean.wkjy.LanreViaLabel;
import cn.dralabex.studyhelper.xsapp.util.FileUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.WeakHandler;

import com.bririzo.core.annotation.CPDFSquareAnnotation;
import com.bririzo.core.document.CPDFSdk;
import com.bririzo.ui.reader.CPDFReaderView;
import com.tencent.smtt.utils.Md5Utils;

import app.download.DownloadListener;
import app.download.DownloadManager;
import app.download.DownloadTask;
import app.paths.FilePaths;
import app.paths.SysConfig;
import app.ellador.queue.ObjectIntHolder;
import app.upload.ObsUploadManager;
import app.lanrevia.annotation2.AnnotationPoint;
import app.lanrevia.annotation2.ContentLoadRequest;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LanreviaReaderController implements DownloadListener, View.OnTouchListener{
    /**
     * Current mode string. onTouch dispatches on it and setViewMode replaces it.
     */
    String viewMode;
    LanreviaReaderView readerView;
    LanreviaGuideManager annotationHelper;
    private AnnotationHandler messageHandler;
    private LanreviaLabelManager labelProvider;
    /**
     * Set by every constructor call, so getInstance returns the most recently built controller,
     * not only one it created itself.
     */
    private static LanreviaReaderController instance;
    Logger logger = Logger.getLogger("LanreviaMemoryManager");
    private Context context;
    private List<LanreViaLabel> labels;
    private String contentId;
    /**
     * Set by markDirtyAndNotify and cleared by reloadDocument, loadContent and a successful record
     * save after upload.
     */
    boolean needReload;

    LanreviaManager contentManager;
    LanreviaListener resultCallback;

    /**
     * Single consumer of requestQueue, started by the constructor. Requests run one at a time, in
     * queue order.
     */
    QueueThread queueThread;
    /**
     * Built with the no-argument Handler constructor, so it belongs to the looper of the thread
     * that constructs the controller, and the reader is built on that thread when message 101
     * arrives.
     */
    InitHandler initHandler;
    /**
     * Guards taskState and taskCallback, which the queue thread, the task thread and InitHandler
     * all touch.
     */
    Object stateLock;
    /**
     * One of TASK_STATE_ING, TASK_STATE_FAIL or TASK_STATE_SUCCESS. It is null until loadContent
     * or a prepare run sets it, and handleCheckState then reports null.
     */
    String taskState;
    Object sharedLock;
    /**
     * Guards pendingFilesById, which the task thread fills and the download callbacks read from
     * other threads.
     */
    Object fileLock;
    HashMap<String, PdfLocalFileInfo> fileInfoByUrl;
    /**
     * Directory part of the PDF URL path, without its leading slash, set by loadContent.
     * uploadAnnotations puts it in front of the remote JSON name.
     */
    String contentDir;
    /**
     * Downloads in flight, keyed by the id downloader.enqueue returns. The DownloadListener
     * callbacks look entries up by task.getTaskId().
     */
    HashMap<String, PdfLocalFileInfo> pendingFilesById;
    DownloadManager downloader;
    /**
     * Local paths of the content file and the PDF that the reader opens. contentFilePath is
     * replaced after an upload's record save succeeds.
     */
    String contentFilePath;
    String pdfFilePath;
    /**
     * Request type codes read by QueueThread: 102 loads content, 103 restarts the prepare task,
     * 105 checks its state.
     */
    private final int contentType;
    private final int restartType;
    private final int checkStateType;
    LinkedBlockingQueue<ObjectIntHolder> requestQueue;
    boolean running;
    /**
     * Cleared by stopTask, which stops a prepare run early and keeps it from calling taskCallback.
     * It is also cleared when a run reports its result.
     */
    boolean taskRunning;
    TaskThread taskThread;
    /**
     * Created with no permits by startTask. A finished run releases 5 and stopTask takes one, so
     * stopTask blocks until the current run has ended.
     */
    Semaphore taskSemaphore;
    /**
     * Receives the final state of the current run. loadContent clears it and handleCheckState sets
     * it.
     */
    PrepareCallback taskCallback;

    /**
     * Static, so all instances share it. It is true once a long press has fired or the finger
     * moved away, which stops ACTION_UP from also sending a tap.
     */
    private static boolean longPressFired = false;
    private SddAnnotion pressedAnnotion = null;
    /**
     * Coordinates of the last ACTION_DOWN. The long-press timer reads them when it fires, not when
     * it is scheduled.
     */
    float downX = 0; float downY = 0;
    /**
     * Fires the long press 1000 ms after an ACTION_DOWN on an annotation. ACTION_UP, a move beyond
     * 20 pixels, a second pointer or ACTION_CANCEL cancels it first.
     */
    Timer longPressTimer = null;

    /**
     * The constructing thread needs a looper, because InitHandler is made with the default Handler
     * constructor at the end.
     */
    public LanreviaReaderController() {
        contentType = 102;
        restartType = 103;
        checkStateType = 105;
        requestQueue = new LinkedBlockingQueue<>();
        running = true;
        queueThread = new QueueThread();
        logger.debug("初始化");
        pendingFilesById = new HashMap<>();
        downloader = new DownloadManager();
        stateLock = new Object();
        fileLock = new Object();
        contentDir = "";
        viewMode = "VIEW_MOD_LANREVIA";
        needReload = false;
        contentFilePath = "";
        pdfFilePath = "";
        fileInfos = new ArrayList<>();
        sharedLock = new Object();
        fileInfoByUrl = new HashMap<>();
        instance = this;
        taskRunning = false;
        taskThread = null;
        queueThread.start();
        initHandler = new InitHandler();
    }

    /**
     * what 1 becomes onAnnotationSelected in AnnotationHandler, run on messageHandler's thread.
     */
    private void postSingleTap(SddAnnotion annotion, float x, float y) {
        Message message = new Message();
        message.what = 1;
        message.obj = new AnnotationPoint(annotion, contentId,x, y);
        messageHandler.sendMessage(message);
    }

    /**
     * Called from the long-press Timer thread. Posting through messageHandler moves the work to
     * the handler's looper, where what 2 reports the long press and opens the mark popup.
     */
    private void postLongPress(SddAnnotion annotation, float x, float y) {
        Message message = new Message();
        message.what = 2;
        message.obj = new AnnotationPoint(annotation, contentId, x, y);
        messageHandler.sendMessage(message);
    }

    /**
     * Tells resultCallback directly that the annotation is hidden, then posts what 0, which opens
     * the annotation popup. On the timer path the direct call runs on the Timer thread.
     */
    private void postClick(SddAnnotion annotation, float x, float y) {
        if(resultCallback!=null) {
            resultCallback.onAnnotationHidden(annotation);
        }
        Message message = new Message();
        message.what = 0;
        message.obj = new AnnotationPoint(annotation, contentId, x, y);
        messageHandler.sendMessage(message);
    }

    /**
     * Body of TaskThread. Files already prepared, or present as regular files at their local path,
     * are marked ready. Each other file gets a zero-permit semaphore and a download keyed by the
     * MD5 of its local path. The run then blocks on each pending semaphore, which onComplete,
     * onError, onCancel or clearPending releases once. A failure among the waited files ends the
     * run here; otherwise message 101 hands the rest to InitHandler.
     */
    private void PrepareTaskThreadRun() {
        logger.debug("PrepareTaskThreadRun 启动");


        synchronized (stateLock) {
            taskState = "TASK_STATE_ING";
        }
        // Wakes any waiter left from an earlier run and drops its entries before new downloads are
        // added.
        synchronized (fileLock) {
            clearPending();
        }

        int index = 0;
        // Stops adding downloads as soon as stopTask clears taskRunning.
        while( taskRunning  && index <fileInfos.size() ) {
            PdfLocalFileInfo info =  fileInfos.get(index);
            // The do/while(false) lets break skip straight to the next file.
            do {
                if( "PREPARE_RESULT_SUCCESS".equals(info.getPrepareResult()) ) {
                    // 已经可用
                    break;
                }
                // 如果能够直接找到本地文件 则跳过下载
                String localPath = info.getFileURI();
                // 判断路径是不是一个正在的文件 不是的话 进入下载流程
                boolean isLocal =  FileUtil.isRegularFile(localPath);
                if (isLocal) {
                    info.setPrepareResult("PREPARE_RESULT_SUCCESS");
                    // 已经可用
                    break;
                }

                // enqueue and put both happen under fileLock. A download callback also takes
                // fileLock for its lookup, so it cannot run before the entry is in the map.
                synchronized (fileLock){

                    info.setSeqmaphore(new Semaphore(0, false));
                    // 文件的下载信号量
                    String taskId = Md5Utils.getMD5(info.getFileURI());
                    // The id the downloader actually uses becomes the map key, because the
                    // callbacks report task.getTaskId().
                    taskId = downloader.enqueue(info.getUrl(), taskId, this);
                    pendingFilesById.put(taskId, info);
                }

            } while (false);
            index ++;
        }
        // A snapshot taken under fileLock, so the blocking waits below do not hold the lock the
        // download callbacks need.
        List<PdfLocalFileInfo> waitList = new ArrayList<>();
        synchronized (fileLock) {
            for(Map.Entry<String, PdfLocalFileInfo> entry : pendingFilesById.entrySet() ) {
                waitList.add(entry.getValue());
            }
        }

        for(PdfLocalFileInfo value : waitList ) {
            if (!taskRunning) {
                break;
            }
            if (value == null) {
                continue;
            }

            try {
                logger.debug(  "isInitUrlSuccess 是否准备成功" + value.getFileURI());
                // Blocks until this file's download ends in any way, since the semaphore starts
                // with no permits.
                value.getSeqmaphore().acquire();
                logger.debug(  "isInitUrlSuccess 准备成功" + value.getFileURI());
            } catch (InterruptedException e) {
                logger.warn("InterruptedException", e);
                e.printStackTrace();
            }
        }

        // Only downloaded files are checked; files found locally already count as ready. For
        // example, with the content file on disk and a failed PDF download, waitList holds only
        // the PDF, whose result is PREPARE_RESULT_FAIL, so the run fails.
        synchronized (stateLock) {
            boolean success = true;
            for(PdfLocalFileInfo value : waitList ) {
                if (value.getPrepareResult().equals("PREPARE_RESULT_FAIL")) {
                    success = false;
                    break;
                }
            }

            if (success) {
                // The reader is built on InitHandler's looper thread, which also reports the state
                // and releases taskSemaphore.
                initHandler.sendEmptyMessage(101);
            }else{
                taskState = "TASK_STATE_FAIL";
                logger.debug("处理结果_taskState：" + taskState);

                if (taskCallback!=null) {
                    // A stopped run reports nothing, so a callback does not hear the outcome of a
                    // run that was replaced.
                    if (taskRunning)
                        taskCallback.onPrepareState(taskState);
                }
                taskRunning = false;
                // Lets a waiting stopTask, including the one inside a later startTask, return.
                taskSemaphore.release(5);
            }
        }
    }

    /**
     * Clearing taskRunning stops the run's loops, and the downloads are cancelled. The method then
     * blocks until the run releases taskSemaphore. With no task thread it returns at once.
     */
    private void stopTask() {
        if( taskThread !=null ) {
            taskRunning = false;
            downloader.cancelAll();
            try {
                taskSemaphore.acquire(); // 如果同步计数为0则阻塞
            } catch (InterruptedException e) {
                logger.warn("Destructor", e);
            }
            taskThread =null;
        }
    }

    /**
     * The caller must hold fileLock. Each pending file is marked failed and its semaphore
     * released, so a thread blocked in acquire wakes instead of waiting on a download that is
     * being dropped.
     */
    private void clearPending() {
        if (pendingFilesById.size() > 0) {
            for(Map.Entry<String, PdfLocalFileInfo> entry : pendingFilesById.entrySet()) {
                PdfLocalFileInfo value = entry.getValue();
                value.setPrepareResult("PREPARE_RESULT_FAIL");
                value.getSeqmaphore().release();
            }
        }
        pendingFilesById.clear();
    }

    /**
     * Creates a controller only when none has been constructed yet. Otherwise it returns the one
     * the last constructor call stored.
     */
    public static synchronized LanreviaReaderController getInstance() {
        if (instance == null) {
            instance = new LanreviaReaderController();
        }
        return instance;
    }

    /**
     * Returns true on the first annotation whose source is the string 0, scanning pages in list
     * order.
     */
    public boolean hasSourceZeroAnnotation() {
        List<SddPage> contents = contentManager.getPdfContent().getSddPageList();
        boolean hasSourceZeroAnnotation = false;
        for(SddPage page : contents) {
            List<SddAnnotion> annotions = page.getSddannotionList();
            for(SddAnnotion annotion : annotions) {
                if ("0".equals(annotion.getSource())) {
                    return true;
                }
            }
        }
        return hasSourceZeroAnnotation;
    }

    /**
     * True as soon as any page has at least one annotation; false when there are no pages or only
     * empty ones.
     */
    public boolean hasAnnotations() {
        List<SddPage> contents = contentManager.getPdfContent().getSddPageList();
        boolean hasAnnotation = false;
        for (SddPage page : contents) {
            List<SddAnnotion> annotions = page.getSddannotionList();
            for (SddAnnotion annotion : annotions) {
                return true;
            }
        }
        return hasAnnotation;
    }
    /**
     * Both overlay methods delegate to annotationHelper, which InitHandler creates only after
     * openPdf succeeds.
     */
    public void attachOverlay(FrameLayout pdfContainer, boolean useFakeAnnotation) {
        annotationHelper.showAnnotationGuide(pdfContainer, useFakeAnnotation);
    }

    public void detachOverlay(FrameLayout pdfContainer) {
        annotationHelper.showAnnotationOverlay(pdfContainer);
    }
    /**
     * Notifies through the reader's lanreviaResultCallback, not resultCallback. The reader gets
     * that callback from setResultCallback only if the reader already exists at that call.
     */
    public void toggleAnnotation(SddAnnotion target) {
        boolean show = !target.isShow();
        target.setShow(show);
        getReader().refreshPages();
        if(getReader().lanreviaResultCallback!=null) {
            getReader().lanreviaResultCallback.onAnnotationToggled(target);
        }
    }

    /**
     * Reopens the reader with the current paths and clears needReload. After an upload,
     * contentFilePath points at the newly written content file.
     */
    public void reloadDocument() {
        readerView.openPdf(pdfFilePath, contentManager, contentFilePath, labelProvider);
        needReload = false;
    }

    /**
     * In VIEW_MOD_LOOK every annotation is hidden; every other mode shows all of them.
     */
    public void setViewMode(String mode) {
        List<SddPage> contents = contentManager.getPdfContent().getSddPageList();
        for(SddPage page : contents) {
            List<SddAnnotion> annotations = page.getSddannotionList();
            for(SddAnnotion annotion : annotations) {
                if ("VIEW_MOD_LOOK".equals(mode)) {
                    annotion.setShow(false);
                }else {
                    annotion.setShow(true);
                }
                // initHasLabel records whether the annotation had a label at this call. The
                // VIEW_MOD_LABEL touch handling reacts only to annotations with it set, and it
                // changes only when this method runs again.
                if ("VIEW_MOD_LABEL".equals(mode)) {
                    if(annotion.getSddLabelInfo() == null) {
                        annotion.setInitHasLabel(false);
                        continue;
                    }
                    annotion.setInitHasLabel(true);
                }
            }
        }
        viewMode = mode;
        // Only the custom mode uses the reader's annotation mode with text selection; all other
        // modes use plain view mode.
        if("VIEW_MOD_CUSTOM_LANREVIA".equals(mode)) {
            readerView.setViewMode(CPDFReaderView.ViewMode.ANNOT);
            readerView.setCanSelectTextInViewMode(true);
        }else {
            readerView.setViewMode(CPDFReaderView.ViewMode.VIEW);
            readerView.setCanSelectTextInViewMode(false);
        }
        readerView.refreshPages();
    }

    /**
     * Queues a type 102 request. loadContent treats contentId as the content id, pdfUrl as the PDF
     * URL and dataUrl as the content file URL.
     */
    public void submitContent(String contentId, String pdfUrl, String dataUrl, List<LanreViaLabel> labels, Context context) {
        ContentLoadRequest request = new ContentLoadRequest();
        request.setPdfUrl(pdfUrl);
        request.setDataUrl(dataUrl);
        request.setContext(context);
        request.setLabels(labels);
        request.setContentId(contentId);
        // The load, including stopTask's blocking wait, then runs on the queue thread instead of
        // the caller's thread.
        ObjectIntHolder o = new ObjectIntHolder();
        o.setType(contentType);
        o.setValue(request);
        try {
            requestQueue.put(o);
        } catch (InterruptedException e) {
            e.printStackTrace();
            logger.warn("setLDContent: ", e);
        }
    }

    /**
     * If the reader is not built yet, only resultCallback is stored.
     */
    public void setResultCallback(LanreviaListener callBack) {
        this.resultCallback = callBack;
        if (readerView!=null) {
            readerView.setLanreviaResultCB(callBack);
        }
    }

    /**
     * Takes the last page in list order whose index is before the current page and has a labelled
     * annotation; shows a toast when there is none.
     */
    public void goToPrevLabel() {
        List<SddPage> contents = contentManager.getPdfContent().getSddPageList();
        int targetPage = -1;
        int currentPage = readerView.getPageNum();
        for(SddPage page : contents) {
            if(page.getPageIndex()>= currentPage) {
                continue;
            }
            List<SddAnnotion> annotions = page.getSddannotionList();
            for(SddAnnotion annotion : annotions) {
                if (annotion.getSddLabelInfo() == null) {
                    continue;
                }
                // The break below leaves only the annotation loop, so a later qualifying page
                // overwrites targetPage. For example, current page 5 with labelled pages 1 and 3
                // in that order gives 3.
                targetPage = page.getPageIndex();
                break;
            }
        }
        if(targetPage!=-1) {
            readerView.setDisplayPageIndex(targetPage);
        }else {
            ToastUtil.showCenterToast("此页之前没有已标记的空了");
        }
    }

    /**
     * Picks the first page in list order that has a labelled annotation. With none, it shows page
     * 0 and no toast.
     */
    public void goToFirstLabel() {
        List<SddPage> contents = contentManager.getPdfContent().getSddPageList();
        int targetPage = 0;
        boolean hasLabel = false;
        for(SddPage page : contents) {
            List<SddAnnotion> annotions = page.getSddannotionList();
            for(SddAnnotion annotion : annotions) {
                if (annotion.getSddLabelInfo() == null) {
                    continue;
                }
                hasLabel = true;
                targetPage = page.getPageIndex();
                break;
            }
            if(hasLabel) {
                break;
            }
        }
        readerView.setDisplayPageIndex(targetPage);
    }

    /**
     * Picks the first page in list order after the current page that has a labelled annotation,
     * and the outer break stops there. For example, current page 2 with labelled pages 1, 4 and 6
     * in that order gives 4.
     */
    public void goToNextLabel() {
        List<SddPage> contents = contentManager.getPdfContent().getSddPageList();
        int targetPage = -1;
        int currentPage = readerView.getPageNum();
        for(SddPage page : contents) {
            if(page.getPageIndex() <= currentPage) {
                continue;
            }
            List<SddAnnotion> annotions = page.getSddannotionList();
            for(SddAnnotion annotion : annotions) {
                if (annotion.getSddLabelInfo() == null) {
                    continue;
                }
                targetPage = page.getPageIndex();
                break;
            }
            if(targetPage>=0) {
                break;
            }
        }
        if(targetPage!=-1) {
            readerView.setDisplayPageIndex(targetPage);
        }else {
            ToastUtil.showCenterToast("此页之后没有已标记的空了");
        }
    }

    /**
     * Marks the file failed and releases its waiter. Tasks not in pendingFilesById, such as those
     * from a cleared run, are ignored.
     */
    @Override
    public void onError(DownloadTask task, String error) {
        logger.debug( "OnDownloadFailure getFileID:" + task.getFileId());
        PdfLocalFileInfo info = null;
        synchronized (fileLock){
            info = pendingFilesById.get(task.getTaskId());
        }
        if(info!=null) {
            info.setPrepareResult("PREPARE_RESULT_FAIL");
            info.getSeqmaphore().release();
        }
    }

    /**
     * Moves the downloaded file to the local path the reader opens, records whether that worked,
     * and then wakes the waiter.
     */
    @Override
    public void onComplete(DownloadTask task, String filePath) {
        logger.debug("onDownloadSuccess getFileID:" + task.getFileId());
        PdfLocalFileInfo info = null;
        synchronized(fileLock){
            info = pendingFilesById.get(task.getTaskId());
        }
        if(info!=null) {
            File fp = new File(filePath);
            boolean result;
            if (fp.exists()) {
                result = FileUtil.moveFile(filePath, info.getFileURI());
                logger.debug( "onDownloadSuccess 下载成功重命名 路径：" + info.getFileURI() + " 结果:"+result);
            }else {
                logger.error(  "丢失下载成功文件的不正常case");
                // A file listed twice is downloaded twice, and the other download may already have
                // moved it to the shared path.
                result = new File(info.getFileURI()).exists();
            }
            info.setPrepareResult(result ? "PREPARE_RESULT_SUCCESS" : "PREPARE_RESULT_FAIL");
            info.getSeqmaphore().release();
        }
    }

    /**
     * A cancelled download counts as a failure for the run waiting on it.
     */
    @Override
    public void onCancel(DownloadTask task) {
        logger.debug( "OnDownloadCancel getFileID:" + task.getFileId());
        PdfLocalFileInfo info = null;
        synchronized (fileLock) {
            info = pendingFilesById.get(task.getTaskId());
        }
        if(info!=null) {
            info.setPrepareResult("PREPARE_RESULT_FAIL");
            info.getSeqmaphore().release();
        }
    }

    /**
     * Holds the reader view weakly, so messages that arrive after the view is collected are
     * dropped. It is created in InitHandler and runs on that thread's looper.
     */
    static class AnnotationHandler extends WeakHandler<LanreviaReaderView> {
        public AnnotationHandler(LanreviaReaderView view) {
            super(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LanreviaReaderView view = reference.get();
            if(view!=null) {
                switch (msg.what) {
                    case 0:
                    {
                        // 主动输入事件
                        AnnotationPoint data = (AnnotationPoint) msg.obj;
                        view.showAnnotationPopup(data);
                    }
                    break;
                    case 1: {
                        AnnotationPoint data = (AnnotationPoint) msg.obj;
                        if(view.lanreviaResultCallback!=null) {
                            view.lanreviaResultCallback.onAnnotationSelected(data.getAnnotation());
                        }
                    }
                    break;
                    // what 2 reports the long press first, then opens the mark popup.
                    case 2:{
                        AnnotationPoint data = (AnnotationPoint) msg.obj;
                        if(view.lanreviaResultCallback!=null) {
                            view.lanreviaResultCallback.onAnnotationLongPressed(data.getAnnotation());
                        }
                        view.showMarkPopup(data);
                    }
                    default:
                        break;
                }
            }
        }
    }

    public void notifyPage(int page) {
        LanreviaListener callback = resultCallback;
        if (callback != null) {
            callback.onPageSelected(page);
        }
    }

    /**
     * Marks the document for reload. reloadDocument, loadContent or a successful record save
     * clears the flag.
     */
    public void markDirtyAndNotify(int page){
        needReload = true;
        LanreviaListener callback = resultCallback;
        if (callback != null) {
            callback.onPageCleared(page);
        }
    }

    /**
     * Forwards download progress with the file's info type, which loadContent sets to 1 for the
     * content file and 0 for the PDF.
     */
    @Override
    public void onProgress(DownloadTask task, long completed, long total) {
        PdfLocalFileInfo info = null;
        synchronized (fileLock){
            info = pendingFilesById.get(task.getTaskId());
        }
        if(info!=null) {
            if (taskCallback != null) {
                taskCallback.onPrepareProgress(completed, total, info.getInfoType());
            }
        }
    }

    /**
     * Files the prepare run walks, in order: content file, then PDF. loadContent replaces the
     * list.
     */
    List<PdfLocalFileInfo> fileInfos;

    /**
     * Serializes every page's annotations to JSON and writes them to a local file derived from
     * sharingId. It submits that file to kcBucket at contentDir plus sharingId plus .json.
     * ContentUploadCallback then saves the record, and UploadResultListener switches
     * contentFilePath to this file. Every error path ends in callback.onMarkError.
     */
    public void uploadAnnotations(String sharingId, String userId, String recordName, MarkCallback callback) {
        PDFContent pdfContent = contentManager.getPdfContent();
        try {
            JSONObject root = new JSONObject();
            root.put("sourceFileID", pdfContent.getSourcePdfId());
            root.put("dataID",sharingId);
            root.put("createClient", "ARD_PHONE");

            JSONArray pageArr = new JSONArray();
            for (SddPage page : pdfContent.getSddPageList()) {
                JSONObject pageObj = new JSONObject();
                pageObj.put("pageIndex", page.getPageIndex());

                JSONArray annotArr = new JSONArray();
                for (SddAnnotion annotion : page.getSddannotionList()) {
                    JSONObject annotObj = new JSONObject();
                    annotObj.put("id",annotion.getId());
                    annotObj.put("source",annotion.getSource());

                    // Each block stores the rectangle's width and height, plus its left and top
                    // under bottomLeft.
                    JSONArray blocksArr = new JSONArray();
                    for (CPDFSquareAnnotation square : annotion.getAnnotationList()) {
                        JSONObject squareObj = new JSONObject();
                        squareObj.put("width", square.getRect().width());
                        squareObj.put("height", square.getRect().height());

                        JSONObject positionObj = new JSONObject();
                        positionObj.put("x", square.getRect().left);
                        positionObj.put("y", square.getRect().top);
                        squareObj.put("bottomLeft", positionObj);
                        blocksArr.put(squareObj);
                    }
                    annotObj.put("blocks", blocksArr);
                    annotArr.put(annotObj);
                }
                pageObj.put("annotates", annotArr);
                pageArr.put(pageObj);
            }
            root.put("data", pageArr);

            // For example, contentDir a/b/ and sharingId 42 give the remote path a/b/42.json.
            // Before any load, contentDir is empty and the path is 42.json.
            String localPath = FilePaths.lanreviaFileForUrl(sharingId);
            String remotePath = contentDir + sharingId + ".json";
            boolean writeResult = FileUtil.writeTextToAppFile(localPath,root.toString(), false);
            if (writeResult) {
                ObsUploadManager.getInstance().submitRealTimeTask(localPath, ObsUploadManager.kcBucket, remotePath,
                        new ContentUploadCallback(this,sharingId, userId, recordName, localPath, callback));
            }else {
                logger.error( "写文件失败失败");
                callback.onMarkError("写文件失败失败");
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
            logger.error(e);
            callback.onMarkError("转换记录失败");
        }
    }

    /**
     * Queues a type 105 request, so handleCheckState runs on the queue thread after any load
     * queued before it.
     */
    public void queueCheckState(PrepareCallback callback) {
        ObjectIntHolder o = new ObjectIntHolder();
        o.setType(checkStateType);
        o.setValue(callback);
        try {
            requestQueue.put(o);
        } catch (InterruptedException e) {
            e.printStackTrace();
            logger.warn("checkTaskState: ", e);
        }
    }

    /**
     * Matches are collected first and removed in a second pass, which keeps
     * contentManager.removeAnnotation out of the loops over the page lists.
     */
    public void removeSourceZeroAnnotations() {
        List<SddPage> contents = contentManager.getPdfContent().getSddPageList();
        List<SddAnnotion> needRemoveAnnotations = new ArrayList<>();
        for(SddPage page : contents) {
            List<SddAnnotion> annotations = page.getSddannotionList();
            for(SddAnnotion annotion : annotations) {
                if ("0".equals(annotion.getSource())) {
                    needRemoveAnnotations.add(annotion);
                }
            }
        }
        for(SddAnnotion annotion : needRemoveAnnotations) {
            contentManager.removeAnnotation(annotion);
        }
        readerView.refreshPages();
    }

    /**
     * A second pointer or a cancel stops any pending long press. In VIEW_MOD_LANREVIA and
     * VIEW_MOD_LABEL, a down on an annotation arms a 1000 ms long-press timer. An up before it
     * fires sends a tap, and moving more than 20 pixels sends neither. VIEW_MOD_CUSTOM_LANREVIA
     * sends the popup message for both gestures. All other touches return false.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getPointerCount() > 1 || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            if(longPressTimer!=null) {
                longPressTimer.cancel();
                longPressTimer = null;
            }
            return false;
        }
        if("VIEW_MOD_LOOK".equals(viewMode)) {
            return false;
        }else if("VIEW_MOD_LANREVIA".equals(viewMode)){
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                {
                    downX = event.getX();
                    downY = event.getY();
                    pressedAnnotion = null;
                    longPressFired = false;
                    // The annotation hit at the down point is the one the timer reports, even if
                    // the finger drifts up to 20 pixels.
                    SddAnnotion annotation = contentManager.findAnnotationAt(downX, downY);
                    if (annotation != null) {
                        pressedAnnotion =  annotation;
                        longPressTimer = new Timer();
                        // The TimerTask runs on the Timer's own thread, and postLongPress hands
                        // the work to messageHandler.
                        longPressTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                logger.debug("长按事件:" + annotation.getText());
                                longPressFired = true;
                                postLongPress(annotation, downX, downY);
                            }
                        }, 1000);
                    }
                }
                break;
                case MotionEvent.ACTION_UP: {
                    if(pressedAnnotion!=null) {
                        if(longPressTimer!=null) {
                            longPressTimer.cancel();
                            longPressTimer = null;
                        }
                    }
                    // After a long press or a cancelling move, the up sends nothing. Otherwise the
                    // annotation is looked up again at the up point, so it can differ from the one
                    // under the down point.
                    if (!longPressFired) {
                        // 处理正常点击逻辑
                        SddAnnotion annotation = contentManager.findAnnotationAt(event.getX(), event.getY());
                        if (annotation != null) {
                            logger.debug("点击事件:" + annotation.getText());
                            postSingleTap(annotation, event.getX(), event.getY());
                        }
                    }
                }
                break;
                case MotionEvent.ACTION_MOVE: {
                    if (pressedAnnotion != null) {
                        // For example, a down at (100,100) and a move to (112,116) give exactly
                        // 20, which keeps the timer; (113,117) gives about 21.4 and cancels it.
                        double distance = Math.sqrt((event.getX() - downX) * (event.getX() - downX) +
                                (event.getY() - downY) * (event.getY() - downY));
                        if (distance > 20) {
                            if (longPressTimer != null) {
                                // Setting the flag here also stops the following up from sending a
                                // tap.
                                longPressFired = true;
                                longPressTimer.cancel();
                                longPressTimer = null;
                            }
                        }
                    }
                }
                break;
            }
        }else if("VIEW_MOD_CUSTOM_LANREVIA".equals(viewMode)) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                {
                    downX = event.getX();
                    downY = event.getY();
                    pressedAnnotion = null;
                    longPressFired = false;
                    SddAnnotion annotation = contentManager.findAnnotationAt(downX, downY);
                    if (annotation != null) {
                        pressedAnnotion =  annotation;
                        longPressTimer = new Timer();
                        longPressTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                logger.debug("长按事件:" + annotation.getText());
                                longPressFired = true;
                                // In this mode the long press also opens the annotation popup,
                                // through postClick.
                                postClick(annotation, downX, downY);
                            }
                        }, 1000);
                        // Returning true keeps this down on an annotation from the reader's own
                        // touch handling.
                        return true;
                    }
                }
                break;
                case MotionEvent.ACTION_UP: {
                    if(pressedAnnotion!=null) {
                        if(longPressTimer!=null) {
                            longPressTimer.cancel();
                            longPressTimer = null;
                        }
                    }
                    if (!longPressFired) {
                        // 处理正常点击逻辑
                        SddAnnotion annotation = contentManager.findAnnotationAt(event.getX(), event.getY());
                        if (annotation != null) {
                            logger.debug("点击事件:" + annotation.getText());
                            postClick(annotation, event.getX(), event.getY());
                        }
                    }
                }
                break;
                case MotionEvent.ACTION_MOVE: {
                    if (pressedAnnotion != null) {
                        double distance = Math.sqrt((event.getX() - downX) * (event.getX() - downX) +
                                (event.getY() - downY) * (event.getY() - downY));
                        if (distance > 20) {
                            if (longPressTimer != null) {
                                longPressFired = true;
                                longPressTimer.cancel();
                                longPressTimer = null;
                            }
                        }
                    }
                }
                break;
            }
            // Custom mode returns false for every event except the down on an annotation above.
            return  false;
        }else if("VIEW_MOD_LABEL".equals(viewMode)) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                {
                    downX = event.getX();
                    downY = event.getY();
                    pressedAnnotion = null;
                    longPressFired = false;
                    SddAnnotion annotation = contentManager.findAnnotationAt(downX, downY);
                    // In this mode, only annotations that had a label at the last setViewMode call
                    // react.
                    if (annotation != null && annotation.isInitHasLabel()) {
                        pressedAnnotion =  annotation;
                        longPressTimer = new Timer();
                        longPressTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                logger.debug("长按事件:" + annotation.getText());
                                longPressFired = true;
                                postLongPress(annotation, downX, downY);
                            }
                        }, 1000);
                    }
                }
                break;
                case MotionEvent.ACTION_UP: {
                    if(pressedAnnotion!=null) {
                        if(longPressTimer!=null) {
                            longPressTimer.cancel();
                            longPressTimer = null;
                        }
                    }
                    if (!longPressFired) {
                        // 处理正常点击逻辑
                        SddAnnotion annotation = contentManager.findAnnotationAt(event.getX(), event.getY());
                        if (annotation != null && annotation.isInitHasLabel()) {
                            logger.debug("点击事件:" + annotation.getText());
                            postSingleTap(annotation, event.getX(), event.getY());
                        }
                    }
                }
                break;
                case MotionEvent.ACTION_MOVE: {
                    if (pressedAnnotion != null) {
                        double distance = Math.sqrt((event.getX() - downX) * (event.getX() - downX) +
                                (event.getY() - downY) * (event.getY() - downY));
                        if (distance > 20) {
                            if (longPressTimer != null) {
                                longPressFired = true;
                                longPressTimer.cancel();
                                longPressTimer = null;
                            }
                        }
                    }
                }
                break;
            }
        }
        return false;
    }

    class QueueThread extends Thread {
        @Override
        public void run() {
            // Each take blocks until a request arrives. An interrupt is logged, and the loop
            // continues while running is true.
            while (running) {
                try {
                    ObjectIntHolder result = requestQueue.take();
                    logger.debug(  "QueueHandlerThreadRun type:"+ result.getType());
                    switch (result.getType()) {
                        case 102:{
                            ContentLoadRequest info = (ContentLoadRequest) result.getValue();
                            loadContent(info.getContentId(), info.getPdfUrl(), info.getDataUrl(),
                                    info.getLabels(), info.getContext());
                            break;
                        }
                        case 103: {
                            startTask();
                            break;
                        }
                        case 105:  {
                            handleCheckState((PrepareCallback) result.getValue());
                            break;
                        }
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

    /**
     * If the state is in progress, the callback is kept for the final result. If it failed, the
     * task restarts. If it succeeded, the callback is not stored. The current state is always
     * reported at once through onPrepareState.
     */
    public void handleCheckState(PrepareCallback callback) {
        logger.debug("coreCheckTaskState:" + taskState);
        synchronized (stateLock) {
            if ("TASK_STATE_ING".equals(taskState)) {
                taskCallback = callback;
            } else if ("TASK_STATE_FAIL".equals(taskState)) {
                taskState = "TASK_STATE_ING";
                taskCallback = callback;
                startTask();
            }
        }
        callback.onPrepareState(taskState);
    }

    /**
     * stopTask first waits for any previous run, so only one TaskThread works on fileInfos and
     * pendingFilesById at a time. The new run gets a fresh fair semaphore with no permits.
     */
    public void startTask() {
        stopTask();
        taskRunning = true;
        taskSemaphore = new Semaphore(0, true);
        taskThread = new TaskThread();
        taskThread.start();
    }

    class TaskThread extends Thread {
        @Override
        public void run() {
            PrepareTaskThreadRun();
        }
    }

    /**
     * Runs on the queue thread. It waits out any earlier run, resets the state to in progress and
     * drops taskCallback, so earlier check callers get no result for the new content. It then
     * clears pending downloads, stores what InitHandler needs, derives contentDir and the two file
     * entries, and starts a new run.
     */
    public void loadContent(String contentId, String pdfUrl, String dataUrl, List<LanreViaLabel> labels, Context context ) {
        logger.debug("coreLanreviaContent contentId" + contentId + " pdfurl:" + pdfUrl +
                " dataUrl:" + dataUrl );

        stopTask();
        synchronized (stateLock)  {
            taskState = "TASK_STATE_ING";
            taskCallback = null;
        }

        synchronized (fileLock) {
            clearPending();
        }
        needReload = false;

        this.context = context;
        this.labels = labels;
        this.contentId = contentId;
        URL url = null;
        try {
            // For example, a URL path /a/b/c.pdf has its last slash at index 4, so contentDir
            // becomes substring(1, 5), which is a/b/. A malformed URL leaves contentDir unchanged.
            url = new URL(pdfUrl);
            String contentPath = url.getPath();
            try {
                // Decoding happens before the split, so percent-encoded characters in folder names
                // reach contentDir decoded.
                contentPath = URLDecoder.decode(contentPath, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            int rightIndex = contentPath.lastIndexOf("/");
            if (rightIndex == -1 && rightIndex == 0) {
                logger.error( "分割不出根路径的不正常case");
                contentDir = contentPath;
            }else {
                contentDir = contentPath.substring(1, rightIndex+1);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            logger.error(e);
        }
        fileInfos = new ArrayList<>();
        // The content file is added first and the PDF second. Each local path comes from its URL
        // through FilePaths.lanreviaFileForUrl.
        PdfLocalFileInfo contentFile = new PdfLocalFileInfo();
        contentFile.setInfoType("1");
        contentFile.setPrepareResult("PREPARE_RESULT_WAIT");
        contentFile.setUrl(dataUrl);
        contentFile.setFileURI(FilePaths.lanreviaFileForUrl(dataUrl));
        contentFilePath = contentFile.getFileURI();

        fileInfos.add(contentFile);

        PdfLocalFileInfo pdfNew = new PdfLocalFileInfo();
        pdfNew.setInfoType("0");
        pdfNew.setPrepareResult("PREPARE_RESULT_WAIT");
        pdfNew.setUrl(pdfUrl);
        pdfNew.setFileURI(FilePaths.lanreviaFileForUrl(pdfUrl));
        pdfFilePath = pdfNew.getFileURI();
        fileInfos.add(pdfNew);

        startTask();
    }

    /**
     * Message 101 is sent only when no waited download failed. The handler initializes the PDF SDK
     * with the configured license key, creates the content manager, label manager and reader view,
     * opens the PDF with the content file at page 0 and routes its touches to this controller. The
     * guide manager and labels are set up only while each earlier step succeeded. The outcome
     * becomes TASK_STATE_SUCCESS or TASK_STATE_FAIL.
     */
    class InitHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 101) {
                String code = SysConfig.getString("LANREVIA_ARD_COMMPDF_LISENCE", "");
                CPDFSdk.init(context, code);

                contentManager = new LanreviaManager();
                labelProvider = new LanreviaLabelManager();
                readerView = new LanreviaReaderView(context);
                boolean resultSuccess = readerView.openPdf(pdfFilePath, contentManager, contentFilePath, labelProvider);
                readerView.setDisplayPageIndex(0);
                readerView.setOnTouchListener(LanreviaReaderController.this);
                // Created on this handler's thread, so posts from the Timer thread land here.
                messageHandler =  new AnnotationHandler(readerView) ;
                if  (resultSuccess) {
                    annotationHelper = new LanreviaGuideManager();
                    resultSuccess = annotationHelper.init(context, contentManager, readerView);
                }
                if (resultSuccess) {
                    resultSuccess = labelProvider.loadLabels(contentManager, labels);
                }

                if (resultSuccess) {
                    taskState = "TASK_STATE_SUCCESS";
                }else {
                    taskState = "TASK_STATE_FAIL";
                }
                logger.debug("处理结果_taskState：" + taskState);
                // As on the failure path, a stopped run does not report. The released permits then
                // let a waiting stopTask return.
                if (taskCallback!=null) {
                    if (taskRunning)
                        taskCallback.onPrepareState(taskState);
                }
                taskRunning = false;
                taskSemaphore.release(5);
            }
        }
    }

    public LanreviaReaderView getReader() {
        return readerView;
    }

    public Context getContext() {
        return context;
    }

    public String getViewMode() {
        return viewMode;
    }

    public boolean isNeedReload() {
        return needReload;
    }

    public LanreviaLabelManager getLabelProvider() {
        return labelProvider;
    }
}
