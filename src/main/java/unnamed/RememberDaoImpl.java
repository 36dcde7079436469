/*
 * Holds the Room database given at construction, and the static emptyList always returns Java's
 * shared, immutable empty list of classes.
 */
package unnamed;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

public final class RememberDaoImpl implements RememberDao {
    public final RoomDatabase __db;

    public RememberDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }

    public static List<Class<?>> emptyList() {
        return Collections.emptyList();
    }
}
