/*
 * Implements DicDao over the given Room database and declares no type converters.
 */
package unnamed;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

public final class BookmarkDao_Impl implements DicDao {
    public final RoomDatabase __db;

    public BookmarkDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
