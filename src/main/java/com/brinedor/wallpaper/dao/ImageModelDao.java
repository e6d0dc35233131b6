/*
 * Maps ImageModel to the IMAGE_MODEL SQLite table for greenDAO. createTable and dropTable manage
 * the schema. bindValues turns an entity into insert or update parameters, readEntity and readKey
 * turn a cursor row back into an entity or its key, and updateKeyAfterInsert copies the new row id
 * into the entity. All of them share one column order: cursor position N is statement parameter
 * N+1.
 */
package com.brinedor.wallpaper.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/** DAO for table "IMAGE_MODEL". */
public class ImageModelDao extends AbstractDao<ImageModel, Long> {

    /**
     * The table name as it appears, quoted, in the SQL below.
     */
    public static final String TABLENAME = "IMAGE_MODEL";


    /**
     * The first number of each entry is the column position used by readEntity() and is one less than the
     * index bound in bindValues(SQLiteStatement, ImageModel); the last string is the column name in
     * createTable.
     */
    public static class Properties {
        /**
         * Id is the only property marked as primary key, and it maps to the column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property Path = new Property(3, String.class, "path", false, "PATH");
        public final static Property Count = new Property(4, Integer.class, "count", false, "COUNT");
        public final static Property Tags = new Property(5, String.class, "tags", false, "TAGS");
        public final static Property Download = new Property(6, Boolean.class, "download", false, "DOWNLOAD");
        public final static Property Favorite = new Property(7, Boolean.class, "favorite", false, "FAVORITE");
        public final static Property Size = new Property(8, Long.class, "size", false, "SIZE");
        public final static Property Width = new Property(9, Integer.class, "width", false, "WIDTH");
        public final static Property Height = new Property(10, Integer.class, "height", false, "HEIGHT");
    }


    /**
     * The config carries the table and column metadata; DaoSession creates this DAO with itself as
     * the session.
     */
    public ImageModelDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, running this on an existing table does nothing instead of raising
        // an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only URL is NOT NULL. The booleans use INTEGER columns because SQLite has no boolean
        // type, and _id as INTEGER PRIMARY KEY is SQLite's row id, which updateKeyAfterInsert
        // relies on.
        db.execSQL("CREATE TABLE " + constraint + "\"IMAGE_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"URL\" TEXT NOT NULL ," + // 2: url
                "\"PATH\" TEXT," + // 3: path
                "\"COUNT\" INTEGER," + // 4: count
                "\"TAGS\" TEXT," + // 5: tags
                "\"DOWNLOAD\" INTEGER," + // 6: download
                "\"FAVORITE\" INTEGER," + // 7: favorite
                "\"SIZE\" INTEGER," + // 8: size
                "\"WIDTH\" INTEGER," + // 9: width
                "\"HEIGHT\" INTEGER);"); // 10: height
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table is an error; with true it does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMAGE_MODEL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ImageModel entity) {
        // Clearing first matters because a statement can be reused: a null field is simply skipped
        // below, and without this it would keep the previous entity's value instead of reading as
        // NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite picks the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // url is bound without a null check, in line with its NOT NULL column.
        stmt.bindString(3, entity.getUrl());

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }

        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(5, count);
        }

        String tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(6, tags);
        }

        Boolean download = entity.getDownload();
        if (download != null) {
            // Booleans are stored as 1 or 0; readEntity() reads any nonzero value back as true.
            stmt.bindLong(7, download ? 1L: 0L);
        }

        Boolean favorite = entity.getFavorite();
        if (favorite != null) {
            stmt.bindLong(8, favorite ? 1L: 0L);
        }

        Long size = entity.getSize();
        if (size != null) {
            stmt.bindLong(9, size);
        }
        Integer width = entity.getWidth();
        if (width != null) {
            stmt.bindLong(10, width);
        }

        Integer height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(11, height);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at the same offset as the id in readEntity().
        return cursor.isNull(offset + 0) ? null: cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public ImageModel readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row that starts at offset. Each column except url is
        // checked for NULL and comes back as null rather than 0 or false, so a stored NULL
        // survives the round trip.
        ImageModel entity = new ImageModel(
                cursor.isNull(offset + 0) ? null: cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null: cursor.getString(offset + 1), // name
                cursor.getString(offset + 2), // url
                cursor.isNull(offset + 3) ? null: cursor.getString(offset + 3), // path
                cursor.isNull(offset + 4) ? null: cursor.getInt(offset + 4), // count
                cursor.isNull(offset + 5) ? null: cursor.getString(offset + 5), // tags
                cursor.isNull(offset + 6) ? null: cursor.getShort(offset + 6) != 0, // download
                cursor.isNull(offset + 7) ? null: cursor.getShort(offset + 7) != 0, // favorite
                cursor.isNull(offset + 8) ? null: cursor.getLong(offset + 8), // size
                cursor.isNull(offset + 9) ? null: cursor.getInt(offset + 9), // width
                cursor.isNull(offset + 10) ? null: cursor.getInt(offset + 10) // height
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ImageModel entity, long rowId) {
        // Because _id is the SQLite row id, rowId is the key actually stored, whether the entity
        // supplied it or SQLite chose it.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ImageModel entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ImageModel entity, int offset) {
        // Fills an existing entity in place, using the same column mapping as the other
        // readEntity, so an object can be refreshed without a new allocation.
        entity.setId(cursor.isNull(offset + 0) ? null: cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null: cursor.getString(offset + 1));
        // url is read without a NULL check, matching its NOT NULL column.
        entity.setUrl(cursor.getString(offset + 2));
        entity.setPath(cursor.isNull(offset + 3) ? null: cursor.getString(offset + 3));
        entity.setCount(cursor.isNull(offset + 4) ? null: cursor.getInt(offset + 4));
        entity.setTags(cursor.isNull(offset + 5) ? null: cursor.getString(offset + 5));
        entity.setDownload(cursor.isNull(offset + 6) ? null: cursor.getShort(offset + 6) != 0);
        entity.setFavorite(cursor.isNull(offset + 7) ? null: cursor.getShort(offset + 7) != 0);
        entity.setSize(cursor.isNull(offset + 8) ? null: cursor.getLong(offset + 8));
        entity.setWidth(cursor.isNull(offset + 9) ? null: cursor.getInt(offset + 9));
        entity.setHeight(cursor.isNull(offset + 10) ? null: cursor.getInt(offset + 10));
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true allows update calls for this entity type.
        return true;
    }
}
