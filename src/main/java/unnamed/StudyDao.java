/*
 * Declares access to daily study records: bulk and single inserts, a full delete, sync parameters
 * and a module's latest update time. Lookups by module and date, by number or by text return
 * records, lists or single values.
 */
package unnamed;

import com.elsatro.study.model.StudyBean;
import com.elsatro.study.model.StudyReqParamsBean;

import java.util.List;

/**
 * Reads and writes the daily study records in UsageDB.
 */
public interface StudyDao {
    void insertAll(List list);

    void deleteAll();

    void insert(StudyBean bean);

    StudyReqParamsBean getSyncParams();

    Long getMaxUpdateTime(int module);

    List getMonthlyStates(int number);

    Long queryFirstLong(int number);

    StudyBean findByModuleAndDate(int module, String date);

    List findList(int number, String first, String second);

    StudyBean findSingle(int number, String text);

    Long querySingleLong(int number);

    List findListByText(String text);

    String querySingleString();

    List findReqList(String text, int number);
}
