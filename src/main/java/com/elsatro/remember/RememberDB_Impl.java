package com.elsatro.remember;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.InvalidationTracker;

import unnamed.DBUtil;
import unnamed.DatabaseConfiguration;
import unnamed.Migration;
import unnamed.OpenHelper;
import unnamed.QueryText;
import unnamed.RememberDao;
import unnamed.RememberDaoImpl;
import unnamed.RoomDatabase;
import unnamed.RoomOpenHelper;
import unnamed.SqliteDatabase;
import unnamed.TableInfo;

public final class RememberDB_Impl extends RememberDB {
  public volatile RememberDao _rememberDao;

  @Override
  public RememberDao getDao() {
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
  public OpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final OpenHelper _helper = configuration.sqliteOpenHelperFactory.create(OpenHelper.Builder.builder(configuration.context).name(configuration.name).callback(new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SqliteDatabase db) {
        db.execSQL(QueryText.lookup("", ""));
        db.execSQL(QueryText.lookup("", ""));
        db.execSQL(QueryText.lookup("", ""));
      }

      @Override
      public void onOpen(SqliteDatabase db) {
        db.execSQL(QueryText.lookup("", ""));
        if (callbacks != null) {
          final int _size = callbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ((RoomDatabase.Callback) callbacks.get(_i)).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SqliteDatabase db) {
        if (callbacks != null) {
          final int _size = callbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ((RoomDatabase.Callback) callbacks.get(_i)).onPreMigrate(db);
          }
        }
      }

      @Override
      public void onCreate(SqliteDatabase db) {
        database = db;
        initInvalidationTracker(db);
        if (callbacks != null) {
          final int _size = callbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ((RoomDatabase.Callback) callbacks.get(_i)).onCreate(db);
          }
        }
      }

      @Override
      public void onPostMigrate(SqliteDatabase db) {
      }

      @Override
      public void cleanUp(SqliteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult validateMigration(SqliteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsAsset = new HashMap<String, TableInfo.Column>(13);
        _columnsAsset.put(QueryText.lookup("", ""), new TableInfo.Column(QueryText.lookup("", ""), QueryText.lookup("", ""), false, 0, null, 1));
        _columnsAsset.put(QueryText.lookup("", ""), new TableInfo.Column(QueryText.lookup("", ""), QueryText.lookup("", ""), false, 0, null, 1));
        _columnsAsset.put(QueryText.lookup("", ""), new TableInfo.Column(QueryText.lookup("", ""), QueryText.lookup("", ""), false, 0, null, 1));
        _columnsAsset.put(QueryText.lookup("", ""), new TableInfo.Column(QueryText.lookup("", ""), QueryText.lookup("", ""), false, 0, null, 1));
        _columnsAsset.put(QueryText.lookup("", ""), new TableInfo.Column(QueryText.lookup("", ""), QueryText.lookup("", ""), false, 0, null, 1));
        _columnsAsset.put(QueryText.lookup("", ""), new TableInfo.Column(QueryText.lookup("", ""), QueryText.lookup("", ""), true, 0, null, 1));
        _columnsAsset.put(QueryText.lookup("", ""), new TableInfo.Column(QueryText.lookup("", ""), QueryText.lookup("", ""), true, 0, null, 1));
        _columnsAsset.put(QueryText.lookup("", ""), new TableInfo.Column(QueryText.lookup("", ""), QueryText.lookup("", ""), true, 2, null, 1));
        _columnsAsset.put(QueryText.lookup("", ""), new TableInfo.Column(QueryText.lookup("", ""), QueryText.lookup("", ""), true, 1, null, 1));
        _columnsAsset.put(QueryText.lookup("", ""), new TableInfo.Column(QueryText.lookup("", ""), QueryText.lookup("", ""), true, 0, null, 1));
        _columnsAsset.put(QueryText.lookup("", ""), new TableInfo.Column(QueryText.lookup("", ""), QueryText.lookup("", ""), false, 0, null, 1));
        _columnsAsset.put(QueryText.lookup("", ""), new TableInfo.Column(QueryText.lookup("", ""), QueryText.lookup("", ""), false, 0, null, 1));
        _columnsAsset.put(QueryText.lookup("", ""), new TableInfo.Column(QueryText.lookup("", ""), QueryText.lookup("", ""), true, 0, QueryText.lookup("", ""), 1));
        final HashSet _foreignKeysAsset = new HashSet(0);
        final HashSet _indicesAsset = new HashSet(0);
        final TableInfo _infoAsset = new TableInfo(QueryText.lookup("", ""), _columnsAsset, _foreignKeysAsset, _indicesAsset);
        final TableInfo _existingAsset = TableInfo.read(db, QueryText.lookup("", ""));
        if (!_infoAsset.equals(_existingAsset)) {
          return new RoomOpenHelper.ValidationResult(false, QueryText.lookup("", "") + _infoAsset + QueryText.lookup("", "") + _existingAsset);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, QueryText.lookup("", ""), QueryText.lookup("", ""))).build());
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, QueryText.lookup("", ""));
  }

  @Override
  public List<Migration> getAutoMigrations(Map autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public Set getRequiredAutoMigrationSpecs( ) {
    final HashSet<Object> _autoMigrationSpecsSet = new HashSet<Object>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RememberDao.class, RememberDaoImpl.emptyList());
    return _typeConvertersMap;
  }
}
