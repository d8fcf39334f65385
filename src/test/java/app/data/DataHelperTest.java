/*
 * Checks DataHelper on a Robolectric context, starting from a hand-built database one schema
 * version behind DaoMaster so that opening it runs the upgrade. The single test then walks each
 * store in turn through the one instance from getInstance: upload tasks, seeded grade and stage
 * data, ads and usage events. Order matters, since later counts depend on rows left by earlier
 * steps.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import app.upload.model.UploadRecord;
import cn.dralabex.studyhelper.xsapp.bean.AdInfo;
import cn.dralabex.studyhelper.xsapp.bean.BaiduEvetInfo;
import cn.dralabex.studyhelper.xsapp.bean.sys.GradeInfo;
import cn.dralabex.studyhelper.xsapp.db.greendao.DaoMaster;

/** The local database: created by DataHelper, each DAO stores and reads, an upgrade keeps rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataHelperTest {

    @Test
    public void daosStoreAndReadAndUpgradeKeepsUploadTasks() {
        Context context = RuntimeEnvironment.getApplication();
        // A version-7 database holding one pending upload, as an older app left it.
        SQLiteDatabase old = context.openOrCreateDatabase("db_sdd", Context.MODE_PRIVATE, null);
        // The table is made by raw SQL with the columns the DAO reads, so the upgrade meets an
        // existing table holding a row rather than an empty schema.
        old.execSQL("CREATE TABLE \"OBSUPLOAD_NON_RT_TASK_INFO\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "\"TASK_ID\" TEXT,\"LOCAL_URI\" TEXT,\"BUCKET_NAME\" TEXT,\"REMOTE_URI\" TEXT,\"TASK_DATA\" TEXT,"
                + "\"CREATE_TIME\" INTEGER NOT NULL,\"EXPIRE_TIME\" INTEGER NOT NULL,\"LAST_TIME\" INTEGER NOT NULL)");
        ContentValues row = new ContentValues();
        row.put("TASK_ID", "t-old");
        row.put("LOCAL_URI", "/old.pcm");
        // The three time columns are NOT NULL, so the insert must fill all of them; the other
        // columns may stay null.
        row.put("CREATE_TIME", 5L);
        row.put("EXPIRE_TIME", 0L);
        row.put("LAST_TIME", 0L);
        old.insert("OBSUPLOAD_NON_RT_TASK_INFO", null, row);
        // One version below SCHEMA_VERSION is what makes the next open an upgrade instead of a
        // fresh create.
        old.setVersion(DaoMaster.SCHEMA_VERSION - 1);
        old.close();

        DataHelper dh = DataHelper.getInstance(context);
        dh.openDatabase(context, DataHelper.counter);

        List<UploadRecord> kept = dh.getUploadTasks();
        assertEquals(1, kept.size());
        // TASK_ID comes back through getName and LOCAL_URI through getType.
        assertEquals("t-old", kept.get(0).getName());
        assertEquals("/old.pcm", kept.get(0).getType());

        // A null id lets the DAO assign one; CREATE_TIME 9 is above the old row's 5, and the check
        // below expects this row first.
        UploadRecord record = new UploadRecord(null, "t-new", "/new.pcm", "bucket", "remote/new.pcm", "{}", 9L, 100L, 0L);
        dh.saveUploadTask(record);
        record.setTimestamp(42L);
        dh.updateUploadTask(record);
        List<UploadRecord> tasks = dh.getUploadTasks();
        assertEquals("t-new", tasks.get(0).getName()); // newest first
        assertEquals(42L, tasks.get(0).getTimestamp());
        // Index 1 is the old row, so one task remains.
        dh.deleteUploadTask(tasks.get(1));
        assertEquals(1, dh.getUploadTasks().size());

        // The counts below, 12 grades and 2 semesters for grade "7", are what the seeding must
        // produce.
        dh.initBaseData();
        GradeInfo grade = dh.getGradeInfo("7");
        assertEquals(2, grade.getSemesterInfos().size());
        assertEquals(12, dh.getGradeInfos().size());
        assertTrue(dh.getStageInfos().size() > 0);

        AdInfo late = new AdInfo();
        late.setCriticalLevel(2);
        late.setName("late");
        AdInfo first = new AdInfo();
        first.setCriticalLevel(1);
        first.setName("first");
        // Level 2 is saved before level 1, yet "first" must lead, so insertion order alone would
        // fail.
        dh.saveAdInfo(late);
        dh.saveAdInfo(first);
        assertEquals("first", dh.getAdInfos().get(0).getName());
        dh.clearAdInfos();
        assertTrue(dh.getAdInfos().isEmpty());

        dh.recordUseStatus("1", "scan");
        BaiduEvetInfo event = dh.getBaiduEvents().get(0);
        assertEquals("scan", event.getSource());
        dh.deleteBaiduEvent(event);
        assertTrue(dh.getBaiduEvents().isEmpty());

        dh.closeDatabase();
    }
}
