/*
 * Builds the SQLite open helper for SearchDB and hands out its two DAOs. createOpenHelper wires a
 * RoomOpenHelper delegate at schema version 7, whose hooks create, drop, validate and open the
 * tables. Every SQL string and name the delegate uses is fetched from QueryText. On open, the
 * delegate stores the database and starts invalidation tracking before any registered callbacks
 * run. Each DAO getter builds its implementation at most once per instance behind a lock, and the
 * last overrides report no auto-migrations plus each DAO's type converters.
 */
package com.elsatro.search;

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
import unnamed.QuestionDao;
import unnamed.QuestionDaoImpl;
import unnamed.RecordDao;
import unnamed.RecordDaoImpl;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.TableInfo;

public final class SearchDB_Impl extends SearchDB {
  /**
   * Set lazily by getSearchDao; it is volatile so that a thread skipping the lock still sees a
   * fully built instance.
   */
  public volatile RecordDao _recordDao;

  /**
   * Filled lazily by getTagDao in the same way.
   */
  public volatile QuestionDao _questionDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 7 is the schema version, and the two QueryText strings after the delegate are the
    // identity and legacy hashes that RoomOpenHelper checks against the database.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL(QueryText.get("", ""));
        _db.execSQL(QueryText.get("", ""));
        _db.execSQL(QueryText.get("", ""));
        _db.execSQL(QueryText.get("", ""));
        _db.execSQL(QueryText.get("", ""));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL(QueryText.get("", ""));
        _db.execSQL(QueryText.get("", ""));
        _db.execSQL(QueryText.get("", ""));
        // The callback list may be null, so each hook checks for null before looping.
        if (SearchDB_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = SearchDB_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            SearchDB_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (SearchDB_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = SearchDB_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            SearchDB_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        SearchDB_Impl.this.mDatabase = _db;
        SearchDB_Impl.this.internalInitInvalidationTracker(_db);
        if (SearchDB_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = SearchDB_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            SearchDB_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares each expected table layout with the one found in the database.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, type, not-null, primary-key position (0 means not in the
        // key), default value and origin. Here the first column is the only key column, at
        // position 1.
        final HashMap<String, TableInfo.Column> _columnsRecord = new HashMap<String, TableInfo.Column>(4);
        _columnsRecord.put(QueryText.get("", ""), new TableInfo.Column(QueryText.get("", ""), QueryText.get("", ""), true, 1, null, 1));
        _columnsRecord.put(QueryText.get("", ""), new TableInfo.Column(QueryText.get("", ""), QueryText.get("", ""), false, 0, null, 1));
        _columnsRecord.put(QueryText.get("", ""), new TableInfo.Column(QueryText.get("", ""), QueryText.get("", ""), false, 0, null, 1));
        _columnsRecord.put(QueryText.get("", ""), new TableInfo.Column(QueryText.get("", ""), QueryText.get("", ""), false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecord = new TableInfo(QueryText.get("", ""), _columnsRecord, _foreignKeysRecord, _indicesRecord);
        final TableInfo _existingRecord = TableInfo.read(_db, QueryText.get("", ""));
        // TableInfo equality compares columns, foreign keys and indices. On the first mismatch the
        // method returns, so later tables go unchecked, and the message joins the expected and
        // found layouts with two QueryText strings.
        if (! _infoRecord.equals(_existingRecord)) {
          return new RoomOpenHelper.ValidationResult(false, QueryText.get("", "") + _infoRecord + QueryText.get("", "") + _existingRecord);
        }
        // Six columns are expected; the fourth one put is the key at position 1, while the first
        // is not-null but outside the key.
        final HashMap<String, TableInfo.Column> _columnsQuestion = new HashMap<String, TableInfo.Column>(6);
        _columnsQuestion.put(QueryText.get("", ""), new TableInfo.Column(QueryText.get("", ""), QueryText.get("", ""), true, 0, null, 1));
        _columnsQuestion.put(QueryText.get("", ""), new TableInfo.Column(QueryText.get("", ""), QueryText.get("", ""), false, 0, null, 1));
        _columnsQuestion.put(QueryText.get("", ""), new TableInfo.Column(QueryText.get("", ""), QueryText.get("", ""), false, 0, null, 1));
        _columnsQuestion.put(QueryText.get("", ""), new TableInfo.Column(QueryText.get("", ""), QueryText.get("", ""), true, 1, null, 1));
        _columnsQuestion.put(QueryText.get("", ""), new TableInfo.Column(QueryText.get("", ""), QueryText.get("", ""), false, 0, null, 1));
        _columnsQuestion.put(QueryText.get("", ""), new TableInfo.Column(QueryText.get("", ""), QueryText.get("", ""), false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuestion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuestion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuestion = new TableInfo(QueryText.get("", ""), _columnsQuestion, _foreignKeysQuestion, _indicesQuestion);
        final TableInfo _existingQuestion = TableInfo.read(_db, QueryText.get("", ""));
        if (! _infoQuestion.equals(_existingQuestion)) {
          return new RoomOpenHelper.ValidationResult(false, QueryText.get("", "") + _infoQuestion + QueryText.get("", "") + _existingQuestion);
        }
        // Seven columns, all not-null; the first is the key, and the third, fifth, sixth and
        // seventh carry a default value taken from QueryText.
        final HashMap<String, TableInfo.Column> _columnsHistory = new HashMap<String, TableInfo.Column>(7);
        _columnsHistory.put(QueryText.get("", ""), new TableInfo.Column(QueryText.get("", ""), QueryText.get("", ""), true, 1, null, 1));
        _columnsHistory.put(QueryText.get("", ""), new TableInfo.Column(QueryText.get("", ""), QueryText.get("", ""), true, 0, null, 1));
        _columnsHistory.put(QueryText.get("", ""), new TableInfo.Column(QueryText.get("", ""), QueryText.get("", ""), true, 0, QueryText.get("", ""), 1));
        _columnsHistory.put(QueryText.get("", ""), new TableInfo.Column(QueryText.get("", ""), QueryText.get("", ""), true, 0, null, 1));
        _columnsHistory.put(QueryText.get("", ""), new TableInfo.Column(QueryText.get("", ""), QueryText.get("", ""), true, 0, QueryText.get("", ""), 1));
        _columnsHistory.put(QueryText.get("", ""), new TableInfo.Column(QueryText.get("", ""), QueryText.get("", ""), true, 0, QueryText.get("", ""), 1));
        _columnsHistory.put(QueryText.get("", ""), new TableInfo.Column(QueryText.get("", ""), QueryText.get("", ""), true, 0, QueryText.get("", ""), 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistory = new TableInfo(QueryText.get("", ""), _columnsHistory, _foreignKeysHistory, _indicesHistory);
        final TableInfo _existingHistory = TableInfo.read(_db, QueryText.get("", ""));
        if (! _infoHistory.equals(_existingHistory)) {
          return new RoomOpenHelper.ValidationResult(false, QueryText.get("", "") + _infoHistory + QueryText.get("", "") + _existingHistory);
        }
        // Reached only when all three layouts match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, QueryText.get("", ""), QueryText.get("", ""));
    // The configured name and callback pass through unchanged, and the configured factory decides
    // which concrete helper is built.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Clearing is delegated to RoomTables, which is given this database.
    RoomTables.clear(this);
  }

  @Override
  public androidx.room.InvalidationTracker createInvalidationTracker() {
    // With no shadow tables and no views, tracking covers only the three names passed from
    // QueryText.
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, QueryText.get("", ""), QueryText.get("", ""), QueryText.get("", ""));
  }

  @Override
  public RecordDao getSearchDao() {
    if (_recordDao != null) {
      return _recordDao;
    } else {
      synchronized(this) {
        if(_recordDao == null) {
          _recordDao = new RecordDaoImpl(this);
        }
        return _recordDao;
      }
    }
  }

  @Override
  public QuestionDao getTagDao() {
    if (_questionDao != null) {
      return _questionDao;
    } else {
      synchronized(this) {
        if(_questionDao == null) {
          _questionDao = new QuestionDaoImpl(this);
        }
        return _questionDao;
      }
    }
  }

  /**
   * The map argument is ignored and an empty fixed-size list is returned, so no automatic
   * migration is applied.
   */
  public List<Migration> getAutoMigrations(Map map) {
    return Arrays.asList(new Migration[0]);
  }

  /**
   * Returns a new empty set on every call.
   */
  public Set getRequiredAutoMigrationSpecs() {
    return new HashSet<>();
  }

  /**
   * Keys are the DAO interface classes, and each value is whatever the matching implementation's
   * static converter method returns.
   */
  public Map getRequiredTypeConverters() {
    HashMap _typeConvertersMap = new HashMap<>();
    _typeConvertersMap.put(QuestionDao.class, QuestionDaoImpl.getConverters());
    _typeConvertersMap.put(RecordDao.class, RecordDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
