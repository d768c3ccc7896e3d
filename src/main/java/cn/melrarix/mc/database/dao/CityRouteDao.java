/*
 * Maps CityRoute objects to the CITY_ROUTE SQLite table for greenDAO. The static helpers create or
 * drop the table. bindValues writes an entity's three strings into a prepared statement, and
 * readKey and the readEntity methods turn cursor columns back into an entity. The text city_id is
 * the primary key, so keys and updates go by it rather than by SQLite's row id. Column ordinals 0
 * to 2 in Properties, the column order in createTable, bind indexes 1 to 3 and cursor offsets +0
 * to +2 must all stay in step.
 */
package cn.melrarix.mc.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.melrarix.mc.database.entity.CityRoute;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "CITY_ROUTE".
*/
public class CityRouteDao extends AbstractDao<CityRoute, String> {

    public static final String TABLENAME = "CITY_ROUTE";

    /**
     * Properties of entity CityRoute.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark this as the primary key column; each ordinal must match
         * the column's position in createTable.
         */
        public final static Property City_id = new Property(0, String.class, "city_id", true, "CITY_ID");
        public final static Property City_name = new Property(1, String.class, "city_name", false, "CITY_NAME");
        public final static Property Letter = new Property(2, String.class, "letter", false, "LETTER");
    }


    public CityRouteDao(DaoConfig config) {
        super(config);
    }
    
    public CityRouteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads "CREATE TABLE IF NOT EXISTS 'CITY_ROUTE' ...",
        // so an existing table is left alone instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'CITY_ROUTE' (" + //
                "'CITY_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: city_id
                "'CITY_NAME' TEXT," + // 1: city_name
                "'LETTER' TEXT);"); // 2: letter
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CITY_ROUTE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CityRoute entity) {
        // The statement is reused, and a null field skips its bind, so clearing first makes that
        // column NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String city_id = entity.getCity_id();
        if (city_id != null) {
            // SQLite parameters start at 1, so the column with ordinal 0 binds at index 1.
            stmt.bindString(1, city_id);
        }
 
        String city_name = entity.getCity_name();
        if (city_name != null) {
            stmt.bindString(2, city_name);
        }
 
        String letter = entity.getLetter();
        if (letter != null) {
            stmt.bindString(3, letter);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is added to each column ordinal, so the key sits at column offset + 0; a SQL NULL
        // gives a Java null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CityRoute readEntity(Cursor cursor, int offset) {
        CityRoute entity = new CityRoute( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // city_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // city_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // letter
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CityRoute entity, int offset) {
        // Fills an existing instance in place, with the same column order as the constructor-based
        // readEntity above.
        entity.setCity_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCity_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLetter(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(CityRoute entity, long rowId) {
        // The key is the entity's own city_id, so the SQLite rowId is ignored here.
        return entity.getCity_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CityRoute entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getCity_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets update calls write changes, which works because rows are found by
        // city_id.
        return true;
    }
    
}
