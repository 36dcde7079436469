/*
 * Declares access to stored usage records: inserts, a full delete, lookups by client id, remote id
 * and dates, a count-limited batch keyed by a last update time, and the latest remote details.
 */
package unnamed;

import com.elsatro.usage.model.UsageBean;
import com.elsatro.usage.model.UsageReqParamsBean;

import java.util.List;

/**
 * Reads and writes the app usage records in UsageDB.
 */
public interface UsageDao {
    void insert(UsageBean usage);

    void insertAll(List usages);

    void deleteAll();

    UsageBean getUsage(String clientId, String remoteId, String date);

    List<UsageBean> getUsagesByKeys(String remoteId, String clientId);

    List<UsageBean> getUsagesBetween(String startDate, String endDate);

    List<UsageBean> getUsageReqs(String lastUpdateTime, int limit);

    UsageReqParamsBean getMaxRemoteInfo();

    String getLatestRemoteId();
}
