package com.melmevan.screenrecorder.db;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.MediaDao;
import dao.MediaDao_Impl;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so that the unlocked read in getMediaDao never sees a half-built DAO from another
     * thread.
     */
    public volatile MediaDao dao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 1 is the schema version; the tables created below are the version 1 layout.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // uri is the only primary key and every column is NOT NULL; onValidateSchema must
                // describe exactly this layout.
                db.execSQL("CREATE TABLE IF NOT EXISTS `medias` (`uri` TEXT NOT NULL, `name` TEXT NOT NULL, `size` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `mimeType` TEXT NOT NULL, `modifyTime` INTEGER NOT NULL, PRIMARY KEY(`uri`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 stores the identity hash; it must equal the hash passed to RoomOpenHelper
                // below, or the open is treated as a schema mismatch.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1dcac1ccd4f3588875b8472a8f6ccb8d')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Callbacks hear about the destructive migration only after the table is gone.
                db.execSQL("DROP TABLE IF EXISTS `medias`");
                List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set before the tracker and callbacks run, so they can already use
                // the open database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                final HashMap<String, TableInfo.Column> _columnsMedias = new HashMap<String, TableInfo.Column>(8);
                // Arguments are name, type, not-null, primary key position (uri is 1, every other
                // column 0), no default, and created-from flag.
                _columnsMedias.put("uri", new TableInfo.Column("uri", "TEXT", true, 1, null, 1));
                _columnsMedias.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsMedias.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
                _columnsMedias.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                _columnsMedias.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, 1));
                _columnsMedias.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, 1));
                _columnsMedias.put("mimeType", new TableInfo.Column("mimeType", "TEXT", true, 0, null, 1));
                _columnsMedias.put("modifyTime", new TableInfo.Column("modifyTime", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMedias = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMedias = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMedias = new TableInfo("medias", _columnsMedias, _foreignKeysMedias, _indicesMedias);
                final TableInfo _existingMedias = TableInfo.read(db, "medias");
                // Any difference in columns, types, nullability, keys or indices fails the open,
                // and the message lists both schemas.
                if (!_infoMedias.equals(_existingMedias)) {
                    return new RoomOpenHelper.ValidationResult(false, "medias(com.melmevan.screenrecorder.db.MediaDo).\n"
                            + " Expected:\n" + _infoMedias + "\n"
                            + " Found:\n" + _existingMedias);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "1dcac1ccd4f3588875b8472a8f6ccb8d", "9c65050110112f8fd3d873a4e720b6b1");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `medias`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only medias is watched for changes; there are no shadow tables or views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "medias");
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(MediaDao.class, MediaDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }

    @Override
    public MediaDao getMediaDao() {
        // Double-checked locking: the lock is taken only until the first DAO exists.
        if (dao != null) {
            return dao;
        } else {
            synchronized(this) {
                if(dao == null) {
                    dao = new MediaDao_Impl(this);
                }
                return dao;
            }
        }
    }
}
