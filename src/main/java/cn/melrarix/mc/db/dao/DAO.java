package cn.melrarix.mc.db.dao;

import android.database.sqlite.SQLiteDatabase;

/**
 * 旧的数据表访问基类：assets/dao.xml 中每个 <DAO table="表名">类名</DAO> 由 DBParser 以 (db, 表名) 构造
 */
public abstract class DAO {
    protected SQLiteDatabase db;
    protected String table;

    public DAO(SQLiteDatabase db, String table) {
        this.db = db;
        this.table = table;
    }

    /** 创建数据库表 */
    public abstract void createTable();
}
