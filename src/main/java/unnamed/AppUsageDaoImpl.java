/*
 * Serves AppUsageDao over a Room database that must be a UsageDB. Daily and study batches go
 * straight to UsageDB's sentence and word DAOs. Chat records live in a raw chat_record table that
 * chatTable creates if needed before every use. Each chat write runs in its own transaction. Reads
 * come back as Room Singles of 20 rows, newest first.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import android.database.Cursor;

import com.elsatro.usage.UsageDB;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class AppUsageDaoImpl implements AppUsageDao {
    /**
     * The offset counts rows, not pages, so the second page uses offset 20.
     */
    public static final int PAGE_SIZE = 20;
    public final RoomDatabase __db;

    public AppUsageDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }

    public static List<Class<?>> emptyList() {
        return Collections.emptyList();
    }

    /**
     * The cast throws ClassCastException if the database given to the constructor is not a
     * UsageDB.
     */
    @Override
    public void insertDately(List beans) {
        ((UsageDB) __db).getSentenceDao().insertAll(beans);
    }

    @Override
    public void insertStudy(List beans) {
        ((UsageDB) __db).getWordDao().insertAll(beans);
    }

    /**
     * Removes the given chat records.
     */
    @Override
    public void updateMonthly(List records) {
        // All deletes commit together. If one throws, endTransaction runs without
        // setTransactionSuccessful and rolls the whole batch back.
        SupportSQLiteDatabase db = chatTable();
        db.beginTransaction();
        try {
            for (ChatRecord record : (List<ChatRecord>) records) {
                // Key and role together form the table's primary key, so each record removes at
                // most one row.
                db.execSQL("DELETE FROM chat_record WHERE record_key = ? AND role = ?", new Object[]{record.getKey(), record.getRole()});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Puts in the given chat records, replacing those of the same key and role.
     */
    @Override
    public void insertMonthly(List records) {
        SupportSQLiteDatabase db = chatTable();
        db.beginTransaction();
        try {
            for (ChatRecord record : (List<ChatRecord>) records) {
                // A row with the same key and role is replaced whole, so one key can hold one row
                // per role.
                db.execSQL("INSERT OR REPLACE INTO chat_record (record_key, mode_name, timestamp, text, role) VALUES (?, ?, ?, ?, ?)",
                        new Object[]{record.getKey(), record.getModeName(), record.getTimestamp(), record.getText(), record.getRole()});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public Single<List<ChatRecord>> queryMonthly(int offset) {
        // Role breaks timestamp ties, which gives rows sharing a timestamp a fixed order across
        // pages.
        return queryPage("SELECT record_key, mode_name, timestamp, text, role FROM chat_record ORDER BY timestamp DESC, role ASC LIMIT ? OFFSET ?",
                new Object[]{PAGE_SIZE, offset});
    }

    @Override
    public Single<List<ChatRecord>> queryMonthlyByDate(int offset, String text) {
        // Example: text "abc" becomes the pattern "%abc%". A % or _ inside text acts as a wildcard
        // too.
        return queryPage("SELECT record_key, mode_name, timestamp, text, role FROM chat_record WHERE text LIKE ? ORDER BY timestamp DESC, role ASC LIMIT ? OFFSET ?",
                new Object[]{"%" + text + "%", PAGE_SIZE, offset});
    }

    public Single<List<ChatRecord>> queryPage(final String sql, final Object[] args) {
        return RxRoom.createSingle(new Callable<List<ChatRecord>>() {
            @Override
            public List<ChatRecord> call() {
                // The query runs when the Single is subscribed; the cursor is closed in finally
                // even if reading a row throws.
                Cursor cursor = chatTable().query(sql, args);
                try {
                    List<ChatRecord> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Columns are read by position, in the SELECT's order, so both SELECTs
                        // must keep this column list. The timestamp comes back as text.
                        result.add(new ChatRecord(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4)));
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    /**
     * The chat records' table, which UsageDB's own schema doesn't name.
     */
    public SupportSQLiteDatabase chatTable() {
        // CREATE TABLE IF NOT EXISTS does nothing when the table exists, so every caller can run
        // this first. The table's primary key is (record_key, role).
        SupportSQLiteDatabase db = __db.getOpenHelper().getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS chat_record (record_key TEXT NOT NULL, mode_name TEXT, timestamp TEXT, text TEXT, role INTEGER NOT NULL, PRIMARY KEY(record_key, role))");
        return db;
    }
}
