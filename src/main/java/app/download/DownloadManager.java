/*
 * Queues HTTP file downloads on a bounded pool, resuming from a partial ".tmp" file named by file
 * id and renaming it to ".data" on success. enqueue builds a DownloadTask with a random id, adds
 * it to the lock-guarded tasks list and submits a DownloadWorker. The worker removes its task from
 * the list in every outcome. cancelAll flags each listed task; the worker checks that flag before
 * the request and on each buffer it reads. Listener callbacks run on the worker's pool thread, and
 * failures reach onError as errorIo or errorConnect.
 */
package app.download;

import android.text.TextUtils;

import app.paths.FilePaths;

import cn.dralabex.studyhelper.xsapp.util.FileUtil;
import cn.dralabex.studyhelper.xsapp.util.thread.BoundedExecutor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.net.ssl.SSLException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.log4j.Logger;

public class DownloadManager {


    /**
     * errorIo is sent only for IOExceptions not caught by the earlier network catches; everything
     * else, including bad HTTP status codes, gets errorConnect.
     */
    public static String errorIo = "ERROR_IO";
    public static String errorConnect = "ERROR_CONNECT";
    /**
     * Set by cancelAll and reset by enqueue under lock; workers check each task's own flag
     * instead.
     */
    private boolean cancelled;

    Logger logger = Logger.getLogger("DownloadManager");

    int maxTasks = 20;

    BoundedExecutor executor = new BoundedExecutor(5, maxTasks, 30000L);


    /**
     * Guards both the tasks list and the cancelled flag across the caller and worker threads.
     */
    private Object lock= new Object();

    private List<DownloadTask> tasks = new ArrayList<DownloadTask>();

    /**
     * A file id always maps to the same paths, e.g. id "abc" gives downloadDir + "abc.tmp". This
     * is what lets a later task with the same id resume an earlier partial file.
     */
    private String buildFilePath(DownloadTask task,boolean  temp){
        return FilePaths.downloadDir()+task.getFileId()+(temp?".tmp":".data");
    }

    /**
     * 下载入队列
     * @return task_id
     */
    public String enqueue(String url, String fileId, DownloadListener listener) {
        logger.debug("newTask url:"+url+" fileID："+fileId);
        // A null or empty url returns "-1" in place of a task id and starts nothing.
        if(TextUtils.isEmpty(url)){
            logger.error("不能传入空地址");
            return "-1";
        }
        synchronized (lock){
            // Clearing the manager-wide flag does not undo cancellation of tasks already flagged.
            cancelled = false;
        }

        DownloadTask task = new DownloadTask(url,fileId,listener);
        task.setTaskId(UUID.randomUUID().toString());
        synchronized (lock){
            tasks.add(task);
        }
        // The task is listed before it is submitted, so cancelAll can flag it even before its
        // worker starts.
        executor.execute(new DownloadWorker(task));

        return task.getTaskId();
    }


