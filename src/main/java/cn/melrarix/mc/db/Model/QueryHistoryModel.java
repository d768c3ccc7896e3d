/*
 * Keeps a short query history, newest first by QueryTime, through a lazily built singleton over
 * the history DAO. Saving removes an older entry with the same IdAndId, or, when the id is new and
 * three or more entries exist, the oldest entry, and then inserts the new one.
 */
package cn.melrarix.mc.db.Model;

import cn.melrarix.mc.database.dao.QueryHistoryDao;
import cn.melrarix.mc.database.entity.QueryHistory;
import cn.melrarix.mc.db.DBHelper;

import java.util.List;

public class QueryHistoryModel {

	private QueryHistoryDao queryHistoryDao = null;
	public static QueryHistoryModel instance;

	public QueryHistoryModel() {
		queryHistoryDao = DBHelper.getInstance().getDaoSession().getQueryHistoryDao();
	}

	public synchronized static QueryHistoryModel getInstance() {
		if (instance == null) {
			instance = new QueryHistoryModel();
		}
		return instance;
	}

	public boolean insertOrReplace(QueryHistory entity) {
		// An existing entry for the same id is deleted, so the new row replaces it instead of
		// counting against the limit.
		QueryHistory history = loadeById(entity.getIdAndId());
		if (history != null) {
			deleteEntity(history);
		} else {
			List<QueryHistory> list = loadeAll();
			if (list.size() >= 3) {
				// loadeAll sorts by QueryTime descending, so the last element is the oldest; with
				// times 30, 20 and 10, the entry at 10 is deleted.
				QueryHistory oldest = list.get(list.size() - 1);
				deleteEntity(oldest);
			}
		}
		queryHistoryDao.insertOrReplace(entity);
		return true;
	}

	public List<QueryHistory> loadeAll() {
		return queryHistoryDao.queryBuilder().orderDesc(QueryHistoryDao.Properties.QueryTime).list();
	}

	public QueryHistory loadeById(String idAndId) {
		return queryHistoryDao.queryBuilder().where(QueryHistoryDao.Properties.IdAndId.eq(idAndId)).limit(1).unique();
	}

	public List<QueryHistory> loadeAllLimit() {
		// Same order as loadeAll, cut to the three newest entries.
		return queryHistoryDao.queryBuilder().orderDesc(QueryHistoryDao.Properties.QueryTime).limit(3).list();
	}

	public void deleteEntityAll() {
		queryHistoryDao.deleteAll();
	}

	public void deleteEntity(QueryHistory entity) {
		queryHistoryDao.delete(entity);
	}
}
