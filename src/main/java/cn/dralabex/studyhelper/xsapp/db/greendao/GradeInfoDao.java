/*
 * Maps GradeInfo objects to the GRADE_INFO SQLite table through greenDAO's AbstractDao. Each row
 * has an autoincrement key and four nullable text columns, one of which, GRADE, carries a UNIQUE
 * constraint. The column order in createTable also governs the Properties ordinals, the bind
 * indexes in both bindValues overloads and the cursor offsets in both readEntity methods. After an
 * insert, the assigned row id is written back into idKey.
 */
package cn.dralabex.studyhelper.xsapp.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.dralabex.studyhelper.xsapp.bean.sys.GradeInfo;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "GRADE_INFO".
*/
public class GradeInfoDao extends org.greenrobot.greendao.AbstractDao<GradeInfo, Long> {

    /**
     * Equal to the name the CREATE and DROP statements spell out; changing only one would point
     * them at different tables.
     */
    public static final String TABLENAME = "GRADE_INFO";

    /**
     * Properties of entity GradeInfo.
    */
    public static class Properties {
        public final static Property IdKey = new Property(0, Long.class, "idKey", true, "_id");
        /**
         * Grade is ordinal 1, bound at index 2 and read from offset + 1, and its column rejects
         * duplicate values.
         */
        public final static Property Grade = new Property(1, String.class, "grade", false, "GRADE");
        public final static Property GradeName = new Property(2, String.class, "gradeName", false, "GRADE_NAME");
        public final static Property Code = new Property(3, String.class, "code", false, "CODE");
        public final static Property StagesName = new Property(4, String.class, "stagesName", false, "STAGES_NAME");
    }


    public GradeInfoDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because GRADE is UNIQUE, a plain insert that repeats an existing grade value fails with
        // a constraint error, while several rows with a NULL grade are allowed because SQLite
        // treats NULLs as distinct.
        db.execSQL("CREATE TABLE " + constraint + "\"GRADE_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: idKey
                "\"GRADE\" TEXT UNIQUE ," + // 1: grade
                "\"GRADE_NAME\" TEXT," + // 2: gradeName
                "\"CODE\" TEXT," + // 3: code
                "\"STAGES_NAME\" TEXT);"); // 4: stagesName
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite raises an error when GRADE_INFO is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GRADE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GradeInfo entity) {
        // Resets all five parameters to NULL before binding, since the statement may be reused.
        stmt.clearBindings();
 
        Long idKey = entity.getIdKey();
        if (idKey != null) {
            stmt.bindLong(1, idKey);
        }
 
        String grade = entity.getGrade();
        // A null grade stays unbound and is stored as NULL, which never collides under the UNIQUE
        // constraint.
        if (grade != null) {
            stmt.bindString(2, grade);
        }
 
        String gradeName = entity.getGradeName();
        if (gradeName != null) {
            stmt.bindString(3, gradeName);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(4, code);
        }
 
        String stagesName = entity.getStagesName();
        if (stagesName != null) {
            stmt.bindString(5, stagesName);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GradeInfo entity) {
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
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(4, code);
        }
 
        String stagesName = entity.getStagesName();
        if (stagesName != null) {
            stmt.bindString(5, stagesName);
        }
    }

    @Override
    public Long getKey(GradeInfo entity) {
        // Returns null when the entity is null or has no idKey yet.
        if(entity != null) {
            return entity.getIdKey();
        } else {
            return null;
        }
    }

    @Override
    public GradeInfo readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset + 4; with offset 0, grade is column 1 and stagesName is
        // column 4.
        GradeInfo entity = new GradeInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // idKey
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // grade
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // gradeName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // code
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // stagesName
        );
        return entity;
    }
    
    @Override
    protected final Long updateKeyAfterInsert(GradeInfo entity, long rowId) {
        // Writes the new row id into the entity so its key matches the row just inserted.
        entity.setIdKey(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Looks only at the key column at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // AbstractDao checks this before copying the new row id back into an inserted entity.
        return true;
    }
    

    /**
     * Refreshes every field of an existing entity from the row, replacing old values with null
     * wherever a column is NULL.
     */
    @Override
    public void readEntity(Cursor cursor, GradeInfo entity, int offset) {
        entity.setIdKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGrade(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGradeName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStagesName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    public boolean hasKey(GradeInfo entity) {
        // Requires a non-null entity; a null idKey marks one that has no row assigned yet.
        return entity.getIdKey() != null;
    }
}
