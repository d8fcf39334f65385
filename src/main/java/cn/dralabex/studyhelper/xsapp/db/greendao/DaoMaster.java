/*
 * Defines the database schema at version 8 and is the entry point to it. The static create and
 * drop helpers run each table's DDL in a fixed order, and the nested open helper builds every
 * table when a new database file is made. An instance registers the eleven DAO classes so that
 * each new DaoSession starts from their configs. A caller opens a database, wraps it in a
 * DaoMaster, then asks it for sessions.
 */
package cn.dralabex.studyhelper.xsapp.db.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 8): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the open helper and to the superclass; raising it is what makes the platform
     * helper treat an existing file as needing an upgrade.
     */
    public static final int SCHEMA_VERSION = 8;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call issues one CREATE TABLE; with ifNotExists false, a table that already exists
        // makes execSQL throw, and the tables after it are not created.
        AdInfoDao.createTable(db, ifNotExists);
        AudioConfigDao.createTable(db, ifNotExists);
        BaiduEvetInfoDao.createTable(db, ifNotExists);
        StageInfoDao.createTable(db, ifNotExists);
        GradeInfoDao.createTable(db, ifNotExists);
        SemesterInfoDao.createTable(db, ifNotExists);
        WkjyGradeInfoDao.createTable(db, ifNotExists);
        WkjySemesterInfoDao.createTable(db, ifNotExists);
        XXZLGradeInfoDao.createTable(db, ifNotExists);
        XXZLSemesterInfoDao.createTable(db, ifNotExists);
        OBSUploadNonRtTaskInfoDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent throws and leaves the later tables
        // in place.
        AdInfoDao.dropTable(db, ifExists);
        AudioConfigDao.dropTable(db, ifExists);
        BaiduEvetInfoDao.dropTable(db, ifExists);
        StageInfoDao.dropTable(db, ifExists);
        GradeInfoDao.dropTable(db, ifExists);
        SemesterInfoDao.dropTable(db, ifExists);
        WkjyGradeInfoDao.dropTable(db, ifExists);
        WkjySemesterInfoDao.dropTable(db, ifExists);
        XXZLGradeInfoDao.dropTable(db, ifExists);
        XXZLSemesterInfoDao.dropTable(db, ifExists);
        OBSUploadNonRtTaskInfoDao.dropTable(db, ifExists);
    }
    
    /**
     * Ties the schema version into the platform open helper; it stays abstract so that a subclass
     * supplies what the helper still needs.
     */
    public static abstract class DaoMasterOpenHelper extends DatabaseOpenHelper {
        public DaoMasterOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // onCreate runs only for a new database file, so no table exists yet and the plain
            // CREATE TABLE form is enough.
            createAllTables(db, false);
        }
    }
    
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's Database interface and delegates to the other
        // constructor.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Each registration builds a DAO config from the class and adds it to daoConfigMap, which
        // newSession hands to every DaoSession.
        super(db, SCHEMA_VERSION);
        registerDaoClass(AdInfoDao.class);
        registerDaoClass(AudioConfigDao.class);
        registerDaoClass(BaiduEvetInfoDao.class);
        registerDaoClass(StageInfoDao.class);
        registerDaoClass(GradeInfoDao.class);
        registerDaoClass(SemesterInfoDao.class);
        registerDaoClass(WkjyGradeInfoDao.class);
        registerDaoClass(WkjySemesterInfoDao.class);
        registerDaoClass(XXZLGradeInfoDao.class);
        registerDaoClass(XXZLSemesterInfoDao.class);
        registerDaoClass(OBSUploadNonRtTaskInfoDao.class);
    }
    
    public DaoSession newSession() {
        // With Session scope, an entity loaded by key within this session comes back as the same
        // cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
