/*
 * Maps rows of the XXZLGRADE_INFO table to XXZLGradeInfo objects and back for greenDAO. The static
 * methods create and drop the table, and bindValues copies an entity's six fields into statement
 * parameters for inserts and updates. readEntity and readKey build or refill an entity from a
 * cursor, and updateKeyAfterInsert writes the generated row id back into the entity. All of them
 * rely on one column order, _id, GRADE, GRADE_NAME, GRADE_SHORT_NAME, CODE, STAGES_NAME, which the
 * Properties ordinals also follow.
 */
package cn.dralabex.studyhelper.xsapp.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLGradeInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "XXZLGRADE_INFO".
*/
public class XXZLGradeInfoDao extends AbstractDao<XXZLGradeInfo, Long> {
    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "XXZLGRADE_INFO";

    public XXZLGradeInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean
            ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        String prefix = "CREATE TABLE ";
        // _id is an autoincrement primary key, and GRADE is UNIQUE, so inserting a second row with
        // the same non-null grade fails with a constraint error; several null grades are allowed,
        // since SQLite treats NULLs as distinct.
        String sql = prefix + constraint + "\"XXZLGRADE_INFO\" (" + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"GRADE\" TEXT UNIQUE ," +
                "\"GRADE_NAME\" TEXT," +
                "\"GRADE_SHORT_NAME\" TEXT," +
                "\"CODE\" TEXT," +
                "\"STAGES_NAME\" TEXT);";
        db.execSQL(sql);
    }

    public static void dropTable(Database db, boolean ifExists) {
        String constraint = ifExists ? "IF EXISTS " : "";
        // Dropping removes all stored rows along with the table; DaoMaster.dropAllTables calls
        // this together with the other tables.
        String sql = "DROP TABLE " + constraint + "\"XXZLGRADE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, XXZLGradeInfo entity) {
        // Clearing first matters because a statement may be reused: a null field skips its bind,
        // and only a cleared slot then reads as SQL NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        Long idKey = entity.getIdKey();
        // A null idKey leaves parameter 1 as NULL, so on insert SQLite assigns the next row id
        // itself.
        if (idKey != null) {
            // Statement parameters are 1-based while column ordinals are 0-based, so _id (ordinal
            // 0) is parameter 1 and STAGES_NAME (ordinal 5) is parameter 6.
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

    @Override
    protected final void bindValues(DatabaseStatement stmt, XXZLGradeInfo entity) {
        // Same binding as the SQLiteStatement overload, through greenDAO's statement type; both
        // must keep the same parameter order.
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

    @Override    
    public Long getKey(XXZLGradeInfo entity) {
        // Returns null for a null entity rather than throwing, while hasKey expects a non-null
        // entity.
        if(entity != null) {
            return entity.getIdKey();
        } else {
            return null;
        }
    }

    @Override
    public XXZLGradeInfo readEntity(Cursor cursor, int offset) {
        // Reads six columns starting at offset: offset 0 reads a plain row of this table, and
        // offset 3 would read positions 3 to 8 of a wider row; each NULL column becomes a null
        // field.
        XXZLGradeInfo entity = new XXZLGradeInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // idKey
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // grade
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // gradeName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // gradeShortName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // code
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // stagesName
        );
        return entity;
    }
    
    @Override
    protected final Long updateKeyAfterInsert(XXZLGradeInfo entity, long rowId) {
        // Receives the row id SQLite assigned, for example 42, which becomes the entity's idKey so
        // that later updates and deletes target that row.
        entity.setIdKey(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column, giving null when it is NULL and otherwise its long value.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    @Override
    protected final boolean isEntityUpdateable() {
        // Marks entities of this table as writable through update calls rather than read-only.
        return true;
    }

    /** Column mappings of {@link XXZLGradeInfo}. */
    public static class Properties {
        /**
         * Ordinals 0 to 5 match the cursor offsets in readEntity; only IdKey is flagged as the
         * primary key, and it maps to _id.
         */
        public static final Property IdKey = new Property(0, Long.class, "idKey", true, "_id");
        public static final Property Grade = new Property(1, String.class, "grade", false, "GRADE");
        public static final Property GradeName = new Property(2, String.class, "gradeName", false, "GRADE_NAME");
        public static final Property GradeShortName = new Property(3, String.class, "gradeShortName", false, "GRADE_SHORT_NAME");
        public static final Property Code = new Property(4, String.class, "code", false, "CODE");
        public static final Property StagesName = new Property(5, String.class, "stagesName", false, "STAGES_NAME");
    }

    @Override
    public void readEntity(Cursor cursor, XXZLGradeInfo entity, int offset) {
        // Refills an existing object in place, in the same column order as the constructor-based
        // readEntity; every field is overwritten, NULL columns included.
        entity.setIdKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGrade(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGradeName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGradeShortName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStagesName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    public boolean hasKey(XXZLGradeInfo entity) {
        // True once idKey is set, either by the caller or by updateKeyAfterInsert after an insert.
        return entity.getIdKey() != null;
    }
}
