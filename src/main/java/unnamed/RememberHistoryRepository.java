package unnamed;

import android.database.Cursor;

import com.elsatro.remember.model.RememberHistoryQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * The learn history of the remember book (RememberDB, table RememberBean): per day of first study
 * the number of items learnt and remembered, and the items learnt on one day.
 */
public class RememberHistoryRepository {

    /** status of an item the user marked as remembered */
    public static final int STATUS_REMEMBERED = 1;

    public static final String QUERY_HISTORY = "SELECT shortFirstTime, COUNT(*),"
            + " SUM(CASE WHEN status = ? THEN 1 ELSE 0 END) FROM RememberBean"
            + " GROUP BY shortFirstTime ORDER BY shortFirstTime DESC";

    public static final String QUERY_JOINED_WORDS = "SELECT remember FROM RememberBean"
            + " WHERE shortFirstTime = ? ORDER BY firstTime";

    public static volatile RememberHistoryRepository instance;

    public static RememberHistoryRepository getInstance() {
        if (instance == null) {
            synchronized (RememberHistoryRepository.class) {
                if (instance == null) {
                    instance = new RememberHistoryRepository();
                }
            }
        }
        return instance;
    }

    public List<RememberHistoryQuery> queryHistory(String query) {
        List<RememberHistoryQuery> history = new ArrayList<>();
        try (Cursor cursor = WordBookManager.getInstance().database.query(query, new Object[]{STATUS_REMEMBERED})) {
            while (cursor.moveToNext()) {
                history.add(new RememberHistoryQuery(cursor.getString(0), cursor.getInt(1), cursor.getInt(2)));
            }
        }
        return history;
    }

    public List<String> queryJoinedWords(String date) {
        List<String> items = new ArrayList<>();
        try (Cursor cursor = WordBookManager.getInstance().database.query(QUERY_JOINED_WORDS, new Object[]{date})) {
            while (cursor.moveToNext()) {
                items.add(cursor.getString(0));
            }
        }
        return items;
    }
}
