/*
 * Wraps the city-route DAO in a lazily built singleton that saves, deletes and lists CityRoute
 * rows and filters them by name. The DAO is taken from DBHelper's session when the instance is
 * first built.
 */
package cn.melrarix.mc.db.Model;

import cn.melrarix.mc.database.dao.CityRouteDao;
import cn.melrarix.mc.database.entity.CityRoute;
import cn.melrarix.mc.db.DBHelper;

import java.util.List;

public class CityRouteModel {

	private CityRouteDao cityRouteDao = null;
	public static CityRouteModel instance;

	public CityRouteModel() {
		cityRouteDao = DBHelper.getInstance().getDaoSession().getCityRouteDao();
	}

	public synchronized static CityRouteModel getInstance() {
		if (instance == null) {
			instance = new CityRouteModel();
		}
		return instance;
	}

	/**
	 * Because city_id is the key, saving a route with an existing city_id overwrites that row.
	 */
	public boolean insertOrReplace(CityRoute entity) {
		cityRouteDao.insertOrReplace(entity);
		return true;
	}

	public void insertOrReplaceAll(List<CityRoute> entity) {
		cityRouteDao.insertOrReplaceInTx(entity);
	}

	public List<CityRoute> loadByType(String name) {
		// Substring match: "na" finds every route whose city name contains "na".
		return cityRouteDao.queryBuilder().where(CityRouteDao.Properties.City_name.like("%" + name + "%")).list();
	}

	public List<CityRoute> loadAll() {
		return cityRouteDao.queryBuilder().list();
	}

	public void deleteEntityAll() {
		cityRouteDao.deleteAll();
	}

	public void deleteentity(CityRoute entity) {
		cityRouteDao.delete(entity);
	}
}
