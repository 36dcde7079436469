/*
 * Gives access to an encrypted Room database through one shared repository. getInstance creates it
 * lazily with double-checked locking. The constructor opens the database through SQLCipher's
 * SupportOpenHelperFactory with a passphrase and registers the migrations from version 1 up to 7.
 * Every other method forwards to the search DAO or the tag DAO. findFirstByName wraps its query in
 * an RxJava Single on Schedulers.single(), while the rest return DAO results directly.
 */
package unnamed;

import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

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
    /**
     * volatile makes the fully built repository visible to other threads once it is assigned,
     * which the unlocked first check in getInstance depends on.
     */
    public static volatile SearchRepository instance;
    /**
     * Room runs each migration when an upgrade crosses that version step, in version order.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL(QueryText.get("", "")
            );
        }
    };
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL(QueryText.get("", "")
            );
        }
    };
    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL(QueryText.get("", "")
            );
        }
    };
    /**
     * This step runs no SQL, but registering it still lets Room upgrade from 4 to 5 instead of
     * failing on a missing migration.
     */
    public static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
        }
    };
    public static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
        }
    };
    public static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The two statements run in order within the one 6→7 migration.
            database.execSQL(QueryText.get("", "")
            );
            database.execSQL(QueryText.get("", "")
            );
        }
    };
    public final Executor executor = Executors.newSingleThreadExecutor();
    public SearchDB database;

    public SearchRepository() {
        // The passphrase bytes are built from QueryText strings and an explicit charset, and are
        // then handed to SupportOpenHelperFactory to open the encrypted file.
        byte[] passphrase = QueryText.get("", "")
                .getBytes(Charset.forName(QueryText.get("", "")
                ));
        SupportOpenHelperFactory factory = new SupportOpenHelperFactory(passphrase);
        // Each version step needs its migration registered here, or Room cannot upgrade across it.
        // The context comes from AbstractApp.getInstance(), so the application instance has to
        // exist before the first getInstance call.
        database = (SearchDB) Room.databaseBuilder(AbstractApp.getInstance(), SearchDB.class, QueryText.get("", "")
                ).addMigrations(MIGRATION_1_2).addMigrations(MIGRATION_2_3).addMigrations(MIGRATION_3_4).addMigrations(MIGRATION_4_5)
                .addMigrations(MIGRATION_5_6).addMigrations(MIGRATION_6_7).openHelperFactory(factory).build();
    }

    public static SearchRepository getInstance() {
        if (instance == null) {
            synchronized (SearchRepository.class) {
                // The second null check, made under the lock, stops two threads that both saw null
                // from each creating a repository.
                if (instance == null) {
                    instance = new SearchRepository();
                }
            }
        }
        return instance;
    }

    public void deleteByKey(String key) {
        database.getSearchDao().deleteByName(key);
    }

    public void insertItems(List items) {
        database.getTagDao().insertQuestions(items);
    }

    public void updateItems(Collection items) {
        database.getTagDao().insertReferences(items);
    }

    public boolean hasItems() {
        // Only the count is compared with zero, so no rows are loaded.
        return database.getTagDao().countQuestions() > 0;
    }

    public boolean hasPendingItems() {
        return database.getTagDao().countReferences() > 0;
    }

    public Single findFirstByName(String key) {
        Logger2.debug(
                QueryText.get("", "")
                , QueryText.get("", "") + key + QueryText.get("", "")
        );
        // An empty match list maps to a new Record instead of an error, so an empty result still
        // emits a value. subscribeOn moves the query onto RxJava's shared single-thread scheduler.
        return database.getSearchDao().findByName(key)
                .map(new Function() {
                    public Record firstOrEmpty(List entries) {
                        Logger2.debug(
                                QueryText.get("", "")
                                , QueryText.get("", "") + entries.size() + QueryText.get("", "")
                        );
                        return entries.isEmpty() ? new Record() : (Record) entries.get(0);
                    }

                    // RxJava calls apply; it casts the input to a List and hands it to
                    // firstOrEmpty.
                    @Override
                    public Object apply(Object entries) {
                        return firstOrEmpty((List) entries);
                    }
                })
                .subscribeOn(Schedulers.single());
    }

    public int countByName(String name) {
        return database.getTagDao().countByCode(name);
    }

    public int countByNameAndType(String name, String type) {
        return database.getTagDao().countByKeys(name, type);
    }

    public ArrayList findByName(String key) {
        // Copying into a new ArrayList lets callers change the result without touching the list
        // the DAO returned.
        return new ArrayList<>(database.getTagDao().findQuestions(key));
    }

    public ArrayList findByKeyword(String key) {
        return new ArrayList<>(database.getTagDao().findQuestionsByPassage(key));
    }

    public ArrayList findByTag(String tag) {
        return new ArrayList<>(database.getTagDao().findQuestionsByGroup(tag));
    }

    public ArrayList findByCategory(String category) {
        return new ArrayList<>(database.getTagDao().findReferences(category));
    }

    public void insertEntries(List entries) {
        // entries must not be empty: the log message reads entries.get(0) before the insert, so an
        // empty list throws IndexOutOfBoundsException and nothing is inserted.
        Logger2.debug(
                QueryText.get("", "")
                , QueryText.get("", "") + ((Record) entries.get(0)).getWord() + QueryText.get("", "")
        );
        database.getSearchDao().insertAll(entries);
    }

    public void updateCategory(String category, int id) {
        // updateRecord takes the id first and the category second, the reverse of this method's
        // parameter order.
        database.getSearchDao().updateRecord(id, category);
    }

    public void deleteEntry(String key) {
        database.getSearchDao().deleteById(key);
    }

    public void removeItems(List items) {
        database.getTagDao().insertAnswers(items);
    }
}
