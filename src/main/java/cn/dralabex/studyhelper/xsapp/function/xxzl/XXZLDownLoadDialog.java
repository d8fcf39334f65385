/*
 * Shows a bottom dialog that downloads one file or a list of images to local paths, one at a time,
 * and reports overall progress as a percentage. downloadImages or downloadFile builds the list of
 * LocalOriginalUrl entries and the byte total, then startDownload resets the counters and
 * downloadNext walks the list. Files already on disk are counted and skipped; the rest are
 * enqueued with DownloadManager, with this dialog as the listener. onComplete moves each finished
 * file to its target path and moves on to the next entry, while onProgress and onError post codes
 * to UiHandler, which updates the bar and calls DownloadCallback. The cancel button cancels all
 * tasks and sets a flag that stops any further steps.
 */
package cn.dralabex.studyhelper.xsapp.function.xxzl;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.xxzl.FullImgUrls;
import cn.dralabex.studyhelper.xsapp.bean.xxzl.LocalOriginalUrl;
import cn.dralabex.studyhelper.xsapp.util.FileUtil;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;

import com.tencent.smtt.utils.Md5Utils;

import app.download.DownloadListener;
import app.download.DownloadManager;
import app.download.DownloadTask;
import app.paths.FilePaths;
import app.ui.binding.DownloadDialogBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

public class XXZLDownLoadDialog extends Dialog implements DownloadListener {

    private DownloadDialogBinding binding;
    private DownloadManager downloader;
    private UiHandler handler;
    /**
     * Total bytes of the whole run: the summed sizes times 1024, used as the denominator in
     * onProgress.
     */
    private long totalSize;
    /**
     * Bytes of entries already finished or found on disk; onProgress adds the current task's bytes
     * to this.
     */
    private int completedSize;
    private DownloadCallback callback;
    /**
     * Maps each task id returned by enqueue to its entry, so onComplete can find the target path
     * and size.
     */
    HashMap<String, LocalOriginalUrl> taskUrls;
    private List<LocalOriginalUrl> urls;
    /**
     * Position of the entry being handled; advanced by downloadNext when a file is skipped and by
     * onComplete after a move.
     */
    private int index = 0;
    /**
     * Set by the cancel button; downloadNext and onComplete check it so late callbacks start
     * nothing new.
     */
    private boolean cancelled;
    Logger logger = Logger.getLogger("XXZLDownLoadDialog");


    public XXZLDownLoadDialog(Context context) {
        this(context, R.style.DialogStyle);
    }

