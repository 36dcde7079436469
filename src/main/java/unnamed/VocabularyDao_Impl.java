/*
 * Implements CateDao over the Room database kept in __db. It needs no type converters, so
 * getRequiredConverters returns an empty list.
 */
package unnamed;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

public final class VocabularyDao_Impl implements CateDao {
    public final RoomDatabase __db;

    public VocabularyDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
