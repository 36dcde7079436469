package unnamed;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

public final class AppUsageDaoImpl implements AppUsageDao {
    public final RoomDatabase __db;

    public AppUsageDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }

    public static List<Class<?>> emptyList() {
        return Collections.emptyList();
    }
}
