/*
 * Acts as a DAO for the driver table, mapping Driver entities to columns for id, name, phone,
 * attention flag, route id, image and usual route. Writes go through insert, replace and
 * updateById, which build the same ContentValues. Reads go through queryById, getAllDrivers and
 * getDriversByIsAttention. All three reads turn each cursor row into a Driver through getDrive and
 * close the cursor in a finally block.
 */
package cn.melrarix.mc.db.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.melrarix.mc.database.entity.Driver;
import cn.melrarix.mc.db.dao.DAO;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾驶员的Model
 * 司机是否关心
 *
 */
public class DriveModel extends DAO {

    /**
     * @param db    Database
     * @param table TableName
     */
    public DriveModel(SQLiteDatabase db, String table) {
        super(db, table);
    }

    @Override
    public void createTable() {//创建数据库表
        // drive_id is an INTEGER PRIMARY KEY and so the rowid, and isAttention holds 0 or 1 as an
        // integer.
        db.execSQL("create table " + table+" ( drive_id integer primary key, surname varchar(60),mobileNumber varchar(60),isAttention Integer,route_id Integer,driveImg varchar(60),pathLine varchar(60));");
    }

    /**
     * id 主键，姓名，紧急电话，是否特别关心（0否1是），图片，常用路线
     */
    private static final String DRIVE_ID = "drive_id";//主键
    private static final String DRIVE_SURNAME= "surname";//姓名
    private static final String MOBILE_NUMBER = "mobileNumber";//紧急电话
    private static final String IS_ATTENTION = "isAttention";//是否特别关心（0否1是）
    private static final String DRIVE_IMG = "driveImg";//司机的图片
    private static final String PATH_LINE = "pathLine";//常用路线
    private static final String ROUTE_ID = "route_id";//路线的id


    public boolean insert(Driver bean) {
        ContentValues values = new ContentValues();

        values.put(DRIVE_ID, bean.getId());
        values.put(DRIVE_SURNAME, bean.getSurname());
        values.put(MOBILE_NUMBER, bean.getPhone());
        values.put(IS_ATTENTION, bean.getIsAttention());
        values.put(ROUTE_ID, bean.getRoute_id());
        values.put(DRIVE_IMG, bean.getHead_img());
        values.put(PATH_LINE, bean.getOften_route());

        // Fails and returns false (-1 from insert) when a row with this drive_id already exists;
        // otherwise the returned rowid equals the driver id.
        long id = db.insert(table, null, values);
        if (id >= 1) {
            return true;
        } else {
            return false;
        }
    }
    public boolean replace(Driver bean) {
        ContentValues values = new ContentValues();
        values.put(DRIVE_ID, bean.getId());
        values.put(DRIVE_SURNAME, bean.getSurname());
        values.put(MOBILE_NUMBER, bean.getPhone());
        values.put(IS_ATTENTION, bean.getIsAttention());
        values.put(ROUTE_ID, bean.getRoute_id());
        values.put(DRIVE_IMG, bean.getHead_img());
        values.put(PATH_LINE, bean.getOften_route());

        // replace deletes any row with the same drive_id and inserts the new values, so it works
        // whether or not the driver is already stored.
        long id = db.replace(table, null, values);
        if (id >= 1) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 根据司机id查找司机
     *
     * @return
     */
    public Driver queryById(String driveId) {
        // The id is passed as a string; the integer affinity of drive_id converts it, so "5"
        // matches the row with id 5.
        Cursor c = db.query(table, new String[]{DRIVE_ID,DRIVE_SURNAME,MOBILE_NUMBER,IS_ATTENTION,DRIVE_IMG,PATH_LINE,ROUTE_ID},DRIVE_ID+"=?",new String[]{driveId},null,null,DRIVE_ID);
        Driver driverBean = new Driver();
        try {
            // drive_id is unique, so at most one row comes back; with none, the empty Driver made
            // above is returned, not null.
            while (c.moveToNext()) {
                driverBean=getDrive(c);

            }
            return driverBean;

        } finally {
            c.close();
        }
    }

    /**
     * 更新司机
     * @param bean
     * @return
     */
    public boolean updateById(Driver bean) {
        ContentValues values = new ContentValues();
        values.put(DRIVE_ID, bean.getId());
        values.put(DRIVE_SURNAME, bean.getSurname());
        values.put(MOBILE_NUMBER, bean.getPhone());
        values.put(IS_ATTENTION, bean.getIsAttention());
        values.put(DRIVE_IMG, bean.getHead_img());
        values.put(PATH_LINE, bean.getOften_route());
        values.put(ROUTE_ID, bean.getRoute_id());
        // The where argument is the id as text, and drive_id is rewritten to the same value; an
        // unknown id updates 0 rows and gives false.
        int count = db.update(table, values,DRIVE_ID+"=?",new String[]{bean.getId()+""});
        if (count >= 1) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 得到司机
     * @return
     */
    private Driver getDrive(Cursor c){
        Driver bean=new Driver();
        // A null cursor yields a Driver with default fields.
        if(c!=null){
            // The id column is read as text and parsed, so it must hold digits or parseLong
            // throws.
            bean.setId(Long.parseLong(c.getString(c.getColumnIndex(DRIVE_ID))));
            bean.setSurname(c.getString(c.getColumnIndex(DRIVE_SURNAME)));
            bean.setPhone(c.getString(c.getColumnIndex(MOBILE_NUMBER)));
            bean.setIsAttention(c.getInt(c.getColumnIndex(IS_ATTENTION)));
            bean.setHead_img(c.getString(c.getColumnIndex(DRIVE_IMG)));
            bean.setOften_route(c.getString(c.getColumnIndex(PATH_LINE)));
            bean.setRoute_id(c.getLong(c.getColumnIndex(ROUTE_ID)));
        }
        return bean;
    }

    /**
     * 获得所有的司机
     *
     * @return
     */
    public List<Driver> getAllDrivers() {
        // No order is given, so the list order is whatever SQLite returns.
        Cursor c = db.query(table, new String[]{DRIVE_ID,DRIVE_SURNAME,MOBILE_NUMBER,IS_ATTENTION,DRIVE_IMG,PATH_LINE,ROUTE_ID},null,null,null,null,null);
        List<Driver> list = new ArrayList<>();
        try {
            while (c.moveToNext()) {
                list.add(getDrive(c));
            }
            return list;
        } finally {
            c.close();
        }

    }


    /**
     * 找到是否关注的司机   1 是关注的司机 0 不是关注的司机
     * @param isAttension
     * @return
     */
    public List<Driver> getDriversByIsAttention(int isAttension){
        // Pass 1 for followed drivers and 0 for the rest; the flag is sent as text and an empty
        // list means no match.
        Cursor c = db.query(table, new String[]{DRIVE_ID,DRIVE_SURNAME,MOBILE_NUMBER,IS_ATTENTION,DRIVE_IMG,PATH_LINE,ROUTE_ID},IS_ATTENTION+"=?",new String[]{isAttension+""},null,null,null);
        List<Driver> list = new ArrayList<>();
        try {
            while (c.moveToNext()) {
                list.add(getDrive(c));
            }
            return list;
        } finally {
            c.close();
        }
    }

    /**
     * delete all drivers
     * @return true if delete ok
     */
    public boolean deleteAll() {
        // Removes every driver row; on an empty table it returns false.
        int count = db.delete(table, null, null);
        if (count >= 1) {
            return true;
        } else {
            return false;
        }
    }


}
