package unnamed;

import io.reactivex.Single;

import java.util.List;

/**
 * The DAO that UsageDB hands out as getRecordDao(): it stores the daily notes and study records
 * that come in batches, and the chat records of the translation screen, a page at a time.
 */
public interface AppUsageDao {
    void insertDately(List beans);

    void insertStudy(List beans);

    void updateMonthly(List records);

    void insertMonthly(List records);

    Single<List<ChatRecord>> queryMonthly(int offset);

    Single<List<ChatRecord>> queryMonthlyByDate(int offset, String text);
}
