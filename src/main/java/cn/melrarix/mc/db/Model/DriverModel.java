/*
 * Wraps the DriveModel DAO obtained from DBHelper and forwards each call to it: read by id, list
 * by attention flag, replace, and clear Driver rows.
 */
package cn.melrarix.mc.db.Model;

import cn.melrarix.mc.database.entity.Driver;
import cn.melrarix.mc.db.DBHelper;
import cn.melrarix.mc.db.model.DriveModel;

import java.util.List;

/**
 * 司机表（与旧的 db.model.DriveModel 同一张表）
 */
public class DriverModel {

	private static DriverModel instance;
	private DriveModel driveModel;

	public DriverModel() {
		driveModel = DBHelper.getDAO(DriveModel.class);
	}

	/**
	 * Synchronized lazy creation gives one shared instance, but the constructor is still public,
	 * so new DriverModel() makes another wrapper.
	 */
	public synchronized static DriverModel getInstance() {
		if (instance == null) {
			instance = new DriverModel();
		}
		return instance;
	}

	public Driver getDriverBymCode(String id) {
		return driveModel.queryById(id);
	}

	public List<Driver> getDriversByIsAttention(int isAttention) {
		return driveModel.getDriversByIsAttention(isAttention);
	}

	public void insertOrReplace(Driver entity) {
		driveModel.replace(entity);
	}

	public void deleteAll() {
		driveModel.deleteAll();
	}
}
