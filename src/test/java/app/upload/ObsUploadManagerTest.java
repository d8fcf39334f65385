/*
 * Checks that a background upload failing on a missing file is stored in the app database and
 * later sent by the manager's timer. The test starts the local backend, submits a task for a
 * deleted cache file and polls the stored tasks until the record appears. It then writes the file,
 * backdates the record and runs the timer task directly. Finally it expects the object at the
 * backend endpoint and no stored tasks.
 */
package app.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.data.DataHelper;
import app.upload.model.UploadRecord;

import cn.dralabex.studyhelper.xsapp.base.MainApplication;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ObsUploadManagerTest {

    /**
     * Opens, reads and closes the database on each call, so each poll sees the current rows.
     */
    private static List<UploadRecord> storedRecords() {
        DataHelper db = DataHelper.getInstance(MainApplication.getInstance());
        db.openDatabase(MainApplication.getInstance(), DataHelper.version);
        try {
            return db.getUploadTasks();
        } finally {
            db.closeDatabase();
        }
    }

    @Test
    public void failedBackgroundUploadIsStoredAndRetriedByTheTimer() throws Exception {
        BackendServer.start();
        ObsUploadManager manager = ObsUploadManager.getInstance();
        // The timer's first run starts with the manager; let it pass so only the run below retries.
        manager.scheduler.submit(() -> null).get();
        File file = new File(MainApplication.getInstance().getCacheDir(), "voice.xml");
        file.delete();
        manager.submitNonRealTimeTask(file.getPath(), "medis", "voice/1.xml",
                System.currentTimeMillis() + 3600_000L, "D");
        List<UploadRecord> records = storedRecords();
        // Polls up to 500 times at 10 ms, about 5 s, for the failed task's record to be written.
        for (int i = 0; i < 500 && records.isEmpty(); i++) {
            Thread.sleep(10);
            records = storedRecords();
        }
        assertEquals(1, records.size());

        // The file shows up and the record's last attempt lies a full interval back.
        Files.write(file.toPath(), "<content/>".getBytes(StandardCharsets.UTF_8));
        UploadRecord record = records.get(0);
        // Setting the last attempt one interval plus a second back, for example now minus 61 s
        // when intervalSeconds is 60, makes the record due on the next timer run.
        record.setTimestamp(System.currentTimeMillis() - manager.intervalSeconds * 1000L - 1000L);
        DataHelper db = DataHelper.getInstance(MainApplication.getInstance());
        db.openDatabase(MainApplication.getInstance(), DataHelper.version);
        db.updateUploadTask(record);
        db.closeDatabase();

        // Running the task on the test thread makes the retry finish before the checks below.
        manager.timerTask.run();

        // The endpoint comes from a system property, and the object path is the bucket followed by
        // the key.
        URL stored = new URL(System.getProperty("studyhelper.obsEndpoint") + "/medis/voice/1.xml");
        try (InputStream in = stored.openStream()) {
            assertArrayEquals("<content/>".getBytes(StandardCharsets.UTF_8), in.readAllBytes());
        }
        assertTrue(storedRecords().isEmpty());
    }
}
