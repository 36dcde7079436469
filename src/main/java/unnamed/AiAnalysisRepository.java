/*
 * Keeps one row per question in its own SQLite file, through a process-wide instance created
 * lazily. Reads go through find, which getAnalysis runs on the io scheduler. save and update write
 * on the caller's thread, while delete and submit hand their work to the io scheduler.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elsatro.jlpt.base.App;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

/**
 * The AI analyses fetched for questions, kept in a small database of their own so that a question
 * shows its analysis again without asking the server, and writes run off the main thread.
 */
public class AiAnalysisRepository extends SQLiteOpenHelper {
    public static final String TABLE = "ai_analysis";
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built helper to
     * other threads.
     */
    public static volatile AiAnalysisRepository instance;

    public AiAnalysisRepository(Context context) {
        super(context, "ai_analysis.db", null, 1);
    }

    public static AiAnalysisRepository getInstance() {
        if (instance == null) {
            synchronized (AiAnalysisRepository.class) {
                if (instance == null) {
                    instance = new AiAnalysisRepository(App.getInstance2());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // find reads columns by position 0 to 6, so this column order must stay as it is.
        db.execSQL("CREATE TABLE " + TABLE + " (question_id TEXT PRIMARY KEY, n_type TEXT, version INTEGER, content TEXT,"
                + " like_status INTEGER, viewed INTEGER, update_time INTEGER)");
    }

    /**
     * Empty: raising the version passed to the constructor leaves the old table unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // The stored record of the question, or one of version 0 when there is none.
    public Flowable<AiAnalysisRecord> getAnalysis(final String questionId) {
        return Flowable.fromCallable(() -> find(questionId)).subscribeOn(Schedulers.io());
    }

    public AiAnalysisRecord find(String questionId) {
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, "question_id = ?", new String[]{questionId}, null, null, null)) {
            if (cursor.moveToFirst()) {
                return new AiAnalysisRecord(cursor.getString(0), cursor.getString(1), cursor.getInt(2), cursor.getString(3),
                        cursor.getInt(4), cursor.getInt(5), cursor.getLong(6));
            }
        }
        // Only questionId is set; content and nType stay null, and the cursor has already been
        // closed by try-with-resources.
        return new AiAnalysisRecord(questionId);
    }

    public void save(AiAnalysisRecord record) {
        ContentValues values = new ContentValues();
        values.put("question_id", record.questionId);
        values.put("n_type", record.nType);
        values.put("version", record.version);
        values.put("content", record.content);
        values.put("like_status", record.likeStatus);
        values.put("viewed", record.viewed);
        values.put("update_time", record.updateTime);
        // CONFLICT_REPLACE swaps out the whole row, so like status and viewed come from the record
        // passed in, not from the stored row.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void update(String questionId, ContentValues values) {
        // Changes only an existing row; for a question that was never saved, nothing is written.
        getWritableDatabase().update(TABLE, values, "question_id = ?", new String[]{questionId});
    }

    public void delete(final String questionId) {
        submit(() -> getWritableDatabase().delete(TABLE, "question_id = ?", new String[]{questionId}));
    }

    public void submit(Runnable task) {
        Schedulers.io().scheduleDirect(task);
    }
}
