/*
 * greenDAO mapping for the USER table, which holds one user's profile fields and login token under
 * a numeric id. AbstractDao calls these hooks: createTable and dropTable manage the schema, and
 * bindValues writes the fifteen fields into a statement. The two readEntity forms build or refill
 * a User from a cursor row, and updateKeyAfterInsert stores the generated id back into the entity.
 * Each field's position is fixed: ordinal n is bind slot n + 1 and cursor column offset + n.
 */
package cn.melrarix.mc.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.melrarix.mc.database.entity.User;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "USER".
*/
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is a nullable Long, so a user can be inserted without an id and have SQLite assign
         * one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Phone = new Property(1, String.class, "phone", false, "PHONE");
        public final static Property Nick_name = new Property(2, String.class, "nick_name", false, "NICK_NAME");
        public final static Property True_name = new Property(3, String.class, "true_name", false, "TRUE_NAME");
        /**
         * Sex and Integral are Integer properties stored in INTEGER columns; the values they hold
         * are not interpreted here.
         */
        public final static Property Sex = new Property(4, Integer.class, "sex", false, "SEX");
        public final static Property Head_img = new Property(5, String.class, "head_img", false, "HEAD_IMG");
        /**
         * Token is an ordinary column beside the profile fields, so it is written and read with
         * every insert, update and load of the user.
         */
        public final static Property Token = new Property(6, String.class, "token", false, "TOKEN");
        public final static Property Invite_code = new Property(7, String.class, "invite_code", false, "INVITE_CODE");
        public final static Property Idcard_no = new Property(8, String.class, "idcard_no", false, "IDCARD_NO");
        public final static Property Hometown_address = new Property(9, String.class, "hometown_address", false, "HOMETOWN_ADDRESS");
        public final static Property Present_address = new Property(10, String.class, "present_address", false, "PRESENT_ADDRESS");
        public final static Property Company_name = new Property(11, String.class, "company_name", false, "COMPANY_NAME");
        public final static Property Company_address = new Property(12, String.class, "company_address", false, "COMPANY_ADDRESS");
        public final static Property Profession = new Property(13, String.class, "profession", false, "PROFESSION");
        public final static Property Integral = new Property(14, Integer.class, "integral", false, "INTEGRAL");
    }


    public UserDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The two-argument constructor ties the DAO to a DaoSession; the other builds it from a
     * DaoConfig alone.
     */
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID INTEGER PRIMARY KEY is SQLite's rowid alias, so an insert with a null id gets an
        // automatically chosen row id. No other column is NOT NULL, so every profile field may be
        // empty in the database.
        db.execSQL("CREATE TABLE " + constraint + "'USER' (" + //
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'PHONE' TEXT," + // 1: phone
                "'NICK_NAME' TEXT," + // 2: nick_name
                "'TRUE_NAME' TEXT," + // 3: true_name
                "'SEX' INTEGER," + // 4: sex
                "'HEAD_IMG' TEXT," + // 5: head_img
                "'TOKEN' TEXT," + // 6: token
                "'INVITE_CODE' TEXT," + // 7: invite_code
                "'IDCARD_NO' TEXT," + // 8: idcard_no
                "'HOMETOWN_ADDRESS' TEXT," + // 9: hometown_address
                "'PRESENT_ADDRESS' TEXT," + // 10: present_address
                "'COMPANY_NAME' TEXT," + // 11: company_name
                "'COMPANY_ADDRESS' TEXT," + // 12: company_address
                "'PROFESSION' TEXT," + // 13: profession
                "'INTEGRAL' INTEGER);"); // 14: integral
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true the statement gains IF EXISTS, so dropping a table that is not there
        // does not throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, User entity) {
        // The statement is reused across users; clearing first makes every field skipped below
        // stay NULL rather than keep the previous user's value.
        stmt.clearBindings();
 
        // A null id leaves slot 1 as NULL, letting SQLite choose the id on insert; a set id writes
        // to exactly that row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(2, phone);
        }
 
        String nick_name = entity.getNick_name();
        if (nick_name != null) {
            stmt.bindString(3, nick_name);
        }
 
        String true_name = entity.getTrue_name();
        if (true_name != null) {
            stmt.bindString(4, true_name);
        }
 
        Integer sex = entity.getSex();
        if (sex != null) {
            // Integer fields go through bindLong, which widens without loss; for example, sex 1
            // binds as 1L.
            stmt.bindLong(5, sex);
        }
 
        String head_img = entity.getHead_img();
        if (head_img != null) {
            stmt.bindString(6, head_img);
        }
 
        String token = entity.getToken();
        // Strings such as the token are bound as text. An empty string is stored as an empty
        // string; only null becomes NULL.
        if (token != null) {
            stmt.bindString(7, token);
        }
 
        String invite_code = entity.getInvite_code();
        if (invite_code != null) {
            stmt.bindString(8, invite_code);
        }
 
        String idcard_no = entity.getIdcard_no();
        if (idcard_no != null) {
            stmt.bindString(9, idcard_no);
        }
 
        String hometown_address = entity.getHometown_address();
        if (hometown_address != null) {
            stmt.bindString(10, hometown_address);
        }
 
        String present_address = entity.getPresent_address();
        if (present_address != null) {
            stmt.bindString(11, present_address);
        }
 
        String company_name = entity.getCompany_name();
        if (company_name != null) {
            stmt.bindString(12, company_name);
        }
 
        String company_address = entity.getCompany_address();
        if (company_address != null) {
            stmt.bindString(13, company_address);
        }
 
        String profession = entity.getProfession();
        if (profession != null) {
            stmt.bindString(14, profession);
        }
 
        Integer integral = entity.getIntegral();
        if (integral != null) {
            // integral is the last field, in slot 15 for ordinal 14. Adding a column means adding
            // a slot here, a column in createTable, a Property and an argument in both readEntity
            // forms, all at the same position.
            stmt.bindLong(15, integral);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column at offset; a NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order, which matches the columns from offset + 0 to
        // offset + 14. A NULL becomes null rather than 0 or an empty string, so callers can tell a
        // missing value from a stored one.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // phone
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nick_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // true_name
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // sex
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // head_img
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // token
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // invite_code
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // idcard_no
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // hometown_address
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // present_address
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // company_name
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // company_address
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // profession
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14) // integral
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Refills the given entity in place, overwriting all fifteen fields, including with null
        // for NULL columns, so stale values do not survive a reload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPhone(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNick_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTrue_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSex(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setHead_img(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setToken(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setInvite_code(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIdcard_no(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHometown_address(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPresent_address(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCompany_name(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCompany_address(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setProfession(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIntegral(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(User entity, long rowId) {
        // After insert the new row id, for example 7, is copied into the entity and returned, so
        // the same object can then be updated or deleted by id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(User entity) {
        // A null entity yields null, and so does a user whose id is not set yet.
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
