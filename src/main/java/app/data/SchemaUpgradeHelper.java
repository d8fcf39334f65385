/*
 * Opens the app's greenDAO database and, when its schema version changes, rebuilds the tables
 * while asking the migration helper to keep the rows of four DAO tables.
 */
package app.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.dralabex.studyhelper.xsapp.db.greendao.AudioConfigDao;
import cn.dralabex.studyhelper.xsapp.db.greendao.DaoMaster;
import cn.dralabex.studyhelper.xsapp.db.greendao.GradeInfoDao;
import cn.dralabex.studyhelper.xsapp.db.greendao.OBSUploadNonRtTaskInfoDao;
import cn.dralabex.studyhelper.xsapp.db.greendao.SemesterInfoDao;

import org.greenrobot.greendao.database.Database;

public class SchemaUpgradeHelper extends DaoMaster.DaoMasterOpenHelper {

    public SchemaUpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    // Carries the data of the listed tables over into the new schema
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // oldVersion and newVersion are not checked, so every version change runs this same
        // migration; the callbacks let MigrationHelper drop and recreate every DaoMaster table,
        // and any table left out of the class list gets no copying from this call.
        MigrationHelper.migrate(db, new MigrationHelper.MigrationCallback() {
            @Override
            public void createAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void dropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, OBSUploadNonRtTaskInfoDao.class, GradeInfoDao.class, SemesterInfoDao.class, AudioConfigDao.class);
    }
}
