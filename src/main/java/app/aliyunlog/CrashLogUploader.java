/*
 * Turns each ".log" file in FilePaths.crashLogDir() into one record with event "crash" plus the
 * file's key=value pairs, queues it through AliyunLogReporter.report, and then deletes the file.
 */
package app.aliyunlog;

import android.content.Context;

import org.apache.log4j.Logger;
import org.json.JSONObject;

import java.io.File;

import app.paths.FilePaths;
import cn.dralabex.studyhelper.xsapp.util.FileUtil;

/**
 * Sends the crash logs that CrashHandler left in FilePaths.crashLogDir() (key=value lines) as
 * records of the log reporter, and deletes each file once it is handed on.
 */
public class CrashLogUploader {
    static Logger logger = Logger.getLogger("CrashLogUploader");

    private static final CrashLogUploader instance = new CrashLogUploader();
    private Context context;

    public static CrashLogUploader getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void uploadPendingLogs() {
        File[] files = new File(FilePaths.crashLogDir()).listFiles();
        // listFiles gives null when the directory is missing or unreadable, and then nothing is
        // sent.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!file.isFile() || !file.getName().endsWith(".log")) {
                continue;
            }
            JSONObject log = new JSONObject();
            try {
                log.put("event", "crash");
                for (String line : FileUtil.readLines(file.getAbsolutePath())) {
                    int eq = line.indexOf('=');
                    // Only the first '=' splits, so "msg=a=b" gives key "msg" and value "a=b";
                    // lines with no '=' or an empty key are skipped.
                    if (eq > 0) {
                        log.put(line.substring(0, eq), line.substring(eq + 1));
                    }
                }
            } catch (Exception e) {
                logger.error("uploadPendingLogs " + file.getName(), e);
                // A file that fails to read is kept and tried again on the next call.
                continue;
            }
            AliyunLogReporter.getInstance().report(log);
            // report only queues the record, so the file is deleted before the record reaches the
            // store.
            file.delete();
        }
    }
}