    public void cancelAll(){
        synchronized (lock){
            logger.debug("onCancel");
            cancelled = true;
            try {
                // Only tasks still listed are reached; finished workers have already removed
                // theirs.
                for(int i=0;i<tasks.size();i++){
                    tasks.get(i).setCancelled(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 下载任务
     */
    class DownloadWorker implements Runnable{

        private DownloadTask task;

        public DownloadWorker(DownloadTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            // Set when the read loop stops on cancellation, so onCancel is sent instead of
            // onComplete.
            boolean isCancelled =false;
            RandomAccessFile raf = null;
            Response response = null;
            try {
                //获取保存位置
                String tmpLocalFile = buildFilePath(task,true);

                if (!task.isCancelled()) {

                    long startLen=0;
                    File tmpFile = new File(tmpLocalFile);

                    // The existing temp length becomes the resume offset, e.g. a 4096-byte .tmp
                    // leads to a "bytes=4096-" range.
                    if (tmpFile.exists()) {
                        //文件已存在,获取长度,继续下载
                        startLen = tmpFile.length();
                    } else {
                        //文件不存在
                        tmpFile.createNewFile();
                    }
                    raf = new RandomAccessFile(tmpFile, "rw");

                    OkHttpClient client = new OkHttpClient();


                    // Open-ended range header; an offset of 0 asks for the whole file.
                    String rangeStr = String.format(Locale.CHINESE, "bytes=%d-", startLen);
                    Request request = new Request.Builder().url(task.getUrl())
                            .header("range", rangeStr)
                            .header("Connection", "close").build();
                    Call call = client.newCall(request);
                    response = call.execute();

                    // Only 200–206 count as success.
                    if(response.code()>=200 && response.code()<=206){
                        ResponseBody body = response.body();

                        // A full 200 reply ignores the range, so the temp file starts over.
                        if(response.code()==200){
                            startLen = 0;
                            raf.setLength(0);
                        }
                        // For 206, writing continues right after the bytes already on disk.
                        raf.seek(startLen);

                        InputStream inputStream = body.byteStream();
                        byte[] bytes = new byte[1024*10];
                        // Each buffer is read before the cancel check, so on cancellation the last
                        // buffer read is dropped unwritten.
                        int lens = inputStream.read(bytes);
                        while (lens!=-1){
                            if(task.isCancelled()){
                                isCancelled = true;
                                break;
                            }
                            raf.write(bytes,0,lens);
                            lens = inputStream.read(bytes);
                            // The total is the resume offset plus the body length, e.g. offset
                            // 4096 with 6000 bytes left reports 10096; current is the file's
                            // length so far.
                            task.getListener().onProgress(task,startLen+body.contentLength(),raf.length());
                        }
                        // Closed before the move so the renamed file holds all written bytes; the
                        // second close in finally has no effect.
                        raf.close();
                        if(!isCancelled){ //下载成功(下载到保存在temp,修改为正式名称 )
                            String finalLocalFile = buildFilePath(task,false);
                            FileUtil.moveFile(tmpLocalFile, finalLocalFile);
                            logger.debug("newTask 下载成功为："+"finalLocalFile:"+finalLocalFile);
                            task.getListener().onComplete(task,finalLocalFile);
                        }else{
                            logger.debug("newTask 任务取消  tmpLocalFile:"+tmpLocalFile);
                            task.getListener().onCancel(task);
                        }

                    }else if(response.code()==416) {
                        // 请求范围无效,删除临时文件,重新下载
                        logger.warn("url:"+task.getUrl()+" 返回code416,重新下载");
                        // Deleting the temp file makes the next enqueue for this file id start at
                        // byte 0; this attempt is still reported as an error.
                        tmpFile.delete();
                        task.getListener().onError(task,errorConnect);
                    }else {
                        // Other statuses, such as 404, leave the temp file in place for a later
                        // resume.
                        logger.warn("url:"+task.getUrl()+" 返回code不为成功"+" code:"+response.code());
                        task.getListener().onError(task,errorConnect);
                    }
                }else{
                    // Cancelled before it started: no request is made and the temp file is left as
                    // it was.
                    logger.debug("newTask 任务取消  tmpLocalFile:"+tmpLocalFile);
                    task.getListener().onCancel(task);
                }
            } catch (ConnectException e) {
                e.printStackTrace();
                logger.error("ConnectException",e);
                task.getListener().onError(task,errorConnect);
            } catch (UnknownHostException | SSLException e) {
                e.printStackTrace();
                logger.error("UnknownHostException",e);
                task.getListener().onError(task,errorConnect);
            } catch (IOException e) {
                e.printStackTrace();
                logger.error("IOException",e);
                task.getListener().onError(task,errorIo);
            } catch (Exception e){
                e.printStackTrace();
                logger.error("Exception",e);
                task.getListener().onError(task,errorConnect);
            }finally {
                // Runs on every path, so the task always leaves the list and the response and file
                // are released.
                synchronized (lock){
                    tasks.remove(task);
                }
                if(response!=null){
                    response.close();
                }
                if(raf!=null){
                    try {
                        raf.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

}
