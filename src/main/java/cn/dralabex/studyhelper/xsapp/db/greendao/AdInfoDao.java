/*
 * Maps AdInfo objects to rows of the AD_INFO SQLite table and back, for greenDAO's AbstractDao to
 * call during inserts, updates and queries. createTable and dropTable manage the schema. The
 * Properties ordinals, the column order in the CREATE statement, the 1-based bind indexes in both
 * bindValues overloads and the cursor offsets in both readEntity methods all follow one column
 * order, so a column that is added or moved must change in every one of them. After an insert, the
 * new SQLite row id is written back into idKey, which getKey, readKey and hasKey treat as the key.
 */
package cn.dralabex.studyhelper.xsapp.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.dralabex.studyhelper.xsapp.bean.AdInfo;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
* 广告信息表
 * DAO for table "AD_INFO".
*/
public class AdInfoDao extends org.greenrobot.greendao.AbstractDao<AdInfo, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, because that SQL spells the
     * name out instead of reading this constant.
     */
    public static final String TABLENAME = "AD_INFO";

    /**
     * Properties of entity AdInfo.
    */
    public static class Properties {
        /**
         * Each ordinal is the column's position in createTable, its bind index minus one and its
         * cursor offset; for example, AdUrl is ordinal 2, bound at index 3 and read from offset +
         * 2.
         */
        public final static Property IdKey = new Property(0, Long.class, "idKey", true, "_id");
        /**
         * Fields declared as int.class sit in NOT NULL INTEGER columns and are always bound, while
         * the Long and String fields may be left unbound and stored as NULL.
         */
        public final static Property CriticalLevel = new Property(1, int.class, "criticalLevel", false, "CRITICAL_LEVEL");
        public final static Property AdUrl = new Property(2, String.class, "adUrl", false, "AD_URL");
        public final static Property AppletId = new Property(3, String.class, "appletId", false, "APPLET_ID");
        public final static Property PageIndex = new Property(4, String.class, "pageIndex", false, "PAGE_INDEX");
        public final static Property JumpType = new Property(5, int.class, "jumpType", false, "JUMP_TYPE");
        public final static Property StartTime = new Property(6, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(7, String.class, "endTime", false, "END_TIME");
        public final static Property AdID = new Property(8, String.class, "adID", false, "AD_ID");
        public final static Property RotateTime = new Property(9, int.class, "rotateTime", false, "ROTATE_TIME");
        public final static Property ImgUrl = new Property(10, String.class, "imgUrl", false, "IMG_URL");
        public final static Property ImgMD5 = new Property(11, String.class, "imgMD5", false, "IMG_MD5");
        public final static Property Name = new Property(12, String.class, "name", false, "NAME");
    }


    /**
     * The config and the session are passed straight to AbstractDao, and this class keeps no state
     * of its own.
     */
    public AdInfoDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // When ifNotExists is false, SQLite fails the statement if AD_INFO already exists; when it
        // is true, a repeat call does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row, and a NULL _id on
        // insert is given the next id.
        db.execSQL("CREATE TABLE " + constraint + "\"AD_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: idKey
                "\"CRITICAL_LEVEL\" INTEGER NOT NULL ," + // 1: criticalLevel
                "\"AD_URL\" TEXT," + // 2: adUrl
                "\"APPLET_ID\" TEXT," + // 3: appletId
                "\"PAGE_INDEX\" TEXT," + // 4: pageIndex
                "\"JUMP_TYPE\" INTEGER NOT NULL ," + // 5: jumpType
                "\"START_TIME\" TEXT," + // 6: startTime
                "\"END_TIME\" TEXT," + // 7: endTime
                "\"AD_ID\" TEXT," + // 8: adID
                "\"ROTATE_TIME\" INTEGER NOT NULL ," + // 9: rotateTime
                "\"IMG_URL\" TEXT," + // 10: imgUrl
                "\"IMG_MD5\" TEXT," + // 11: imgMD5
                "\"NAME\" TEXT);"); // 12: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // When ifExists is false, SQLite raises an error if AD_INFO is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AD_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AdInfo entity) {
        // Resets every parameter to NULL because a compiled statement can be reused across
        // entities; without this, a null field would keep the value bound for the previous entity.
        stmt.clearBindings();
 
        Long idKey = entity.getIdKey();
        // A null idKey is left unbound, so the insert stores NULL in _id and SQLite assigns a new
        // row id.
        if (idKey != null) {
            stmt.bindLong(1, idKey);
        }
        // The three primitive columns are bound unconditionally, which satisfies their NOT NULL
        // constraint.
        stmt.bindLong(2, entity.getCriticalLevel());
 
        String adUrl = entity.getAdUrl();
        if (adUrl != null) {
            stmt.bindString(3, adUrl);
        }
 
        String appletId = entity.getAppletId();
        if (appletId != null) {
            stmt.bindString(4, appletId);
        }
 
        String pageIndex = entity.getPageIndex();
        if (pageIndex != null) {
            stmt.bindString(5, pageIndex);
        }
        stmt.bindLong(6, entity.getJumpType());
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(7, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(8, endTime);
        }
 
        String adID = entity.getAdID();
        if (adID != null) {
            stmt.bindString(9, adID);
        }
        stmt.bindLong(10, entity.getRotateTime());
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(11, imgUrl);
        }
 
        String imgMD5 = entity.getImgMD5();
        if (imgMD5 != null) {
            stmt.bindString(12, imgMD5);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(13, name);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AdInfo entity) {
        stmt.clearBindings();
 
        Long idKey = entity.getIdKey();
        if (idKey != null) {
            stmt.bindLong(1, idKey);
        }
        stmt.bindLong(2, entity.getCriticalLevel());
 
        String adUrl = entity.getAdUrl();
        if (adUrl != null) {
            stmt.bindString(3, adUrl);
        }
 
        String appletId = entity.getAppletId();
        if (appletId != null) {
            stmt.bindString(4, appletId);
        }
 
        String pageIndex = entity.getPageIndex();
        if (pageIndex != null) {
            stmt.bindString(5, pageIndex);
        }
        stmt.bindLong(6, entity.getJumpType());
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(7, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(8, endTime);
        }
 
        String adID = entity.getAdID();
        if (adID != null) {
            stmt.bindString(9, adID);
        }
        stmt.bindLong(10, entity.getRotateTime());
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(11, imgUrl);
        }
 
        String imgMD5 = entity.getImgMD5();
        if (imgMD5 != null) {
            stmt.bindString(12, imgMD5);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(13, name);
        }
    }

    @Override
    public Long getKey(AdInfo entity) {
        // Returns null both for a null entity and for an entity whose idKey has not been set yet.
        if(entity != null) {
            return entity.getIdKey();
        } else {
            return null;
        }
    }

    @Override
    public AdInfo readEntity(Cursor cursor, int offset) {
        // Reads from offset onward so the same code works when AD_INFO columns follow other
        // columns in a joined cursor: with offset 0, idKey is column 0 and name is column 12; with
        // offset 5 they are columns 5 and 17. Nullable columns go through isNull so NULL becomes
        // null, while the int columns are read directly.
        AdInfo entity = new AdInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // idKey
            cursor.getInt(offset + 1), // criticalLevel
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // adUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // appletId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pageIndex
            cursor.getInt(offset + 5), // jumpType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // startTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // endTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // adID
            cursor.getInt(offset + 9), // rotateTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // imgUrl
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // imgMD5
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // name
        );
        return entity;
    }
    
    @Override
    protected final Long updateKeyAfterInsert(AdInfo entity, long rowId) {
        // Copies the row id SQLite assigned into the entity so it carries its key after insert;
        // for example, the first row put into a newly created table gets 1.
        entity.setIdKey(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0 and builds no entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // AbstractDao checks this before writing the new row id back into an inserted entity
        // through updateKeyAfterInsert.
        return true;
    }
    

    /**
     * Overwrites every field of an existing entity from the row, including setting null where a
     * nullable column is NULL, so nothing from the entity's earlier state survives.
     */
    @Override
    public void readEntity(Cursor cursor, AdInfo entity, int offset) {
        entity.setIdKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCriticalLevel(cursor.getInt(offset + 1));
        entity.setAdUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAppletId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPageIndex(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setJumpType(cursor.getInt(offset + 5));
        entity.setStartTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEndTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAdID(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRotateTime(cursor.getInt(offset + 9));
        entity.setImgUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setImgMD5(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    @Override
    public boolean hasKey(AdInfo entity) {
        // Dereferences entity directly, so unlike getKey it needs a non-null argument; a null
        // idKey marks an entity with no row assigned yet.
        return entity.getIdKey() != null;
    }
}
