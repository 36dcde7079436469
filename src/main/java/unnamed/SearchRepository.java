package unnamed;

import com.elsatro.baselibrary.base.AbstractApp;
import com.elsatro.search.SearchDB;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import net.zetetic.database.sqlcipher.SupportOpenHelperFactory;

public class SearchRepository {
    public static volatile SearchRepository instance;
    public static final SchemaMigration MIGRATION_1_2 = new SchemaMigration(1, 2) {
        @Override
        public void migrate(SqlDatabase database) {
            database.execSQL(QueryText.get("", "")
            );
        }
    };
    public static final SchemaMigration MIGRATION_2_3 = new SchemaMigration(2, 3) {
        @Override
        public void migrate(SqlDatabase database) {
            database.execSQL(QueryText.get("", "")
            );
        }
    };
    public static final SchemaMigration MIGRATION_3_4 = new SchemaMigration(3, 4) {
        @Override
        public void migrate(SqlDatabase database) {
            database.execSQL(QueryText.get("", "")
            );
        }
    };
    public static final SchemaMigration MIGRATION_4_5 = new SchemaMigration(4, 5) {
        @Override
        public void migrate(SqlDatabase database) {
        }
    };
    public static final SchemaMigration MIGRATION_5_6 = new SchemaMigration(5, 6) {
        @Override
        public void migrate(SqlDatabase database) {
        }
    };
    public static final SchemaMigration MIGRATION_6_7 = new SchemaMigration(6, 7) {
        @Override
        public void migrate(SqlDatabase database) {
            database.execSQL(QueryText.get("", "")
            );
            database.execSQL(QueryText.get("", "")
            );
        }
    };
    public final Executor executor = Executors.newSingleThreadExecutor();
    public SearchDB database;

    public SearchRepository() {
        byte[] passphrase = QueryText.get("", "")
                .getBytes(Charset.forName(QueryText.get("", "")
                ));
        SupportOpenHelperFactory factory = new SupportOpenHelperFactory(passphrase);
        database = (SearchDB) DatabaseBuilders.databaseBuilder(AbstractApp.getInstance(), SearchDB.class, QueryText.get("", "")
                ).addMigrations(MIGRATION_1_2).addMigrations(MIGRATION_2_3).addMigrations(MIGRATION_3_4).addMigrations(MIGRATION_4_5)
                .addMigrations(MIGRATION_5_6).addMigrations(MIGRATION_6_7).openHelperFactory(factory).build();
    }

    public static SearchRepository getInstance() {
        if (instance == null) {
            synchronized (SearchRepository.class) {
                if (instance == null) {
                    instance = new SearchRepository();
                }
            }
        }
        return instance;
    }

    public void deleteByKey(String key) {
        database.getSearchDao().deleteByKey(key);
    }

    public void insertItems(List items) {
        database.getTagDao().insertAll(items);
    }

    public void updateItems(Collection items) {
        database.getTagDao().updateAll(items);
    }

    public boolean hasItems() {
        return database.getTagDao().count() > 0;
    }

    public boolean hasPendingItems() {
        return database.getTagDao().countPending() > 0;
    }

    public Single findFirstByName(String key) {
        Logger2.debug(
                QueryText.get("", "")
                , QueryText.get("", "") + key + QueryText.get("", "")
        );
        return database.getSearchDao().findByKey(key)
                .map(new Function() {
                    public Record firstOrEmpty(List entries) {
                        Logger2.debug(
                                QueryText.get("", "")
                                , QueryText.get("", "") + entries.size() + QueryText.get("", "")
                        );
                        return entries.isEmpty() ? new Record() : (Record) entries.get(0);
                    }

                    @Override
                    public Object apply(Object entries) {
                        return firstOrEmpty((List) entries);
                    }
                })
                .subscribeOn(Schedulers.single());
    }

    public int countByName(String name) {
        return database.getTagDao().countByName(name);
    }

    public int countByNameAndType(String name, String type) {
        return database.getTagDao().countByNameAndType(name, type);
    }

    public ArrayList findByName(String key) {
        return new ArrayList<>(database.getTagDao().findByName(key));
    }

    public ArrayList findByKeyword(String key) {
        return new ArrayList<>(database.getTagDao().findByKeyword(key));
    }

    public ArrayList findByTag(String tag) {
        return new ArrayList<>(database.getTagDao().findByTag(tag));
    }

    public ArrayList findByCategory(String category) {
        return new ArrayList<>(database.getTagDao().findByCategory(category));
    }

    public void insertEntries(List entries) {
        Logger2.debug(
                QueryText.get("", "")
                , QueryText.get("", "") + ((Record) entries.get(0)).getName() + QueryText.get("", "")
        );
        database.getSearchDao().insertAll(entries);
    }

    public void updateCategory(String category, int id) {
        database.getSearchDao().updateCategory(id, category);
    }

    public void deleteEntry(String key) {
        database.getSearchDao().deleteEntry(key);
    }

    public void removeItems(List items) {
        database.getTagDao().deleteAll(items);
    }
}
