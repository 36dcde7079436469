package unnamed;

import androidx.room.Room;

import com.elsatro.baselibrary.base.AbstractApp;
import com.elsatro.mark.MarkDB;
import com.elsatro.mark.model.MarkBean;

import java.util.List;

/**
 * The user's marks in texts (MarkDB): every mark, the marks of one text, and saving one (a mark
 * with status 0 is a removed one).
 */
public class MarkManager {

    public static final String DATABASE_NAME = "mark.db";

    public static volatile MarkManager instance;
    public MarkDB database;

    public MarkManager() {
        database = Room.databaseBuilder(AbstractApp.getInstance(), MarkDB.class, DATABASE_NAME).build();
    }

    public static MarkManager getInstance() {
        if (instance == null) {
            synchronized (MarkManager.class) {
                if (instance == null) {
                    instance = new MarkManager();
                }
            }
        }
        return instance;
    }

    public List<MarkBean> getMarks() {
        return database.markDao().getMarks();
    }

    public List<MarkBean> getMarks(String content) {
        return database.markDao().getMarksByKey(content);
    }

    public void saveMark(MarkBean mark) {
        mark.setClientUpdateTime(String.valueOf(TimeHelper.getInstance().getServerTimeMillis()));
        database.markDao().insertMark(mark);
    }
}
