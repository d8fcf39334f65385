/*
 * Reads and writes XXZLSemesterInfo objects in the XXZLSEMESTER_INFO table through greenDAO. It
 * has five columns: _id, SEMESTER, SEMESTER_NAME, GRADE and SEMESTER_SHORT_NAME. Inserts and
 * updates go through bindValues, and loads go through readEntity and readKey. After an insert,
 * updateKeyAfterInsert stores the new row id in the entity. The column order in the DDL, the bind
 * indexes, the cursor offsets and the Properties ordinals must stay aligned.
 */
package cn.dralabex.studyhelper.xsapp.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLSemesterInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "XXZLSEMESTER_INFO".
*/
public class XXZLSemesterInfoDao extends AbstractDao<XXZLSemesterInfo, Long> {
    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "XXZLSEMESTER_INFO";

    public XXZLSemesterInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean
            ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        String prefix = "CREATE TABLE ";
        // Unlike the grade table, no column here is UNIQUE, so several rows may share a semester
        // or grade; GRADE is plain text with no foreign key.
        String sql = prefix + constraint + "\"XXZLSEMESTER_INFO\" (" + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"SEMESTER\" TEXT," +
                "\"SEMESTER_NAME\" TEXT," +
                "\"GRADE\" TEXT," +
                "\"SEMESTER_SHORT_NAME\" TEXT);";
        db.execSQL(sql);
    }

    public static void dropTable(Database db, boolean ifExists) {
        String constraint = ifExists ? "IF EXISTS " : "";
        // With ifExists true, a missing table is no error; with false, execSQL throws.
        String sql = "DROP TABLE " + constraint + "\"XXZLSEMESTER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, XXZLSemesterInfo entity) {
        // Clearing old bindings first means a null field, skipped below, ends up as SQL NULL
        // instead of a value left over from the entity bound before.
        stmt.clearBindings();
 
        Long idKey = entity.getIdKey();
        if (idKey != null) {
            // Binding a non-null idKey writes that exact id; a null one lets SQLite choose the id
            // on insert.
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
            // GRADE is parameter 4 because parameters are 1-based: its ordinal 3 plus one.
            stmt.bindString(4, grade);
        }
 
        String semesterShortName = entity.getSemesterShortName();
        if (semesterShortName != null) {
            stmt.bindString(5, semesterShortName);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, XXZLSemesterInfo entity) {
        // Mirrors the SQLiteStatement overload with the same five parameters; a change to one must
        // also be made in the other.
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

    @Override    
    public Long getKey(XXZLSemesterInfo entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getIdKey();
        } else {
            return null;
        }
    }

    @Override
    public XXZLSemesterInfo readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset, so with offset 0 the five values come from columns
        // 0 to 4; a NULL column gives a null field, not 0 or an empty string.
        XXZLSemesterInfo entity = new XXZLSemesterInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // idKey
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // semester
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // semesterName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // grade
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // semesterShortName
        );
        return entity;
    }
    
    @Override
    protected final Long updateKeyAfterInsert(XXZLSemesterInfo entity, long rowId) {
        // With AUTOINCREMENT, the first row ever inserted gets rowId 1; the value is written into
        // idKey and also returned as the key.
        entity.setIdKey(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Gives null when _id is NULL, otherwise its long value at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Column mappings of {@link XXZLSemesterInfo}. */
    public static class Properties {
        /**
         * SemesterShortName's ordinal 4 is the last cursor offset read in readEntity and parameter
         * 5 in bindValues.
         */
        public static final Property IdKey = new Property(0, Long.class, "idKey", true, "_id");
        public static final Property Semester = new Property(1, String.class, "semester", false, "SEMESTER");
        public static final Property SemesterName = new Property(2, String.class, "semesterName", false, "SEMESTER_NAME");
        public static final Property Grade = new Property(3, String.class, "grade", false, "GRADE");
        public static final Property SemesterShortName = new Property(4, String.class, "semesterShortName", false,
                "SEMESTER_SHORT_NAME");
    }

    @Override
    public void readEntity(Cursor cursor, XXZLSemesterInfo entity, int offset) {
        // Overwrites every field, including idKey, so stale values on a reused object are
        // replaced, and NULL columns set fields to null.
        entity.setIdKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSemester(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSemesterName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGrade(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSemesterShortName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    public boolean hasKey(XXZLSemesterInfo entity) {
        // True once idKey is set, either by the caller or by updateKeyAfterInsert.
        return entity.getIdKey() != null;
    }
}
