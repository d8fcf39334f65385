package app.aliyunlog;

import org.apache.log4j.DailyRollingFileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

import java.io.File;
import java.io.IOException;

import app.paths.FilePaths;

/**
 * The app's log files: every log4j logger writes to FilePaths.logDir()/debug.log, which rolls over
 * to one file a day (debug.log.yyyy-MM-dd).
 */
public class FileLogger {

    private static FileLogger instance;

    public static synchronized FileLogger getInstance() {
        if (instance == null) {
            instance = new FileLogger();
        }
        return instance;
    }

    private FileLogger() {
        File dir = new File(FilePaths.logDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Logger root = Logger.getRootLogger();
        root.setLevel(Level.DEBUG);
        try {
            root.addAppender(new DailyRollingFileAppender(
                    new PatternLayout("%d{yyyy-MM-dd HH:mm:ss.SSS} %-5p [%t] %c - %m%n"),
                    FilePaths.logDir() + FilePaths.debugLogName(), "'.'yyyy-MM-dd"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Deletes the log files last written more than the given number of days ago. */
    public void deleteOldLogs(int days) {
        File[] files = new File(FilePaths.logDir()).listFiles();
        if (files == null) {
            return;
        }
        long oldest = System.currentTimeMillis() - days * 24L * 60 * 60 * 1000;
        for (File file : files) {
            if (file.isFile() && file.lastModified() < oldest) {
                file.delete();
            }
        }
    }
}
