/*
 * Wraps the city DAO in a lazily built singleton with helpers to save, update and delete City rows
 * and to find them by level type, name fragment, id or parent id. The DAO comes from DBHelper's
 * session when the instance is first built, so DBHelper must be ready before the first getInstance
 * call.
 */
package cn.melrarix.mc.db.Model;

import cn.melrarix.mc.database.dao.CityDao;
import cn.melrarix.mc.database.entity.City;
import cn.melrarix.mc.db.DBHelper;

import java.util.List;

public class CityModel {

	private CityDao cityDao = null;
	public static CityModel instance;

	public CityModel() {
		cityDao = DBHelper.getInstance().getDaoSession().getCityDao();
	}

	/**
	 * Synchronized so concurrent first calls build only one instance.
	 */
	public synchronized static CityModel getInstance() {
		if (instance == null) {
			instance = new CityModel();
		}
		return instance;
	}

	public boolean insertOrReplace(City entity) {
		cityDao.insertOrReplace(entity);
		return true;
	}

	public boolean update(City entity) {
		cityDao.update(entity);
		return true;
	}

	public void insertOrReplaceAll(List<City> entity) {
		cityDao.insertOrReplaceInTx(entity);
	}

	public List<City> loadAllByType(int type) {
		return cityDao.queryBuilder().where(CityDao.Properties.Level_type.eq(type)).list();
	}

	public List<City> loadByType(int type, String name) {
		// Both conditions must hold; the name is wrapped in % wildcards, so "an" matches any name
		// containing "an".
		return cityDao.queryBuilder().where(CityDao.Properties.Level_type.eq(type), CityDao.Properties.City_name.like("%" + name + "%")).list();
	}

	public City getentityBymCode(String city_id) {
		// limit(1) keeps unique() from failing on duplicates; it returns null when no row matches.
		return cityDao.queryBuilder().where(CityDao.Properties.City_id.eq(city_id)).limit(1).unique();
	}

	public List<City> queryCityByParentId(String parent_id) {
		return cityDao.queryBuilder().where(CityDao.Properties.Parent_id.eq(parent_id)).list();
	}

	public void deleteEntityAll() {
		cityDao.deleteAll();
	}

	public void deleteentity(City entity) {
		cityDao.delete(entity);
	}
}
