/*
 * Builds and checks the SQLite schema for a Room database and hands out its four data-access
 * objects. createOpenHelper wraps a RoomOpenHelper.Delegate in a RoomOpenHelper, and Room calls
 * that delegate when the file is created, opened, migrated or dropped. onValidateSchema compares
 * four expected table shapes against what is actually stored. The same four tables are handed to
 * the InvalidationTracker. The DAO getters build each object once, on first use, with
 * double-checked locking on this instance. The table, column and SQL text all come from
 * StringDecoder.decode calls, so every schema fact here is positional: flags, counts and key
 * positions.
 */
package com.elsatro.jlpt.data.local.nhk;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.InvalidationTracker;

import unnamed.RoomTables;
import unnamed.BookmarkDao_Impl;
import unnamed.CateDao;
import androidx.room.util.DBUtil;
import androidx.room.DatabaseConfiguration;
import unnamed.DicDao;
import unnamed.NHKNewsDetailDao;
import unnamed.NewsDataAccess;
import androidx.room.migration.Migration;
import unnamed.NewsDao;
import unnamed.NewsDetailDao;
import androidx.room.RoomOpenHelper;
import unnamed.StringDecoder;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.TableInfo;
import unnamed.VocabularyDao_Impl;

/**
 * Room drives this instance: it asks it for the open helper and the invalidation tracker while
 * initialising, and each lazily created DAO gets a reference to it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NHKDatabase_Impl extends NHKDatabase {
  // Volatile is what makes the lock-free first read in newsDao() correct: another thread sees
  // either null or a fully built instance. In the shown code each of the four fields is written
  // only inside its getter's synchronized block.
  public volatile NewsDao articleDao;

  public volatile NewsDetailDao lessonDao;

  // The field name stands as it is, but the field holds a DicDao, and dicDao() fills it with a
  // BookmarkDao_Impl.
  public volatile DicDao bookmarkDao;

  public volatile CateDao vocabularyDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 4 passed to Delegate is the schema version Room compares with the file's stored version
    // to decide whether to migrate. The two strings after the delegate are Room's identity hash
    // and legacy hash, which are checked against the stored identity on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL(StringDecoder.decode("", ""));
        _db.execSQL(StringDecoder.decode("", ""));
        _db.execSQL(StringDecoder.decode("", ""));
        _db.execSQL(StringDecoder.decode("", ""));
        _db.execSQL(StringDecoder.decode("", ""));
        _db.execSQL(StringDecoder.decode("", ""));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL(StringDecoder.decode("", ""));
        _db.execSQL(StringDecoder.decode("", ""));
        _db.execSQL(StringDecoder.decode("", ""));
        _db.execSQL(StringDecoder.decode("", ""));
        // mCallbacks stays null when no callbacks were registered on the builder. The indexed loop
        // reads the size once.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the tracker is initialised, and callbacks run last. That
        // way they see a database whose change tracking is already in place.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops Room's FTS content-sync triggers before any migration step runs, so the steps
        // don't fire them while tables are being reshaped.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(
          SupportSQLiteDatabase _db) {
        // The map is sized for the eleven columns put into it. Each Column takes a name, a type, a
        // NOT NULL flag, a 1-based primary-key position with 0 meaning outside the key, a default
        // and its origin. Here only the first column is NOT NULL with key position 1, so the key
        // is that single column, and the other ten are nullable.
        final HashMap<String, TableInfo.Column> _columnsAritcle = new HashMap<String, TableInfo.Column>(11);
        _columnsAritcle.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 1,null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAritcle.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0,null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAritcle.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0,null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAritcle.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0,null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAritcle.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0,null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAritcle.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0,null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAritcle.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0,null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAritcle.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0,null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAritcle.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0,null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAritcle.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0,null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAritcle.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0,null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty, so the stored table must also have no foreign keys or indices for
        // equals to hold.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAritcle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAritcle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAritcle = new TableInfo(StringDecoder.decode("", ""), _columnsAritcle, _foreignKeysAritcle, _indicesAritcle);
        // TableInfo.read takes the live shape from SQLite. A missing table reads back with no
        // columns, which also fails the comparison.
        final TableInfo _existingAritcle = TableInfo.read(_db, StringDecoder.decode("", ""));
        if (! _infoAritcle.equals(_existingAritcle)) {
          // The message joins a decoded prefix, the expected shape, a decoded separator and the
          // shape found, so a failure shows both sides.
          return new RoomOpenHelper.ValidationResult(false, StringDecoder.decode("", "") + _infoAritcle + StringDecoder.decode("", "") + _existingAritcle);
        }
        // Eight columns. As in the first table, only the first column is NOT NULL and is the sole
        // key column at position 1.
        final HashMap<String, TableInfo.Column> _columnsLesson = new HashMap<String, TableInfo.Column>(8);
        _columnsLesson.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 1,null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLesson.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0,null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLesson.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0,null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLesson.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0,null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLesson.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0,null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLesson.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0,null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLesson.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0,null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLesson.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0,null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLesson = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLesson = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLesson = new TableInfo(StringDecoder.decode("", ""), _columnsLesson, _foreignKeysLesson, _indicesLesson);
        final TableInfo _existingLesson = TableInfo.read(_db, StringDecoder.decode("", ""));
        if (! _infoLesson.equals(_existingLesson)) {
          return new RoomOpenHelper.ValidationResult(false, StringDecoder.decode("", "") + _infoLesson + StringDecoder.decode("", "") + _existingLesson);
        }
        // Twenty-five columns. Eleven are NOT NULL, and exactly one of them has key position 1, so
        // the key is that one column; the others are NOT NULL but outside the key. The first
        // column put here is nullable and not a key, unlike the other tables.
        final HashMap<String, TableInfo.Column> _columnsBookmark = new HashMap<String, TableInfo.Column>(25);
        _columnsBookmark.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0,null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0,null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0,null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0,null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0,null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0,null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0,null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0,null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0,null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0,null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0,null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0,null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0,null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0,null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0,null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0,null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 1,null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0,null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0,null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0,null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0,null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0,null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0,null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0,null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0,null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookmark = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookmark = new HashSet<TableInfo.Index>(0);
        // The stored table must match this name, all 25 columns, and have no foreign keys or
        // indices.
        final TableInfo _infoBookmark = new TableInfo(StringDecoder.decode("", ""), _columnsBookmark, _foreignKeysBookmark, _indicesBookmark);
        final TableInfo _existingBookmark = TableInfo.read(_db, StringDecoder.decode("", ""));
        if (! _infoBookmark.equals(_existingBookmark)) {
          return new RoomOpenHelper.ValidationResult(false, StringDecoder.decode("", "") + _infoBookmark + StringDecoder.decode("", "") + _existingBookmark);
        }
        // Six columns. The first is NOT NULL with key position 1 and the other five are nullable.
        final HashMap<String, TableInfo.Column> _columnsN45vocab = new HashMap<String, TableInfo.Column>(6);
        _columnsN45vocab.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 1,null, TableInfo.CREATED_FROM_ENTITY));
        _columnsN45vocab.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0,null, TableInfo.CREATED_FROM_ENTITY));
        _columnsN45vocab.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0,null, TableInfo.CREATED_FROM_ENTITY));
        _columnsN45vocab.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0,null, TableInfo.CREATED_FROM_ENTITY));
        _columnsN45vocab.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0,null, TableInfo.CREATED_FROM_ENTITY));
        _columnsN45vocab.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0,null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysN45vocab = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesN45vocab = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoN45vocab = new TableInfo(StringDecoder.decode("", ""), _columnsN45vocab, _foreignKeysN45vocab, _indicesN45vocab);
        final TableInfo _existingN45vocab = TableInfo.read(_db, StringDecoder.decode("", ""));
        if (! _infoN45vocab.equals(_existingN45vocab)) {
          return new RoomOpenHelper.ValidationResult(false, StringDecoder.decode("", "") + _infoN45vocab + StringDecoder.decode("", "") + _existingN45vocab);
        }
        // Reached only when all four tables matched. Null is passed because no message is needed.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    // The name comes straight from the Room configuration, and a null name gives an in-memory
    // database in SupportSQLiteOpenHelper. The callback is the RoomOpenHelper built above, which
    // is how Room's create, upgrade and open logic gets invoked.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory is whichever one the Room configuration carries, so the actual SQLite
    // implementation is chosen outside this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // All clearing logic lives in RoomTables.clear, which is given this database.
    RoomTables.clear(this);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // With no shadow tables and no views, the tracker watches exactly the four names passed after
    // the maps. Writes through the DAOs notify observers by those names.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, StringDecoder.decode("", ""),StringDecoder.decode("", ""),StringDecoder.decode("", ""),StringDecoder.decode("", ""));
  }

  // There are no auto-migrations, so the specs map is ignored. Arrays.asList over an empty array
  // gives a fixed-size list, and adding to it throws UnsupportedOperationException.
  public List<Migration> getAutoMigrations(Map autoMigrationSpecsMap) {
    return Arrays.asList(new Migration[0]);
  }

  // A new empty set is returned on each call, so no auto-migration spec class has to be supplied
  // to the builder.
  public Set getRequiredAutoMigrationSpecs() {
    return new HashSet<>();
  }

  // Each key class is paired with the static converter list of the class that backs it:
  // NewsDataAccess with NewsDao, NHKNewsDetailDao with NewsDetailDao, DicDao with
  // BookmarkDao_Impl, CateDao with VocabularyDao_Impl. Room uses this map while initialising to
  // check that the required converters were supplied. A new map is built on every call.
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(NewsDataAccess.class, NewsDao.getRequiredConverters());
    _typeConvertersMap.put(NHKNewsDetailDao.class, NewsDetailDao.getRequiredConverters());
    _typeConvertersMap.put(DicDao.class, BookmarkDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CateDao.class, VocabularyDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public NewsDao newsDao() {
    if (articleDao != null) {
      return articleDao;
    } else {
      synchronized(this) {
        if(articleDao == null) {
          articleDao = new NewsDao(this);
        }
        return articleDao;
      }
    }
  }

  @Override
  public NewsDetailDao newsDetailDao() {
    if (lessonDao != null) {
      return lessonDao;
    } else {
      synchronized(this) {
        if(lessonDao == null) {
          lessonDao = new NewsDetailDao(this);
        }
        return lessonDao;
      }
    }
  }

  @Override
  public DicDao dicDao() {
    if (bookmarkDao != null) {
      return bookmarkDao;
    } else {
      synchronized(this) {
        if(bookmarkDao == null) {
          bookmarkDao = new BookmarkDao_Impl(this);
        }
        return bookmarkDao;
      }
    }
  }

  @Override
  public CateDao cateDao() {
    if (vocabularyDao != null) {
      return vocabularyDao;
    } else {
      synchronized(this) {
        if(vocabularyDao == null) {
          vocabularyDao = new VocabularyDao_Impl(this);
        }
        return vocabularyDao;
      }
    }
  }
}
