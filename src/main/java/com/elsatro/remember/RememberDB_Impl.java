/*
 * Room database implementation that creates, opens and validates a schema at version 2 and hands
 * out one shared DAO. createOpenHelper plugs a RoomOpenHelper delegate into the configured SQLite
 * helper factory. The delegate creates or drops tables, passes lifecycle events to registered
 * callbacks and checks the stored table against an expected 13-column description. Every SQL
 * statement and every table and column name here is obtained through QueryText.lookup.
 */
package com.elsatro.remember;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.InvalidationTracker;

import androidx.room.util.DBUtil;
import androidx.room.DatabaseConfiguration;
import androidx.room.migration.Migration;
import unnamed.RoomTables;
import unnamed.QueryText;
import unnamed.RememberDao;
import unnamed.RememberDaoImpl;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class RememberDB_Impl extends RememberDB {
  /**
   * Volatile, so the unsynchronized first check in getDao sees a fully constructed DAO published
   * by another thread.
   */
  public volatile RememberDao _rememberDao;

  @Override
  public RememberDao getDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check inside the lock makes concurrent first callers share one RememberDaoImpl.
    if (_rememberDao != null) {
      return _rememberDao;
    }
    RememberDao _dao;
    synchronized (this) {
      if (_rememberDao == null) {
        _rememberDao = new RememberDaoImpl(this);
      }
      _dao = _rememberDao;
    }
    return _dao;
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 2 goes to the delegate, and the two strings after the delegate are the identity
    // hashes RoomOpenHelper compares with the one stored in the database to detect schema changes.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Three statements run in this order whenever the schema is built from scratch.
        db.execSQL(QueryText.lookup("", ""));
        db.execSQL(QueryText.lookup("", ""));
        db.execSQL(QueryText.lookup("", ""));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // After the drop statement, each registered callback is told of the destructive migration,
        // in registration order.
        db.execSQL(QueryText.lookup("", ""));
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The handle is stored and invalidation tracking set up before callbacks run, so callbacks
        // can already query and observe changes.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes full-text-search sync triggers before any migration step runs.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Capacity 13 matches the thirteen columns put below. Each Column takes a name, a type, a
        // not-null flag, a primary-key position (0 means not part of the key), a default value and
        // a trailing origin code.
        final HashMap<String, TableInfo.Column> _columnsAsset = new HashMap<String, TableInfo.Column>(13);
        _columnsAsset.put(QueryText.lookup("", ""), new TableInfo.Column(QueryText.lookup("", ""), QueryText.lookup("", ""), false, 0, null, 1));
        _columnsAsset.put(QueryText.lookup("", ""), new TableInfo.Column(QueryText.lookup("", ""), QueryText.lookup("", ""), false, 0, null, 1));
        _columnsAsset.put(QueryText.lookup("", ""), new TableInfo.Column(QueryText.lookup("", ""), QueryText.lookup("", ""), false, 0, null, 1));
        _columnsAsset.put(QueryText.lookup("", ""), new TableInfo.Column(QueryText.lookup("", ""), QueryText.lookup("", ""), false, 0, null, 1));
        _columnsAsset.put(QueryText.lookup("", ""), new TableInfo.Column(QueryText.lookup("", ""), QueryText.lookup("", ""), false, 0, null, 1));
        _columnsAsset.put(QueryText.lookup("", ""), new TableInfo.Column(QueryText.lookup("", ""), QueryText.lookup("", ""), true, 0, null, 1));
        _columnsAsset.put(QueryText.lookup("", ""), new TableInfo.Column(QueryText.lookup("", ""), QueryText.lookup("", ""), true, 0, null, 1));
        // Key positions 2 here and 1 on the next line form a two-column primary key, with the next
        // column first in key order.
        _columnsAsset.put(QueryText.lookup("", ""), new TableInfo.Column(QueryText.lookup("", ""), QueryText.lookup("", ""), true, 2, null, 1));
        _columnsAsset.put(QueryText.lookup("", ""), new TableInfo.Column(QueryText.lookup("", ""), QueryText.lookup("", ""), true, 1, null, 1));
        _columnsAsset.put(QueryText.lookup("", ""), new TableInfo.Column(QueryText.lookup("", ""), QueryText.lookup("", ""), true, 0, null, 1));
        _columnsAsset.put(QueryText.lookup("", ""), new TableInfo.Column(QueryText.lookup("", ""), QueryText.lookup("", ""), false, 0, null, 1));
        _columnsAsset.put(QueryText.lookup("", ""), new TableInfo.Column(QueryText.lookup("", ""), QueryText.lookup("", ""), false, 0, null, 1));
        // The only column with a default value, so validation also expects that default on disk.
        _columnsAsset.put(QueryText.lookup("", ""), new TableInfo.Column(QueryText.lookup("", ""), QueryText.lookup("", ""), true, 0, QueryText.lookup("", ""), 1));
        // Both sets are empty: the expected table declares no foreign keys or indices.
        final HashSet _foreignKeysAsset = new HashSet(0);
        final HashSet _indicesAsset = new HashSet(0);
        final TableInfo _infoAsset = new TableInfo(QueryText.lookup("", ""), _columnsAsset, _foreignKeysAsset, _indicesAsset);
        final TableInfo _existingAsset = TableInfo.read(db, QueryText.lookup("", ""));
        // On mismatch the message joins the expected and found table descriptions, and the false
        // result makes Room fail the open.
        if (!_infoAsset.equals(_existingAsset)) {
          return new RoomOpenHelper.ValidationResult(false, QueryText.lookup("", "") + _infoAsset + QueryText.lookup("", "") + _existingAsset);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, QueryText.lookup("", ""), QueryText.lookup("", ""))).build());
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Delegates entirely to RoomTables.clear with this database.
    RoomTables.clear(this);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Empty maps mean no shadow tables or views; only the single table named by the last argument
    // is tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, QueryText.lookup("", ""));
  }

  public List<Migration> getAutoMigrations(Map autoMigrationSpecsMap) {
    // Returns an empty list, and the method below an empty set, because no auto-migrations are
    // declared.
    return Arrays.asList();
  }

  public Set getRequiredAutoMigrationSpecs( ) {
    final HashSet<Object> _autoMigrationSpecsSet = new HashSet<Object>();
    return _autoMigrationSpecsSet;
  }

  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO interface to whatever converter list RememberDaoImpl.emptyList() returns.
    _typeConvertersMap.put(RememberDao.class, RememberDaoImpl.emptyList());
    return _typeConvertersMap;
  }
}
