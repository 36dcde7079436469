package unnamed;

import com.elsatro.jlpt.utils.cache.CacheManager;

import java.io.File;
import java.util.ArrayList;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Keeps copies of the user's records as JSON files beside the app's other caches (CacheManager),
 * one file per backup name, and runs that work off the main thread.
 */
public class BackupManager {

    /** The backup that a reset of the account writes once. */
    public static final String backupName = "records_backup.json";

    public static volatile BackupManager instance;

    public static BackupManager getInstance() {
        if (instance == null) {
            synchronized (BackupManager.class) {
                if (instance == null) {
                    instance = new BackupManager();
                }
            }
        }
        return instance;
    }

    public void runAsync(Consumer<Object> task) {
        Flowable.just(new Object())
                .subscribeOn(Schedulers.io())
                .subscribe(task, new ErrorConsumer());
    }

    public boolean exists(String name) {
        return new File(CacheManager.getInstance().cacheDir, name).exists();
    }

    public void saveBackup(String name, ArrayList records) {
        CacheManager.getInstance().writeCache(name, records);
    }
}
