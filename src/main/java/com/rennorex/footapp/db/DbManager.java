/*
 * Keeps a one-row local store for the signed-in user, the current team and the update reply, on
 * top of one greenDAO session opened on footapp.db. Callers go through getInstance, which reuses
 * the manager while the application context object stays the same. replaceUser, saveTeamInfo and
 * saveUpdate for a new record clear their table before inserting, so the getters, through first,
 * see that one row or null when the table is empty. updateUser and updateUpdate instead rewrite
 * the row an entity was loaded from, found by its localId.
 */
package com.rennorex.footapp.db;

import android.content.Context;

import com.rennorex.footapp.account.update.UpdateBean;
import com.rennorex.footapp.base.controller.AppContextUtils;
import com.rennorex.footapp.bean.TeamInfoResponse;
import com.rennorex.footapp.bean.UserInfo;

import java.util.List;

/**
 * 本地数据库：当前登录用户（USER）、当前球队（TEAM）和升级信息（UPDATE_INFO），各存一行
 */
public class DbManager {

    /**
     * File name given to the open helper; a different name opens a separate, empty database.
     */
    private static final String DB_NAME = "footapp.db";

    /**
     * Read and replaced only inside the synchronized getInstance.
     */
    private static DbManager instance;

    private final Context context;
    private final DaoSession daoSession;

    private DbManager(Context context) {
        this.context = context;
        // DevOpenHelper creates the four tables on first open and, when SCHEMA_VERSION rises,
        // drops and recreates them.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * Opened on the application context; a new application context (a new process) opens the
     * database again.
     */
    public static synchronized DbManager getInstance() {
        Context context = AppContextUtils.getAppContext();
        // A reference comparison: only the very same application context object keeps the existing
        // manager.
        if (instance == null || instance.context != context) {
            instance = new DbManager(context);
        }
        return instance;
    }

    /**
     * Shared by the three getters: a null or empty list gives null, otherwise the first loaded
     * row.
     */
    private static <T> T first(List<T> list) {
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /**
     * 当前登录用户：remoteId 用户id，title 用户名，code token，description 头像
     */
    public NewsItem getUser() {
        return first(daoSession.getUserDao().loadAll());
    }

    public NewsItem getLoginUser() {
        return getUser();
    }

    /**
     * 登录后保存用户，替换原来的用户
     */
    public void replaceUser(NewsItem user) {
        // Deleting before inserting leaves the new user as the only USER row; the insert then
        // writes the new row id into the user's localId.
        UserDao userDao = daoSession.getUserDao();
        userDao.deleteAll();
        userDao.insert(user);
    }

    public void updateUser(NewsItem user) {
        daoSession.getUserDao().update(user);
    }

    /**
     * 用户信息里的名字和头像存到当前登录用户
     */
    public void saveUserInfo(UserInfo info) {
        // With no stored user this does nothing; a loaded user already carries its localId, which
        // updateUser needs to find the row.
        NewsItem user = getUser();
        if (user != null) {
            user.title = info.name;
            user.description = info.logo;
            updateUser(user);
        }
    }

    /**
     * 当前球队：remoteId 球队id，title 球队名，homeScore 是否管理员（列名见 TeamDao）
     */
    public MatchInfo getTeam() {
        return first(daoSession.getTeamDao().loadAll());
    }

    public void saveTeamInfo(TeamInfoResponse info) {
        // The null first argument is the local id; every other value is copied from info in the
        // order the MatchInfo constructor takes them.
        MatchInfo team = new MatchInfo(null, info.teamid, info.name, info.iscreater,
                info.cteaterid, info.creatername, info.logo, info.coverurl,
                info.homecolor, info.ground, info.introduction, info.isadmin,
                info.isjoin, info.type, info.status, info.areaid,
                info.areaname, info.builddate, info.buildlength, info.createtime,
                info.draw, info.clean, info.fail, info.goals, info.grade,
                info.loses, info.matchcount, info.playercount, info.checking,
                info.newteamcount, info.rate, info.reds, info.requestnumbers,
                info.win, info.yellows);
        TeamDao teamDao = daoSession.getTeamDao();
        // Clearing first leaves the new team as the only TEAM row.
        teamDao.deleteAll();
        teamDao.insert(team);
    }

    public void clearTeam() {
        daoSession.getTeamDao().deleteAll();
    }

    /**
     * 退出登录：清除当前球队和用户
     */
    public void clearTeamAndUser() {
        daoSession.getTeamDao().deleteAll();
        daoSession.getUserDao().deleteAll();
    }

    /**
     * 升级信息；rank、points 标记“我”和球队页的引导是否已显示
     */
    public Team getUpdate() {
        return first(daoSession.getUpdateDao().loadAll());
    }

    public void saveUpdate(UpdateBean bean) {
        // Builds a record with a null local id and 0 for both rank and points, so it takes the
        // clearing path of saveUpdate(Team) and both markers are stored as 0.
        saveUpdate(new Team(null, bean.version, bean.url, bean.md5, bean.minAppVersion,
                bean.title, bean.content, 0, 0));
    }

    public void saveUpdate(Team update) {
        UpdateDao updateDao = daoSession.getUpdateDao();
        // A record with no localId replaces the whole table; one with a localId overwrites its own
        // row through insertOrReplace. Example: a bean saved above empties the table and is
        // inserted; loading it with getUpdate, changing it and saving again keeps its id and
        // replaces that row in place.
        if (update.getLocalId() == null) {
            updateDao.deleteAll();
        }
        updateDao.insertOrReplace(update);
    }

    public void updateUpdate(Team update) {
        // Needs an entity with a localId, such as one returned by getUpdate.
        daoSession.getUpdateDao().update(update);
    }
}
