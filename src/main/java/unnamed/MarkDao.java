/*
 * Data-access interface for the user's marks in the mark database. It covers bulk and single
 * inserts, listing all marks or those for a key, paged request parameters for a key, and finding
 * one mark by key and range.
 */
package unnamed;

import com.elsatro.mark.model.MarkBean;
import com.elsatro.mark.model.MarkReqParamBean;

import java.util.List;

/**
 * Reads and writes the user's marks in MarkDB.
 */
public interface MarkDao {
    void insertAll(List marks);

    void executeSharedStatement();

    List getMarks();

    MarkReqParamBean getMaxRemoteInfo();

    String queryFirstString();

    List getMarksSnapshot();

    List getMarkReqsByKey(String key, int size);

    List getMarksByKey(String key);

    MarkBean findMark(String key, int start, int end);

    void insertMark(MarkBean mark);
}
