/*
 * Maps the Team entity onto the UPDATE_INFO table for greenDAO: the Properties ordinals, the
 * CREATE TABLE column order, the bind parameters (ordinal plus one) and the cursor offsets all
 * follow one sequence, from localId at 0 to points at 8. greenDAO calls bindValues when writing,
 * readEntity and readKey when reading rows, and updateKeyAfterInsert after an insert so the entity
 * keeps its new row id. A column change has to be made in all of these places in step.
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
 * DAO for table "UPDATE_INFO".
 * The stored update reply: VERSION, URL, MD5, MIN_APP_VERSION, TITLE and CONTENT come from the update
 *  check; RANK and POINTS mark the guides on the me and team pages as shown.
*/
public class UpdateDao extends AbstractDao<Team, Long> {

    public static final String TABLENAME = "UPDATE_INFO";

    /**
     * Properties of entity Team.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name,
         * so the Team fields name to stadium are stored under VERSION to CONTENT.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "VERSION");
        public final static Property Logo = new Property(2, String.class, "logo", false, "URL");
        public final static Property Code = new Property(3, String.class, "code", false, "MD5");
        public final static Property Country = new Property(4, String.class, "country", false, "MIN_APP_VERSION");
        public final static Property City = new Property(5, String.class, "city", false, "TITLE");
        public final static Property Stadium = new Property(6, String.class, "stadium", false, "CONTENT");
        /**
         * rank and points are primitive ints, so their columns are NOT NULL and they are always
         * bound and read without a null check.
         */
        public final static Property Rank = new Property(7, int.class, "rank", false, "RANK");
        public final static Property Points = new Property(8, int.class, "points", false, "POINTS");
    }


    public UpdateDao(DaoConfig config) {
        super(config);
    }
    
    public UpdateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // on an existing table; DaoMaster's onCreate passes false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"UPDATE_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: localId
                "\"VERSION\" TEXT," + // 1: name
                "\"URL\" TEXT," + // 2: logo
                "\"MD5\" TEXT," + // 3: code
                "\"MIN_APP_VERSION\" TEXT," + // 4: country
                "\"TITLE\" TEXT," + // 5: city
                "\"CONTENT\" TEXT," + // 6: stadium
                "\"RANK\" INTEGER NOT NULL ," + // 7: rank
                "\"POINTS\" INTEGER NOT NULL );"); // 8: points
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true lets the drop pass when the table is missing, which DevOpenHelper's
        // upgrade passes.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UPDATE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Team entity) {
        // Clearing first matters because a reused statement would otherwise keep the previous
        // entity's value in any parameter skipped below, instead of NULL.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        // A null localId leaves parameter 1 unbound, so the INTEGER PRIMARY KEY column gets a new
        // row id from SQLite.
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
 
        // Example: name has ordinal 1 and goes to parameter 2, the VERSION column; a null string
        // is skipped and so stored as NULL.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(3, logo);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(4, code);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(5, country);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(6, city);
        }
 
        String stadium = entity.getStadium();
        if (stadium != null) {
            stmt.bindString(7, stadium);
        }
 
        // Example: a Team built by DbManager.saveUpdate(UpdateBean) has rank 0 and points 0, bound
        // here as parameters 8 and 9.
        stmt.bindLong(8, entity.getRank());
 
        stmt.bindLong(9, entity.getPoints());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Team entity) {
        // Same bindings as the DatabaseStatement version, for the path where greenDAO hands over a
        // raw SQLiteStatement; both versions must bind the same indexes.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(3, logo);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(4, code);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(5, country);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(6, city);
        }
 
        String stadium = entity.getStadium();
        if (stadium != null) {
            stmt.bindString(7, stadium);
        }
 
        stmt.bindLong(8, entity.getRank());
 
        stmt.bindLong(9, entity.getPoints());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; the key is its first
        // column, null when that value is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Team readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 to offset+8 in table order, so with offset 0 name comes from
        // column 1 (VERSION); each TEXT column is checked with isNull so NULL becomes null.
        Team entity = new Team( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // logo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // code
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // country
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // city
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // stadium
            cursor.getInt(offset + 7), // rank
            cursor.getInt(offset + 8) // points
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Team entity, int offset) {
        // Refills an existing entity from the same columns in the same order as the constructor
        // call above.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLogo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCountry(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCity(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStadium(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRank(cursor.getInt(offset + 7));
        entity.setPoints(cursor.getInt(offset + 8));
     }

    @Override
    protected final Long updateKeyAfterInsert(Team entity, long rowId) {
        // Copies the row id into localId so that later update or insertOrReplace calls on this
        // object hit the same row; example: inserting into an empty table gives row id 1, and
        // localId becomes 1.
        entity.setLocalId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Team entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Team entity) {
        // A null localId counts as having no key.
        return entity.getLocalId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update on this entity type, as DbManager.updateUpdate
        // does.
        return true;
    }

}
