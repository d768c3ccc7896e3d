package cn.melrarix.mc.db;

import cn.melrarix.mc.MyApplication;
import cn.melrarix.mc.database.dao.DaoMaster;
import cn.melrarix.mc.database.dao.DaoSession;

/**
 * 打开greenDAO数据库（用户、消息、城市、查询历史）
 */
public class DBHelper {

	private static final String DB_NAME = "melrarix.db";
	private static DBHelper instance;
	private DaoSession daoSession;

	private DBHelper() {
		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(MyApplication.getInstance(), DB_NAME, null);
		daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
	}

	public synchronized static DBHelper getInstance() {
		if (instance == null) {
			instance = new DBHelper();
		}
		return instance;
	}

	public DaoSession getDaoSession() {
		return daoSession;
	}
}
