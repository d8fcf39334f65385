/*
 * Persists WkjySemesterInfo entities in the WKJY_SEMESTER_INFO table through greenDAO's
 * AbstractDao, using the same five columns as SEMESTER_INFO but in a separate table. createTable
 * and dropTable handle the schema, the bindValues overloads fill insert and update statements, and
 * readEntity and readKey rebuild entities from cursor rows. Ordinals, column list, 1-based bind
 * indexes and 0-based cursor offsets all follow one order, so a change to any of them must be
 * repeated in the others. updateKeyAfterInsert writes the row id that SQLite picks back onto the
 * entity.
 */
package cn.dralabex.studyhelper.xsapp.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.dralabex.studyhelper.xsapp.bean.wkjy.WkjySemesterInfo;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

public class WkjySemesterInfoDao extends org.greenrobot.greendao.AbstractDao<WkjySemesterInfo, Long> {

    public static final String TABLENAME = "WKJY_SEMESTER_INFO";

    /**
     * Properties of entity WkjySemesterInfo.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 are the column positions, and IdKey is the only primary-key property; no
         * column here carries a UNIQUE constraint.
         */
        public final static Property IdKey = new Property(0, Long.class, "idKey", true, "_id");
        public final static Property Semester = new Property(1, String.class, "semester", false, "SEMESTER");
        public final static Property SemesterName = new Property(2, String.class, "semesterName", false, "SEMESTER_NAME");
        public final static Property Grade = new Property(3, String.class, "grade", false, "GRADE");
        public final static Property SemesterShortName = new Property(4, String.class, "semesterShortName", false, "SEMESTER_SHORT_NAME");
    }


    public WkjySemesterInfoDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Passing ifNotExists true makes repeated creation harmless; with false, SQLite errors if
        // the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All four text columns accept NULL, and the AUTOINCREMENT id never reuses ids from
        // deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"WKJY_SEMESTER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: idKey
                "\"SEMESTER\" TEXT," + // 1: semester
                "\"SEMESTER_NAME\" TEXT," + // 2: semesterName
                "\"GRADE\" TEXT," + // 3: grade
                "\"SEMESTER_SHORT_NAME\" TEXT);"); // 4: semesterShortName
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent throws an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WKJY_SEMESTER_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Binding is 1-based: _id is parameter 1, SEMESTER 2, SEMESTER_NAME 3, GRADE 4 and
     * SEMESTER_SHORT_NAME 5.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WkjySemesterInfo entity) {
        // All parameters start as NULL after this call, so every null field skipped below is
        // stored as NULL.
        stmt.clearBindings();
 
        // Leaving the id unbound when it is null lets SQLite choose the row id on insert.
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
     * Repeats the binding for greenDAO's DatabaseStatement; both overloads must write the same
     * columns from the same getters.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, WkjySemesterInfo entity) {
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
    public Long getKey(WkjySemesterInfo entity) {
        if(entity != null) {
            return entity.getIdKey();
        } else {
            return null;
        }
    }
    
    /** Builds an entity from the cursor row, starting at the given column offset. */
    @Override
    public WkjySemesterInfo readEntity(Cursor cursor, int offset) {
        // Reads offset plus ordinal, so with offset 5 the id comes from column 5 and the short
        // name from column 9; NULL columns become null fields.
        WkjySemesterInfo entity = new WkjySemesterInfo( //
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
    protected final Long updateKeyAfterInsert(WkjySemesterInfo entity, long rowId) {
        // Saves the assigned row id on the entity so a later update or delete targets this row.
        entity.setIdKey(rowId);
        return rowId;
    }

    // entities of this DAO may be updated
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public void readEntity(Cursor cursor, WkjySemesterInfo entity, int offset) {
        // Overwrites the entity's five fields from the cursor in column order, keeping the same
        // mapping as the binding methods.
        entity.setIdKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSemester(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSemesterName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGrade(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSemesterShortName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    public boolean hasKey(WkjySemesterInfo entity) {
        // True once an id is present, for example after updateKeyAfterInsert.
        return entity.getIdKey() != null;
    }
}
