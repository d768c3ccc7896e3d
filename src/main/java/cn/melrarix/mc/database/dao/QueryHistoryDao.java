/*
 * greenDAO mapping for QUERY_HISTORY rows. Each row is a start city and an arrival city with their
 * ids, plus a query time, all stored as text and keyed by the text column ID_AND_ID. AbstractDao
 * uses these hooks to create or drop the table, bind the six fields into statements, rebuild
 * entities from cursor rows and read the key. The key is set by the caller, not generated, so a
 * second entity with the same key targets the row already stored under it.
 */
package cn.melrarix.mc.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.melrarix.mc.database.entity.QueryHistory;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "QUERY_HISTORY".
*/
public class QueryHistoryDao extends AbstractDao<QueryHistory, String> {

    public static final String TABLENAME = "QUERY_HISTORY";

    /**
     * Properties of entity QueryHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * idAndId is the only primary-key property and the only column declared NOT NULL; its
         * content is whatever the caller assigns.
         */
        public final static Property IdAndId = new Property(0, String.class, "idAndId", true, "ID_AND_ID");
        public final static Property StartCity = new Property(1, String.class, "startCity", false, "START_CITY");
        public final static Property StartCityId = new Property(2, String.class, "startCityId", false, "START_CITY_ID");
        public final static Property ArriveCity = new Property(3, String.class, "arriveCity", false, "ARRIVE_CITY");
        public final static Property ArriveCityId = new Property(4, String.class, "arriveCityId", false, "ARRIVE_CITY_ID");
        /**
         * QueryTime is a String, so the time is stored as TEXT and any ordering on this column
         * compares text, not numbers.
         */
        public final static Property QueryTime = new Property(5, String.class, "queryTime", false, "QUERY_TIME");
    }


    public QueryHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public QueryHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // These column names must match the Property column names above, because queries built
        // from Properties refer to columns by those names.
        db.execSQL("CREATE TABLE " + constraint + "'QUERY_HISTORY' (" + //
                "'ID_AND_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: idAndId
                "'START_CITY' TEXT," + // 1: startCity
                "'START_CITY_ID' TEXT," + // 2: startCityId
                "'ARRIVE_CITY' TEXT," + // 3: arriveCity
                "'ARRIVE_CITY_ID' TEXT," + // 4: arriveCityId
                "'QUERY_TIME' TEXT);"); // 5: queryTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'QUERY_HISTORY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, QueryHistory entity) {
        // The statement is reused across entities; clearing first keeps a null field from
        // inheriting the value bound for the previous entity.
        stmt.clearBindings();
 
        String idAndId = entity.getIdAndId();
        if (idAndId != null) {
            // Slot numbers are the Property ordinal plus one, because SQLite parameters start at
            // 1: idAndId, ordinal 0, goes to slot 1, and queryTime, ordinal 5, goes to slot 6.
            stmt.bindString(1, idAndId);
        }
 
        String startCity = entity.getStartCity();
        if (startCity != null) {
            stmt.bindString(2, startCity);
        }
 
        String startCityId = entity.getStartCityId();
        if (startCityId != null) {
            stmt.bindString(3, startCityId);
        }
 
        String arriveCity = entity.getArriveCity();
        if (arriveCity != null) {
            stmt.bindString(4, arriveCity);
        }
 
        String arriveCityId = entity.getArriveCityId();
        if (arriveCityId != null) {
            stmt.bindString(5, arriveCityId);
        }
 
        String queryTime = entity.getQueryTime();
        if (queryTime != null) {
            stmt.bindString(6, queryTime);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public QueryHistory readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order from offset + 0 to offset + 5, with each SQL
        // NULL read as null rather than an empty string.
        QueryHistory entity = new QueryHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // idAndId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // startCity
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // startCityId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // arriveCity
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // arriveCityId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // queryTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, QueryHistory entity, int offset) {
        // Refills an existing entity in place, overwriting all six fields, including the key, from
        // the row.
        entity.setIdAndId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setStartCity(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStartCityId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setArriveCity(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setArriveCityId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setQueryTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(QueryHistory entity, long rowId) {
        // The row id from the insert is discarded; the entity keeps its own string key, which is
        // returned unchanged.
        return entity.getIdAndId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(QueryHistory entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getIdAndId();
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
