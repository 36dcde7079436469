package unnamed;

import android.database.Cursor;

import io.reactivex.Single;

import java.util.List;

/**
 * Reads and writes the NHK news list in NHKDatabase.
 */
public interface NewsDataAccess {
    Single getAllNews();

    int updateByNewsId(String newsId, int command);

    void insertAll(List respBeans);

    Single queryIntByNewsId(String newsId);

    Cursor getAllNewsCursor();
}