    private void initView(Context context) {


        binding = DownloadDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        // Full width, 231dp high, anchored to the bottom of the screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(231.0F));
        getWindow().setGravity(Gravity.BOTTOM);
        // Back key and outside taps do not close the dialog, so the cancel button is the only way
        // to stop a run.
        setCancelable(false);
        handler = new UiHandler();
        downloader = new DownloadManager();
        taskUrls = new HashMap<>();


        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloader != null) {
                    // Cancelling the tasks comes before setting the flag, and onComplete also
                    // checks the flag, so a completion that arrives late neither moves a file nor
                    // queues the next one.
                    downloader.cancelAll();
                }
                cancelled = true;
                dismiss();
            }
        });
    }

    /**
     * Resets all run state so one dialog instance can be reused for several downloads.
     */
    private void startDownload() {
        completedSize = 0;
        index = 0;
        taskUrls.clear();
        cancelled = false;
        downloadNext(urls, index);
    }


    /**
     * Recurses through entries already on disk; for example, with three entries and the first two
     * present, both sizes are added and only the third is enqueued. Past the last entry it posts
     * 102, which reports completion.
     */
    private void downloadNext(List<LocalOriginalUrl> originalUrls, int position) {
        if (cancelled) {
            return;
        }
        if (position < originalUrls.size()) {
            LocalOriginalUrl localUrl = originalUrls.get(position);
            if (FileUtil.isRegularFile(localUrl.getLocalUrl())) {
                // already on disk: count it and move on
                completedSize += localUrl.getFileSize();
                downloadNext(originalUrls, ++index);
            } else {
                // The MD5 of the target local path is passed to enqueue along with the remote URL.
                String md5 = Md5Utils.getMD5(localUrl.getLocalUrl());
                String taskId = downloader.enqueue(localUrl.getUrl(), md5, this);
                taskUrls.put(taskId, originalUrls.get(position));
            }

        } else {
            handler.sendEmptyMessage(102);
        }
    }

    @Override
    public void onError(DownloadTask task, String errorInfo) {
        // An IO error posts 104, which UiHandler turns into callback.onCancel; any other error
        // posts 103, which becomes callback.onError.
        if (errorInfo.equals(DownloadManager.errorIo)) {
            handler.sendEmptyMessage(104);
        } else {
            handler.sendEmptyMessage(103);
        }
    }


    @Override
    public void onComplete(DownloadTask task, String localFile) {
        if (cancelled) {
            return;
        }
        logger.debug("onDownloadSuccess getFileID:" + task.getFileId());
        // Null for task ids not recorded in this run (taskUrls is cleared at start); such
        // completions are ignored.
        LocalOriginalUrl url = taskUrls.get(task.getTaskId());
        if (url != null) {
            File file = new File(localFile);
            if (file.exists()) {
                // Counted before the move, so the progress baseline grows even if the move then
                // fails.
                completedSize += url.getFileSize();
                // The result of the move is logged. The next download goes ahead only if it worked.
                boolean moveFile = FileUtil.moveFile(localFile, url.getLocalUrl());
                logger.debug("onDownloadSuccess 下载成功重命名  路径：" + url.getLocalUrl() + " 结果:" + moveFile);
                if (moveFile) {
                    downloadNext(urls, ++index);
                } else {
                    handler.sendEmptyMessage(103);
                }
            } else {
                //丢失下载成功文件的case
                handler.sendEmptyMessage(103);
                logger.error("丢失下载成功文件的不正常case");
            }
        }
    }


    @Override
    public void onProgress(DownloadTask task, long total, long current) {
        // Example: totalSize 307200, completedSize 102400 and current 51200 give
        // (153600*100)/307200 = 50. The value is capped at 99 so that only message 102 shows 100%,
        // and it is 100 when totalSize is 0.
        int speed = 100;
        if (totalSize != 0) {
            speed = (int) (((completedSize + current) * 100) / totalSize);
            if (speed >= 100) {
                speed = 99;
            }
        }
        Message message = new Message();
        message.what = 101;
        message.obj = speed;
        handler.sendMessage(message);
    }


    /**
     * An empty list returns before the dialog is shown. Each size is multiplied by 1024 both per
     * entry and in the total, so the two stay in the same unit.
     */
    public void downloadImages(String cacheDir, List<FullImgUrls> fullImgUrlsList) {
        if (fullImgUrlsList.isEmpty()) {
            logger.warn("服务器传入空连接");
            return;
        }
        show();
        long maxSize = 0;
        binding.tvProgress.setText("0%");
        binding.pbView.setProgress(0);

        urls = new ArrayList<>();
        for (int i = 0; i < fullImgUrlsList.size(); i++) {
            FullImgUrls fullImgUrls = fullImgUrlsList.get(i);
            maxSize += fullImgUrls.getFileSize();
            LocalOriginalUrl originalUrl = new LocalOriginalUrl();
            originalUrl.setFileSize(fullImgUrls.getFileSize() * 1024);
            originalUrl.setUrl(fullImgUrls.getOriginalUrl());
            originalUrl.setLocalUrl(FilePaths.xxzlFilePath(cacheDir, fullImgUrls.getOriginalUrl()));
            urls.add(originalUrl);
        }
        totalSize = maxSize * 1024;
        startDownload();
    }


    /**
     * Same flow as downloadImages for a single URL; an empty URL returns without showing the
     * dialog.
     */
    public void downloadFile(String cacheDir, String originalUrl, int fileSize) {
        if (TextUtils.isEmpty(originalUrl)) {
            logger.warn("服务器传入空连接");
            return;
        }
        show();
        urls = new ArrayList<>();


        LocalOriginalUrl originalUrlObject = new LocalOriginalUrl();
        originalUrlObject.setFileSize(fileSize * 1024);
        originalUrlObject.setUrl(originalUrl);
        originalUrlObject.setLocalUrl(FilePaths.xxzlFilePath(cacheDir, originalUrl));
        urls.add(originalUrlObject);
        // Adding 0L makes the multiplication long, so a large size does not wrap around in int
        // arithmetic.
        totalSize = (fileSize + 0L) * 1024L;

        binding.tvProgress.setText("0%");
        binding.pbView.setProgress(0);

        startDownload();
    }


    /**
     * Created on the thread that builds the dialog and bound to its looper, so callbacks run
     * there. Codes: 101 progress, 102 done, 103 error, 104 cancel. None of them dismisses the
     * dialog; the callback decides.
     */
    class UiHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:
                    int speed = (int) msg.obj;
                    binding.tvProgress.setText(speed + "%");
                    binding.pbView.setProgress(speed);
                    break;
                case 102:
                    binding.tvProgress.setText("100%");
                    binding.pbView.setProgress(100);
                    if (callback != null) {
                        callback.onComplete(urls);
                    }

                    break;
                case 103:
                    if (callback != null) {
                        callback.onError();
                    }
                    break;
                case 104:
                    if (callback != null) {
                        callback.onCancel();
                    }
                    break;
            }
        }
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    /**
     * initView runs after super so the dialog window already exists when its layout and gravity
     * are set.
     */
    public XXZLDownLoadDialog(Context context, int styleId) {
        super(context, styleId);
        initView(context);
    }


    /**
     * Left empty; user cancellation is handled by the cancel button.
     */
    @Override
    public void onCancel(DownloadTask task) {
    }

    /**
     * Exactly one of these is called per run, from UiHandler, unless the cancel button ends it.
     */
    public interface DownloadCallback {

        void onComplete(List<LocalOriginalUrl> urls);


        void onCancel();


        void onError();
    }
}
