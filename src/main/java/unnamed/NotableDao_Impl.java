/*
 * Keeps the RoomDatabase that the notes DAO is built with; the DAO declares no queries and needs
 * no type converters.
 */
package unnamed;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

public final class NotableDao_Impl implements NotableDao {
    public final RoomDatabase __db;

    public NotableDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
