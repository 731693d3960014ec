/*
 * Stores MatchInfo objects in the TEAM table through greenDAO's AbstractDao, keyed by the Long _id
 * column, which holds the entity's local id. Properties gives each of the 35 columns an ordinal
 * and a name for queries. createTable defines the same 35 columns, bindValues writes MatchInfo
 * getters into parameters 1 to 35, and readEntity reads cursor columns offset to offset+34 back
 * through the constructor or the setters. Every link is positional: parameter n, Property ordinal
 * n-1 and cursor index offset+n-1 refer to one column, so reordering any one of them moves values
 * into other columns. After an insert, updateKeyAfterInsert stores the new row id as the local id.
 */
package com.rennorex.footapp.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TEAM".
*/
public class TeamDao extends AbstractDao<MatchInfo, Long> {

    /**
     * Table name for raw SQL; it matches the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "TEAM";

    /** Properties of entity MatchInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.*/
    public static class Properties{
        /**
         * Ordinal 0 with the primary-key flag marks _id, the column that readKey reads and that
         * getKey and hasKey reach through the local id.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * QueryBuilder conditions use these Property objects to name columns, so each ordinal must
         * equal its column's position in createTable; the long and int types here belong to the
         * NOT NULL columns.
         */
        public final static Property teamId = new Property(1, long.class, "teamid", false, "TEAMID");
        /**
         * Ordinal 2, NAME, holds what bindValues writes at parameter 3 from getTitle, and
         * readEntity hands that column back as the title argument.
         */
        public final static Property name = new Property(2, String.class, "name", false, "NAME");
        public final static Property isCreater = new Property(3, int.class, "iscreater", false, "ISCREATER");
        public final static Property cteaterId = new Property(4, int.class, "cteaterid", false, "CTEATERID");
        public final static Property createrName = new Property(5, String.class, "creatername", false, "CREATERNAME");
        public final static Property logo = new Property(6, String.class, "logo", false, "LOGO");
        public final static Property coverUrl = new Property(7, String.class, "coverurl", false, "COVERURL");
        public final static Property homeColor = new Property(8, String.class, "homecolor", false, "HOMECOLOR");
        public final static Property ground = new Property(9, String.class, "ground", false, "GROUND");
        public final static Property introduction = new Property(10, String.class, "introduction", false, "INTRODUCTION");
        public final static Property isAdmin = new Property(11, int.class, "isadmin", false, "ISADMIN");
        public final static Property isJoin = new Property(12, int.class, "isjoin", false, "ISJOIN");
        public final static Property type = new Property(13, String.class, "type", false, "TYPE");
        public final static Property status = new Property(14, String.class, "status", false, "STATUS");
        public final static Property areaId = new Property(15, int.class, "areaid", false, "AREAID");
        public final static Property areaName = new Property(16, String.class, "areaname", false, "AREANAME");
        public final static Property buildDate = new Property(17, String.class, "builddate", false, "BUILDDATE");
        public final static Property buildLength = new Property(18, String.class, "buildlength", false, "BUILDLENGTH");
        public final static Property createTime = new Property(19, String.class, "createtime", false, "CREATETIME");
        /**
         * Ordinals 20 to 29 name the ten NOT NULL counter columns that bindValues fills from
         * parameters 21 to 30.
         */
        public final static Property draw = new Property(20, int.class, "draw", false, "DRAW");
        public final static Property clean = new Property(21, int.class, "clean", false, "CLEAN");
        public final static Property fail = new Property(22, int.class, "fail", false, "FAIL");
        public final static Property goals = new Property(23, int.class, "goals", false, "GOALS");
        public final static Property grade = new Property(24, int.class, "grade", false, "GRADE");
        public final static Property loses = new Property(25, int.class, "loses", false, "LOSES");
        public final static Property matchCount = new Property(26, int.class, "matchcount", false, "MATCHCOUNT");
        public final static Property playerCount = new Property(27, int.class, "playercount", false, "PLAYERCOUNT");
        public final static Property checking = new Property(28, int.class, "checking", false, "CHECKING");
        public final static Property newTeamCount = new Property(29, int.class, "newteamcount", false, "NEWTEAMCOUNT");
        public final static Property rate = new Property(30, String.class, "rate", false, "RATE");
        public final static Property reds = new Property(31, int.class, "reds", false, "REDS");
        public final static Property requestNumbers = new Property(32, int.class, "requestnumbers", false, "REQUESTNUMBERS");
        public final static Property win = new Property(33, int.class, "win", false, "WIN");
        /**
         * YELLOWS, ordinal 34, is the last column; bindValues fills it at parameter 35 from
         * getAwayPossession.
         */
        public final static Property yellows = new Property(34, int.class, "yellows", false, "YELLOWS");
    }

