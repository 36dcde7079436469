/*
 * Supplies the Room database implementation for UsageDB, with the version-6 schema hooks, schema
 * validation, table-change tracking and lazily built DAO instances. Room calls createOpenHelper,
 * which wraps an anonymous RoomOpenHelper.Delegate; that delegate runs the DDL statements, checks
 * six tables against expected TableInfo descriptions, and forwards create, open and
 * destructive-migration events to the registered RoomDatabase.Callback list. The delegate reaches
 * the inherited mCallbacks and mDatabase fields only through the static accessors. Each DAO getter
 * creates its implementation once, guarded by double-checked locking on a volatile field and a
 * lock on this instance.
 */
package com.elsatro.usage;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.InvalidationTracker;

import unnamed.RoomTables;
import unnamed.AppUsageDao;
import unnamed.AppUsageDaoImpl;
import androidx.room.util.DBUtil;
import androidx.room.DatabaseConfiguration;
import unnamed.DatelyDao;
import unnamed.DatelyDaoImpl;
import androidx.room.migration.Migration;
import unnamed.QueryText;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import unnamed.StudyDao;
import unnamed.StudyDaoImpl;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.TableInfo;
import unnamed.UsageDao;
import unnamed.UsageDaoImpl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UsageDB_Impl
        extends
        UsageDB {

    // Cached AppUsageDao returned by getRecordDao; volatile so a reference written inside the
    // synchronized block is visible to the unsynchronized first check.
    public volatile
    AppUsageDao
            appUsageDao;

    // Cached DatelyDao returned by getSentenceDao; stays null until that getter first runs.
    public volatile
    DatelyDao
            eventDao;

    // Cached StudyDao returned by getWordDao, built on first request.
    public volatile
    StudyDao
            statsDao;

    // Cached UsageDao returned by getSyncDao, built on first request.
    public volatile
    UsageDao
            sessionDao;

    // Static accessors through which the open-helper delegate reaches the inherited database state.
    public static List getOpenCallbacks(UsageDB_Impl impl) {
        return impl.mCallbacks;
    }

    // Every list accessor here returns the same mCallbacks list, so the create, open and
    // destructive-migration loops all walk one shared set of callbacks.
    public static List getOpenCallbackList(UsageDB_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getMigrateCallbacksEntries(UsageDB_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getOpenCallbackEntries(UsageDB_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCreateCallbacks(UsageDB_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCreateCallbackList(UsageDB_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCreateCallbackEntries(UsageDB_Impl impl) {
        return impl.mCallbacks;
    }

    // Stores the opened connection in the inherited mDatabase and hands the same object back so
    // the call can be chained.
    public static SupportSQLiteDatabase setDatabase(UsageDB_Impl impl, SupportSQLiteDatabase db) {
        impl.mDatabase = db;
        return db;
    }

    // Runs Room's internal invalidation-tracker setup against the opened connection.
    public static void runInitialize(UsageDB_Impl impl, SupportSQLiteDatabase db) {
        impl.internalInitInvalidationTracker(db);
    }

    public static List getMigrateCallbacks(UsageDB_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getMigrateCallbackList(UsageDB_Impl impl) {
        return impl.mCallbacks;
    }

    // Room calls this while building the database; the helper it returns decides when tables are
    // created, migrated, validated and opened.
    @Override
    @androidx.annotation.NonNull
    public SupportSQLiteOpenHelper createOpenHelper(@androidx.annotation.NonNull DatabaseConfiguration configuration) {
        // The 6 passed to the delegate is the schema version; the two trailing QueryText values
        // given to RoomOpenHelper are its identity hash and legacy hash, which Room compares with
        // the hash stored in the file to spot a schema that does not match this code.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
            // Room runs this on a brand-new file, and again after dropAllTables during a
            // destructive migration; the eight statements run in order, so a statement that needs
            // another object must come after it.
            @Override
            public void createAllTables(@androidx.annotation.NonNull SupportSQLiteDatabase db) {
                db.execSQL(QueryText.of("", ""));
                db.execSQL(QueryText.of("", ""));
                db.execSQL(QueryText.of("", ""));
                db.execSQL(QueryText.of("", ""));
                db.execSQL(QueryText.of("", ""));
                db.execSQL(QueryText.of("", ""));
                db.execSQL(QueryText.of("", ""));
                db.execSQL(QueryText.of("", ""));
            }

            // Room calls this when no migration path exists and destructive fallback is allowed;
            // after the six statements it tells each callback that data was discarded, and Room
            // then calls createAllTables.
            @Override
            public void dropAllTables(@androidx.annotation.NonNull SupportSQLiteDatabase db) {
                db.execSQL(QueryText.of("", ""));
                db.execSQL(QueryText.of("", ""));
                db.execSQL(QueryText.of("", ""));
                db.execSQL(QueryText.of("", ""));
                db.execSQL(QueryText.of("", ""));
                db.execSQL(QueryText.of("", ""));
                // The callback list can be null when none were registered, so the loop is skipped
                // then; the size is read once before iterating.
                if (UsageDB_Impl.getOpenCallbacks(UsageDB_Impl.this) != null) {
                    final int _size = UsageDB_Impl.getOpenCallbackList(UsageDB_Impl.this).size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) UsageDB_Impl.getOpenCallbackEntries(UsageDB_Impl.this).get(_i)).onDestructiveMigration(db);
                    }
                }
            }

            // Runs after createAllTables on a new database, passing the connection to each
            // callback's onCreate in list order.
            @Override
            public void onCreate(@androidx.annotation.NonNull SupportSQLiteDatabase db) {
                if (UsageDB_Impl.getCreateCallbacks(UsageDB_Impl.this) != null) {
                    final int _size = UsageDB_Impl.getCreateCallbackList(UsageDB_Impl.this).size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) UsageDB_Impl.getCreateCallbackEntries(UsageDB_Impl.this).get(_i)).onCreate(db);
                    }
                }
            }

            // Runs each time the file is opened, after any creation or migration has finished.
            @Override
            public void onOpen(@androidx.annotation.NonNull SupportSQLiteDatabase db) {
                // The connection is stored and the invalidation tracker set up before any callback
                // runs, so a callback's onOpen already sees a database it can query and whose
                // changes are tracked.
                UsageDB_Impl.setDatabase(UsageDB_Impl.this,db);
                UsageDB_Impl.runInitialize(UsageDB_Impl.this,db);
                if (UsageDB_Impl.getMigrateCallbacks(UsageDB_Impl.this) != null) {
                    final int _size = UsageDB_Impl.getMigrateCallbackList(UsageDB_Impl.this).size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) UsageDB_Impl.getMigrateCallbacksEntries(UsageDB_Impl.this).get(_i)).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(@androidx.annotation.NonNull SupportSQLiteDatabase db) {

            }

            // After migrations Room drops its own FTS content-sync triggers.
            @Override
            public void onPostMigrate(@androidx.annotation.NonNull SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Builds the expected layout of each table, reads the actual layout from the file with
            // TableInfo.read, and returns a failure on the first table whose columns, foreign keys
            // or indices differ; Room treats a failed result as a schema that is not valid for
            // this version.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(
                    @androidx.annotation.NonNull SupportSQLiteDatabase db) {

                // Each TableInfo.Column takes name, SQL type, not-null flag, primary-key position,
                // default value and origin; position 0 means the column is outside the key.
                final HashMap<String, TableInfo.Column> _columnsAppUsage = new HashMap<String, TableInfo.Column>(7);
                _columnsAppUsage.put(QueryText.of("", ""), new TableInfo.Column(QueryText.of("", ""), QueryText.of("", ""), false, 0, null, 1));
                _columnsAppUsage.put(QueryText.of("", ""), new TableInfo.Column(QueryText.of("", ""), QueryText.of("", ""), false, 0, null, 1));
                _columnsAppUsage.put(QueryText.of("", ""), new TableInfo.Column(QueryText.of("", ""), QueryText.of("", ""), false, 0, null, 1));
                // Positions 2, 1 and 3 on three columns give this table a three-column composite
                // primary key ordered by position, with the key column at position 1 first; the
                // remaining not-null column has position 0.
                _columnsAppUsage.put(QueryText.of("", ""), new TableInfo.Column(QueryText.of("", ""), QueryText.of("", ""), true, 2, null, 1));
                _columnsAppUsage.put(QueryText.of("", ""), new TableInfo.Column(QueryText.of("", ""), QueryText.of("", ""), true, 1, null, 1));
                _columnsAppUsage.put(QueryText.of("", ""), new TableInfo.Column(QueryText.of("", ""), QueryText.of("", ""), true, 3, null, 1));
                _columnsAppUsage.put(QueryText.of("", ""), new TableInfo.Column(QueryText.of("", ""), QueryText.of("", ""), true, 0, null, 1));
                // Empty foreign-key and index sets mean the live table must have none either,
                // because TableInfo.equals compares those sets too.
                final HashSet<TableInfo.ForeignKey> _foreignKeysAppUsage = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAppUsage = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAppUsage = new TableInfo(QueryText.of("", ""), _columnsAppUsage, _foreignKeysAppUsage, _indicesAppUsage);
                final TableInfo _existingAppUsage = TableInfo.read(db, QueryText.of("", ""));
                // An inequality returns at once, so later tables are not checked once one fails.
                if (! _infoAppUsage.equals(_existingAppUsage)) {
                    // The message joins two QueryText fragments with the expected and the actual
                    // TableInfo, so the failure report shows both layouts side by side.
                    return new RoomOpenHelper.ValidationResult(false, QueryText.of("", "") + _infoAppUsage + QueryText.of("", "") + _existingAppUsage);
                }

                final HashMap<String, TableInfo.Column> _columnsDateUsage = new HashMap<String, TableInfo.Column>(6);
                _columnsDateUsage.put(QueryText.of("", ""), new TableInfo.Column(QueryText.of("", ""), QueryText.of("", ""), false, 0, null, 1));
                _columnsDateUsage.put(QueryText.of("", ""), new TableInfo.Column(QueryText.of("", ""), QueryText.of("", ""), false, 0, null, 1));
                _columnsDateUsage.put(QueryText.of("", ""), new TableInfo.Column(QueryText.of("", ""), QueryText.of("", ""), false, 0, null, 1));
                _columnsDateUsage.put(QueryText.of("", ""), new TableInfo.Column(QueryText.of("", ""), QueryText.of("", ""), true, 2, null, 1));
                _columnsDateUsage.put(QueryText.of("", ""), new TableInfo.Column(QueryText.of("", ""), QueryText.of("", ""), true, 0, null, 1));
                _columnsDateUsage.put(QueryText.of("", ""), new TableInfo.Column(QueryText.of("", ""), QueryText.of("", ""), true, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDateUsage = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDateUsage = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDateUsage = new TableInfo(QueryText.of("", ""), _columnsDateUsage, _foreignKeysDateUsage, _indicesDateUsage);
                final TableInfo _existingDateUsage = TableInfo.read(db, QueryText.of("", ""));
                if (! _infoDateUsage.equals(_existingDateUsage)) {
                    return new RoomOpenHelper.ValidationResult(false, QueryText.of("", "") + _infoDateUsage + QueryText.of("", "") + _existingDateUsage);
                }

                final HashMap<String, TableInfo.Column> _columnsTypeUsage = new HashMap<String, TableInfo.Column>(3);
                _columnsTypeUsage.put(QueryText.of("", ""), new TableInfo.Column(QueryText.of("", ""), QueryText.of("", ""), true, 1, null, 1));
                _columnsTypeUsage.put(QueryText.of("", ""), new TableInfo.Column(QueryText.of("", ""), QueryText.of("", ""), true, 2, null, 1));
                _columnsTypeUsage.put(QueryText.of("", ""), new TableInfo.Column(QueryText.of("", ""), QueryText.of("", ""), false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTypeUsage = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTypeUsage = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTypeUsage = new TableInfo(QueryText.of("", ""), _columnsTypeUsage, _foreignKeysTypeUsage, _indicesTypeUsage);
                final TableInfo _existingTypeUsage = TableInfo.read(db, QueryText.of("", ""));
                if (! _infoTypeUsage.equals(_existingTypeUsage)) {
                    return new RoomOpenHelper.ValidationResult(false, QueryText.of("", "") + _infoTypeUsage + QueryText.of("", "") + _existingTypeUsage);
                }

                final HashMap<String, TableInfo.Column> _columnsDateBean = new HashMap<String, TableInfo.Column>(5);
                _columnsDateBean.put(QueryText.of("", ""), new TableInfo.Column(QueryText.of("", ""), QueryText.of("", ""), true, 1, null, 1));
                _columnsDateBean.put(QueryText.of("", ""), new TableInfo.Column(QueryText.of("", ""), QueryText.of("", ""), true, 0, null, 1));
                _columnsDateBean.put(QueryText.of("", ""), new TableInfo.Column(QueryText.of("", ""), QueryText.of("", ""), true, 0, null, 1));
                _columnsDateBean.put(QueryText.of("", ""), new TableInfo.Column(QueryText.of("", ""), QueryText.of("", ""), true, 0, null, 1));
                _columnsDateBean.put(QueryText.of("", ""), new TableInfo.Column(QueryText.of("", ""), QueryText.of("", ""), true, 2, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDateBean = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDateBean = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDateBean = new TableInfo(QueryText.of("", ""), _columnsDateBean, _foreignKeysDateBean, _indicesDateBean);
                final TableInfo _existingDateBean = TableInfo.read(db, QueryText.of("", ""));
                if (! _infoDateBean.equals(_existingDateBean)) {
                    return new RoomOpenHelper.ValidationResult(false, QueryText.of("", "") + _infoDateBean + QueryText.of("", "") + _existingDateBean);
                }

                final HashMap<String, TableInfo.Column> _columnsRelevant = new HashMap<String, TableInfo.Column>(3);
                _columnsRelevant.put(QueryText.of("", ""), new TableInfo.Column(QueryText.of("", ""), QueryText.of("", ""), true, 1, null, 1));
                _columnsRelevant.put(QueryText.of("", ""), new TableInfo.Column(QueryText.of("", ""), QueryText.of("", ""), true, 2, null, 1));
                _columnsRelevant.put(QueryText.of("", ""), new TableInfo.Column(QueryText.of("", ""), QueryText.of("", ""), false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRelevant = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRelevant = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRelevant = new TableInfo(QueryText.of("", ""), _columnsRelevant, _foreignKeysRelevant, _indicesRelevant);
                final TableInfo _existingRelevant = TableInfo.read(db, QueryText.of("", ""));
                if (! _infoRelevant.equals(_existingRelevant)) {
                    return new RoomOpenHelper.ValidationResult(false, QueryText.of("", "") + _infoRelevant + QueryText.of("", "") + _existingRelevant);
                }

                final HashMap<String, TableInfo.Column> _columnsStudy = new HashMap<String, TableInfo.Column>(9);
                _columnsStudy.put(QueryText.of("", ""), new TableInfo.Column(QueryText.of("", ""), QueryText.of("", ""), false, 0, null, 1));
                _columnsStudy.put(QueryText.of("", ""), new TableInfo.Column(QueryText.of("", ""), QueryText.of("", ""), false, 0, null, 1));
                _columnsStudy.put(QueryText.of("", ""), new TableInfo.Column(QueryText.of("", ""), QueryText.of("", ""), false, 0, null, 1));
                _columnsStudy.put(QueryText.of("", ""), new TableInfo.Column(QueryText.of("", ""), QueryText.of("", ""), true, 2, null, 1));
                // Unlike the other tables, several of these columns pass a non-null default value,
                // and the live column's default must match for equals to hold.
                _columnsStudy.put(QueryText.of("", ""), new TableInfo.Column(QueryText.of("", ""), QueryText.of("", ""), true, 1, QueryText.of("", ""), 1));
                _columnsStudy.put(QueryText.of("", ""), new TableInfo.Column(QueryText.of("", ""), QueryText.of("", ""), true, 0, QueryText.of("", ""), 1));
                _columnsStudy.put(QueryText.of("", ""), new TableInfo.Column(QueryText.of("", ""), QueryText.of("", ""), true, 0, QueryText.of("", ""), 1));
                _columnsStudy.put(QueryText.of("", ""), new TableInfo.Column(QueryText.of("", ""), QueryText.of("", ""), true, 0, QueryText.of("", ""), 1));
                _columnsStudy.put(QueryText.of("", ""), new TableInfo.Column(QueryText.of("", ""), QueryText.of("", ""), true, 0, QueryText.of("", ""), 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysStudy = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesStudy = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoStudy = new TableInfo(QueryText.of("", ""), _columnsStudy, _foreignKeysStudy, _indicesStudy);
                final TableInfo _existingStudy = TableInfo.read(db, QueryText.of("", ""));
                if (! _infoStudy.equals(_existingStudy)) {
                    return new RoomOpenHelper.ValidationResult(false, QueryText.of("", "") + _infoStudy + QueryText.of("", "") + _existingStudy);
                }

                // Reached only when all six tables matched; a valid result carries no message.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, QueryText.of("", ""), QueryText.of("", ""));

        // The SQLite configuration copies the context and file name from Room's configuration and
        // attaches the RoomOpenHelper as the callback, so every open goes through the delegate
        // above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        // The factory from Room's configuration builds the actual helper, so which SQLite
        // implementation backs the database is chosen by that factory, not here.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Clearing the tables is delegated entirely to RoomTables.clear with this database.
        RoomTables.clear(this);
    }

    // Room calls this once to build the tracker that reports which tables changed to observers and
    // observable queries.
    @Override
    @androidx.annotation.NonNull
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty: no table is mapped to a shadow table and no view is mapped to the
        // tables it reads.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);

        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The six QueryText values are the table names the tracker observes, passed as varargs.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, QueryText.of("", ""), QueryText.of("", ""), QueryText.of("", ""), QueryText.of("", ""), QueryText.of("", ""), QueryText.of("", ""));
    }

    // Maps each DAO interface to the converter classes its implementation needs, as reported by
    // that implementation's static method; Room uses the map to check that the required converters
    // were supplied.
    @androidx.annotation.NonNull
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(UsageDao.class, UsageDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(AppUsageDao.class, AppUsageDaoImpl.emptyList());
        _typeConvertersMap.put(DatelyDao.class, DatelyDaoImpl.emptyBeanList());
        _typeConvertersMap.put(StudyDao.class, StudyDaoImpl.emptyList());
        return _typeConvertersMap;
    }

    @androidx.annotation.NonNull
    public Set getRequiredAutoMigrationSpecs() {
        // Returns an empty set, so no auto-migration spec classes are required.
        final Set _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @androidx.annotation.NonNull
    public List<Migration> getAutoMigrations(@androidx.annotation.NonNull Map autoMigrationSpecs) {
        // Arrays.asList over a zero-length array yields an empty fixed-size list, so no
        // auto-migrations are added and any attempt to add to the list throws.
        final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
        return _autoMigrations;
    }

    // Returns the shared StudyDao: the unsynchronized check serves later calls quickly, and only
    // the first callers take the lock.
    @Override
    public StudyDao getWordDao() {
        if (statsDao != null) {
            return statsDao;
        } else {
            // The second null check inside the lock stops two threads that both saw null from
            // building two instances.
            synchronized(this) {
                if(statsDao == null) {
                    statsDao = new StudyDaoImpl(this);
                }
                return statsDao;
            }
        }
    }

    // Same lazy, locked creation as getWordDao, for the DatelyDao held in eventDao.
    @Override
    public DatelyDao getSentenceDao() {
        if (eventDao != null) {
            return eventDao;
        } else {
            synchronized(this) {
                if(eventDao == null) {
                    eventDao = new DatelyDaoImpl(this);
                }
                return eventDao;
            }
        }
    }

    // Same lazy, locked creation, for the AppUsageDao held in appUsageDao.
    @Override
    public AppUsageDao getRecordDao() {
        if (appUsageDao != null) {
            return appUsageDao;
        } else {
            synchronized(this) {
                if(appUsageDao == null) {
                    appUsageDao = new AppUsageDaoImpl(this);
                }
                return appUsageDao;
            }
        }
    }

    // Same lazy, locked creation, for the UsageDao held in sessionDao; all four getters lock on
    // this instance, so first calls to different getters wait for one another.
    @Override
    public UsageDao getSyncDao() {
        if (sessionDao != null) {
            return sessionDao;
        } else {
            synchronized(this) {
                if(sessionDao == null) {
                    sessionDao = new UsageDaoImpl(this);
                }
                return sessionDao;
            }
        }
    }
}
