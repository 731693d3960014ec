/*
 * Maps the NewsItem entity onto the 15-column USER table for greenDAO, with one index sequence
 * shared by Properties, CREATE TABLE, the bind parameters (ordinal plus one) and the cursor
 * offsets, from localId at 0 to priority at 14. remoteId, startHour, startMinute, status and
 * priority are primitives, declared NOT NULL and always bound; seasonYear is a nullable Integer
 * and each string is bound only when set. After an insert, updateKeyAfterInsert stores the row id
 * in localId, which update, getKey and hasKey then rely on.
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
 * DAO for table "USER".
 * The signed-in user: USERID is the user id, USERNAME the user name, TOKEN the login token, AVATAR the
 *  avatar url; ISLOGIN is 1 once a login reply has been stored.
*/
public class UserDao extends AbstractDao<NewsItem, Long> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity NewsItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name,
         * so field names differ from columns: seasonYear is stored in ISLOGIN and description in
         * AVATAR.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "_id");
        public final static Property RemoteId = new Property(1, long.class, "remoteId", false, "USERID");
        /**
         * Boxed Integer, so ISLOGIN may be NULL and reads back as null rather than 0.
         */
        public final static Property SeasonYear = new Property(2, Integer.class, "seasonYear", false, "ISLOGIN");
        public final static Property Title = new Property(3, String.class, "title", false, "USERNAME");
        public final static Property Code = new Property(4, String.class, "code", false, "TOKEN");
        public final static Property Description = new Property(5, String.class, "description", false, "AVATAR");
        public final static Property Date = new Property(6, String.class, "date", false, "DATE");
        public final static Property Time = new Property(7, String.class, "time", false, "TIME");
        /**
         * startHour and startMinute, like status and priority, are plain ints: their columns are
         * NOT NULL and an unset field is stored as 0.
         */
        public final static Property StartHour = new Property(8, int.class, "startHour", false, "START_HOUR");
        public final static Property StartMinute = new Property(9, int.class, "startMinute", false, "START_MINUTE");
        public final static Property Tag = new Property(10, String.class, "tag", false, "TAG");
        public final static Property Url = new Property(11, String.class, "url", false, "URL");
        public final static Property ImageUrl = new Property(12, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property Status = new Property(13, int.class, "status", false, "STATUS");
        public final static Property Priority = new Property(14, int.class, "priority", false, "PRIORITY");
    }


    public UserDao(DaoConfig config) {
        super(config);
    }
    
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // on an existing table; DaoMaster's onCreate passes false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column list must stay in ordinal order, because readEntity reads each field by
        // position, not by column name.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: localId
                "\"USERID\" INTEGER NOT NULL ," + // 1: remoteId
                "\"ISLOGIN\" INTEGER," + // 2: seasonYear
                "\"USERNAME\" TEXT," + // 3: title
                "\"TOKEN\" TEXT," + // 4: code
                "\"AVATAR\" TEXT," + // 5: description
                "\"DATE\" TEXT," + // 6: date
                "\"TIME\" TEXT," + // 7: time
                "\"START_HOUR\" INTEGER NOT NULL ," + // 8: startHour
                "\"START_MINUTE\" INTEGER NOT NULL ," + // 9: startMinute
                "\"TAG\" TEXT," + // 10: tag
                "\"URL\" TEXT," + // 11: url
                "\"IMAGE_URL\" TEXT," + // 12: imageUrl
                "\"STATUS\" INTEGER NOT NULL ," + // 13: status
                "\"PRIORITY\" INTEGER NOT NULL );"); // 14: priority
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true lets the drop pass when the table is missing, which DevOpenHelper's
        // upgrade passes.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NewsItem entity) {
        // Clearing first matters because a reused statement would otherwise keep the previous
        // entity's value in any parameter skipped below, instead of NULL.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        // A null localId leaves parameter 1 unbound, so the INTEGER PRIMARY KEY column gets a new
        // row id from SQLite.
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
 
        // remoteId is a primitive long and is always bound into USERID, so a user whose id was
        // never set is stored as 0.
        stmt.bindLong(2, entity.getRemoteId());
 
        // Example: seasonYear 1 binds 1 to parameter 3 (ISLOGIN); null leaves that parameter
        // cleared, so the column is NULL.
        Integer seasonYear = entity.getSeasonYear();
        if (seasonYear != null) {
            stmt.bindLong(3, seasonYear);
        }
 
        // Each string field is bound only when non-null; a skipped one is stored as NULL because
        // of the clearBindings call above.
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(5, code);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(7, date);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(8, time);
        }
 
        // Parameters 9 and 10 always get startHour and startMinute, matching their NOT NULL
        // columns.
        stmt.bindLong(9, entity.getStartHour());
 
        stmt.bindLong(10, entity.getStartMinute());
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(11, tag);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(12, url);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(13, imageUrl);
        }
 
        // status and priority fill the last two parameters, 14 and 15, and are always bound.
        stmt.bindLong(14, entity.getStatus());
 
        stmt.bindLong(15, entity.getPriority());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NewsItem entity) {
        // Same bindings as the DatabaseStatement version, for the path where greenDAO hands over a
        // raw SQLiteStatement; both versions must bind the same indexes.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
 
        stmt.bindLong(2, entity.getRemoteId());
 
        Integer seasonYear = entity.getSeasonYear();
        if (seasonYear != null) {
            stmt.bindLong(3, seasonYear);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(5, code);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(7, date);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(8, time);
        }
 
        stmt.bindLong(9, entity.getStartHour());
 
        stmt.bindLong(10, entity.getStartMinute());
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(11, tag);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(12, url);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(13, imageUrl);
        }
 
        stmt.bindLong(14, entity.getStatus());
 
        stmt.bindLong(15, entity.getPriority());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; the key is its first
        // column, null when that value is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NewsItem readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order; with offset 0, title comes from column 3
        // (USERNAME) and code from column 4 (TOKEN), and a non-zero offset shifts every index by
        // the same amount.
        NewsItem entity = new NewsItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.getLong(offset + 1), // remoteId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // seasonYear
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // code
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // description
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // date
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // time
            cursor.getInt(offset + 8), // startHour
            cursor.getInt(offset + 9), // startMinute
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // tag
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // url
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // imageUrl
            cursor.getInt(offset + 13), // status
            cursor.getInt(offset + 14) // priority
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NewsItem entity, int offset) {
        // Refills an existing entity from the same columns in the same order as the constructor
        // call above.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // remoteId is read with getLong without an isNull check, since USERID is NOT NULL.
        entity.setRemoteId(cursor.getLong(offset + 1));
        // ISLOGIN is the one integer column checked for NULL, matching the boxed seasonYear.
        entity.setSeasonYear(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStartHour(cursor.getInt(offset + 8));
        entity.setStartMinute(cursor.getInt(offset + 9));
        entity.setTag(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setImageUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStatus(cursor.getInt(offset + 13));
        entity.setPriority(cursor.getInt(offset + 14));
     }

    @Override
    protected final Long updateKeyAfterInsert(NewsItem entity, long rowId) {
        // After DbManager.replaceUser clears the table and inserts, the new row id lands here in
        // the user's localId, so a later updateUser on that object finds its row.
        entity.setLocalId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NewsItem entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NewsItem entity) {
        // A null localId counts as having no key.
        return entity.getLocalId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update on this entity type, as DbManager.updateUser
        // does.
        return true;
    }

}