    /**
     * Passes the config and owning session straight to AbstractDao, which prepares its statements
     * from them.
     */
    public TeamDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it is a no-op
        // on an existing schema.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL columns are exactly those that bindValues binds with bindLong and no null
        // check, such as TEAMID from getRemoteId. The TEXT columns allow NULL because their binds
        // are skipped for null strings. Adding a NOT NULL column without an unconditional bind
        // would make every insert fail the constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"TEAM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TEAMID\" INTEGER NOT NULL ," + // 1: teamid
                "\"NAME\" TEXT," + // 2: name
                "\"ISCREATER\" INTEGER NOT NULL ," + // 3: iscreater
                "\"CTEATERID\" INTEGER NOT NULL ," + // 4: cteaterid
                "\"CREATERNAME\" TEXT," + //5
                "\"LOGO\" TEXT," + //6
                "\"COVERURL\" TEXT," + //7
                "\"HOMECOLOR\" TEXT," + //8
                "\"GROUND\" TEXT," + //9
                "\"INTRODUCTION\" TEXT," + //10
                "\"ISADMIN\" INTEGER NOT NULL ," + //11
                "\"ISJOIN\" INTEGER NOT NULL ," + //12
                "\"TYPE\" TEXT," + //13
                "\"STATUS\" TEXT," + //14
                "\"AREAID\" INTEGER NOT NULL ," + //15
                "\"AREANAME\" TEXT," + //16
                "\"BUILDDATE\" TEXT," + //17
                "\"BUILDLENGTH\" TEXT," + //18
                "\"CREATETIME\" TEXT," + //19
                "\"DRAW\" INTEGER NOT NULL ," + //20
                "\"CLEAN\" INTEGER NOT NULL ," + //21
                "\"FAIL\" INTEGER NOT NULL ," + //22
                "\"GOALS\" INTEGER NOT NULL ," + //23
                "\"GRADE\" INTEGER NOT NULL ," + //24
                "\"LOSES\" INTEGER NOT NULL ," + //25
                "\"MATCHCOUNT\" INTEGER NOT NULL ," + //26
                "\"PLAYERCOUNT\" INTEGER NOT NULL ," + //27
                "\"CHECKING\" INTEGER NOT NULL ," + //28
                "\"NEWTEAMCOUNT\" INTEGER NOT NULL ," + //29
                "\"RATE\" TEXT," + //30
                "\"REDS\" INTEGER NOT NULL ," + //31
                "\"REQUESTNUMBERS\" INTEGER NOT NULL ," + //32
                "\"WIN\" INTEGER NOT NULL ," + //33
                "\"YELLOWS\" INTEGER NOT NULL );"); //34
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping an absent table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEAM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MatchInfo entity) {
        // The statement is reused across entities, and null strings skip their bind; clearing
        // first keeps a previous entity's value from being stored in place of NULL.
        stmt.clearBindings();
 
        Long id = entity.getLocalId();
        // A null local id leaves parameter 1 unbound, so SQLite assigns a rowid, which
        // updateKeyAfterInsert then writes back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Parameter 2 is the TEAMID column; it is bound with no null check, matching its NOT NULL
        // constraint.
        stmt.bindLong(2, entity.getRemoteId());
 
        // The title goes to parameter 3, the NAME column; a null title leaves that column NULL.
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        // Type and status fill parameters 4 and 5, the NOT NULL ISCREATER and CTEATERID columns,
        // so they are always bound.
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getStatus());
 
        // Start time, home name and away name fill parameters 6 to 8, the CREATERNAME, LOGO and
        // COVERURL columns.
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(6, startTime);
        }
 
        String homeName = entity.getHomeName();
        if (homeName != null) {
            stmt.bindString(7, homeName);
        }
 
        String awayName = entity.getAwayName();
        if (awayName != null) {
            stmt.bindString(8, awayName);
        }
 
        // The two logos and the league fill parameters 9 to 11, the HOMECOLOR, GROUND and
        // INTRODUCTION columns.
        String homeLogo = entity.getHomeLogo();
        if (homeLogo != null) {
            stmt.bindString(9, homeLogo);
        }
 
        String awayLogo = entity.getAwayLogo();
        if (awayLogo != null) {
            stmt.bindString(10, awayLogo);
        }
 
        String league = entity.getLeague();
        if (league != null) {
            stmt.bindString(11, league);
        }
        // The scores fill parameters 12 and 13, the NOT NULL ISADMIN and ISJOIN columns.
        stmt.bindLong(12, entity.getHomeScore());
        stmt.bindLong(13, entity.getAwayScore());
 
        // Venue and referee fill parameters 14 and 15, the TYPE and STATUS text columns.
        String venue = entity.getVenue();
        if (venue != null) {
            stmt.bindString(14, venue);
        }
 
        String referee = entity.getReferee();
        if (referee != null) {
            stmt.bindString(15, referee);
        }
        // Minute fills parameter 16, the NOT NULL AREAID column.
        stmt.bindLong(16, entity.getMinute());
 
        // Weather, odds, oddsAlt and note fill parameters 17 to 20, the AREANAME, BUILDDATE,
        // BUILDLENGTH and CREATETIME columns.
        String weather = entity.getWeather();
        if (weather != null) {
            stmt.bindString(17, weather);
        }
 
        String odds = entity.getOdds();
        if (odds != null) {
            stmt.bindString(18, odds);
        }
 
        String oddsAlt = entity.getOddsAlt();
        if (oddsAlt != null) {
            stmt.bindString(19, oddsAlt);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(20, note);
        }
        // Parameters 21 to 30 are the ten NOT NULL columns from DRAW to NEWTEAMCOUNT, filled in
        // order from half-time scores, corners, yellows, reds and fouls.
        stmt.bindLong(21, entity.getHomeHalfScore());
        stmt.bindLong(22, entity.getAwayHalfScore());
        stmt.bindLong(23, entity.getHomeCorners());
        stmt.bindLong(24, entity.getAwayCorners());
        stmt.bindLong(25, entity.getHomeYellow());
        stmt.bindLong(26, entity.getAwayYellow());
        stmt.bindLong(27, entity.getHomeRed());
        stmt.bindLong(28, entity.getAwayRed());
        stmt.bindLong(29, entity.getHomeFouls());
        stmt.bindLong(30, entity.getAwayFouls());
 
        // The lineup, parameter 31, goes to RATE, the last nullable TEXT column.
        String lineup = entity.getLineup();
        if (lineup != null) {
            stmt.bindString(31, lineup);
        }
        // The last four parameters, 32 to 35, fill REDS, REQUESTNUMBERS, WIN and YELLOWS, all NOT
        // NULL.
        stmt.bindLong(32, entity.getHomeShots());
        stmt.bindLong(33, entity.getAwayShots());
        stmt.bindLong(34, entity.getHomePossession());
        stmt.bindLong(35, entity.getAwayPossession());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MatchInfo entity) {
        // Same positional binding as the DatabaseStatement overload above; an edit to one must be
        // copied to the other, or the two statement paths would store different values in the same
        // column.
        stmt.clearBindings();
 
        Long id = entity.getLocalId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getRemoteId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getStatus());
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(6, startTime);
        }
 
        String homeName = entity.getHomeName();
        if (homeName != null) {
            stmt.bindString(7, homeName);
        }
 
        String awayName = entity.getAwayName();
        if (awayName != null) {
            stmt.bindString(8, awayName);
        }
 
        String homeLogo = entity.getHomeLogo();
        if (homeLogo != null) {
            stmt.bindString(9, homeLogo);
        }
 
        String awayLogo = entity.getAwayLogo();
        if (awayLogo != null) {
            stmt.bindString(10, awayLogo);
        }
 
        String league = entity.getLeague();
        if (league != null) {
            stmt.bindString(11, league);
        }
        stmt.bindLong(12, entity.getHomeScore());
        stmt.bindLong(13, entity.getAwayScore());
 
        String venue = entity.getVenue();
        if (venue != null) {
            stmt.bindString(14, venue);
        }
 
        String referee = entity.getReferee();
        if (referee != null) {
            stmt.bindString(15, referee);
        }
        stmt.bindLong(16, entity.getMinute());
 
        String weather = entity.getWeather();
        if (weather != null) {
            stmt.bindString(17, weather);
        }
 
        String odds = entity.getOdds();
        if (odds != null) {
            stmt.bindString(18, odds);
        }
 
        String oddsAlt = entity.getOddsAlt();
        if (oddsAlt != null) {
            stmt.bindString(19, oddsAlt);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(20, note);
        }
        stmt.bindLong(21, entity.getHomeHalfScore());
        stmt.bindLong(22, entity.getAwayHalfScore());
        stmt.bindLong(23, entity.getHomeCorners());
        stmt.bindLong(24, entity.getAwayCorners());
        stmt.bindLong(25, entity.getHomeYellow());
        stmt.bindLong(26, entity.getAwayYellow());
        stmt.bindLong(27, entity.getHomeRed());
        stmt.bindLong(28, entity.getAwayRed());
        stmt.bindLong(29, entity.getHomeFouls());
        stmt.bindLong(30, entity.getAwayFouls());
 
        String lineup = entity.getLineup();
        if (lineup != null) {
            stmt.bindString(31, lineup);
        }
        stmt.bindLong(32, entity.getHomeShots());
        stmt.bindLong(33, entity.getAwayShots());
        stmt.bindLong(34, entity.getHomePossession());
        stmt.bindLong(35, entity.getAwayPossession());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column is read, so a cached entity can be looked up without building a new
        // one.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public MatchInfo readEntity(Cursor cursor, int offset) {
        // Column offset+k holds what bindValues wrote at parameter k+1; for example, offset+11 is
        // read as the home score written at parameter 12. Nullable TEXT columns get an isNull
        // check so NULL stays null, and NOT NULL integer columns are read with getInt directly.
        // The argument order must match MatchInfo's constructor.
        MatchInfo entity = new MatchInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // remoteId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.getInt(offset + 3), // type
            cursor.getInt(offset + 4), // status
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // startTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // homeName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // awayName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // homeLogo
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // awayLogo
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // league
            cursor.getInt(offset + 11), // home_score
            cursor.getInt(offset + 12), // away_score
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // venue
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // referee
            cursor.getInt(offset + 15), // minute
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // weather
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // odds
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // oddsAlt
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // note
            cursor.getInt(offset + 20), // home_half_score
            cursor.getInt(offset + 21), // away_half_score
            cursor.getInt(offset + 22), // home_corners
            cursor.getInt(offset + 23), // away_corners
            cursor.getInt(offset + 24), // home_yellow
            cursor.getInt(offset + 25), // away_yellow
            cursor.getInt(offset + 26), // home_red
            cursor.getInt(offset + 27), // away_red
            cursor.getInt(offset + 28), // home_fouls
            cursor.getInt(offset + 29), // away_fouls
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // lineup
            cursor.getInt(offset + 31), // home_shots
            cursor.getInt(offset + 32), // away_shots
            cursor.getInt(offset + 33), // home_possession
            cursor.getInt(offset + 34) // away_possession
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MatchInfo entity, int offset) {
        // Refills an existing instance in place, using the same column-to-field pairing as the
        // constructor call above.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Read with no isNull check, because TEAMID is NOT NULL.
        entity.setRemoteId(cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setStatus(cursor.getInt(offset + 4));
        entity.setStartTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHomeName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAwayName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setHomeLogo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAwayLogo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLeague(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setHomeScore(cursor.getInt(offset + 11));
        entity.setAwayScore(cursor.getInt(offset + 12));
        entity.setVenue(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setReferee(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMinute(cursor.getInt(offset + 15));
        entity.setWeather(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setOdds(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setOddsAlt(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setNote(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setHomeHalfScore(cursor.getInt(offset + 20));
        entity.setAwayHalfScore(cursor.getInt(offset + 21));
        entity.setHomeCorners(cursor.getInt(offset + 22));
        entity.setAwayCorners(cursor.getInt(offset + 23));
        entity.setHomeYellow(cursor.getInt(offset + 24));
        entity.setAwayYellow(cursor.getInt(offset + 25));
        entity.setHomeRed(cursor.getInt(offset + 26));
        entity.setAwayRed(cursor.getInt(offset + 27));
        entity.setHomeFouls(cursor.getInt(offset + 28));
        entity.setAwayFouls(cursor.getInt(offset + 29));
        // Column offset+30, RATE, is the only nullable column after the counters.
        entity.setLineup(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setHomeShots(cursor.getInt(offset + 31));
        entity.setAwayShots(cursor.getInt(offset + 32));
        entity.setHomePossession(cursor.getInt(offset + 33));
        entity.setAwayPossession(cursor.getInt(offset + 34));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MatchInfo entity, long rowId) {
        // rowId is the id SQLite assigned; storing it as the local id makes hasKey return true
        // afterwards.
        entity.setLocalId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(MatchInfo entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MatchInfo entity) {
        // This dereferences entity, so the argument must be non-null; an unsaved entity with no
        // local id returns false.
        return entity.getLocalId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update and refresh for MatchInfo.
        return true;
    }

}
