/*
 * Wraps the user DAO in a lazily built singleton for saving, updating, listing and deleting User
 * rows. Unlike the other model singletons, its instance field is private. getCurrentUser treats
 * the first stored user as the current one.
 */
package cn.melrarix.mc.db.Model;

import cn.melrarix.mc.database.dao.UserDao;
import cn.melrarix.mc.database.entity.User;
import cn.melrarix.mc.db.DBHelper;
import cn.melrarix.mc.utils.ListUtils;

import java.util.Collection;
import java.util.List;

public class UserModel {

	private UserDao userDao = null;
	private static UserModel instance;

	public UserModel() {
		userDao = DBHelper.getInstance().getDaoSession().getUserDao();
	}

	public synchronized static UserModel getInstance() {
		if (instance == null) {
			instance = new UserModel();
		}
		return instance;
	}

	public boolean insertOrReplace(User entity) {
		userDao.insertOrReplace(entity);
		return true;
	}

	public boolean update(User entity) {
		userDao.update(entity);
		return true;
	}

	public void insertOrReplaceAll(Collection<User> entity) {
		userDao.insertOrReplaceInTx(entity);
	}

	public List<User> loadeAll() {
		return userDao.queryBuilder().list();
	}

	/**
	 * limit(1) keeps unique() from failing on duplicates; it returns null when no user has this
	 * id.
	 */
	public User getentityBymCode(long id) {
		return userDao.queryBuilder().where(UserDao.Properties.Id.eq(id)).limit(1).unique();
	}

	public void deleteAll() {
		userDao.deleteAll();
	}

	public void delete(User entity) {
		userDao.delete(entity);
	}

	public User getCurrentUser() {
		// loadeAll sets no order, so "first" is whatever row SQLite returns first; an empty table
		// yields a new, unsaved User rather than null.
		List<User> list = loadeAll();
		if (!ListUtils.isEmpty(list)) {
			return list.get(0);
		} else {
			return new User();
		}
	}
}
