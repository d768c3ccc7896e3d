/*
 * greenDAO mapping between City entities and the CITY table, keyed by the string city id. It
 * creates and drops the table and binds an entity's four fields into a statement. It also builds
 * or refills City objects from a cursor row, turning SQL NULL into Java null and back. AbstractDao
 * calls these hooks, so the column order in Properties, createTable, bindValues and both
 * readEntity forms must stay identical.
 */
package cn.melrarix.mc.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.melrarix.mc.database.entity.City;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "CITY".
*/
public class CityDao extends AbstractDao<City, String> {

    public static final String TABLENAME = "CITY";

    /**
     * Properties of entity City.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's ordinal: bind slots use ordinal + 1 and
         * cursor reads use offset + ordinal. The true flag marks city_id as the primary key.
         */
        public final static Property City_id = new Property(0, String.class, "city_id", true, "CITY_ID");
        public final static Property City_name = new Property(1, String.class, "city_name", false, "CITY_NAME");
        public final static Property Parent_id = new Property(2, String.class, "parent_id", false, "PARENT_ID");
        public final static Property Level_type = new Property(3, Integer.class, "level_type", false, "LEVEL_TYPE");
    }


    public CityDao(DaoConfig config) {
        super(config);
    }
    
    public CityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS 'CITY' (...), so
        // running it on a database that already has the table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'CITY' (" + //
                "'CITY_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: city_id
                "'CITY_NAME' TEXT," + // 1: city_name
                "'PARENT_ID' TEXT," + // 2: parent_id
                "'LEVEL_TYPE' INTEGER);"); // 3: level_type
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CITY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, City entity) {
        // The statement is reused, so bindings are cleared first. A null field then skips its bind
        // and is stored as NULL, not as a value left from the previous entity.
        stmt.clearBindings();
 
        String city_id = entity.getCity_id();
        if (city_id != null) {
            stmt.bindString(1, city_id);
        }
 
        String city_name = entity.getCity_name();
        if (city_name != null) {
            stmt.bindString(2, city_name);
        }
 
        String parent_id = entity.getParent_id();
        if (parent_id != null) {
            stmt.bindString(3, parent_id);
        }
 
        Integer level_type = entity.getLevel_type();
        if (level_type != null) {
            stmt.bindLong(4, level_type);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row; the key is column
        // offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public City readEntity(Cursor cursor, int offset) {
        // Arguments follow column order from offset + 0 to offset + 3; level_type reads as a null
        // Integer, not 0, when the column is NULL.
        City entity = new City( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // city_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // city_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // parent_id
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // level_type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, City entity, int offset) {
        // Refills an existing entity in place, so every reference to it sees the row's current
        // values.
        entity.setCity_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCity_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParent_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLevel_type(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(City entity, long rowId) {
        // The key is the city id set by the caller, so the SQLite row id from the insert is not
        // used. A null city id is rejected by the NOT NULL primary key.
        return entity.getCity_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(City entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getCity_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
