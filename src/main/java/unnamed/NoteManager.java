/*
 * Keeps the user's notes in the note table of the Room database notable.db, except question notes,
 * which go through DatabaseUtils. One shared instance owns the database. Every read and write
 * first passes notes(), which makes the table if needed, and query() turns rows back into
 * NotableBean objects keyed by note id and category together.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.elsatro.baselibrary.base.AbstractApp;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.notable.NotableDB;
import com.elsatro.notable.model.NotableBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's notes (NotableDB), one per note id and category (1 for grammar and sentences, 2 for
 * words, 3 for questions). NotableDB's DAO names no query, so the notes' table is kept here. A
 * question's note is kept with the question in DatabaseUtils, where My Notes and the exam read it.
 */
public class NoteManager {

    /**
     * Notes of this category skip the note table and are read and saved through DatabaseUtils.
     */
    public static final int QUESTION = 3;

    public static final String DATABASE_NAME = "notable.db";
    /**
     * The column order fixes the cursor indexes that query() reads and the value order of
     * saveNote's insert: 0 note_id, 1 category, 2 note_content, 3 status, 4 to 6 the time and
     * remote fields.
     */
    public static final String COLUMNS = "note_id, category, note_content, status, client_update_time, remote_id, remote_update_time";

    public static volatile NoteManager instance;
    public NotableDB database;

    public NoteManager() {
        database = Room.databaseBuilder(AbstractApp.getInstance(), NotableDB.class, DATABASE_NAME).build();
    }

    public static NoteManager getInstance() {
        // The field is volatile, so later callers can skip the lock; the second check stops two
        // threads that both saw null from each building a database.
        if (instance == null) {
            synchronized (NoteManager.class) {
                if (instance == null) {
                    instance = new NoteManager();
                }
            }
        }
        return instance;
    }

    public SupportSQLiteDatabase notes() {
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        // Runs on every call so the table exists before the first read or write, and IF NOT EXISTS
        // makes the repeat a no-op. The key (note_id, category) allows one row per pair.
        db.execSQL("CREATE TABLE IF NOT EXISTS note (note_id TEXT NOT NULL, category INTEGER NOT NULL, note_content TEXT, status INTEGER NOT NULL, client_update_time TEXT, remote_id TEXT, remote_update_time TEXT, PRIMARY KEY(note_id, category))");
        return db;
    }

    public List<NotableBean> getNotes(int category) {
        // Rows with empty or NULL content are left out, because in SQL NULL <> '' is not true. The
        // newest client_update_time comes first.
        return query("SELECT " + COLUMNS + " FROM note WHERE category = ? AND note_content <> '' ORDER BY client_update_time DESC", new Object[]{category});
    }

    public NotableBean findNote(int category, String noteId) {
        if (category == QUESTION) {
            String text = DatabaseUtils.getInstance().recordValue(DatabaseUtils.NOTE, noteId);
            // A question note built here carries only the stored text, the id and the category.
            return text == null ? null : new NotableBean(text, noteId, QUESTION);
        }
        List<NotableBean> notes = query("SELECT " + COLUMNS + " FROM note WHERE category = ? AND note_id = ?", new Object[]{category, noteId});
        return notes.isEmpty() ? null : notes.get(0);
    }

    public void saveNote(final NotableBean note) {
        // The time is stamped before the branch, so question notes get it on the bean too, but
        // only the text reaches DatabaseUtils.
        note.setClientUpdateTime(String.valueOf(TimeHelper.getInstance().getServerTimeMillis()));
        if (note.getCategory() == QUESTION) {
            QuestionBean question = DatabaseUtils.getInstance().getQuestionBean(note.getNoteId());
            DatabaseUtils.getInstance().saveNote(note.getNoteId(), question == null ? null : question.getnType(), note.getNoteContent());
            return;
        }
        BackgroundExecutor.getInstance().runOnWorker(new Runnable() {
            @Override
            public void run() {
                // INSERT OR REPLACE overwrites the row with the same note id and category, so
                // saving again updates the note instead of duplicating it.
                notes().execSQL("INSERT OR REPLACE INTO note (" + COLUMNS + ") VALUES (?, ?, ?, ?, ?, ?, ?)",
                        new Object[]{note.getNoteId(), note.getCategory(), note.getNoteContent(), note.getStatus(),
                                note.getClientUpdateTime(), note.getRemoteId(), note.getRemoteUpdateTime()});
            }
        });
    }

    public void clear() {
        BackgroundExecutor.getInstance().runOnWorker(new Runnable() {
            @Override
            public void run() {
                notes().execSQL("DELETE FROM note");
            }
        });
    }

    public List<NotableBean> query(String sql, Object[] args) {
        Cursor cursor = notes().query(sql, args);
        try {
            List<NotableBean> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // NotableBean takes content, id, category and status in that order, which gives
                // the indexes 2, 0, 1, 3.
                NotableBean bean = new NotableBean(cursor.getString(2), cursor.getString(0), cursor.getInt(1), cursor.getInt(3));
                bean.setClientUpdateTime(cursor.getString(4));
                bean.setRemoteId(cursor.getString(5));
                bean.setRemoteUpdateTime(cursor.getString(6));
                result.add(bean);
            }
            return result;
        } finally {
            cursor.close();
        }
    }
}
