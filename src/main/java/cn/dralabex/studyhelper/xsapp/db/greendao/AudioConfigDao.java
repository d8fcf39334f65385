/*
 * Maps AudioConfig objects to rows of the AUDIO_CONFIG SQLite table for greenDAO's AbstractDao.
 * Ten columns are nullable text and one is a boolean stored as an INTEGER 0 or 1. createTable
 * fixes the column order, and the Properties ordinals, the bind indexes in both bindValues
 * overloads and the cursor offsets in both readEntity methods must all follow it. After an insert,
 * the assigned row id is copied into idKey, which serves as the key for getKey, readKey and
 * hasKey.
 */
package cn.dralabex.studyhelper.xsapp.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.dralabex.studyhelper.xsapp.bean.AudioConfig;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
* 语音播放配置表
 * DAO for table "AUDIO_CONFIG".
*/
public class AudioConfigDao extends org.greenrobot.greendao.AbstractDao<AudioConfig, Long> {

    /**
     * Kept equal to the table name written literally in the CREATE and DROP statements.
     */
    public static final String TABLENAME = "AUDIO_CONFIG";

    /**
     * Properties of entity AudioConfig.
    */
    public static class Properties {
        /**
         * The ordinal is the column index in createTable and the cursor offset, and one less than
         * the bind index; for example, Vol is ordinal 9, bound at 10 and read from offset + 9.
         */
        public final static Property IdKey = new Property(0, Long.class, "idKey", true, "_id");
        public final static Property AudioConfigId = new Property(1, String.class, "audioConfigId", false, "AUDIO_CONFIG_ID");
        public final static Property Source = new Property(2, String.class, "source", false, "SOURCE");
        public final static Property Subject = new Property(3, String.class, "subject", false, "SUBJECT");
        public final static Property BusType = new Property(4, String.class, "busType", false, "BUS_TYPE");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Per = new Property(6, String.class, "per", false, "PER");
        public final static Property Spd = new Property(7, String.class, "spd", false, "SPD");
        public final static Property Pit = new Property(8, String.class, "pit", false, "PIT");
        public final static Property Vol = new Property(9, String.class, "vol", false, "VOL");
        /**
         * The boolean def is the only non-nullable column besides the key, stored as a NOT NULL
         * INTEGER.
         */
        public final static Property Def = new Property(10, boolean.class, "def", false, "DEF");
    }


    public AudioConfigDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // When the flag is false, running this on a database that already has AUDIO_CONFIG makes
        // the statement fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A NULL _id on insert gets a fresh id, and AUTOINCREMENT never hands out the id of a
        // deleted row again.
        db.execSQL("CREATE TABLE " + constraint + "\"AUDIO_CONFIG\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: idKey
                "\"AUDIO_CONFIG_ID\" TEXT," + // 1: audioConfigId
                "\"SOURCE\" TEXT," + // 2: source
                "\"SUBJECT\" TEXT," + // 3: subject
                "\"BUS_TYPE\" TEXT," + // 4: busType
                "\"NAME\" TEXT," + // 5: name
                "\"PER\" TEXT," + // 6: per
                "\"SPD\" TEXT," + // 7: spd
                "\"PIT\" TEXT," + // 8: pit
                "\"VOL\" TEXT," + // 9: vol
                "\"DEF\" INTEGER NOT NULL );"); // 10: def
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table is an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUDIO_CONFIG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AudioConfig entity) {
        // Clears values left from a previous entity on a reused statement, so every field skipped
        // below is written as NULL.
        stmt.clearBindings();
 
        Long idKey = entity.getIdKey();
        // An entity without an idKey leaves _id unbound, and SQLite assigns the next id on insert.
        if (idKey != null) {
            stmt.bindLong(1, idKey);
        }
 
        String audioConfigId = entity.getAudioConfigId();
        if (audioConfigId != null) {
            stmt.bindString(2, audioConfigId);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(3, source);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(4, subject);
        }
 
        String busType = entity.getBusType();
        if (busType != null) {
            stmt.bindString(5, busType);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String per = entity.getPer();
        if (per != null) {
            stmt.bindString(7, per);
        }
 
        String spd = entity.getSpd();
        if (spd != null) {
            stmt.bindString(8, spd);
        }
 
        String pit = entity.getPit();
        if (pit != null) {
            stmt.bindString(9, pit);
        }
 
        String vol = entity.getVol();
        if (vol != null) {
            stmt.bindString(10, vol);
        }
        // Stores true as 1 and false as 0; it is always bound, matching the NOT NULL column.
        stmt.bindLong(11, entity.getDef() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AudioConfig entity) {
        stmt.clearBindings();
 
        Long idKey = entity.getIdKey();
        if (idKey != null) {
            stmt.bindLong(1, idKey);
        }
 
        String audioConfigId = entity.getAudioConfigId();
        if (audioConfigId != null) {
            stmt.bindString(2, audioConfigId);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(3, source);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(4, subject);
        }
 
        String busType = entity.getBusType();
        if (busType != null) {
            stmt.bindString(5, busType);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String per = entity.getPer();
        if (per != null) {
            stmt.bindString(7, per);
        }
 
        String spd = entity.getSpd();
        if (spd != null) {
            stmt.bindString(8, spd);
        }
 
        String pit = entity.getPit();
        if (pit != null) {
            stmt.bindString(9, pit);
        }
 
        String vol = entity.getVol();
        if (vol != null) {
            stmt.bindString(10, vol);
        }
        stmt.bindLong(11, entity.getDef() ? 1L: 0L);
    }

    @Override
    public Long getKey(AudioConfig entity) {
        // Gives null for a null entity as well as for one that has not been inserted and has no
        // idKey.
        if(entity != null) {
            return entity.getIdKey();
        } else {
            return null;
        }
    }

    @Override
    public AudioConfig readEntity(Cursor cursor, int offset) {
        // Column offsets start at offset, so these columns can be read after other columns in a
        // wider cursor. def is read back with getShort != 0, so the stored 1 becomes true, 0
        // becomes false, and any other nonzero value also reads as true.
        AudioConfig entity = new AudioConfig(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // idKey
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // audioConfigId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // source
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // subject
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // busType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // per
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // spd
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // pit
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // vol
            cursor.getShort(offset + 10) != 0 // def
        );
        return entity;
    }
    
    @Override
    protected final Long updateKeyAfterInsert(AudioConfig entity, long rowId) {
        // After the insert, the entity holds the row id SQLite chose, so later updates and deletes
        // can find the row.
        entity.setIdKey(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the _id column at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets AbstractDao write the new row id back into the entity after an insert.
        return true;
    }
    

    /**
     * Reloads all 11 fields into an existing entity; NULL text columns overwrite earlier values
     * with null.
     */
    @Override
    public void readEntity(Cursor cursor, AudioConfig entity, int offset) {
        entity.setIdKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAudioConfigId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSource(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubject(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBusType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPer(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSpd(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPit(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVol(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Uses the same nonzero test as the constructor path, so both readEntity methods agree on
        // def.
        entity.setDef(cursor.getShort(offset + 10) != 0);
    }

    @Override
    public boolean hasKey(AudioConfig entity) {
        // Needs a non-null entity; a null idKey means no row has been assigned yet.
        return entity.getIdKey() != null;
    }
}
