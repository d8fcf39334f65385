/*
 * Stores BaiduEvetInfo objects in the BAIDU_EVET_INFO SQLite table through greenDAO's AbstractDao.
 * Each row has an autoincrement key and three nullable text columns. The bind indexes, the cursor
 * offsets and the Properties ordinals all follow the column order in createTable. After an insert,
 * the row id is written back into idKey.
 */
package cn.dralabex.studyhelper.xsapp.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.dralabex.studyhelper.xsapp.bean.BaiduEvetInfo;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "BAIDU_EVET_INFO".
*/
public class BaiduEvetInfoDao extends org.greenrobot.greendao.AbstractDao<BaiduEvetInfo, Long> {

    /**
     * Matches the table name quoted in createTable and dropTable, which do not read this constant.
     */
    public static final String TABLENAME = "BAIDU_EVET_INFO";

    /**
     * Properties of entity BaiduEvetInfo.
    */
    public static class Properties {
        /**
         * Ordinals run 0 to 3 in createTable order; for example, ReportTime is ordinal 3, bound at
         * index 4 and read from offset + 3.
         */
        public final static Property IdKey = new Property(0, Long.class, "idKey", true, "_id");
        public final static Property UseStatus = new Property(1, String.class, "useStatus", false, "USE_STATUS");
        public final static Property Source = new Property(2, String.class, "source", false, "SOURCE");
        public final static Property ReportTime = new Property(3, String.class, "reportTime", false, "REPORT_TIME");
    }


    public BaiduEvetInfoDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every non-key column is nullable TEXT, so an entity whose three strings are all null
        // still inserts a row that holds only its id.
        db.execSQL("CREATE TABLE " + constraint + "\"BAIDU_EVET_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: idKey
                "\"USE_STATUS\" TEXT," + // 1: useStatus
                "\"SOURCE\" TEXT," + // 2: source
                "\"REPORT_TIME\" TEXT);"); // 3: reportTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BAIDU_EVET_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BaiduEvetInfo entity) {
        // Resets every parameter to NULL so a reused statement does not carry over strings from
        // the last entity written.
        stmt.clearBindings();
 
        Long idKey = entity.getIdKey();
        // With no idKey, _id stays NULL and SQLite assigns the next id.
        if (idKey != null) {
            stmt.bindLong(1, idKey);
        }
 
        String useStatus = entity.getUseStatus();
        if (useStatus != null) {
            stmt.bindString(2, useStatus);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(3, source);
        }
 
        String reportTime = entity.getReportTime();
        if (reportTime != null) {
            stmt.bindString(4, reportTime);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BaiduEvetInfo entity) {
        stmt.clearBindings();
 
        Long idKey = entity.getIdKey();
        if (idKey != null) {
            stmt.bindLong(1, idKey);
        }
 
        String useStatus = entity.getUseStatus();
        if (useStatus != null) {
            stmt.bindString(2, useStatus);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(3, source);
        }
 
        String reportTime = entity.getReportTime();
        if (reportTime != null) {
            stmt.bindString(4, reportTime);
        }
    }

    @Override
    public Long getKey(BaiduEvetInfo entity) {
        // Null for a null entity and for an entity that has not been inserted yet.
        if(entity != null) {
            return entity.getIdKey();
        } else {
            return null;
        }
    }

    @Override
    public BaiduEvetInfo readEntity(Cursor cursor, int offset) {
        // Columns are read from offset to offset + 3, and each NULL becomes a null field.
        BaiduEvetInfo entity = new BaiduEvetInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // idKey
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // useStatus
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // source
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // reportTime
        );
        return entity;
    }
    
    @Override
    protected final Long updateKeyAfterInsert(BaiduEvetInfo entity, long rowId) {
        // Stores the assigned row id, so a just-inserted entity can be updated or deleted by key.
        entity.setIdKey(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column and builds no entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    

    /**
     * Overwrites all four fields of the given entity from the row.
     */
    @Override
    public void readEntity(Cursor cursor, BaiduEvetInfo entity, int offset) {
        entity.setIdKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUseStatus(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSource(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setReportTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public boolean hasKey(BaiduEvetInfo entity) {
        // Requires a non-null entity; it returns false until a key is set by the caller or by an
        // insert.
        return entity.getIdKey() != null;
    }
}
