/*
 * Implements MediaDao with hand-built SQL over a Room database. insert binds a MediaItem's eight
 * stored columns into an INSERT OR REPLACE statement. deleteByUris and findByMimeTypes build an IN
 * list with one placeholder per list element, then bind each string in list order. Both writes run
 * in a transaction that commits only after setTransactionSuccessful is reached. The read maps each
 * cursor row to a MediaItem.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import media.MediaItem;

public final class MediaDao_Impl implements MediaDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<MediaItem> __insertionAdapterOfMediaItem;

    public MediaDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMediaItem = new EntityInsertionAdapter<MediaItem>(__db) {
            @Override
            public String createQuery() {
                // The column order here fixes bind indexes 1 to 8 below. The rowid is not written,
                // so SQLite assigns it. A conflicting row is replaced instead of failing the
                // insert.
                return "INSERT OR REPLACE INTO `medias` (`uri`,`name`,`size`,`duration`,`width`,`height`,`mimeType`,`modifyTime`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MediaItem value) {
                // toString is called on the uri, and uri, name and mimeType go through bindString,
                // so none of the three may be null.
                stmt.bindString(1, value.getUri().toString());
                stmt.bindString(2, value.getName());
                stmt.bindLong(3, value.getSize());
                stmt.bindLong(4, value.getDuration());
                stmt.bindLong(5, value.getWidth());
                stmt.bindLong(6, value.getHeight());
                stmt.bindString(7, value.getMimeType());
                stmt.bindLong(8, value.getModifyTime());
            }
        };
    }

    @Override
    public void insert(final MediaItem item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfMediaItem.insert(item);
            // Without this mark, endTransaction in the finally block rolls back, so an exception
            // from insert leaves the table unchanged.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByUris(final List<String> uris) {
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM medias WHERE uri IN (");
        // There is one placeholder per uri: for 3 uris the SQL ends "IN (?,?,?)" and indexes 1 to
        // 3 are bound below.
        StringUtil.appendPlaceholders(_stringBuilder, uris.size());
        _stringBuilder.append(")");
        // The statement is compiled on each call because the placeholder count depends on the list
        // size.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        for (String _item : uris) {
            _stmt.bindString(_argIndex, _item);
            _argIndex++;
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
    public List<MediaItem> findByMimeTypes(final List<String> mimeTypes) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT rowid AS id, * FROM medias WHERE mimeType IN (");
        StringUtil.appendPlaceholders(_stringBuilder, mimeTypes.size());
        _stringBuilder.append(")");
        // acquire is given the argument count so the pooled query holds exactly the values bound
        // below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), mimeTypes.size());
        int _argIndex = 1;
        for (String _item : mimeTypes) {
            _statement.bindString(_argIndex, _item);
            _argIndex++;
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up once by name. A missing column throws instead of
            // reading the wrong one.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
            final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
            final List<MediaItem> _result = new ArrayList<MediaItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MediaItem _item = new MediaItem(_cursor.getString(_cursorIndexOfUri),
                        _cursor.getString(_cursorIndexOfName), _cursor.getLong(_cursorIndexOfSize),
                        _cursor.getLong(_cursorIndexOfDuration), _cursor.getInt(_cursorIndexOfWidth),
                        _cursor.getInt(_cursorIndexOfHeight), _cursor.getString(_cursorIndexOfMimeType),
                        _cursor.getLong(_cursorIndexOfModifyTime));
                // The id comes from the "rowid AS id" alias and is set after construction, because
                // the constructor takes only the stored columns.
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even when mapping throws. The
            // query must not be used after release.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * No type converters are needed, because every bound column is a String, long or int.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
