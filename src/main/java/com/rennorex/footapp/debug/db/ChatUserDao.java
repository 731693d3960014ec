/*
 * Maps ChatUser objects to rows of the CHAT_USER table for greenDAO. The two bindValues overloads
 * write an entity's four fields into an insert or update statement in column order. readKey and
 * both readEntity forms read those fields back from a cursor, starting at a given column offset.
 * After an insert, updateKeyAfterInsert copies the new row id into the entity, so getKey and
 * hasKey then see it. Bind indexes 1 to 4 and cursor offsets 0 to 3 must stay in step with the
 * Properties ordinals.
 */
package com.rennorex.footapp.debug.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rennorex.footapp.db.ChatUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ChatUserDao extends AbstractDao<ChatUser, Long> {

    public static final String TABLENAME = "CHAT_USER";

    /**
     * Column metadata for the table. Each Property's ordinal is the cursor offset that readEntity
     * reads, and one less than the bind index that bindValues uses. The id column is the primary
     * key and is stored under the name "_id".
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
        public final static Property logo = new Property(2, String.class, "logo", false, "LOGO");
        public final static Property userId = new Property(3, String.class, "userId", false, "USER_ID");
    }


    public ChatUserDao(DaoConfig config) {
        super(config);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatUser entity) {
        // The statement is reused, so its old bindings are cleared first. A null field is then
        // simply left unbound and goes to the database as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind index 1 matches ordinal 0 of Properties.id. A null id is not bound, so this
            // column stays NULL in the statement.
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(3, logo);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatUser entity) {
        // Does the same binding as the DatabaseStatement overload, but on a raw SQLiteStatement.
        // Both overloads must change together when a column is added or reordered.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(3, logo);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row slice that begins at offset. A NULL column gives
        // null rather than the 0 that getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ChatUser readEntity(Cursor cursor, int offset) {
        // Each isNull check keeps a NULL column as null instead of the cursor's default value. The
        // argument order must match the ChatUser constructor: id, name, logo, userId.
        ChatUser entity = new ChatUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // logo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // userId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChatUser entity, int offset) {
        // Fills an existing entity in place, using the same offset-to-field mapping as the
        // constructing form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLogo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ChatUser entity, long rowId) {
        // Writes the database row id into the entity, so later updates and deletes can find the
        // row. For example, an insert that produces row 7 leaves getId() returning 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ChatUser entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    public boolean hasKey(ChatUser entity) {
        // An entity counts as stored only once its id is set, for example after an insert through
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update rows that already exist for this entity.
        return true;
    }
    
}
