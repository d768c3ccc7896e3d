/*
 * greenDAO mapping for the MESSAGE table, which stores Message entities under a numeric id that
 * SQLite assigns when none is given. AbstractDao drives these hooks. bindValues fills an insert or
 * update statement from the seven fields, and readEntity builds or refills a Message from a cursor
 * row. updateKeyAfterInsert writes the generated row id back into the entity. Column order must
 * match across Properties, createTable, bindValues and both readEntity forms.
 */
package cn.melrarix.mc.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.melrarix.mc.database.entity.Message;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "MESSAGE".
*/
public class MessageDao extends AbstractDao<Message, Long> {

    public static final String TABLENAME = "MESSAGE";

    /**
     * Properties of entity Message.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is a Long rather than a long, so a new message can have no id and get one from SQLite
         * on insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Belong_id = new Property(1, String.class, "belong_id", false, "BELONG_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Time = new Property(4, Long.class, "time", false, "TIME");
        public final static Property Status = new Property(5, Integer.class, "status", false, "STATUS");
        public final static Property Un_read_message = new Property(6, Integer.class, "un_read_message", false, "UN_READ_MESSAGE");
    }


    public MessageDao(DaoConfig config) {
        super(config);
    }
    
    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is declared INTEGER PRIMARY KEY without NOT NULL, which makes it SQLite's rowid
        // alias: inserting NULL into it assigns a new row id.
        db.execSQL("CREATE TABLE " + constraint + "'MESSAGE' (" + //
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'BELONG_ID' TEXT," + // 1: belong_id
                "'TITLE' TEXT," + // 2: title
                "'CONTENT' TEXT," + // 3: content
                "'TIME' INTEGER," + // 4: time
                "'STATUS' INTEGER," + // 5: status
                "'UN_READ_MESSAGE' INTEGER);"); // 6: un_read_message
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MESSAGE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Message entity) {
        // The statement is reused across entities; clearing first means every field skipped below
        // is stored as NULL instead of keeping the previous message's value.
        stmt.clearBindings();
 
        // A null id leaves slot 1 as NULL, which lets SQLite choose the id; a set id writes to
        // exactly that row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String belong_id = entity.getBelong_id();
        if (belong_id != null) {
            stmt.bindString(2, belong_id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            // time is a Long bound as is. status and un_read_message below are Integer values that
            // widen to long in bindLong without loss.
            stmt.bindLong(5, time);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(6, status);
        }
 
        Integer un_read_message = entity.getUn_read_message();
        if (un_read_message != null) {
            stmt.bindLong(7, un_read_message);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column at offset, returning null for a SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Message readEntity(Cursor cursor, int offset) {
        // Arguments follow column order, from offset + 0 for id to offset + 6 for un_read_message.
        // A NULL column gives a null field rather than 0, so a missing count can be told apart
        // from a stored zero.
        Message entity = new Message( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // belong_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // time
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // status
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // un_read_message
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Message entity, int offset) {
        // Refills the given entity in place, overwriting every field, including with null for NULL
        // columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBelong_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setUn_read_message(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Message entity, long rowId) {
        // Copies the new row id into the entity and returns it. For example, a message inserted
        // with a null id that SQLite stores as row 42 then holds 42, and later updates or deletes
        // target row 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Message entity) {
        // A null entity yields a null key; an entity not yet inserted returns its null id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
