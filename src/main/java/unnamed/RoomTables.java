/*
 * Deletes all rows of every user table of a Room database, and must run off the main thread. It
 * lists the tables from sqlite_master, deletes from each inside one transaction, then checkpoints
 * the WAL and vacuums.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Empties every table of a Room database, as each database's clearAllTables does.
 */
public final class RoomTables {
    private RoomTables() {
    }

    public static void clear(RoomDatabase database) {
        database.assertNotMainThread();
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        List<String> tables = new ArrayList<>();
        // SQLite's internal tables, Android's metadata table and Room's own master table are
        // excluded, so Room's schema record survives the clear.
        Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = ? AND name NOT LIKE ? AND name NOT IN (?, ?)",
                new Object[]{"table", "sqlite_%", "android_metadata", "room_master_table"});
        try {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        try {
            database.beginTransaction();
            for (String table : tables) {
                // Backticks inside a name are doubled, so the name stays one quoted identifier.
                db.execSQL("DELETE FROM `" + table.replace("`", "``") + "`");
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while a caller still holds
            // an outer one.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }
}
