/*
 * Persists grade entries in the WKJY_GRADE_INFO table through greenDAO's AbstractDao. createTable
 * and dropTable manage the schema, the bindValues overloads fill insert and update statements from
 * an entity's six fields, and readEntity and readKey rebuild entities from cursor rows. Apart from
 * the id, GRADE is the only column carrying a constraint: it is UNIQUE, so at most one row exists
 * for each non-null grade. The six columns share one order across ordinals, table definition, bind
 * indexes and cursor offsets, and SQLite's row id is copied back onto the entity after an insert.
 */
package cn.dralabex.studyhelper.xsapp.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.dralabex.studyhelper.xsapp.bean.wkjy.WkjyGradeInfo;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

public class WkjyGradeInfoDao extends org.greenrobot.greendao.AbstractDao<WkjyGradeInfo, Long> {

    public static final String TABLENAME = "WKJY_GRADE_INFO";

    /**
     * Properties of entity WkjyGradeInfo.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 are the column positions; IdKey alone is the primary key, while the
         * uniqueness of Grade is enforced only by the table definition, not by this Property.
         */
        public final static Property IdKey = new Property(0, Long.class, "idKey", true, "_id");
        public final static Property Grade = new Property(1, String.class, "grade", false, "GRADE");
        public final static Property GradeName = new Property(2, String.class, "gradeName", false, "GRADE_NAME");
        public final static Property GradeShortName = new Property(3, String.class, "gradeShortName", false, "GRADE_SHORT_NAME");
        public final static Property Code = new Property(4, String.class, "code", false, "CODE");
        public final static Property StagesName = new Property(5, String.class, "stagesName", false, "STAGES_NAME");
    }


    public WkjyGradeInfoDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists false, creating the table a second time raises an error; with true, it
        // does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because GRADE is UNIQUE, a plain insert of a grade already stored fails with a
        // constraint error, while an INSERT OR REPLACE deletes the conflicting row first; several
        // rows may still have a NULL grade, since SQLite treats NULLs as distinct under UNIQUE.
        db.execSQL("CREATE TABLE " + constraint + "\"WKJY_GRADE_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: idKey
                "\"GRADE\" TEXT UNIQUE ," + // 1: grade
                "\"GRADE_NAME\" TEXT," + // 2: gradeName
                "\"GRADE_SHORT_NAME\" TEXT," + // 3: gradeShortName
                "\"CODE\" TEXT," + // 4: code
                "\"STAGES_NAME\" TEXT);"); // 5: stagesName
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table is an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WKJY_GRADE_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Parameters run from 1 for _id to 6 for STAGES_NAME, one above each ordinal.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WkjyGradeInfo entity) {
        // Clearing resets all six parameters to NULL, so a null grade or name is written as NULL
        // and never inherits an earlier entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, letting SQLite assign the row id on insert.
        Long idKey = entity.getIdKey();
        if (idKey != null) {
            stmt.bindLong(1, idKey);
        }
 
        // A non-null grade is bound here, and it must not match another row's grade when that
        // row's id differs, or the UNIQUE constraint rejects the write.
        String grade = entity.getGrade();
        if (grade != null) {
            stmt.bindString(2, grade);
        }
 
        String gradeName = entity.getGradeName();
        if (gradeName != null) {
            stmt.bindString(3, gradeName);
        }
 
        String gradeShortName = entity.getGradeShortName();
        if (gradeShortName != null) {
            stmt.bindString(4, gradeShortName);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(5, code);
        }
 
        String stagesName = entity.getStagesName();
        if (stagesName != null) {
            stmt.bindString(6, stagesName);
        }
    }

    /**
     * Performs the same binding through greenDAO's DatabaseStatement wrapper; the indexes and
     * getters must match the overload above.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, WkjyGradeInfo entity) {
        // clear earlier bindings
        stmt.clearBindings();
 
        Long idKey = entity.getIdKey();
        if (idKey != null) {
            stmt.bindLong(1, idKey);
        }
 
        String grade = entity.getGrade();
        if (grade != null) {
            stmt.bindString(2, grade);
        }
 
        String gradeName = entity.getGradeName();
        if (gradeName != null) {
            stmt.bindString(3, gradeName);
        }
 
        String gradeShortName = entity.getGradeShortName();
        if (gradeShortName != null) {
            stmt.bindString(4, gradeShortName);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(5, code);
        }
 
        String stagesName = entity.getStagesName();
        if (stagesName != null) {
            stmt.bindString(6, stagesName);
        }
    }

    /** Returns the entity's primary key, or null for a null entity. */
    @Override
    public Long getKey(WkjyGradeInfo entity) {
        if(entity != null) {
            return entity.getIdKey();
        } else {
            return null;
        }
    }
    
    /** Builds an entity from the cursor row, starting at the given column offset. */
    @Override
    public WkjyGradeInfo readEntity(Cursor cursor, int offset) {
        // Takes each column at offset plus ordinal, so with offset 1 the id is read from column 1
        // and stagesName from column 6; every column is nullable and is checked with isNull.
        WkjyGradeInfo entity = new WkjyGradeInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // idKey
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // grade
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // gradeName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // gradeShortName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // code
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // stagesName
        );
        return entity;
    }
    
    /** Reads the primary key from the cursor row at the given column offset. */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
 
    @Override
    protected final Long updateKeyAfterInsert(WkjyGradeInfo entity, long rowId) {
        // Stores the row id SQLite assigned on the entity so later operations address the same
        // row.
        entity.setIdKey(rowId);
        return rowId;
    }

    // entities of this DAO may be updated
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public void readEntity(Cursor cursor, WkjyGradeInfo entity, int offset) {
        // Refills an existing entity through its setters in column order, the same order the
        // constructor-based readEntity uses.
        entity.setIdKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGrade(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGradeName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGradeShortName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStagesName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    public boolean hasKey(WkjyGradeInfo entity) {
        // Becomes true once an id has been assigned, for example by updateKeyAfterInsert.
        return entity.getIdKey() != null;
    }
}
