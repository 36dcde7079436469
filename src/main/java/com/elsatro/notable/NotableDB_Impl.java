/*
 * Concrete Room database for NotableDB at schema version 1. createOpenHelper builds a
 * RoomOpenHelper whose delegate creates and drops the schema, validates its one checked table and
 * forwards lifecycle events to registered callbacks; it then passes this helper to the configured
 * SQLite open helper factory. createInvalidationTracker watches one table and registers no shadow
 * tables or views. getNotableDao lazily builds a single NotableDao_Impl that every caller shares,
 * and the remaining getters report to Room that there are no auto-migrations or specs and which
 * type converters are needed.
 */
package com.elsatro.notable;

import androidx.room.InvalidationTracker;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.RoomTables;
import unnamed.NotableDao;
import unnamed.NotableDao_Impl;
import unnamed.StringDecoder;
import androidx.room.DatabaseConfiguration;
import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.TableInfo;

public final class NotableDB_Impl extends NotableDB {
    /**
     * Declared volatile so the unlocked fast path in getNotableDao sees a fully constructed DAO
     * that another thread published.
     */
    public volatile NotableDao _notableDao;

    @Override
    public void clearAllTables() {
        // Delegates the clearing of table contents to RoomTables.clear, passing this database.
        RoomTables.clear(this);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, so no shadow tables and no views are mapped to the watched table.
        // The tracker follows only the table name passed as the last argument.
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTablesMap = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTablesMap, StringDecoder.a("", ""));
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 1 passed to Delegate is the schema version Room compares with the stored one to
        // decide whether migrations must run.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase connection) {
                // These three statements run only on a brand-new database. Whatever they create
                // must match the columns that onValidateSchema expects, or validation fails on the
                // next open.
                connection.execSQL(StringDecoder.a("", ""));
                connection.execSQL(StringDecoder.a("", ""));
                connection.execSQL(StringDecoder.a("", ""));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase connection) {
                // Once the drop runs, each registered callback is told through
                // onDestructiveMigration. The null check is needed because no callbacks may have
                // been registered.
                connection.execSQL(StringDecoder.a("", ""));
                if (NotableDB_Impl.this.mCallbacks != null) {
                    for (int i = 0, _size = NotableDB_Impl.this.mCallbacks.size(); i < _size; i++) {
                        ((RoomDatabase.Callback) NotableDB_Impl.this.mCallbacks.get(i)).onDestructiveMigration(connection);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase connection) {
                // Forwards table creation to each registered callback, in the order they were
                // registered.
                if (NotableDB_Impl.this.mCallbacks != null) {
                    for (int i = 0, _size = NotableDB_Impl.this.mCallbacks.size(); i < _size; i++) {
                        ((RoomDatabase.Callback) NotableDB_Impl.this.mCallbacks.get(i)).onCreate(connection);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase connection) {
                // mDatabase must be stored before the invalidation tracker is initialised on this
                // connection. Callbacks run last, so their onOpen already sees a working tracker.
                NotableDB_Impl.this.mDatabase = connection;
                NotableDB_Impl.this.internalInitInvalidationTracker(connection);
                if (NotableDB_Impl.this.mCallbacks != null) {
                    for (int i = 0, _size = NotableDB_Impl.this.mCallbacks.size(); i < _size; i++) {
                        ((RoomDatabase.Callback) NotableDB_Impl.this.mCallbacks.get(i)).onOpen(connection);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase connection) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase connection) {
                // Removes FTS sync triggers before any migration runs; onPostMigrate is empty, so
                // nothing is added back here.
                DBUtil.dropFtsSyncTriggers(connection);
            }

            // Compares the expected table schema with the one found in the database.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase connection) {
                // Capacity 7 matches the seven columns put below. Each Column takes a name, a
                // type, a not-null flag, a primary-key position (0 means not in the key), a
                // default value and a created-from marker.
                final HashMap<String, TableInfo.Column> _columnsMemos = new HashMap<String, TableInfo.Column>(7);
                _columnsMemos.put(StringDecoder.a("", ""), new TableInfo.Column(StringDecoder.a("", ""), StringDecoder.a("", ""), false, 0, null, 1));
                _columnsMemos.put(StringDecoder.a("", ""), new TableInfo.Column(StringDecoder.a("", ""), StringDecoder.a("", ""), false, 0, null, 1));
                _columnsMemos.put(StringDecoder.a("", ""), new TableInfo.Column(StringDecoder.a("", ""), StringDecoder.a("", ""), false, 0, null, 1));
                _columnsMemos.put(StringDecoder.a("", ""), new TableInfo.Column(StringDecoder.a("", ""), StringDecoder.a("", ""), false, 0, null, 1));
                // Together with the next line, this forms a not-null composite primary key: this
                // column is at key position 2 and the next one at position 1.
                _columnsMemos.put(StringDecoder.a("", ""), new TableInfo.Column(StringDecoder.a("", ""), StringDecoder.a("", ""), true, 2, null, 1));
                _columnsMemos.put(StringDecoder.a("", ""), new TableInfo.Column(StringDecoder.a("", ""), StringDecoder.a("", ""), true, 1, null, 1));
                // Not null but outside the primary key, because its key position is 0; the four
                // columns above are nullable and also outside the key.
                _columnsMemos.put(StringDecoder.a("", ""), new TableInfo.Column(StringDecoder.a("", ""), StringDecoder.a("", ""), true, 0, null, 1));
                // The expected schema declares no foreign keys and no indices for this table.
                final HashSet _foreignKeysMemos = new HashSet(0);
                final HashSet _indicesMemos = new HashSet(0);
                final TableInfo _infoMemos = new TableInfo(StringDecoder.a("", ""), _columnsMemos, _foreignKeysMemos, _indicesMemos);
                // Reads the table's actual columns, keys and indices from the open connection so
                // they can be compared with the expected TableInfo.
                final TableInfo _existingMemos = TableInfo.read(connection, StringDecoder.a("", ""));
                if (!_infoMemos.equals(_existingMemos)) {
                    // An invalid result carries a message that joins the expected and the found
                    // table info, so a mismatch can be diagnosed from the error text.
                    return new RoomOpenHelper.ValidationResult(false, StringDecoder.a("", "")
                            + _infoMemos + StringDecoder.a("", "") + _existingMemos);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, StringDecoder.a("", ""), StringDecoder.a("", ""));
        // The database name comes from the Room configuration; a null name gives an in-memory
        // database in SupportSQLiteOpenHelper.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    public List<Migration> getAutoMigrations(Map autoMigrationSpecs) {
        // No auto-migrations exist, so Room receives an empty list whatever specs map is passed
        // in.
        return Arrays.asList();
    }

    public Set getRequiredAutoMigrationSpecs() {
        // A new, empty set, meaning no auto-migration spec classes need to be supplied.
        final HashSet _autoMigrationSpecsSet = new HashSet();
        return _autoMigrationSpecsSet;
    }

    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Lists the converters that NotableDao_Impl requires, so Room can check that each one was
        // provided before the DAO is used.
        _typeConvertersMap.put(NotableDao.class, NotableDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public NotableDao getNotableDao() {
        // This fast path avoids locking once the DAO exists; it relies on the field being
        // volatile.
        if (_notableDao != null) {
            return _notableDao;
        } else {
            synchronized(this) {
                // Checked again inside the lock so that two threads racing past the first check do
                // not each create a DAO.
                if(_notableDao == null) {
                    _notableDao = new NotableDao_Impl(this);
                }
                return _notableDao;
            }
        }
    }
}
