/*
 * Loads a downloaded script of comma-separated test commands and replays it on a background thread
 * against a ReciteMatchManager. As a DownloadListener, it reads the file's lines when the download
 * completes. A non-empty list marks the runner loaded and notifies the TaskListener. runScript
 * does nothing until then. After that it walks the commands in order, sleeping or feeding
 * recognition results, and stops early once cancel sets the flag.
 */
package app.audio;

import app.download.DownloadListener;
import app.download.DownloadTask;
import cn.dralabex.studyhelper.xsapp.util.FileUtil;
import cn.dralabex.studyhelper.xsapp.util.thread.BackgroundExecutor;

import java.io.IOException;
import java.util.List;

import org.apache.log4j.Logger;

public class ScriptRunner implements DownloadListener {
    public Logger logger =Logger.getLogger(ScriptRunner.class.getSimpleName());
    private boolean loaded=false;
    private List<String> commands;
    /**
     * Volatile so that a cancel from another thread is seen by the loop running on the executor.
     */
    private volatile boolean cancelled=false;
    private TaskListener listener;
    public ScriptRunner(String url,TaskListener listener) {
        this.listener=listener;
    }

    @Override
    public void onError(DownloadTask task, String error) {
        logger.debug("下载失败，加载测试模式失败");
    }

    @Override
    public void onProgress(DownloadTask task, long complete, long total) {

    }

    @Override
    public void onComplete(DownloadTask task, String filePath) {
        try {
            commands=FileUtil.readLines(filePath);
            // An empty file leaves loaded false and the listener is not called, so runScript stays
            // a no-op.
            if(commands.size()>0){
                loaded=true;
                if(listener!=null) {
                    listener.onFinish();
                }
                logger.debug("下载成功，加载测试模式成功");
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            logger.error("读取内容失败",ex);
        }
    }
    public boolean isLoaded(){
        return loaded;
    }
    /**
     * The loop checks the flag only between commands, so a sleep already in progress runs to its
     * end first.
     */
    public void cancel(){
        cancelled=true;
    }
    public void runScript(ReciteMatchManager rmm){

        if(loaded){
            Runnable work=new Runnable() {
                @Override
                public void run() {

                    // each line: command,arg1,arg2 ("s" sleeps arg1 ms, "t"/"f" feed a recognition result)
                    for(int i=0;i<commands.size() && !cancelled;){
                        String command=commands.get(i);
                        logger.debug("执行命令："+command);
                        String parts[];
                        try {
                            // For the line "t,abc,xyz", parts is ["t","abc","xyz"] and the call is
                            // onRecognitionResult("xyz", true, "abc"). Unknown commands match no
                            // case. A short line or a bad number throws, and the catch below logs
                            // it.
                            parts=command.split(",");
                            switch (parts[0]){
                                case "s":
                                    try {
                                        Thread.sleep(Long.parseLong(parts[1]));
                                    } catch (InterruptedException ex) {
                                        ex.printStackTrace();
                                    }
                                    break;
                                case "t":
                                    rmm.onRecognitionResult(parts[2],true,parts[1]);
                                    break;
                                case "f":
                                    rmm.onRecognitionResult(parts[2],false,parts[1]);
                                    break;
                            }
                        }catch (Exception ex){
                            logger.error("执行脚本失败",ex);
                        }
                        // The increment sits after the try, so a failing line is skipped rather
                        // than retried.
                        i++;
                    }

                }
            };
            // runScript returns at once, and the commands run on the shared executor.
            BackgroundExecutor.getInstance().execute(work);
        }
    }

    @Override
    public void onCancel(DownloadTask task) {

    }



}
