/*
 * Persists StageInfo entities in the three-column STAGE_INFO table through greenDAO's AbstractDao.
 * Schema setup and removal go through createTable and dropTable, writes go through the bindValues
 * overloads, and reads go through readEntity and readKey. The id, StagesName and StagesCode
 * columns keep the same order in the Properties ordinals, the table definition, the bind indexes
 * and the cursor offsets. After an insert, the row id SQLite assigned is stored on the entity by
 * updateKeyAfterInsert.
 */
package cn.dralabex.studyhelper.xsapp.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.dralabex.studyhelper.xsapp.bean.StageInfo;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

public class StageInfoDao extends org.greenrobot.greendao.AbstractDao<StageInfo, Long> {

    public static final String TABLENAME = "STAGE_INFO";

    /**
     * Properties of entity StageInfo.
     */
    public static class Properties {
        /**
         * The Property names StagesName and StagesCode keep their capital first letter and map to
         * STAGES_NAME and STAGES_CODE; ordinals 0 to 2 give the column positions.
         */
        public final static Property IdKey = new Property(0, Long.class, "idKey", true, "_id");
        public final static Property StagesName = new Property(1, String.class, "StagesName", false, "STAGES_NAME");
        public final static Property StagesCode = new Property(2, String.class, "StagesCode", false, "STAGES_CODE");
    }


    public StageInfoDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // An existing table is kept when ifNotExists is true; otherwise SQLite reports an error
        // for it.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Both text columns are nullable, and the AUTOINCREMENT id is filled by SQLite whenever a
        // row is inserted with a NULL id.
        db.execSQL("CREATE TABLE " + constraint + "\"STAGE_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: idKey
                "\"STAGES_NAME\" TEXT," + // 1: StagesName
                "\"STAGES_CODE\" TEXT);"); // 2: StagesCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STAGE_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Binds _id to parameter 1, STAGES_NAME to 2 and STAGES_CODE to 3; clearing first turns each
     * skipped null field into a stored NULL.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StageInfo entity) {
        stmt.clearBindings();
 
        Long idKey = entity.getIdKey();
        if (idKey != null) {
            stmt.bindLong(1, idKey);
        }
 
        String StagesName = entity.getStagesName();
        if (StagesName != null) {
            stmt.bindString(2, StagesName);
        }
 
        String StagesCode = entity.getStagesCode();
        if (StagesCode != null) {
            stmt.bindString(3, StagesCode);
        }
    }

    /**
     * Must stay in step with the SQLiteStatement overload, since greenDAO may bind through either
     * statement type.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, StageInfo entity) {
        // clear earlier bindings
        stmt.clearBindings();
 
        Long idKey = entity.getIdKey();
        if (idKey != null) {
            stmt.bindLong(1, idKey);
        }
 
        String StagesName = entity.getStagesName();
        if (StagesName != null) {
            stmt.bindString(2, StagesName);
        }
 
        String StagesCode = entity.getStagesCode();
        if (StagesCode != null) {
            stmt.bindString(3, StagesCode);
        }
    }

    /** Returns the entity's primary key, or null for a null entity. */
    @Override
    public Long getKey(StageInfo entity) {
        if(entity != null) {
            return entity.getIdKey();
        } else {
            return null;
        }
    }
    
    /** Builds an entity from the cursor row, starting at the given column offset. */
    @Override
    public StageInfo readEntity(Cursor cursor, int offset) {
        // With offset 4, the id is read from cursor column 4 and StagesCode from column 6; NULL
        // columns become null fields.
        StageInfo entity = new StageInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // idKey
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // StagesName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // StagesCode
        );
        return entity;
    }
    
    /** Reads the primary key from the cursor row at the given column offset. */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
 
    @Override
    protected final Long updateKeyAfterInsert(StageInfo entity, long rowId) {
        // Records the row id SQLite assigned so the entity can later be updated or deleted by key.
        entity.setIdKey(rowId);
        return rowId;
    }

    // entities of this DAO may be updated
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public void readEntity(Cursor cursor, StageInfo entity, int offset) {
        // Refreshes an existing entity in place, field by field, in the same column order used for
        // binding.
        entity.setIdKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStagesName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStagesCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public boolean hasKey(StageInfo entity) {
        // True once the entity carries an id, for example after updateKeyAfterInsert.
        return entity.getIdKey() != null;
    }
}
