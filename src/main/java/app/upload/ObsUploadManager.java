/*
 * Uploads local files to OBS buckets through a lazily created singleton that owns two OBS clients,
 * two bounded pools and a periodic retry timer. Real-time submissions validate their input, run on
 * one pool and report progress, success or failure to a per-call listener. Non-real-time
 * submissions run on the other pool; when an upload throws, the task is persisted as an
 * UploadRecord row. The timer reloads those rows, drops ones whose file is gone or whose deadline
 * has passed, retries the rest and reports outcomes to the shared UploadListener.
 */
package app.upload;

import android.text.TextUtils;

import app.data.DataHelper;
import app.paths.SysConfig;
import app.upload.model.UploadRecord;
import app.upload.model.UploadTask;

import cn.dralabex.studyhelper.xsapp.base.MainApplication;
import cn.dralabex.studyhelper.xsapp.util.FileUtil;
import cn.dralabex.studyhelper.xsapp.util.thread.BoundedExecutor;

import com.obs.services.LogConfigurator;
import com.obs.services.ObsClient;
import com.obs.services.exception.ObsException;
import com.obs.services.model.ProgressListener;
import com.obs.services.model.ProgressStatus;
import com.obs.services.model.PutObjectRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

public class ObsUploadManager {
    ObsClient client;
    ObsClient realTimeClient;
    /**
     * Bucket names are static but stay empty until initialize loads them from config, so read them
     * only after getInstance() has run.
     */
    public static String txBucket="";
    public static String bsBucket="";
    public static String userBucket="";
    public static String feedbackBucket="";
    public static String medisBucket="";
    public static String kcBucket="";

    Logger logger=Logger.getLogger("OBSUploadManager");

    BoundedExecutor realTimeExecutor;
    BoundedExecutor nonRealTimeExecutor;

    /**
     * Retry period in seconds. It is both the timer rate and the minimum age a failed record must
     * reach before it is retried.
     */
    int intervalSeconds;
    ScheduledExecutorService scheduler;
    UploadListener listener;

    /**
     * Holds the stream of the latest submitRealTimeInputTask upload. It is shared by all such
     * tasks and is closed only through closeStream.
     */
    private FileInputStream inputStream;

    /**
     * Silences the OBS SDK's own logging, then initializes at once, which also starts the retry
     * timer.
     */
    public ObsUploadManager() {
        LogConfigurator.setLogLevel(LogConfigurator.OFF);
        this.initialize();
    }

    /**
     * Field initializers run before the constructor body, so this is false when initialize first
     * checks it. It is set only at the end of a successful initialize; while false, every submit
     * method refuses work and returns an empty id.
     */
    boolean initialized=false;

    //懒汉单例
    private static ObsUploadManager instance;
    /**
     * Synchronized so that concurrent first calls create only one manager, and with it one timer
     * and one pair of pools.
     */
    public static synchronized ObsUploadManager getInstance() {
        if(instance==null)
            instance=new ObsUploadManager();
        return instance;
    }

    private void loadBucketNames() {
        txBucket = SysConfig.getString("KEY_OBS_TX_CONTENT_BUCKETrelease", "");
        bsBucket = SysConfig.getString("KEY_OBS_BS_CONTENT_BUCKETrelease", "");
        userBucket = SysConfig.getString("KEY_OBS_USER_INFO_BUCKETrelease", "");
        feedbackBucket = SysConfig.getString("KEY_OBS_USER_FEEDBACK_INFO_BUCKETrelease", "");
        medisBucket=SysConfig.getString("KEY_MEDIS_CONTENT_BUCKETrelease", "");
        kcBucket=SysConfig.getString("KEY_OBS_KC_CONTENT_BUCKETrelease", "");
        logger.debug("setBuckName 初始化成功 TX_BUCK_NAME:"+txBucket+" BS_BUCK_NAME:"+bsBucket+" USER_BUCK_NAME:"+userBucket+" FEEDBACK_BUCK_NAME:"+feedbackBucket+" MEDIS_CONTENT_BUCKET:"+medisBucket+" KC_BUCK_NAME:"+kcBucket);
    }

