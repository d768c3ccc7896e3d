/*
 * Maps BusInfo entities to the BUS_INFO SQLite table for greenDAO, keyed by driver id. createTable
 * and dropTable manage the schema. bindValues writes an entity into a statement, while readEntity
 * and readKey turn a cursor row back into one. Column positions 0 to 6 must match the Properties
 * ordinals and the CREATE TABLE column order, and wrapper types let SQL NULL map to Java null in
 * both directions.
 */
package cn.melrarix.mc.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.melrarix.mc.database.entity.BusInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class BusInfoDao extends AbstractDao<BusInfo, Integer> {

    public static final String TABLENAME = "BUS_INFO";

    /**
     * 表中各列对应的属性
     */
    public static class Properties {
        /**
         * Each ordinal is the cursor offset used in readEntity, and ordinal plus one is the bind
         * index in bindValues; for example, Bus_num has ordinal 1, cursor offset 1 and bind index
         * 2.
         */
        public static final Property DriverId = new Property(0, Integer.class, "driverId", true, "DRIVER_ID");
        public static final Property Bus_num = new Property(1, String.class, "bus_num", false, "BUS_NUM");
        public static final Property Take_way = new Property(2, Integer.class, "take_way", false, "TAKE_WAY");
        public static final Property Group_id = new Property(3, Long.class, "group_id", false, "GROUP_ID");
        public static final Property Seat_num = new Property(4, Integer.class, "seat_num", false, "SEAT_NUM");
        public static final Property Bus_model = new Property(5, Integer.class, "bus_model", false, "BUS_MODEL");
        public static final Property Bus_img = new Property(6, String.class, "bus_img", false, "BUS_IMG");
    }

    public BusInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * This constructor also hands the DaoSession to AbstractDao.
     */
    public BusInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // For example, true builds "CREATE TABLE IF NOT EXISTS 'BUS_INFO' (...)", so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // In SQLite, an INTEGER PRIMARY KEY column is an alias for the rowid, so DRIVER_ID is also
        // the row identifier.
        db.execSQL("CREATE TABLE " + constraint + "'BUS_INFO' (" +
                "'DRIVER_ID' INTEGER PRIMARY KEY ," +
                "'BUS_NUM' TEXT," +
                "'TAKE_WAY' INTEGER," +
                "'GROUP_ID' INTEGER," +
                "'SEAT_NUM' INTEGER," +
                "'BUS_MODEL' INTEGER," +
                "'BUS_IMG' TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false the statement is "DROP TABLE 'BUS_INFO'", which SQLite rejects when
        // the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BUS_INFO'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, BusInfo entity) {
        // Clearing first makes every field skipped below for being null bind as SQL NULL rather
        // than keep a value from an earlier entity bound to the same statement.
        stmt.clearBindings();

        Integer driverId = entity.getDriverId();
        if (driverId != null) {
            stmt.bindLong(1, driverId);
        }

        String bus_num = entity.getBus_num();
        if (bus_num != null) {
            stmt.bindString(2, bus_num);
        }

        Integer take_way = entity.getTake_way();
        if (take_way != null) {
            stmt.bindLong(3, take_way);
        }

        // group_id is the only Long field, matched by getLong at offset 3 when reading.
        Long group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindLong(4, group_id);
        }

        Integer seat_num = entity.getSeat_num();
        if (seat_num != null) {
            stmt.bindLong(5, seat_num);
        }

        Integer bus_model = entity.getBus_model();
        if (bus_model != null) {
            stmt.bindLong(6, bus_model);
        }

        String bus_img = entity.getBus_img();
        if (bus_img != null) {
            stmt.bindString(7, bus_img);
        }
    }

    @Override
    public Integer readKey(Cursor cursor, int offset) {
        // The offset lets the key be read from a row whose BUS_INFO columns do not begin at index
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
    }

    @Override
    public BusInfo readEntity(Cursor cursor, int offset) {
        // The constructor arguments must follow the column order, from DRIVER_ID at offset 0 to
        // BUS_IMG at offset 6.
        BusInfo entity = new BusInfo(
                cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BusInfo entity, int offset) {
        // Fills an existing entity in place, so a NULL column overwrites its field with null.
        entity.setDriverId(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setBus_num(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTake_way(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setGroup_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setSeat_num(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setBus_model(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setBus_img(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected Integer updateKeyAfterInsert(BusInfo entity, long rowId) {
        // 主键由司机 id 给定，不使用数据库生成的行号
        return entity.getDriverId();
    }

    @Override
    public Integer getKey(BusInfo entity) {
        // A null entity has no key, so null is returned instead of throwing.
        if (entity != null) {
            return entity.getDriverId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returns true since BusInfo has setters, which the in-place readEntity above relies on.
        return true;
    }

}
