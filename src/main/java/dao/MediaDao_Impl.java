package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import media.MediaItem;

/**
 * MediaDao on the `medias` table of AppDatabase; every value goes in as a bound parameter.
 */
public final class MediaDao_Impl implements MediaDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<MediaItem> __insertionAdapterOfMediaItem;

    public MediaDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMediaItem = new EntityInsertionAdapter<MediaItem>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `medias` (`uri`,`name`,`size`,`duration`,`width`,`height`,`mimeType`,`modifyTime`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, MediaItem value) {
                stmt.bindString(1, value.getUri().toString());
                stmt.bindString(2, value.getName() == null ? "" : value.getName());
                stmt.bindLong(3, value.getSize());
                stmt.bindLong(4, value.getDuration());
                stmt.bindLong(5, value.getWidth());
                stmt.bindLong(6, value.getHeight());
                stmt.bindString(7, value.getMimeType() == null ? "" : value.getMimeType());
                stmt.bindLong(8, value.getModifyTime());
            }
        };
    }

    @Override
    public void insert(MediaItem item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfMediaItem.insert(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByUris(List<String> uris) {
        __db.assertNotSuspendingTransaction();
        StringBuilder _sql = StringUtil.newStringBuilder();
        _sql.append("DELETE FROM medias WHERE uri IN (");
        StringUtil.appendPlaceholders(_sql, uris.size());
        _sql.append(")");
        SupportSQLiteStatement _stmt = __db.compileStatement(_sql.toString());
        int _argIndex = 1;
        for (String uri : uris) {
            _stmt.bindString(_argIndex++, uri);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<MediaItem> findByMimeTypes(List<String> mimeTypes) {
        StringBuilder _sql = StringUtil.newStringBuilder();
        _sql.append("SELECT * FROM medias WHERE mimeType IN (");
        StringUtil.appendPlaceholders(_sql, mimeTypes.size());
        _sql.append(") ORDER BY modifyTime DESC");
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql.toString(), mimeTypes.size());
        int _argIndex = 1;
        for (String mimeType : mimeTypes) {
            _statement.bindString(_argIndex++, mimeType);
        }
        __db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            List<MediaItem> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new MediaItem(_cursor.getString(_cursor.getColumnIndexOrThrow("uri")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("name")),
                        _cursor.getLong(_cursor.getColumnIndexOrThrow("size")),
                        _cursor.getLong(_cursor.getColumnIndexOrThrow("duration")),
                        _cursor.getInt(_cursor.getColumnIndexOrThrow("width")),
                        _cursor.getInt(_cursor.getColumnIndexOrThrow("height")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("mimeType")),
                        _cursor.getLong(_cursor.getColumnIndexOrThrow("modifyTime"))));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