    /**
     * Returns a random task id at once and uploads in the background. The record's fields serve as
     * storage that timerTask reads back: name holds the task id, type the local path, localPath
     * the bucket, remoteUrl the key, size the submit time, uploadedBytes the failedInterval value
     * and hash the type tag. timerTask compares uploadedBytes against the current time as an
     * expiry deadline, so any change to this mapping must be mirrored there.
     */
    public String submitNonRealTimeTask(final String localURI, final String bucketName, final String remoteURI,final long failedInterval,final String type)
    {
        if(!initialized) {
            logger.warn("SubmitNonRealTimeTask 没有初始化，调用任务");
            return "";
        }

        final UploadRecord record=new UploadRecord();
        final String taskId= UUID.randomUUID().toString();

        logger.debug("SubmitNonRealTimeTask localURI:"+localURI+" remoteURI:"+remoteURI+" bucketName:"+bucketName +" taskId："+taskId);

        record.setName(taskId);
        record.setType(localURI);
        record.setLocalPath(bucketName);
        record.setRemoteUrl(remoteURI);
        record.setSize(System.currentTimeMillis());
        record.setUploadedBytes(failedInterval);
        record.setHash(type);

        nonRealTimeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    logger.debug("bucketName:"+bucketName);
                    client.putObject(bucketName, remoteURI, new File(localURI));
                    // Success goes to the shared listener, if one is set, and nothing is written
                    // to the database.
                    if(listener!=null)
                        listener.onTaskSucceeded(record);
                    logger.debug("上传成功taskId："+taskId);
                }
                catch(Exception ex){
                    logger.error("SubmitNonRealTimeTask",ex);

                    // The failure time becomes the record's timestamp, which timerTask uses to
                    // wait a full interval before retrying.
                    record.setTimestamp(System.currentTimeMillis());

                    DataHelper db = DataHelper.getInstance(MainApplication.getInstance());
                    db.openDatabase(MainApplication.getInstance(), DataHelper.version);
                    db.saveUploadTask(record);
                    db.closeDatabase();

                    logger.error("SubmitNonRealTimeTask taskId："+taskId,ex);
                    logger.error("SubmitNonRealTimeTask localURI:"+localURI+" remoteURI:"+remoteURI+" bucketName:"+bucketName +" taskId："+taskId);
                }
                catch (NoClassDefFoundError ex){
                    logger.error("不正常异常捕获",ex);
                }
            }
        });

        return taskId;
    }

    /**
     * Closes the stream kept by submitRealTimeInputTask, if any. IO errors on close are only
     * printed.
     */
    public void closeStream() {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void setListener(UploadListener listener){
        this.listener=listener;
    }

    /**
     * Uploads through a FileInputStream and computes progress itself. Preconditions are checked on
     * the caller's thread in order: initialized, file exists, bucket non-empty. The first check
     * that fails calls listener.onFailed synchronously and returns an empty id, so listener must
     * not be null.
     */
    public String submitRealTimeInputTask(final String localURI, final String bucketName, final String remoteURI,final RealTimeUploadListener listener){
        final UploadTask task=new UploadTask();
        final String taskId= UUID.randomUUID().toString();
        task.setTaskId(taskId);
        task.setLocalPath(localURI);
        task.setBucket(bucketName);
        task.setRemoteKey(remoteURI);
        task.setListener(listener);

        logger.debug("submitRealTimeInputTask localURI:"+localURI+" remoteURI:"+remoteURI+" bucketName:"+bucketName +" taskId："+taskId);

        if(!initialized) {
            listener.onFailed(task,"没有初始化");
            logger.warn("submitRealTimeTask 没有初始化，调用任务");
            return "";
        }

        if(!FileUtil.isRegularFile(localURI))
        {
            logger.error("文件不存在");
            listener.onFailed(task,"文件不存在");
            return "";
        }

        if (TextUtils.isEmpty(bucketName)){
            listener.onFailed(task,"上传失败");
            logger.error("submitRealTimeTask 没有下发配置值bucketName");
            return "";
        }

        realTimeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    long fileSize = FileUtil.getFileSize(localURI);
                    inputStream = new FileInputStream(new File(localURI));
                    PutObjectRequest request = new PutObjectRequest(bucketName, remoteURI, inputStream);
                    request.setProgressListener(new ProgressListener() {
                        @Override
                        public void progressChanged(ProgressStatus status) {
                            // The product is computed in long arithmetic before the cast: 512000
                            // of 2048000 bytes gives 512000*100/2048000 = 25. An empty file
                            // reports 100, which avoids division by zero.
                            int transferPercentage = fileSize > 0 ? (int) (status.getTransferredBytes() * 100 / fileSize) : 100;
                            listener.onProgress(transferPercentage);
                        }
                    });
                    // Progress callbacks are requested every 102400 transferred bytes.
                    request.setProgressInterval(1024 * 100);
                    realTimeClient.putObject(request);
                    listener.onSucceeded(task);
                    logger.debug("上传成功taskId："+taskId);
                } catch (ObsException ex) {
                    logger.error("submitRealTimeTask taskId："+taskId, ex);
                    listener.onFailed(task,"上传失败");
                } catch (NoClassDefFoundError ex) {
                    logger.error("不正常异常捕获",ex);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    listener.onFailed(task,"文件不存在");
                }
            }
        });

        return taskId;
    }

    /**
     * Same checks and listener contract as submitRealTimeInputTask, but the SDK reads the File
     * directly and supplies the transfer percentage itself.
     */
    public String submitRealTimeTask(final String localURI, final String bucketName, final String remoteURI,final RealTimeUploadListener listener){
        final UploadTask task=new UploadTask();
        final String taskId= UUID.randomUUID().toString();
        task.setTaskId(taskId);
        task.setLocalPath(localURI);
        task.setBucket(bucketName);
        task.setRemoteKey(remoteURI);
        task.setListener(listener);

        logger.debug("submitRealTimeTask localURI:"+localURI+" remoteURI:"+remoteURI+" bucketName:"+bucketName +" taskId："+taskId);

        if(!initialized) {
            listener.onFailed(task,"没有初始化");
            logger.warn("submitRealTimeTask 没有初始化，调用任务");
            return "";
        }

        if(!FileUtil.isRegularFile(localURI))
        {
            logger.error("文件不存在");
            listener.onFailed(task,"文件不存在");
            return "";
        }

        if (TextUtils.isEmpty(bucketName)){
            listener.onFailed(task,"上传失败");
            logger.error("submitRealTimeTask 没有下发配置值bucketName");
            return "";
        }

        realTimeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    PutObjectRequest request=new PutObjectRequest(bucketName, remoteURI, new File(localURI));
                    request.setProgressListener(new ProgressListener() {
                        @Override
                        public void progressChanged(ProgressStatus status) {
                            listener.onProgress(status.getTransferPercentage());
                        }
                    });
                    request.setProgressInterval(1024*100L);
                    realTimeClient.putObject(request);
                    listener.onSucceeded(task);
                    logger.debug("上传成功taskId："+taskId);
                }
                catch(ObsException ex){
                    logger.error("submitRealTimeTask taskId："+taskId,ex);
                    listener.onFailed(task,"上传失败");
                }
                catch (NoClassDefFoundError ex){
                    logger.error("不正常异常捕获",ex);
                }
            }
        });

        return taskId;
    }

    /**
     * The body runs only while not yet initialized. Credentials, endpoint and bucket names come
     * from config, and a studyhelper.obsEndpoint system property overrides the configured
     * endpoint. Both pools are sized from the configured thread count, default 1. A scheduling
     * failure is caught separately so it does not stop initialized from being set. Any earlier
     * exception leaves initialized false, so a later call can try again.
     */
    public void initialize(){
        logger.debug("updateSysConFig 更新配置值");
        try {
            if (!initialized) {
                String ak = SysConfig.getString("KEY_OBS_UPLOAD_AKrelease", "");
                String sk = SysConfig.getString("KEY_OBS_UPLOAD_SKrelease", "");
                String endpoint = System.getProperty("studyhelper.obsEndpoint", SysConfig.getString("KEY_OBS_UPLOAD_ENDPOINTrelease", ""));

                loadBucketNames();

                realTimeClient = new ObsClient(ak, sk, endpoint);
                client = new ObsClient(ak, sk, endpoint);

                int defThreadSize = 1;
                int threadSize = SysConfig.getInt("KEY_OBS_UPLOAD_THREADPOOL_MAX_SIZE", defThreadSize);
                realTimeExecutor = new BoundedExecutor(threadSize, threadSize, 3000);
                nonRealTimeExecutor = new BoundedExecutor(threadSize, threadSize, 3000);

                int minutes = SysConfig.getInt("KEY_OBS_UPLOAD_INTERNAL_MINUTES", 10);
                // The default of 10 minutes gives 600 seconds. The timer first fires immediately
                // (delay 0), then every 600 seconds.
                intervalSeconds = minutes * 60;
                try {
                    scheduler = Executors.newScheduledThreadPool(1);
                    scheduler.scheduleAtFixedRate(timerTask, 0, intervalSeconds, TimeUnit.SECONDS);
                }
                catch (Exception ex){
                    logger.error("OBSUploadManager start error",ex);
                }

                logger.debug("OBSUploadManager 初始化成功 obsak:"+ak+" obsenpo:"+endpoint);
                initialized = true;
            }
        }
        catch (Exception ex){
            logger.error("OBSUploadManager start error",ex);
        }
    }

    /**
     * Although declared after initialize, this field initializer is assigned before the
     * constructor body runs, so timerTask is non-null when initialize schedules it. Each run reads
     * all pending records, then handles them one by one on the single scheduler thread, opening
     * and closing the database around each change.
     */
    Runnable timerTask =new Runnable(){
        @Override
        public void run() {

            DataHelper db=DataHelper.getInstance(MainApplication.getInstance());
            db.openDatabase(MainApplication.getInstance(),DataHelper.counter);
            List<UploadRecord> tasks =db.getUploadTasks();
            db.closeDatabase();

            for (UploadRecord task:tasks){
                logger.debug("TimerRun localURI:"+task.getType()+" remoteURI:"+task.getRemoteUrl()+" bucketName:"+task.getLocalPath() +" taskId："+task.getName());

                // The record's type field carries the local file path. A record whose file is gone
                // is deleted and reported as failed.
                File file=new File(task.getType());
                if (!file.exists()){
                    logger.warn("TimerRun 文件不存在,删除 taskId:"+task.getName());
                    db.openDatabase(MainApplication.getInstance(),DataHelper.version);
                    db.deleteUploadTask(task);
                    db.closeDatabase();

                    if(listener!=null)
                        listener.onTaskFailed(task,"文件不存在");
                    continue;
                }

                // Age in seconds since the last failure. With intervalSeconds 600, a record that
                // failed 550 seconds ago is skipped until a later run.
                int interval=(int)((System.currentTimeMillis()-task.getTimestamp())/1000);
                if (interval<intervalSeconds) {
                    logger.debug("TimerRun 未到周期 IntervalTime："+interval);
                    continue;
                }

                try {
                    // localPath holds the bucket name, per the mapping set when the record was
                    // created.
                    client.putObject(task.getLocalPath(), task.getRemoteUrl(), file);
                    db.openDatabase(MainApplication.getInstance(),DataHelper.version);
                    db.deleteUploadTask(task);
                    db.closeDatabase();

                    if(listener!=null)
                        listener.onTaskSucceeded(task);
                    logger.debug("上传成功taskId："+task.getName());
                } catch (ObsException ex) {
                    logger.error("TimerRun",ex);
                    // uploadedBytes holds the expiry deadline in epoch milliseconds. Past it, the
                    // record is deleted and reported; otherwise its timestamp is reset so the next
                    // retry waits another full interval.
                    if(System.currentTimeMillis()>task.getUploadedBytes()){
                        logger.debug("当前时间超过过期时间，需要删除："+task.getUploadedBytes());
                        db.openDatabase(MainApplication.getInstance(),DataHelper.version);
                        db.deleteUploadTask(task);
                        db.closeDatabase();

                        if(listener!=null)
                            listener.onTaskFailed(task,"超过过期时间");
                    }
                    else{
                        task.setTimestamp(System.currentTimeMillis());

                        db.openDatabase(MainApplication.getInstance(),DataHelper.version);
                        db.updateUploadTask(task);
                        db.closeDatabase();
                    }
                    logger.error("TimerRun taskId："+task.getName(),ex);
                } catch (NoClassDefFoundError ex) {
                    logger.error("不正常异常捕获",ex);

                    db.openDatabase(MainApplication.getInstance(),DataHelper.version);
                    db.deleteUploadTask(task);
                    db.closeDatabase();
                }
            }
        }
    };
}
