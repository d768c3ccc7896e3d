/*
 * Acts as a DAO for the vehicle table, using the database and table name passed to the DAO base
 * class. createTable defines the columns. insertBus copies a BusBean into a row, deleteAll and
 * deleteById remove rows, and queryAttachmetnByBusId reads a row back into a BusBean by plate
 * number. Each query closes its cursor before returning.
 */
package cn.melrarix.mc.db.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.melrarix.mc.db.bean.BusBean;
import cn.melrarix.mc.db.dao.DAO;

/**
 * 车辆的Model
 *
 */
public class BusModel extends DAO {

    /**
     * @param db    Database
     * @param table TableName
     */
    public BusModel(SQLiteDatabase db, String table) {
        super(db, table);
    }

    @Override
    public void createTable() {//创建数据库表
        // driveId is an INTEGER PRIMARY KEY, so SQLite uses it as the rowid and a second row with
        // the same driver id is rejected.
        db.execSQL("create table " + table+" ( driveId integer primary key, bus_num verchar(60), seat_num Integer, bus_model Integer, take_way Integer, bus_img varchar(120));");
    }

/**
 * data field
 */
private static final String DRIVE_ID = "driveId";//司机的id
private static final String BUS_NUMBER= "bus_num";//车牌号
private static final String SEAT_NUMBER = "seat_num";//座位数
private static final String BUS_MODEL = "bus_model";//车型
private static final String TAKE_WAY = "take_way";//乘坐方式 0站点上落、1当面直接搭坐、2站点搭载、3机动，有待商洽
private static final String BUS_IMG = "bus_img";//车辆图片

    /**
     * add bus
     * @param bus bean
     * @return true if add ok
     */
    public boolean insertBus(BusBean bus) {
        ContentValues values = new ContentValues();


        values.put(DRIVE_ID, bus.getDrive_id());
        values.put(BUS_NUMBER, bus.getBus_num());
        values.put(BUS_MODEL, bus.getBus_model());
        values.put(TAKE_WAY, bus.getTake_way());
        values.put(SEAT_NUMBER, bus.getSeat_num());
        values.put(BUS_IMG, bus.getBus_img());

        // insert returns the new rowid or -1 on failure. Since driveId is the rowid, the result is
        // the driver id itself, so driver id 5 gives 5 and true, and only ids of 1 or more report
        // true.
        long id = db.insert(table, null, values);
        if (id >= 1) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * delete all buses
     * @return true if delete ok
     */
    public boolean deleteAll() {
        // A null where clause removes every row; on an empty table the count is 0 and the result
        // is false.
        int count = db.delete(table, null, null);
        if (count >= 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * delete bus by bus number
     * @param busId bus number
     * @return true if delete ok
     */
    public boolean deleteById(String busId) {
        // Matches on the bus_num plate column, not driveId, and reports true when at least one row
        // was removed.
        int count = db.delete(table, BUS_NUMBER + "=?", new String[]{busId});
        if (count >= 1) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 查找车辆
     *
     * @return
     */
    public BusBean queryAttachmetnByBusId(String busId) {
        // Rows with the given plate are read in ascending driveId order.
        Cursor c = db.query(table, new String[]{DRIVE_ID,BUS_NUMBER,BUS_MODEL,TAKE_WAY,SEAT_NUMBER,BUS_IMG},BUS_NUMBER+"=?",new String[]{busId},null,null,DRIVE_ID);
        try {
            BusBean busBean = new BusBean();
            // Each row overwrites the same bean, so when several rows share a plate the one with
            // the highest driveId wins.
            while (c.moveToNext()) {
                busBean.setDrive_id(c.getInt(c.getColumnIndex(DRIVE_ID)));
                busBean.setBus_model(c.getInt(c.getColumnIndex(BUS_MODEL)));
                busBean.setBus_num(c.getString(c.getColumnIndex(BUS_NUMBER)));
                busBean.setTake_way(c.getInt(c.getColumnIndex(TAKE_WAY)));
                busBean.setSeat_num(c.getInt(c.getColumnIndex(SEAT_NUMBER)));
                busBean.setBus_img(c.getString(c.getColumnIndex(BUS_IMG)));
            }
            // With no matching row the bean is returned with zero and null fields rather than
            // null.
            return busBean;
        } finally {
            // The cursor is closed even if reading a column throws.
            c.close();
        }
    }

}
