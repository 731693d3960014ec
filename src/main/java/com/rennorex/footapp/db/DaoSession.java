/*
 * Opens one greenDAO session over a database and builds four DAOs for it. The constructor copies
 * each DAO's shared configuration, gives the copy an identity scope of the requested type, builds
 * the DAO on that copy and registers it under an entity class so the base session's entity-based
 * calls can find it. The getters then return those same DAO instances for the whole life of the
 * session.
 */
package com.rennorex.footapp.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies, so identity caches set up here are not shared with other sessions built
     * from the same map.
     */
    private final DaoConfig chatUserDaoConfig;
    private final DaoConfig teamDaoConfig;
    private final DaoConfig updateDaoConfig;
    private final DaoConfig userDaoConfig;

    private final ChatUserDao chatUserDao;
    private final TeamDao teamDao;
    private final UpdateDao updateDao;
    private final UserDao userDao;

    /**
     * Each of the four DAO classes must be a key in daoConfigMap; a missing key makes get return
     * null and the clone call throw a NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        chatUserDaoConfig = daoConfigMap.get(ChatUserDao.class).clone();
        chatUserDaoConfig.initIdentityScope(type);

        teamDaoConfig = daoConfigMap.get(TeamDao.class).clone();
        teamDaoConfig.initIdentityScope(type);

        updateDaoConfig = daoConfigMap.get(UpdateDao.class).clone();
        updateDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        // DAOs are built only after their configs have an identity scope, since each DAO takes its
        // config at construction.
        chatUserDao = new ChatUserDao(chatUserDaoConfig, this);
        teamDao = new TeamDao(teamDaoConfig, this);
        updateDao = new UpdateDao(updateDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);

        // Each DAO is stored under the entity class written beside it, and that class is the key
        // the base session uses for calls made with an entity object.
        registerDao(ChatUser2.class, chatUserDao);
        registerDao(MatchInfo.class, teamDao);
        registerDao(Team.class, updateDao);
        registerDao(NewsItem.class, userDao);
    }
    
    public ChatUserDao getChatUserDao() {
        return chatUserDao;
    }

    public TeamDao getTeamDao() {
        return teamDao;
    }

    public UpdateDao getUpdateDao() {
        return updateDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

}
