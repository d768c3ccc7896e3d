/*
 * Keeps two independent stores: a lazily created singleton whose greenDAO session runs over
 * melrarix.db, and a static map of older DAO objects over melrarix_dao.db that init builds once
 * from the dao.xml asset and getDAO reads from.
 */
package cn.melrarix.mc.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.melrarix.mc.MyApplication;
import cn.melrarix.mc.database.dao.DaoMaster;
import cn.melrarix.mc.database.dao.DaoSession;
import cn.melrarix.mc.db.dao.DAO;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

/**
 * 打开greenDAO数据库（用户、消息、城市、查询历史）；
 * 旧的表（司机、车辆）按 assets/dao.xml 由 DBParser 建立，getDAO 取用
 */
public class DBHelper {

	private static final String DB_NAME = "melrarix.db";
	private static DBHelper instance;
	private DaoSession daoSession;

	private DBHelper() {
		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(MyApplication.getInstance(), DB_NAME, null);
		// Opening the writable database runs DevOpenHelper.onCreate or onUpgrade when needed, on
		// the thread of the first getInstance call.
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

	/************ 旧的 DAO 表 ************/
	private static final String OLD_DB_NAME = "melrarix_dao.db";
	private static final String DAO_FILE = "dao.xml";
	static Map<Class, DAO> daos = new HashMap<Class, DAO>();

	/**
	 * 初始化数据库表
	 */
	public synchronized static void init(Context context) {
		// Any entry in daos means init already ran, so every later getDAO returns here.
		if (!daos.isEmpty()) {
			return;
		}
		SQLiteDatabase db = context.openOrCreateDatabase(OLD_DB_NAME, Context.MODE_PRIVATE, null);
		try (InputStream in = context.getAssets().open(DAO_FILE)) {
			SAXParserFactory.newInstance().newSAXParser().parse(in, new DBParser(db));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		// Version 0 means the tables were never created; setting 1 keeps later launches from
		// calling createTable again.
		if (db.getVersion() == 0) {
			for (DAO dao : daos.values()) {
				dao.createTable();
			}
			db.setVersion(1);
		}
	}

	public static <T> T getDAO(Class<T> clazz) {
		init(MyApplication.getInstance());
		return (T) daos.get(clazz);
	}
}
