/*
 * Wraps the message DAO in a lazily built singleton for saving, updating and deleting Message rows
 * and for reading them by owner, id, unread flag or status. The list queries sort newest first by
 * Time. The DAO is taken from DBHelper's session when the instance is first built.
 */
package cn.melrarix.mc.db.Model;

import cn.melrarix.mc.database.dao.MessageDao;
import cn.melrarix.mc.database.entity.Message;
import cn.melrarix.mc.db.DBHelper;

import java.util.Collection;
import java.util.List;

public class MessageModel {

	private MessageDao messageDao = null;
	public static MessageModel instance;

	public MessageModel() {
		messageDao = DBHelper.getInstance().getDaoSession().getMessageDao();
	}

	public synchronized static MessageModel getInstance() {
		if (instance == null) {
			instance = new MessageModel();
		}
		return instance;
	}

	public boolean insertOrReplace(Message entity) {
		messageDao.insertOrReplace(entity);
		return true;
	}

	public boolean update(Message entity) {
		messageDao.update(entity);
		return true;
	}

	public void insertOrReplaceAll(Collection<Message> entity) {
		messageDao.insertOrReplaceInTx(entity);
	}

	public List<Message> loadentity(String belong_id) {
		// Returns messages whose Belong_id is the fixed "abc" or the given id, joined with OR,
		// newest first.
		return messageDao.queryBuilder().whereOr(MessageDao.Properties.Belong_id.eq("abc"), MessageDao.Properties.Belong_id.eq(belong_id)).orderDesc(MessageDao.Properties.Time).list();
	}

	public List<Message> loadentity() {
		// Only the rows whose Belong_id is "abc", newest first.
		return messageDao.queryBuilder().where(MessageDao.Properties.Belong_id.eq("abc")).orderDesc(MessageDao.Properties.Time).list();
	}

	public Message getentityBymCode(long id) {
		// limit(1) keeps unique() from failing on duplicates; it returns null when nothing
		// matches.
		return messageDao.queryBuilder().where(MessageDao.Properties.Id.eq(id)).limit(1).unique();
	}

	public List<Message> getMessageByUnRead() {
		// Unread here means Un_read_message equals 1; the result has no sort order.
		return messageDao.queryBuilder().where(MessageDao.Properties.Un_read_message.eq(1)).list();
	}

	public void deleteentityAll() {
		messageDao.deleteAll();
	}

	public void deleteentity(Message entity) {
		messageDao.delete(entity);
	}

	/**
	 * 按状态查询（旧版系统消息：2 未读，1 已读）
	 */
	public List<Message> queryByStatus(int status) {
		return messageDao.queryBuilder().where(MessageDao.Properties.Status.eq(status)).orderDesc(MessageDao.Properties.Time).list();
	}
}
