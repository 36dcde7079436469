/*
 * Declares reads and writes of statistics and their filters: bulk inserts and clears for both,
 * lookup by id, and queries by level and score range. The queries return contents, ids or a count,
 * and some are wrapped in an RxJava Single so they run when subscribed.
 */
package unnamed;

import com.elsatro.statistic.model.StatisticBean;
import com.elsatro.statistic.model.StatisticFilterBean;

import io.reactivex.Single;

import java.util.List;

/**
 * Reads and writes the statistics and their filters in StatisticDB.
 */
public interface StatisticDao {
    void insertAll(List<StatisticBean> statistics);

    void insertFilters(List<StatisticFilterBean> filters);

    void clearAll();

    void clearFilters();

    List<StatisticBean> getAll();

    StatisticBean findById(String id);

    Single<List<String>> queryContents(String level, float startScore, float endScore);

    Single<List<String>> queryIdsSingle(String level, float startScore, float endScore);

    Single<List<String>> queryIds(String level, float filterLevel);

    int countMatching(String level, float startScore, float endScore);

    Single<Integer> getCountSingle();
}
