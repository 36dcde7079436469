/*
 * Implements the Room database for statistics: it creates, drops and validates two tables at
 * schema version 2 and hands out one shared DAO. createOpenHelper wraps a RoomOpenHelper delegate
 * in the SupportSQLiteOpenHelper built by the configuration's factory, so the schema callbacks
 * below run when that helper opens the file. On open, the delegate stores the database and starts
 * the invalidation tracker before user callbacks run. getStatisticDao builds StatisticDaoImpl
 * lazily, once, and caches it in a volatile field.
 */
package com.elsatro.statistic;

import androidx.room.InvalidationTracker;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.util.DBUtil;
import androidx.room.DatabaseConfiguration;
import androidx.room.migration.Migration;
import unnamed.RoomTables;
import unnamed.QueryText;
import androidx.room.RoomOpenHelper;
import unnamed.StatisticDao;
import unnamed.StatisticDaoImpl;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.TableInfo;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StatisticDB_Impl extends StatisticDB {
  // Cached DAO, written once under the instance lock in getStatisticDao and read without locking;
  // volatile makes that write visible across threads.
  public volatile StatisticDao _statisticDao;

  @Override
  public void clearAllTables() {
    RoomTables.clear(this);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Empty maps mean no FTS shadow tables and no views, so only the two decoded table names
    // passed next are watched for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, QueryText.decode("", ""),
        QueryText.decode("", ""));
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Version 2 is the schema version Room compares with the file. Upgrading from 1 relies on the
    // Migration(1, 2) that StatisticUtils registers, and raising this number needs another
    // matching migration.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db)
          {
        // Runs only when the database file is first created; the four statements execute in this
        // order.
        db.execSQL(QueryText.decode("", ""));
        db.execSQL(QueryText.decode("", ""));
        db.execSQL(QueryText.decode("", ""));
        db.execSQL(QueryText.decode("", ""));
        
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db)
          {
        // Two statements run, then every registered callback is told of the destructive migration.
        db.execSQL(QueryText.decode("", ""));
        
        db.execSQL(QueryText.decode("", ""));
        // Guards against a null callback list; onCreate and onOpen repeat the same pattern.
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
        
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db)
          {
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
        
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db)
          {
        // mDatabase is set first because internalInitInvalidationTracker works on the open
        // database; callbacks run last so they see the tracker already set up.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
        
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db)
          {
        
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db)
          {
        // Room's helper drops any FTS content sync triggers after a migration.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db)
          {
        // Expected layout of the first table: two columns. The first is NOT NULL at primary key
        // position 1; the second is nullable and outside the key. TableInfo.Column takes name,
        // type, notNull, key position, default and origin.
        final HashMap<String, TableInfo.Column> _columnsStatistic = new HashMap<String, TableInfo.Column>(2);
        _columnsStatistic.put(QueryText.decode("", ""), new TableInfo.Column(QueryText.decode("", ""), QueryText.decode("", ""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatistic.put(QueryText.decode("", ""), new TableInfo.Column(QueryText.decode("", ""), QueryText.decode("", ""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected, so any found in the file make the comparison
        // below fail.
        final HashSet _foreignKeysStatistic = new HashSet(0);
        final HashSet _indicesStatistic = new HashSet(0);
        final TableInfo _infoStatistic = new TableInfo(QueryText.decode("", ""), _columnsStatistic, _foreignKeysStatistic, _indicesStatistic);
        final TableInfo _existingStatistic = TableInfo.read(db, QueryText.decode("", ""));
        // On a mismatch, Room gets an invalid result whose message joins the expected and found
        // TableInfo, and it refuses to open the database; the second table is not checked then.
        if (! _infoStatistic.equals(_existingStatistic)) {
          return new RoomOpenHelper.ValidationResult(false,  QueryText.decode("", "") + _infoStatistic + 
                  QueryText.decode("", "") + _existingStatistic);
        }
        // Second table: nine columns, and only the first is NOT NULL and in the key (position 1).
        final HashMap<String, TableInfo.Column> _columnsStatisticFilter = new HashMap<String, TableInfo.Column>(9);
        _columnsStatisticFilter.put(QueryText.decode("", ""), new TableInfo.Column(QueryText.decode("", ""), QueryText.decode("", ""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatisticFilter.put(QueryText.decode("", ""), new TableInfo.Column(QueryText.decode("", ""), QueryText.decode("", ""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatisticFilter.put(QueryText.decode("", ""), new TableInfo.Column(QueryText.decode("", ""), QueryText.decode("", ""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatisticFilter.put(QueryText.decode("", ""), new TableInfo.Column(QueryText.decode("", ""), QueryText.decode("", ""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatisticFilter.put(QueryText.decode("", ""), new TableInfo.Column(QueryText.decode("", ""), QueryText.decode("", ""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatisticFilter.put(QueryText.decode("", ""), new TableInfo.Column(QueryText.decode("", ""), QueryText.decode("", ""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatisticFilter.put(QueryText.decode("", ""), new TableInfo.Column(QueryText.decode("", ""), QueryText.decode("", ""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatisticFilter.put(QueryText.decode("", ""), new TableInfo.Column(QueryText.decode("", ""), QueryText.decode("", ""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatisticFilter.put(QueryText.decode("", ""), new TableInfo.Column(QueryText.decode("", ""), QueryText.decode("", ""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysStatisticFilter = new HashSet(0);
        final HashSet _indicesStatisticFilter = new HashSet(0);
        final TableInfo _infoStatisticFilter = new TableInfo(QueryText.decode("", ""), _columnsStatisticFilter, _foreignKeysStatisticFilter, _indicesStatisticFilter);
        final TableInfo _existingStatisticFilter = TableInfo.read(db, QueryText.decode("", ""));
        if (! _infoStatisticFilter.equals(_existingStatisticFilter)) {
          return new RoomOpenHelper.ValidationResult(false,  QueryText.decode("", "") + _infoStatisticFilter + 
                  QueryText.decode("", "") + _existingStatisticFilter);
        }
        // Reached only when both tables match exactly.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, QueryText.decode("", ""),  QueryText.decode("", ""));
    // The helper comes from the config's factory, so the SupportOpenHelperFactory that
    // StatisticUtils passes decides how the named file is opened.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // No automatic migrations exist, so version changes rely on Migration objects added to the
  // builder.
  public List getAutoMigrations(Map autoMigrationSpecs) {
    return Arrays.asList(new Migration[0]);
  }

  public Set getRequiredAutoMigrationSpecs() {
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  // Room reads this map to check required type converters; the DAO's entry is whatever
  // StatisticDaoImpl.getEmptyList() returns.
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(StatisticDao.class, StatisticDaoImpl.getEmptyList());
    return _typeConvertersMap;
  }

  @Override
  public StatisticDao getStatisticDao() {
    // The fast path reads the volatile field without locking. On a miss, the check repeats under
    // the lock, so two racing threads still create one StatisticDaoImpl.
    if (_statisticDao != null) {
      return _statisticDao;
    } else {
      synchronized(this) {
        if(_statisticDao == null) {
          _statisticDao = new StatisticDaoImpl(this);
        }
        return _statisticDao;
      }
    }
  }
}
