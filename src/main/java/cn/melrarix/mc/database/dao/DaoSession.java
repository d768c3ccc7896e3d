/*
 * Builds one DAO for each of five entity types on a single database and registers each under its
 * entity class. For every DAO the matching template in daoConfigMap is cloned, given an identity
 * scope of the requested type, and handed to the new DAO together with this session. The scopes
 * cache loaded entities by key; clear() empties all five. The getters return the same DAO
 * instances for the whole life of the session.
 */
package cn.melrarix.mc.database.dao;

import android.database.sqlite.SQLiteDatabase;

import cn.melrarix.mc.database.entity.City;
import cn.melrarix.mc.database.entity.CityRoute;
import cn.melrarix.mc.database.entity.Message;
import cn.melrarix.mc.database.entity.QueryHistory;
import cn.melrarix.mc.database.entity.User;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Session-owned copies of the templates; each holds the identity scope its DAO uses and that
     * clear() empties.
     */
    private final DaoConfig userDaoConfig;
    private final DaoConfig messageDaoConfig;
    private final DaoConfig cityDaoConfig;
    private final DaoConfig cityRouteDaoConfig;
    private final DaoConfig queryHistoryDaoConfig;

    private final UserDao userDao;
    private final MessageDao messageDao;
    private final CityDao cityDao;
    private final CityRouteDao cityRouteDao;
    private final QueryHistoryDao queryHistoryDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the template in the map unchanged when this session attaches a scope. A
        // map without an entry for the DAO class gives null here and a NullPointerException on
        // clone.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        // Attaches the key-to-entity cache of the kind that type selects.
        userDaoConfig.initIdentityScope(type);

        messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);

        cityDaoConfig = daoConfigMap.get(CityDao.class).clone();
        cityDaoConfig.initIdentityScope(type);

        cityRouteDaoConfig = daoConfigMap.get(CityRouteDao.class).clone();
        cityRouteDaoConfig.initIdentityScope(type);

        queryHistoryDaoConfig = daoConfigMap.get(QueryHistoryDao.class).clone();
        queryHistoryDaoConfig.initIdentityScope(type);

        // Each DAO gets its session-specific config plus this session, so the configs must all be
        // set up before this point.
        userDao = new UserDao(userDaoConfig, this);
        messageDao = new MessageDao(messageDaoConfig, this);
        cityDao = new CityDao(cityDaoConfig, this);
        cityRouteDao = new CityRouteDao(cityRouteDaoConfig, this);
        queryHistoryDao = new QueryHistoryDao(queryHistoryDaoConfig, this);

        // Registering by entity class lets the session's generic entity methods find the matching
        // DAO.
        registerDao(User.class, userDao);
        registerDao(Message.class, messageDao);
        registerDao(City.class, cityDao);
        registerDao(CityRoute.class, cityRouteDao);
        registerDao(QueryHistory.class, queryHistoryDao);
    }
    
    /**
     * Only empties the in-memory entity caches; database rows are untouched, and later loads read
     * from the database again.
     */
    public void clear() {
        userDaoConfig.getIdentityScope().clear();
        messageDaoConfig.getIdentityScope().clear();
        cityDaoConfig.getIdentityScope().clear();
        cityRouteDaoConfig.getIdentityScope().clear();
        queryHistoryDaoConfig.getIdentityScope().clear();
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    public CityDao getCityDao() {
        return cityDao;
    }

    public CityRouteDao getCityRouteDao() {
        return cityRouteDao;
    }

    public QueryHistoryDao getQueryHistoryDao() {
        return queryHistoryDao;
    }

}
