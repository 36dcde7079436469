/*
 * Implements MarkDB on Room for schema version 1 with one table. createOpenHelper wires a
 * RoomOpenHelper delegate that creates, drops, validates and opens that table, relays each event
 * to the registered RoomDatabase callbacks, and hands the delegate to the configured SQLite helper
 * factory. The DAO is built lazily, once per database instance, and shared across threads.
 */
package com.elsatro.mark;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import unnamed.RoomTables;
import unnamed.QueryText;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import unnamed.MarkDao;
import androidx.room.util.TableInfo;
import unnamed.MarkDaoImpl;

public final class MarkDB_Impl extends MarkDB {

    /**
     * Volatile, so the unlocked read in markDao() sees a fully built instance.
     */
    public volatile MarkDao daoInstance;

    @Override
    public void clearAllTables() {
        RoomTables.clear(this);
    }

    @Override
    public androidx.room.InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        // With no shadow tables and no views, invalidation tracks only the one named table.
        return new androidx.room.InvalidationTracker(this, shadowTablesMap, viewTables, QueryText.decode("", ""));
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Version 1 is the schema version Room compares with the stored one to choose between
        // create, migrate or destructive drop.
        final RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (MarkDB_Impl.this.mCallbacks != null) {
                    int _size = MarkDB_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) MarkDB_Impl.this.mCallbacks.get(_i)).onCreate(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes any FTS sync triggers Room added before migration statements run.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL(QueryText.decode("", ""));
                db.execSQL(QueryText.decode("", ""));
                db.execSQL(QueryText.decode("", ""));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // A single drop statement runs first; callbacks then learn of the destructive
                // migration.
                db.execSQL(QueryText.decode("", ""));
                if (MarkDB_Impl.this.mCallbacks != null) {
                    int _size = MarkDB_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) MarkDB_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set before the invalidation tracker starts and before callbacks
                // run, so both find the open database.
                MarkDB_Impl.this.mDatabase = db;
                MarkDB_Impl.this.internalInitInvalidationTracker(db);
                if (MarkDB_Impl.this.mCallbacks != null) {
                    int _size = MarkDB_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) MarkDB_Impl.this.mCallbacks.get(_i)).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Expected schema has eight columns. The first three form a composite primary key
                // at positions 1, 2 and 3. The next two are NOT NULL but outside the key (position
                // 0). The last three are nullable. None has a default.
                final HashMap<String, TableInfo.Column> _columnsMark = new HashMap<String, TableInfo.Column>(8);
                _columnsMark.put(QueryText.decode("", ""), new TableInfo.Column(QueryText.decode("", ""), QueryText.decode("", ""), true, 1, null, 1));
                _columnsMark.put(QueryText.decode("", ""), new TableInfo.Column(QueryText.decode("", ""), QueryText.decode("", ""), true, 2, null, 1));
                _columnsMark.put(QueryText.decode("", ""), new TableInfo.Column(QueryText.decode("", ""), QueryText.decode("", ""), true, 3, null, 1));
                _columnsMark.put(QueryText.decode("", ""), new TableInfo.Column(QueryText.decode("", ""), QueryText.decode("", ""), true, 0, null, 1));
                _columnsMark.put(QueryText.decode("", ""), new TableInfo.Column(QueryText.decode("", ""), QueryText.decode("", ""), true, 0, null, 1));
                _columnsMark.put(QueryText.decode("", ""), new TableInfo.Column(QueryText.decode("", ""), QueryText.decode("", ""), false, 0, null, 1));
                _columnsMark.put(QueryText.decode("", ""), new TableInfo.Column(QueryText.decode("", ""), QueryText.decode("", ""), false, 0, null, 1));
                _columnsMark.put(QueryText.decode("", ""), new TableInfo.Column(QueryText.decode("", ""), QueryText.decode("", ""), false, 0, null, 1));
                final HashSet _foreignKeysMark = new HashSet(0);
                final HashSet _indicesMark = new HashSet(0);
                final TableInfo _infoMark = new TableInfo(QueryText.decode("", ""), _columnsMark, _foreignKeysMark, _indicesMark);
                final TableInfo _existingMark = TableInfo.read(db, QueryText.decode("", ""));
                // Any difference in columns, keys or indices from the table read from disk fails
                // validation; the message gives the expected form followed by the one found.
                if (!_infoMark.equals(_existingMark)) {
                    return new RoomOpenHelper.ValidationResult(false, QueryText.decode("", "") + _infoMark + QueryText.decode("", "") + _existingMark);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, QueryText.decode("", ""), QueryText.decode("", ""));
        // The helper takes the database name from the configuration and sends every lifecycle
        // event to openHelper.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(openHelper)
                .build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * No auto-migrations exist, and so no specs are required either.
     */
    public List<Migration> getAutoMigrations(Map autoMigrationSpecsMap) {
        return Arrays.asList(new Migration[0]);
    }

    public Set getRequiredAutoMigrationSpecs() {
        final Set _autoMigrationSpecsSet = new HashSet();
        return _autoMigrationSpecsSet;
    }

    public Map getRequiredTypeConverters() {
        final Map _typeConvertersMap = new HashMap();
        _typeConvertersMap.put(MarkDao.class, MarkDaoImpl.getEmptyList());
        return _typeConvertersMap;
    }

    @Override
    public MarkDao markDao() {
        // Fast path without locking; the second null check inside the lock stops two threads from
        // each building a MarkDaoImpl.
        if (daoInstance != null) {
            return daoInstance;
        }
        synchronized(this) {
            if(daoInstance == null) {
                daoInstance = new MarkDaoImpl(this);
            }
            return daoInstance;
        }
    }
}
