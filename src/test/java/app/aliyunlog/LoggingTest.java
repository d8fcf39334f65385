/*
 * Runs the logging chain end to end under Robolectric. First it prunes old log files and checks
 * that a new line reaches the debug log. Then it writes a crash report into the crash directory.
 * Finally the upload step turns that crash file into an event that joins the reported events in
 * event.log. The stages must run in this order because the upload consumes the crash file written
 * just before it.
 */
package app.aliyunlog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.apache.log4j.Logger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.crash.CrashHandler;
import app.paths.FilePaths;

/**
 * The app's logging, set up by MainApplication: log files kept and old ones deleted, a crash log
 * written by CrashHandler, then sent by CrashLogUploader with the event reports.
 */
@RunWith(RobolectricTestRunner.class)
public class LoggingTest {

    @Test
    public void logsAreKeptCrashLogIsWrittenAndSentWithEvents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File logDir = new File(FilePaths.logDir());
        File old = new File(logDir, "debug.log.2000-01-01");
        try (FileWriter w = new FileWriter(old)) {
            w.write("old");
        }
        // Backdates the file by 20 days, so the 15-day cutoff passed to deleteOldLogs must remove
        // it.
        old.setLastModified(System.currentTimeMillis() - 20L * 24 * 60 * 60 * 1000);
        Logger.getLogger("LoggingTest").info("hello log");
        FileLogger.getInstance().deleteOldLogs(15);
        assertFalse(old.exists());
        assertTrue(read(new File(logDir, FilePaths.debugLogName())).contains("hello log"));

        CrashHandler handler = CrashHandler.getInstance();
        handler.collectCrashInfo(app);
        // saveCrashInfo is private, so it is reached through reflection. Its String result is the
        // crash file's name, which is joined to the crash directory below.
        Method save = CrashHandler.class.getDeclaredMethod("saveCrashInfo", Throwable.class);
        save.setAccessible(true);
        File crash = new File(FilePaths.crashLogDir(), (String) save.invoke(handler, new IllegalStateException("boom")));
        assertTrue(read(crash).contains("crash_stack_info_md5="));

        AliyunLogReporter.getInstance().initClients(app);
        AliyunLogReporter.getInstance().reportEvent("BXS1", "tap");
        CrashLogUploader.getInstance().init(app);
        CrashLogUploader.getInstance().uploadPendingLogs();
        // Uploading removes the crash file, so from here on the crash message can only be found in
        // the event stream.
        assertFalse(crash.exists());
        // start is called after both the event and the crash log have been queued; the loop below
        // then waits for them to be written.
        AliyunLogReporter.getInstance().start();
        File events = new File(logDir, "event.log");
        String sent = "";
        // Polls up to 50 times at 100 ms, about five seconds, until both the event name and the
        // crash message appear; writing happens after start, not at once.
        for (int i = 0; i < 50 && !(sent.contains("BXS1") && sent.contains("boom")); i++) {
            Thread.sleep(100);
            sent = events.exists() ? read(events) : "";
        }
        assertTrue(sent.contains("BXS1"));
        assertTrue(sent.contains("boom"));
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
