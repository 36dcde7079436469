/*
 * Declares only signatures, so what each query matches, how it orders results and what it returns
 * when no row fits are left to the implementation. The lists are raw, so callers cast their
 * elements.
 */
package unnamed;

import com.elsatro.dately.model.DatelyBean;
import com.elsatro.dately.model.DatelyReqParamsBean;

import java.util.List;

/**
 * Reads and writes the daily notes in UsageDB.
 */
public interface DatelyDao {
    void insertAll(List beans);

    void deleteAll();

    DatelyReqParamsBean getMaxRemoteParams();

    String getMaxRemoteUpdateTime();

    DatelyBean getByTypeAndDate(int type, String date);

    DatelyBean findByTypeAndDate(int type, String date);

    void insertBean(DatelyBean bean);

    List getByDateAndType(String date, int type);
}
