/*
 * Owns the single Room database of remembered words, built on the first getInstance with the
 * application context. It can empty all of its tables off the main thread.
 */
package unnamed;

import androidx.room.Room;

import com.elsatro.baselibrary.base.AbstractApp;
import com.elsatro.remember.RememberDB;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * The user's book of remembered words (RememberDB: each word with its review schedule). A reset of
 * the account empties it.
 */
public class WordBookManager {

    public static final String DATABASE_NAME = "remember.db";

    /**
     * volatile lets the double-checked locking in getInstance hand a fully built manager to other
     * threads.
     */
    public static volatile WordBookManager instance;
    public RememberDB database;

    public WordBookManager() {
        database = Room.databaseBuilder(AbstractApp.getInstance(), RememberDB.class, DATABASE_NAME).build();
    }

    public static WordBookManager getInstance() {
        // The outer check skips the lock once the instance exists. The inner one, under the lock,
        // stops two racing threads from each building a database.
        if (instance == null) {
            synchronized (WordBookManager.class) {
                if (instance == null) {
                    instance = new WordBookManager();
                }
            }
        }
        return instance;
    }

    public void clear() {
        // Room refuses clearAllTables on the main thread, so the call runs inside a one-item
        // Flowable subscribed on the io scheduler. The returned 1 only gives map a non-null
        // result, which RxJava requires.
        Flowable.just(1).map(new Function<Integer, Object>() {
            @Override
            public Object apply(Integer one) {
                database.clearAllTables();
                return 1;
            }
        })
            .subscribeOn(Schedulers.io())
            .subscribe();
    }
}
