package unnamed;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

/**
 * Keeps the convert screen's chat in UsageDB: the rows put into or changed in the chat list are
 * written to its chat records on the io scheduler.
 */
public final class ItemSyncManager {
    private static final ItemSyncManager instance = new ItemSyncManager();

    private ItemSyncManager() {
    }

    public static ItemSyncManager getInstance() {
        return instance;
    }

    public void insertItems(List records) {
        write(records);
    }

    public void updateItems(List records) {
        write(records);
    }

    private void write(List records) {
        Completable.fromAction(() -> StatsRepository.getDatabase(StatsRepository.getInstance()).getRecordDao().insertMonthly(records))
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                }, Logger2::logThrowable);
    }
}
