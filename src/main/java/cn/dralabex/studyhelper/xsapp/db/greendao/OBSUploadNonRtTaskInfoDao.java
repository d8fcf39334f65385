/*
 * Maps upload records to rows of the OBSUPLOAD_NON_RT_TASK_INFO SQLite table for greenDAO's
 * AbstractDao, which calls the hooks defined here. createTable and dropTable manage the schema,
 * the two bindValues overloads write a record's nine fields into an insert or update statement,
 * and the readEntity overloads and readKey turn a cursor row back into a record. One column order
 * is shared throughout: the Properties ordinals, the CREATE TABLE column list, the 1-based bind
 * indexes and the 0-based cursor offsets must all agree, so a column added or moved has to be
 * changed in each place. After an insert, updateKeyAfterInsert stores the new row id on the
 * record, and hasKey later tests for it.
 */
package cn.dralabex.studyhelper.xsapp.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.upload.model.UploadRecord;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * The Long key maps to the _id column; a record whose id is still null gets one from SQLite when
 * inserted.
 */
public class OBSUploadNonRtTaskInfoDao extends org.greenrobot.greendao.AbstractDao<UploadRecord, Long> {

    public static final String TABLENAME = "OBSUPLOAD_NON_RT_TASK_INFO";

    /**
     * Properties of entity UploadRecord.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks _id as the primary key; every ordinal equals the
         * column's position in the table and its cursor index relative to the read offset.
         */
        public final static Property IdKey = new Property(0, Long.class, "idKey", true, "_id");
        /**
         * The column names differ from the accessors that fill them: TASK_ID is written from
         * getName, LOCAL_URI from getType, BUCKET_NAME from getLocalPath, REMOTE_URI from
         * getRemoteUrl and TASK_DATA from getHash, and readEntity reads them back through the
         * matching setters.
         */
        public final static Property TaskID = new Property(1, String.class, "taskID", false, "TASK_ID");
        public final static Property LocalURI = new Property(2, String.class, "localURI", false, "LOCAL_URI");
        public final static Property BucketName = new Property(3, String.class, "bucketName", false, "BUCKET_NAME");
        public final static Property RemoteURI = new Property(4, String.class, "remoteURI", false, "REMOTE_URI");
        public final static Property TaskData = new Property(5, String.class, "taskData", false, "TASK_DATA");
        /**
         * The three time columns are primitive long and are filled from getSize, getUploadedBytes
         * and getTimestamp in that order; primitives cannot be null, which matches their NOT NULL
         * columns.
         */
        public final static Property CreateTime = new Property(6, long.class, "createTime", false, "CREATE_TIME");
        public final static Property ExpireTime = new Property(7, long.class, "expireTime", false, "EXPIRE_TIME");
        public final static Property LastTime = new Property(8, long.class, "lastTime", false, "LAST_TIME");
    }


    public OBSUploadNonRtTaskInfoDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left as it is; with false SQLite raises an
        // error when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, a row inserted with a NULL id gets the
        // next row id from SQLite, starting at 1 in a new table, and ids of deleted rows are not
        // handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"OBSUPLOAD_NON_RT_TASK_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: idKey
                "\"TASK_ID\" TEXT," + // 1: taskID
                "\"LOCAL_URI\" TEXT," + // 2: localURI
                "\"BUCKET_NAME\" TEXT," + // 3: bucketName
                "\"REMOTE_URI\" TEXT," + // 4: remoteURI
                "\"TASK_DATA\" TEXT," + // 5: taskData
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 6: createTime
                "\"EXPIRE_TIME\" INTEGER NOT NULL ," + // 7: expireTime
                "\"LAST_TIME\" INTEGER NOT NULL );"); // 8: lastTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // When ifExists is false, dropping a table that does not exist raises an error instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OBSUPLOAD_NON_RT_TASK_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Parameter indexes are 1-based, one above each column's ordinal: _id is parameter 1 and
     * LAST_TIME is parameter 9.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UploadRecord entity) {
        // Clearing first resets every parameter to NULL, so a null field skipped below is stored
        // as NULL rather than keeping the value bound for an earlier record on a reused statement.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, which lets the AUTOINCREMENT column choose the row id
        // on insert.
        Long idKey = entity.getId();
        if (idKey != null) {
            stmt.bindLong(1, idKey);
        }
 
        String taskID = entity.getName();
        if (taskID != null) {
            stmt.bindString(2, taskID);
        }
 
        String localURI = entity.getType();
        if (localURI != null) {
            stmt.bindString(3, localURI);
        }
 
        String bucketName = entity.getLocalPath();
        if (bucketName != null) {
            stmt.bindString(4, bucketName);
        }
 
        String remoteURI = entity.getRemoteUrl();
        if (remoteURI != null) {
            stmt.bindString(5, remoteURI);
        }
 
        String taskData = entity.getHash();
        if (taskData != null) {
            stmt.bindString(6, taskData);
        }
        // The long fields are bound without a null check; a value of zero is stored as 0, never as
        // NULL.
        stmt.bindLong(7, entity.getSize());
        stmt.bindLong(8, entity.getUploadedBytes());
        stmt.bindLong(9, entity.getTimestamp());
    }

    /**
     * Performs the same binding through greenDAO's DatabaseStatement wrapper. Both overloads must
     * stay identical, or rows written along one path would differ from rows written along the
     * other.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UploadRecord entity) {
        // clear earlier bindings
        stmt.clearBindings();
 
        Long idKey = entity.getId();
        if (idKey != null) {
            stmt.bindLong(1, idKey);
        }
 
        String taskID = entity.getName();
        if (taskID != null) {
            stmt.bindString(2, taskID);
        }
 
        String localURI = entity.getType();
        if (localURI != null) {
            stmt.bindString(3, localURI);
        }
 
        String bucketName = entity.getLocalPath();
        if (bucketName != null) {
            stmt.bindString(4, bucketName);
        }
 
        String remoteURI = entity.getRemoteUrl();
        if (remoteURI != null) {
            stmt.bindString(5, remoteURI);
        }
 
        String taskData = entity.getHash();
        if (taskData != null) {
            stmt.bindString(6, taskData);
        }
        stmt.bindLong(7, entity.getSize());
        stmt.bindLong(8, entity.getUploadedBytes());
        stmt.bindLong(9, entity.getTimestamp());
    }

    /** Returns the entity's primary key, or null for a null entity. */
    @Override
    public Long getKey(UploadRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
    
    /** Builds an entity from the cursor row, starting at the given column offset. */
    @Override
    public UploadRecord readEntity(Cursor cursor, int offset) {
        // Cursor indexes are the offset plus the ordinal, so for a row whose columns start at
        // offset 3, _id is read from column 3 and LAST_TIME from column 11. The text columns pass
        // through isNull so SQL NULL becomes a Java null, while the time columns skip that check
        // because the schema forbids NULL there.
        UploadRecord entity = new UploadRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // idKey
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // taskID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // localURI
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bucketName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // remoteURI
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // taskData
            cursor.getLong(offset + 6), // createTime
            cursor.getLong(offset + 7), // expireTime
            cursor.getLong(offset + 8) // lastTime
        );
        return entity;
    }
    
    /** Reads the primary key from the cursor row at the given column offset. */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
 
    @Override
    protected final Long updateKeyAfterInsert(UploadRecord entity, long rowId) {
        // Writes the SQLite row id back onto the record so later updates and deletes can find the
        // row by _id; if the last id assigned was 7, the next insert sets it to 8.
        entity.setId(rowId);
        return rowId;
    }

    // entities of this DAO may be updated
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Refills an existing record in place through setters, using the same column-to-field pairing
     * as bindValues, so each field written out comes back into the same field.
     */
    @Override
    public void readEntity(Cursor cursor, UploadRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocalPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRemoteUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHash(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSize(cursor.getLong(offset + 6));
        entity.setUploadedBytes(cursor.getLong(offset + 7));
        entity.setTimestamp(cursor.getLong(offset + 8));
    }

    /**
     * Becomes true once an id is set, for example by updateKeyAfterInsert after an insert.
     */
    @Override
    public boolean hasKey(UploadRecord entity) {
        return entity.getId() != null;
    }
}
