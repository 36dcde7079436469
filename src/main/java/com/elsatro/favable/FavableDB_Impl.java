/*
 * Room database implementation for FavableDB. createOpenHelper hands the configured SQLite helper
 * factory a RoomOpenHelper delegate at schema version 2. That delegate creates, drops, validates
 * and opens the tables, and it relays each lifecycle event to the registered callbacks. onOpen
 * stores the opened database and starts the invalidation tracker that createInvalidationTracker
 * builds. The DAO is created lazily and cached in a volatile field, so every caller shares one
 * instance.
 */
package com.elsatro.favable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.RoomTables;
import unnamed.FavableDao;
import unnamed.FavableDaoImpl;
import unnamed.QueryText;
import androidx.room.DatabaseConfiguration;
import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.TableInfo;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FavableDB_Impl extends FavableDB {
  public volatile FavableDao favableDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Room compares version 2 with the stored version to decide whether migration runs, and checks
    // the two trailing QueryText strings as identity hashes against the stored schema.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Runs three SQL statements supplied by QueryText.a to build the schema when the database
        // file is first created.
        db.execSQL(QueryText.a("",
                ""));
        db.execSQL(QueryText.a("",
                ""));
        db.execSQL(QueryText.a("",
                ""));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Drops the schema first, then tells each registered callback about the destructive
        // migration; mCallbacks is null when none were registered.
        db.execSQL(QueryText.a("", ""));
        if (FavableDB_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = FavableDB_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) FavableDB_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // Called after createAllTables, so callbacks receive a database whose tables already
        // exist.
        if (FavableDB_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = FavableDB_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) FavableDB_Impl.this.mCallbacks.get(_i)).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database is stored and the invalidation tracker initialized before callbacks run, so
        // callbacks can already query and observe changes.
        FavableDB_Impl.this.mDatabase = db;
        FavableDB_Impl.this.internalInitInvalidationTracker(db);
        if (FavableDB_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = FavableDB_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) FavableDB_Impl.this.mCallbacks.get(_i)).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Drops FTS sync triggers before migration steps run; onPostMigrate does nothing here.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Expected table shape: nine columns, matching the capacity of 9. Each Column takes name,
        // type, notNull, primary key position, default value and origin; the first six are
        // nullable and outside the primary key.
        final HashMap<String, TableInfo.Column> _columnsFavable = new HashMap<String, TableInfo.Column>(9);
        _columnsFavable.put(QueryText.a("", ""), new TableInfo.Column(QueryText.a("", ""), QueryText.a("", ""), false, 0, null, 1));
        _columnsFavable.put(QueryText.a("", ""), new TableInfo.Column(QueryText.a("", ""), QueryText.a("", ""), false, 0, null, 1));
        _columnsFavable.put(QueryText.a("", ""), new TableInfo.Column(QueryText.a("", ""), QueryText.a("", ""), false, 0, null, 1));
        _columnsFavable.put(QueryText.a("", ""), new TableInfo.Column(QueryText.a("", ""), QueryText.a("", ""), false, 0, null, 1));
        _columnsFavable.put(QueryText.a("", ""), new TableInfo.Column(QueryText.a("", ""), QueryText.a("", ""), false, 0, null, 1));
        _columnsFavable.put(QueryText.a("", ""), new TableInfo.Column(QueryText.a("", ""), QueryText.a("", ""), false, 0, null, 1));
        // Primary key position 2 makes this the second column of a composite key, and the next
        // column's position 1 makes it the first.
        _columnsFavable.put(QueryText.a("", ""), new TableInfo.Column(QueryText.a("", ""), QueryText.a("", ""), true, 2, null, 1));
        _columnsFavable.put(QueryText.a("", ""), new TableInfo.Column(QueryText.a("", ""), QueryText.a("", ""), true, 1, null, 1));
        // Position 0 keeps this column out of the primary key, though it is still NOT NULL.
        _columnsFavable.put(QueryText.a("", ""), new TableInfo.Column(QueryText.a("", ""), QueryText.a("", ""), true, 0, null, 1));
        // Empty sets declare that no foreign keys or indices are expected in the comparison below.
        final HashSet _foreignKeysFavable = new HashSet(0);
        final HashSet _indicesFavable = new HashSet(0);
        final TableInfo _infoFavable = new TableInfo(QueryText.a("", ""), _columnsFavable, _foreignKeysFavable, _indicesFavable);
        // Reads the table as it exists on disk; a mismatch returns a failed result whose message
        // joins the expected and found descriptions, and Room then refuses to open the database.
        final TableInfo _existingFavable = TableInfo.read(db, QueryText.a("", ""));
        if (!_infoFavable.equals(_existingFavable)) {
          return new RoomOpenHelper.ValidationResult(false, QueryText.a("",
                  "") + _infoFavable + QueryText.a("", "") + _existingFavable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, QueryText.a("", ""), QueryText.a("", ""));
    // Passes the Room callback to the configured helper factory under the configured database
    // name; the resulting helper is the one Room opens.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Table clearing is delegated to RoomTables.clear with this database.
    RoomTables.clear(this);
  }

  @Override
  public androidx.room.InvalidationTracker createInvalidationTracker() {
    // Empty maps mean no FTS shadow tables or views are tracked, so only the table named by the
    // QueryText string is observed.
    final HashMap _shadowTablesMap = new HashMap(0);
    final HashMap _viewTables = new HashMap(0);
    return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, QueryText.a("", ""));
  }

  public List getAutoMigrations(Map autoMigrationSpecs) {
    // Declares no auto-migrations, consistent with the empty set of specs required below.
    return Arrays.asList(new Migration[0]);
  }

  public Set getRequiredAutoMigrationSpecs() {
    return new HashSet();
  }

  public Map getRequiredTypeConverters() {
    final HashMap _typeConvertersMap = new HashMap();
    // Maps the DAO class to the converters its implementation needs, so Room can check that each
    // one was supplied when the database was built.
    _typeConvertersMap.put(FavableDao.class, FavableDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public FavableDao getFavableDao() {
    // Double-checked locking: once the field is set, the volatile read skips the lock, and the
    // second null check inside the lock stops two threads from creating two DAOs.
    if (favableDao != null) {
      return favableDao;
    } else {
      synchronized(this) {
        if(favableDao == null) {
          favableDao = new FavableDaoImpl(this);
        }
        return favableDao;
      }
    }
  }
}
