/*
 * Stores semester entries in the SEMESTER_INFO table through greenDAO's AbstractDao. createTable
 * and dropTable manage the schema, the bindValues overloads copy an entity's five fields into
 * insert or update statements, and readEntity and readKey rebuild entities from cursor rows. The
 * five columns keep one order across the Properties ordinals, the CREATE TABLE list, the 1-based
 * bind indexes and the 0-based cursor offsets, so a change to any of them must be repeated in the
 * others. SQLite assigns the primary key on insert, and updateKeyAfterInsert copies it back onto
 * the entity.
 */
package cn.dralabex.studyhelper.xsapp.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.dralabex.studyhelper.xsapp.bean.sys.SemesterInfo;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

public class SemesterInfoDao extends org.greenrobot.greendao.AbstractDao<SemesterInfo, Long> {

    public static final String TABLENAME = "SEMESTER_INFO";

    /**
     * Properties of entity SemesterInfo.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in the table and its cursor index relative to the
         * read offset; only IdKey is flagged as the primary key.
         */
        public final static Property IdKey = new Property(0, Long.class, "idKey", true, "_id");
        public final static Property Semester = new Property(1, String.class, "semester", false, "SEMESTER");
        public final static Property SemesterName = new Property(2, String.class, "semesterName", false, "SEMESTER_NAME");
        public final static Property Grade = new Property(3, String.class, "grade", false, "GRADE");
        public final static Property SemesterShortName = new Property(4, String.class, "semesterShortName", false, "SEMESTER_SHORT_NAME");
    }


    public SemesterInfoDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // When ifNotExists is false, CREATE fails if the table already exists; when true, the call
        // leaves an existing table unchanged.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Apart from the AUTOINCREMENT id, every column is nullable TEXT, so a row can be stored
        // with any of the four text fields missing.
        db.execSQL("CREATE TABLE " + constraint + "\"SEMESTER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: idKey
                "\"SEMESTER\" TEXT," + // 1: semester
                "\"SEMESTER_NAME\" TEXT," + // 2: semesterName
                "\"GRADE\" TEXT," + // 3: grade
                "\"SEMESTER_SHORT_NAME\" TEXT);"); // 4: semesterShortName
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // When ifExists is false, dropping an absent table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEMESTER_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Parameters are numbered from 1, one above the ordinal: _id is 1 and SEMESTER_SHORT_NAME is
     * 5.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SemesterInfo entity) {
        // Resetting every parameter to NULL first means each null field skipped below is written
        // as NULL, not as a value left over from an earlier entity on a reused statement.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so SQLite chooses the row id on insert.
        Long idKey = entity.getIdKey();
        if (idKey != null) {
            stmt.bindLong(1, idKey);
        }
 
        String semester = entity.getSemester();
        if (semester != null) {
            stmt.bindString(2, semester);
        }
 
        String semesterName = entity.getSemesterName();
        if (semesterName != null) {
            stmt.bindString(3, semesterName);
        }
 
        String grade = entity.getGrade();
        if (grade != null) {
            stmt.bindString(4, grade);
        }
 
        String semesterShortName = entity.getSemesterShortName();
        if (semesterShortName != null) {
            stmt.bindString(5, semesterShortName);
        }
    }

    /**
     * Mirrors the SQLiteStatement overload through greenDAO's DatabaseStatement wrapper; both must
     * bind the same indexes from the same getters.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SemesterInfo entity) {
        // clear earlier bindings
        stmt.clearBindings();
 
        Long idKey = entity.getIdKey();
        if (idKey != null) {
            stmt.bindLong(1, idKey);
        }
 
        String semester = entity.getSemester();
        if (semester != null) {
            stmt.bindString(2, semester);
        }
 
        String semesterName = entity.getSemesterName();
        if (semesterName != null) {
            stmt.bindString(3, semesterName);
        }
 
        String grade = entity.getGrade();
        if (grade != null) {
            stmt.bindString(4, grade);
        }
 
        String semesterShortName = entity.getSemesterShortName();
        if (semesterShortName != null) {
            stmt.bindString(5, semesterShortName);
        }
    }

    /** Returns the entity's primary key, or null for a null entity. */
    @Override
    public Long getKey(SemesterInfo entity) {
        if(entity != null) {
            return entity.getIdKey();
        } else {
            return null;
        }
    }
    
    /** Builds an entity from the cursor row, starting at the given column offset. */
    @Override
    public SemesterInfo readEntity(Cursor cursor, int offset) {
        // Reads columns at offset plus ordinal, so with offset 2 the id comes from column 2 and
        // the short name from column 6; each NULL column becomes a null field.
        SemesterInfo entity = new SemesterInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // idKey
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // semester
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // semesterName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // grade
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // semesterShortName
        );
        return entity;
    }
    
    /** Reads the primary key from the cursor row at the given column offset. */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
 
    @Override
    protected final Long updateKeyAfterInsert(SemesterInfo entity, long rowId) {
        // Copies the new row id onto the entity so later updates and deletes can address the row
        // by _id.
        entity.setIdKey(rowId);
        return rowId;
    }

    // entities of this DAO may be updated
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Overwrites all five fields of an existing entity from the cursor, using the same column
     * order as the constructor-based readEntity above.
     */
    @Override
    public void readEntity(Cursor cursor, SemesterInfo entity, int offset) {
        entity.setIdKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSemester(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSemesterName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGrade(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSemesterShortName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /**
     * Becomes true only after an id has been set, for example by updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(SemesterInfo entity) {
        return entity.getIdKey() != null;
    }
}
