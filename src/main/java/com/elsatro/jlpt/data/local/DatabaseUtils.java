/*
 * Keeps the app's question, listening and grammar contents and the user's own records in one
 * SQLCipher database, reached through a shared singleton and three tables whose key columns are
 * real columns while the rest of each bean is Gson JSON in data. Callers get the connection from
 * database(), which reopens it whenever it is missing or closed. The open-style calls count up and
 * the close-style calls count down, and the helper closes only when the count reaches zero outside
 * a transaction. Read queries bind their arguments as text through toArgs, and beans() turns the
 * first column of each row into a bean, so most readers select data and filter on the key columns.
 * Batch writers go through writeAll, one transaction per batch that rolls back when any write
 * throws. On top of this the class builds the screens' objects: questions with their extras, exam
 * pages, statistics, word-book entries and recitation states.
 */
package com.elsatro.jlpt.data.local;

import android.database.Cursor;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.SparseIntArray;

import com.elsatro.baselibrary.base.AbstractApp;
import com.elsatro.jlpt.data.network.model.resp.RespSqlBean;
import com.elsatro.jlpt.dict.model.base.WordBookBean;
import com.elsatro.jlpt.dict.model.biz.SearchWordBean;
import com.elsatro.jlpt.dict.model.biz.WordBean;
import com.elsatro.jlpt.dict.model.biz.WordCategoryBean;
import com.elsatro.jlpt.dict.model.biz.WordDetailBean;
import com.elsatro.jlpt.dict.modules.LearnHistoryListActivity;
import com.elsatro.jlpt.model.biz.AnalysisRecord;
import com.elsatro.jlpt.model.biz.ExamBean;
import com.elsatro.jlpt.model.biz.JlptBean;
import com.elsatro.jlpt.model.biz.ListenListBean;
import com.elsatro.jlpt.model.biz.NYearBean;
import com.elsatro.jlpt.model.biz.PassageBean;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.model.biz.QuestionBeanExtra;
import com.elsatro.jlpt.model.biz.ReciteWordBean;
import com.elsatro.jlpt.model.biz.ReciteWordListBean;
import com.elsatro.jlpt.model.biz.SentenceBean;
import com.elsatro.jlpt.model.biz.SentenceShowBean;
import com.elsatro.jlpt.model.biz.TestRecordBean;
import com.elsatro.jlpt.model.biz.TimeLineBean;
import com.elsatro.jlpt.model.biz.WordTransferBean;
import com.elsatro.jlpt.model.biz.download.DownloadInfo;
import com.elsatro.jlpt.model.biz.grammar.BizGrammarBean;
import com.elsatro.jlpt.model.biz.grammar.GrammarBean;
import com.elsatro.jlpt.model.biz.grammar.GrammarExampleBean;
import com.elsatro.jlpt.model.biz.grammar.GrammarExplainBean;
import com.elsatro.jlpt.model.biz.grammar.GrammarMixedBean;
import com.elsatro.jlpt.model.biz.grammar.GrammarNoteBean;
import com.elsatro.jlpt.model.biz.grammar.SearchGrammarBean;
import com.elsatro.jlpt.model.biz.grammar.UIGrammarBean;
import com.elsatro.jlpt.model.biz.grammar.UIGrammarExplainBean;
import com.elsatro.jlpt.model.biz.grammar.UIGrammarHistoryBean;
import com.elsatro.jlpt.model.biz.grammar.UIGrammarMixedBean;
import com.elsatro.jlpt.model.biz.listening.WalkmanBean;
import com.elsatro.jlpt.model.biz.listening.WalkmanPlayBean;
import com.elsatro.jlpt.model.biz.speaking.FollowBean;
import com.elsatro.jlpt.model.biz.stastics.AccuracyBean;
import com.elsatro.jlpt.model.biz.update.BigQuestionUpdateBean;
import com.elsatro.jlpt.model.biz.update.ListenSentenceUpdateBean;
import com.elsatro.jlpt.model.biz.update.PassageUpdateBean;
import com.elsatro.jlpt.model.biz.update.QuestionUpdateBean;
import com.elsatro.jlpt.model.biz.word.UIWordBean;
import com.elsatro.jlpt.model.biz.word.WordPronBean;
import com.elsatro.jlpt.modules.custom.question.QuestionCollectorUtils;
import com.elsatro.jlpt.modules.manager.TranslationListActivity;
import com.elsatro.jlpt.modules.modify.ModifyDetailActivity;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AnswerEntity;
import unnamed.AppUpdateManager;
import unnamed.BackgroundExecutor;
import unnamed.BannedYearHelper;
import unnamed.Logger2;
import unnamed.QuestionBean2;

/**
 * The app's own database: the question, listening and grammar contents that the updates bring
 * (table content), everything the user does with them (table record: answers, favourites, notes,
 * wrong questions, test and analysis records, word books, recitation, categories, ...) and a few
 * values (table setting). Its schema ships with it (SCHEMA). Rows keep their key columns as
 * columns and the rest of their bean as JSON (data).
 * Opened by reference count: open/openDatabase/keepCpuOn/refreshStats count up, close/closeDatabase/
 * releaseCpu/release count down, scheduleClose counts down after 30 seconds; the last one closes.
 */
public class DatabaseUtils {
    /**
     * The file name the helper opens; refresh() drops the connection so that a file replaced under
     * this name is opened anew by the next database() call.
     */
    public static final String DB_NAME = "jlpt_user.db";
    /**
     * onUpgrade only re-runs SCHEMA, whose statements all use IF NOT EXISTS, so raising this
     * number adds missing tables or indexes but never alters or drops existing ones or their rows.
     */
    public static final int DB_VERSION = 1;
    /**
     * Both data tables are keyed by (kind, id), so under INSERT OR REPLACE a second put of the
     * same kind and id replaces the whole row. content_paper serves lookups by level, year, big
     * question and question number; record_category serves those by kind and category.
     */
    public static final String[] SCHEMA = {
            "CREATE TABLE IF NOT EXISTS content (kind TEXT NOT NULL, id TEXT NOT NULL, n_type TEXT, year TEXT, big_no INTEGER NOT NULL DEFAULT 0, no INTEGER NOT NULL DEFAULT 0, category TEXT, link TEXT, text TEXT, data TEXT, PRIMARY KEY (kind, id))",
            "CREATE INDEX IF NOT EXISTS content_paper ON content (kind, n_type, year, big_no, no)",
            "CREATE TABLE IF NOT EXISTS record (kind TEXT NOT NULL, id TEXT NOT NULL, category TEXT, value TEXT, status INTEGER NOT NULL DEFAULT 0, time INTEGER NOT NULL DEFAULT 0, data TEXT, PRIMARY KEY (kind, id))",
            "CREATE INDEX IF NOT EXISTS record_category ON record (kind, category)",
            "CREATE TABLE IF NOT EXISTS setting (key TEXT PRIMARY KEY NOT NULL, value TEXT)"
    };
    // kinds of content
    public static final String QUESTION = "question";
    /**
     * Content kinds: each one decides which update bean the data column holds and what the key
     * columns mean for it, e.g. for GRAMMAR n_type holds the level and link the mixed id (see
     * updateGrammars).
     */
    public static final String BIG_QUESTION = "big_question";
    public static final String PASSAGE = "passage";
    public static final String LISTEN = "listen";
    public static final String GRAMMAR = "grammar";
    public static final String GRAMMAR_EXPLAIN = "grammar_explain";
    public static final String GRAMMAR_EXAMPLE = "grammar_example";
    public static final String GRAMMAR_MIXED = "grammar_mixed";
    public static final String WORD_PRON = "word_pron";
    // kinds of records
    public static final String ANSWER = "answer";
    /**
     * Record kinds: each one gives the shared columns its own meaning, e.g. for WRONG status is
     * the wrong count and value the right count, and for RECITE status is the proficiency and
     * value the next review day.
     */
    public static final String FAVORITE = "favorite";
    public static final String SENTENCE = "sentence";
    public static final String NOTE = "note";
    public static final String WRONG = "wrong";
    public static final String WRITING = "writing";
    public static final String TEST = "test";
    public static final String ANALYSIS = "analysis";
    public static final String FOLLOW = "follow";
    public static final String GRAMMAR_FAVORITE = "grammar_favorite";
    public static final String GRAMMAR_FOLDER = "grammar_folder";
    public static final String GRAMMAR_HISTORY = "grammar_history";
    public static final String WORD_BOOK = "word_book";
    public static final String WORD_CATEGORY = "word_category";
    public static final String RECITE = "recite";
    public static final String SEARCH = "search";
    public static final String PAPER = "paper";
    public static final String CHANGE = "change";
    // settings
    public static final String KEY_SQL_VERSION = "sql_version";
    /**
     * Setting keys; putSetting stores String.valueOf of the value, so setSyncing keeps the text
     * "true" or "false" rather than a number.
     */
    public static final String KEY_SYNCING = "syncing";
    public static final String KEY_LAST_GRAMMAR = "last_grammar";

    /**
     * Gson for the beans kept as JSON: their Android parts (spans, views) are made from the rest and
     * are not kept.
     */
    public static final Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        // The declared type's text includes generic arguments, so a List<Spannable> field is
        // skipped as well as a plain SpannableStringBuilder one. Such fields are neither written
        // nor read back, and are rebuilt from the kept text by methods such as formatQuestion and
        // applyHighlight.
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            String type = f.getDeclaredType().toString();
            return type.contains("android.") || type.contains("CharSequence") || type.contains("Spann");
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            // No class is skipped as a whole; the filtering is done field by field on the declared
            // type.
            return false;
        }
    }).create();

    /**
     * Volatile so that the double-checked locking in getInstance cannot hand another thread a
     * reference to a half-built instance.
     */
    public static volatile DatabaseUtils instance;
    /**
     * Number of opens not yet paid back by a close; close() resets it to 0 whenever it drops to
     * zero or below, so extra closes never leave it negative.
     */
    public final AtomicInteger openCount = new AtomicInteger();
    /**
     * One shared Runnable that scheduleClose posts; each post runs close() once, so every
     * scheduleClose pays back one open after its delay.
     */
    public final Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            close();
        }
    };
    /**
     * Creates the file and runs SCHEMA on first use; database() gets connections from it and
     * close() and refresh() close it.
     */
    public final SQLiteOpenHelper helper;
    /**
     * The current connection, null after a real close or refresh; the synchronized methods
     * database(), close() and refresh() read and replace it.
     */
    public SQLiteDatabase database;

    /**
     * Takes its context from AbstractApp.getInstance() at construction, so the singleton can only
     * be built once that instance exists.
     */
    public DatabaseUtils() {
        helper = new SQLiteOpenHelper(AbstractApp.getInstance(), DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Runs the statements in their array order, so each table exists before the index
                // that refers to it.
                for (String sql : SCHEMA) {
                    db.execSQL(sql);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Re-running the IF NOT EXISTS statements leaves existing tables and their rows as
                // they are and adds only what is missing.
                onCreate(db);
            }
        };
    }

    /**
     * Double-checked locking: the unsynchronized first check keeps later calls free of the lock,
     * and the second check inside the lock stops two threads that both saw null from building two
     * instances.
     */
    public static DatabaseUtils getInstance() {
        if (instance == null) {
            synchronized (DatabaseUtils.class) {
                if (instance == null) {
                    instance = new DatabaseUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the same singleton as getInstance.
     */
    public static DatabaseUtils getInstance2() {
        return getInstance();
    }

    // region opening and closing

    public synchronized SQLiteDatabase database() {
        // Reopens lazily: after close() or refresh() set the field to null, or when the connection
        // was closed, the next call gets a writable connection from the helper. This method does
        // not change openCount.
        if (database == null || !database.isOpen()) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

    public SQLiteDatabase openDatabase() {
        // Counts the open before handing out the connection; each call needs one close-style call
        // or scheduleClose, otherwise the count never returns to zero and close() never closes the
        // helper.
        openCount.incrementAndGet();
        return database();
    }

    public SQLiteDatabase openWritableDatabase() {
        return openDatabase();
    }

    public void open() {
        openDatabase();
    }

    public void keepCpuOn() {
        openDatabase();
    }

    public void refreshStats() {
        openDatabase();
    }

    public synchronized void close() {
        // Example: two opens then two closes take the count 2 → 1 → 0 and only the second close
        // reaches the helper; a third close gives -1, which is reset to 0 and handled like a count
        // of zero.
        if (openCount.decrementAndGet() <= 0) {
            openCount.set(0);
            // While a transaction is open on the connection the helper stays open even though the
            // count is now 0; it closes at a later close() that finds no transaction open.
            if (database != null && database.inTransaction()) {
                return;
            }
            // Closing the helper closes the connection it handed out; nulling the field makes the
            // next database() call open a fresh one.
            helper.close();
            database = null;
        }
    }

    public void closeDatabase() {
        close();
    }

    public void releaseCpu() {
        close();
    }

    public void release() {
        close();
    }

    public void scheduleClose() {
        // Posts the close on BackgroundExecutor's handler 30000 ms, i.e. 30 seconds, later;
        // earlier posts are not cancelled, so each call pays back exactly one open when it runs.
        BackgroundExecutor.getInstance().getHandler().postDelayed(closeRunnable, 30000L);
    }

    /**
     * Drops the connection so that the next call opens the file again (after the data was
     * replaced).
     */
    public synchronized void refresh() {
        // Closes regardless of openCount and leaves the count as it is; anyone still holding the
        // old SQLiteDatabase must fetch a new one through database() afterwards.
        helper.close();
        database = null;
    }

    public void beginTransaction() {
        // Goes through database(), so starting a transaction neither counts an open nor is paid
        // back when it ends.
        database().beginTransaction();
    }

    public void beginBatch() {
        beginTransaction();
    }

    /**
     * Ends the transaction and keeps what it wrote.
     */
    public void endTransaction() {
        SQLiteDatabase db = database();
        // Does nothing where no transaction is open; otherwise it marks the transaction successful
        // before ending it, so whatever it wrote is committed and this path never rolls back.
        if (db.inTransaction()) {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    public void endBatch() {
        endTransaction();
    }

    public void commitTransaction() {
        endTransaction();
    }

    public void commit() {
        endTransaction();
    }

    // endregion

    // region queries

    public static String[] toArgs(Object... args) {
        // rawQuery binds only strings, so each argument becomes text: null stays null, a Boolean
        // becomes "1" or "0" so that CAST(? AS INTEGER) can test it, and anything else goes
        // through String.valueOf, e.g. 7 → "7", true → "1".
        String[] strings = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            strings[i] = args[i] == null ? null : (args[i] instanceof Boolean ? ((Boolean) args[i] ? "1" : "0") : String.valueOf(args[i]));
        }
        return strings;
    }

    /**
     * Uses this instance's connection via database(), without counting an open; the caller closes
     * the returned cursor.
     */
    public Cursor query(String sql, Object... args) {
        return query(database(), sql, args);
    }

    /**
     * Text arguments still match INTEGER columns such as big_no, because SQLite applies the
     * column's numeric affinity to a text operand it is compared with.
     */
    public static Cursor query(SQLiteDatabase db, String sql, Object... args) {
        return db.rawQuery(sql, toArgs(args));
    }

    public void exec(String sql, Object... args) {
        // The arguments go to execSQL as they are, without toArgs; execSQL runs statements whose
        // result is not read, such as INSERT, UPDATE and DELETE.
        database().execSQL(sql, args);
    }

    public <T> ArrayList<T> beans(Class<T> type, String sql, Object... args) {
        return beans(database(), type, sql, args);
    }

    /**
     * Reads only the first column of each row as JSON, so callers must select data (or another
     * JSON column) first. Rows whose JSON is empty or fails to parse are left out, never added as
     * null, and the cursor is closed in finally.
     */
    public static <T> ArrayList<T> beans(SQLiteDatabase db, Class<T> type, String sql, Object... args) {
        ArrayList<T> result = new ArrayList<>();
        Cursor cursor = query(db, sql, args);
        try {
            while (cursor.moveToNext()) {
                T bean = fromJson(cursor.getString(0), type);
                if (bean != null) {
                    result.add(bean);
                }
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public <T> T bean(Class<T> type, String sql, Object... args) {
        return bean(database(), type, sql, args);
    }

    public static <T> T bean(SQLiteDatabase db, Class<T> type, String sql, Object... args) {
        // Parses every matching row and keeps the first, so a query without LIMIT still reads all
        // of its matches; null where there are none.
        ArrayList<T> beans = beans(db, type, sql, args);
        return beans.isEmpty() ? null : beans.get(0);
    }

    public ArrayList<String> strings(String sql, Object... args) {
        // The first column of each row as text; a NULL value comes back as a null element.
        ArrayList<String> result = new ArrayList<>();
        Cursor cursor = query(sql, args);
        try {
            while (cursor.moveToNext()) {
                result.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public String string(String sql, Object... args) {
        // The first value of the first row, or null where the query finds no row.
        ArrayList<String> values = strings(sql, args);
        return values.isEmpty() ? null : values.get(0);
    }

    public long number(String sql, Object... args) {
        // Gives 0 both where there is no row and where the value is NULL, e.g. MAX(time) over no
        // rows or the status of a missing record, so callers cannot tell absent from zero.
        Cursor cursor = query(sql, args);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public static <T> T fromJson(String json, Class<T> type) {
        // Empty or null input gives null without calling Gson; malformed JSON is logged through
        // Logger2 and gives null as well, so one bad row never aborts a whole list.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            Logger2.logException(e);
            return null;
        }
    }

    public static String toJson(Object bean) {
        // A null bean stores NULL in data, which beans() later skips.
        return bean == null ? null : gson.toJson(bean);
    }

    public void putContent(String kind, String id, String nType, String year, int bigNo, int no, String category, String link, String text, Object bean) {
        // INSERT OR REPLACE keyed by (kind, id): writing the same update again replaces the
        // earlier row as a whole, JSON included.
        exec("INSERT OR REPLACE INTO content (kind, id, n_type, year, big_no, no, category, link, text, data) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                kind, id, nType, year, bigNo, no, category, link, text, toJson(bean));
    }

    public void putRecord(String kind, String id, String category, String value, int status, long time, Object bean) {
        // The same replace rule holds for records: every column of the earlier row of that kind
        // and id is replaced, so a caller that keeps a value must read it first, as saveAnswer
        // does with the wrong counts.
        exec("INSERT OR REPLACE INTO record (kind, id, category, value, status, time, data) VALUES (?, ?, ?, ?, ?, ?, ?)",
                kind, id, category, value, status, time, toJson(bean));
    }

    public boolean hasRecord(String kind, String id) {
        // Whether a record of that kind and id exists; the primary key allows at most one.
        return number("SELECT COUNT(*) FROM record WHERE kind = ? AND id = ?", kind, id) > 0;
    }

    public int deleteRecord(String kind, String id) {
        // Counts before deleting so the caller learns whether something went; with (kind, id) as
        // primary key the result is 0 or 1.
        int count = (int) number("SELECT COUNT(*) FROM record WHERE kind = ? AND id = ?", kind, id);
        exec("DELETE FROM record WHERE kind = ? AND id = ?", kind, id);
        return count;
    }

    public String recordValue(String kind, String id) {
        // The value column of the record, or null where the record is missing.
        return string("SELECT value FROM record WHERE kind = ? AND id = ?", kind, id);
    }

    public String getSetting(String key) {
        return string("SELECT value FROM setting WHERE key = ?", key);
    }

    public void putSetting(String key, Object value) {
        // A null value stores NULL; anything else its String.valueOf text, e.g. 3 → "3".
        exec("INSERT OR REPLACE INTO setting (key, value) VALUES (?, ?)", key, value == null ? null : String.valueOf(value));
    }

    /**
     * Wall-clock milliseconds; used as record time and, for test records, as their id.
     */
    public static long now() {
        return System.currentTimeMillis();
    }

    // endregion

    // region contents: the updates write them

    public interface Writer<T> {
        /**
         * Called once per item inside writeAll's transaction; a RuntimeException from it rolls
         * back the whole batch.
         */
        void write(T item);
    }

    /**
     * Writes the items in one transaction; false where one fails (nothing is kept then).
     */
    public <T> boolean writeAll(Collection<T> items, Writer<T> writer) {
        // openDatabase here and close() in finally keep the connection counted while the batch
        // runs; called inside an outer transaction, this transaction is nested within it.
        SQLiteDatabase db = openDatabase();
        db.beginTransaction();
        try {
            for (T item : items) {
                writer.write(item);
            }
            // Reached only when every item was written; if an item throws, this is skipped,
            // endTransaction rolls back the items already written and the method answers false.
            db.setTransactionSuccessful();
            return true;
        } catch (RuntimeException e) {
            Logger2.logException(e);
            return false;
        } finally {
            // Ends the transaction before paying back the open, so close() does not find it still
            // in progress.
            db.endTransaction();
            close();
        }
    }

    public boolean updateQuestions(ArrayList<QuestionUpdateBean> questions) {
        // Maps a question update onto the content columns: n_type and year name its paper, big_no
        // and no its place, category its big type, link its passage and text its question; the
        // whole bean goes into data.
        return writeAll(questions, q -> putContent(QUESTION, q.getId(), q.getnType(), q.getYear(), q.getBigQuestionNo(), q.getQuestionNo(),
                q.getBigType(), q.getLink(), q.getQuestion(), q));
    }

    public boolean updateBigQuestions(ArrayList<BigQuestionUpdateBean> bigQuestions) {
        // Big questions are filed under the same level, year and big_no as their questions, so
        // toQuestion and loadLinkedData find them by those three values.
        return writeAll(bigQuestions, q -> putContent(BIG_QUESTION, q.getId(), q.getnType(), q.getYear(), q.getBigQuestionNo(), q.getQuestionNo(),
                q.getBigType(), null, q.getBigQuestion(), q));
    }

    public boolean updatePassages(ArrayList<PassageUpdateBean> passages) {
        // Passages are found later by their id: a question's link ends with the passage id.
        return writeAll(passages, p -> putContent(PASSAGE, p.getId(), p.getnType(), p.getYear(), p.getBigQuestionNo(), p.getQuestionNo(),
                p.getBigType(), null, p.getPassage(), p));
    }

    public boolean updateListenSentences(ArrayList<ListenSentenceUpdateBean> sentences) {
        // The id is built as level-year-big-no-sentence, e.g. "L-Y-3-1-12" for sentence 12 of
        // question 1 of big question 3; getSentences builds SentenceBean ids the same way.
        return writeAll(sentences, s -> putContent(LISTEN, paperKey(s.getnType(), s.getYear()) + "-" + s.getBigQuestionNo() + "-" + s.getQuestionNo() + "-" + s.getSentenceNo(),
                s.getnType(), s.getYear(), s.getBigQuestionNo(), s.getQuestionNo(), null, null, s.getSentence(), s));
    }

    public boolean insertQuestionUpdates(ArrayList<QuestionUpdateBean> questions, boolean clearPaper, boolean custom) {
        // The outer transaction makes the clearing and the writing commit together: both writeAll
        // calls run nested inside it, and it is marked successful only when both answered true.
        // The && short-circuits, so a failed clear skips the writes.
        SQLiteDatabase db = openDatabase();
        db.beginTransaction();
        try {
            boolean ok = (!clearPaper || clearPapers(QUESTION, questions)) && updateQuestions(questions);
            if (ok) {
                db.setTransactionSuccessful();
            }
            return ok;
        } finally {
            // Without setTransactionSuccessful above, ending here rolls back both steps.
            db.endTransaction();
            close();
        }
    }

    public boolean insertBigQuestionUpdates(ArrayList<BigQuestionUpdateBean> bigQuestions, boolean clearPaper, boolean custom) {
        return updateBigQuestions(bigQuestions);
    }

    public boolean insertPassageUpdates(ArrayList<PassageUpdateBean> passages, boolean clearPaper, boolean custom) {
        return updatePassages(passages);
    }

    /**
     * Removes the questions of the papers (level and year) the given questions belong to.
     */
    public boolean clearPapers(String kind, ArrayList<QuestionUpdateBean> questions) {
        // Runs one DELETE per question for its level and year; repeats for a paper already cleared
        // by an earlier question find nothing left to delete.
        return writeAll(questions, q -> exec("DELETE FROM content WHERE kind = ? AND n_type = ? AND year = ?", kind, q.getnType(), q.getYear()));
    }

    public boolean updateGrammars(ArrayList<GrammarBean> grammars) {
        // Grammars reuse the paper columns: n_type is the level as text, big_no the grammar id, no
        // the view count, category the first character, link the mixed id and text the grammar;
        // loadGrammarByLevel filters on n_type, searchGrammars on text.
        return writeAll(grammars, g -> putContent(GRAMMAR, String.valueOf(g.getId()), String.valueOf(g.getLevel()), null, g.getId(), g.getViewCount(),
                g.getFirstChar(), String.valueOf(g.getMixedId()), g.getGrammar(), g));
    }

    public boolean updateGrammarExplains(ArrayList<GrammarExplainBean> explains) {
        // link holds the grammar id, which queryGrammar uses to gather a grammar's explanations.
        return writeAll(explains, e -> putContent(GRAMMAR_EXPLAIN, String.valueOf(e.getId()), null, null, 0, 0, null, String.valueOf(e.getGrammarId()), e.getExplain(), e));
    }

    public boolean updateGrammarExamples(ArrayList<GrammarExampleBean> examples) {
        // link holds the explanation id, which queryGrammar uses to gather each explanation's
        // examples.
        return writeAll(examples, e -> putContent(GRAMMAR_EXAMPLE, String.valueOf(e.getId()), null, null, 0, 0, null, String.valueOf(e.getExplainId()), e.getJp(), e));
    }

    public boolean updateGrammarMixed(ArrayList<GrammarMixedBean> mixeds) {
        // The id is the mixed group's id, which queryGrammar matches against a grammar's mixedId.
        return writeAll(mixeds, m -> putContent(GRAMMAR_MIXED, String.valueOf(m.getId()), null, null, 0, 0, null, null, m.getGrammar(), m));
    }

    public boolean updateWordProns(ArrayList<WordPronBean> prons) {
        // The id joins word and name, e.g. word "w" and name "n" give "w-n"; category holds the
        // name and link the auth value.
        return writeAll(prons, p -> putContent(WORD_PRON, p.getWord() + "-" + p.getName(), null, null, 0, 0, p.getName(), p.getAuth(), p.getWord(), p));
    }

    /**
     * Runs the given SQL statements (the fixes the manager and the server hand out) in one
     * transaction.
     */
    public boolean executeStatements(ArrayList<String> statements) {
        // Kept open until the delayed close, for the statements that follow.
        SQLiteDatabase db = openDatabase();
        // The open taken just above is paid back by the delayed close in finally, 30 seconds
        // later, while writeAll takes and returns its own open around the batch; statements that
        // follow within that time find the connection still open.
        try {
            return writeAll(statements, statement -> {
                if (!TextUtils.isEmpty(statement)) {
                    // Empty statements, such as blank lines of a script, are skipped instead of
                    // being passed to execSQL.
                    db.execSQL(statement);
                }
            });
        } finally {
            scheduleClose();
        }
    }

    /**
     * Applies one script of the server's SQL updates; its statements are its lines.
     */
    public boolean applySqlScript(RespSqlBean script) {
        // A missing or empty script counts as applied, so the caller moves on as after a
        // successful one.
        if (script == null || TextUtils.isEmpty(script.getSqlContent())) {
            return true;
        }
        ArrayList<String> statements = new ArrayList<>();
        // Each line is run as one statement, so a statement spread over several lines would run in
        // pieces; trim() also removes a trailing \r of CRLF text, and blank lines become empty
        // strings that executeStatements skips.
        for (String line : script.getSqlContent().split("\n")) {
            statements.add(line.trim());
        }
        return executeStatements(statements);
    }

    public int getSqlVersion() {
        String version = getSetting(KEY_SQL_VERSION);
        // 0 where the setting was never written, e.g. after clearDatabase removed every setting.
        return TextUtils.isEmpty(version) ? 0 : Integer.parseInt(version);
    }

    public void saveSqlVersion(int version) {
        putSetting(KEY_SQL_VERSION, version);
    }

    public int getDbVersion() {
        // The schema version recorded in the open file, DB_VERSION once the helper has created or
        // upgraded it.
        return database().getVersion();
    }

    public void setSyncing(boolean syncing) {
        putSetting(KEY_SYNCING, syncing);
    }

    /**
     * Before the contents are copied in again: the schema is there (the open created it).
     */
    public void prepareUpdate() {
        // Runs the same IF NOT EXISTS statements as upgradeTables, so it only adds what is
        // missing.
        upgradeTables();
    }

    public void upgradeTables() {
        // Repeatable: every statement uses IF NOT EXISTS, so a second run finds everything there
        // and changes nothing.
        SQLiteDatabase db = database();
        for (String sql : SCHEMA) {
            db.execSQL(sql);
        }
    }

    /**
     * After an update of the app from the given version: the schema is brought up to date.
     */
    public void upgradeFrom(int oldVersion) {
        // The old version is not consulted; the schema statements are run as for any other
        // upgrade.
        upgradeTables();
    }

    // endregion

    // region contents: questions

    public static String paperKey(String nType, String year) {
        // Example: level "L" and year "Y" give "L-Y"; answers, sentences and favourites use it as
        // category, and listening ids start with it.
        return nType + "-" + year;
    }

    public static int toInt(String value, int fallback) {
        try {
            // Any failure yields the fallback: null (trim throws), empty or non-numeric text, or a
            // value beyond int range; e.g. toInt(" 3 ", -1) → 3 and toInt("x", -1) → -1.
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /**
     * A question from its update row, with its passage and big question where they are kept.
     */
    public QuestionBean toQuestion(QuestionUpdateBean u) {
        // Copies the update's fields, then reads the big question, passage and the user's extras
        // in further queries, so each question built costs several lookups.
        QuestionBean q = new QuestionBean();
        q.setId(u.getId());
        q.setnType(u.getnType());
        q.setYear(u.getYear());
        q.setBigType(u.getBigType());
        q.setBigQuestionNo(u.getBigQuestionNo());
        q.setQuestionNo(u.getQuestionNo());
        q.setQuestion(u.getQuestion());
        q.setOption(u.getQuestionOption());
        // -1 where the stored answer text is not a number.
        q.setAnswerNo(toInt(u.getQuestionAnswer(), -1));
        q.setExplain(u.getExplain());
        q.setKeyword(u.getQuestionKeyWord());
        q.setOptionCount(u.getOptionCount());
        q.setOptionTrans(u.getOptionTrans());
        q.setQaType(u.getQaType());
        q.setSubQuestion(u.getSubQuestion());
        // Any non-zero isListening marks a listening question.
        q.setListening(u.getIsListening() != 0);
        q.setLinkTo(u.getLink());
        q.setQuestionTrans(u.getQuestionTrans());
        // The big question shares the question's level, year and big_no; only its text is copied.
        BigQuestionUpdateBean big = bean(BigQuestionUpdateBean.class, "SELECT data FROM content WHERE kind = ? AND n_type = ? AND year = ? AND big_no = ?",
                BIG_QUESTION, u.getnType(), u.getYear(), u.getBigQuestionNo());
        if (big != null) {
            q.setBigQuestion(big.getBigQuestion());
        }
        if (!TextUtils.isEmpty(u.getLink())) {
            // ? LIKE '%' || id matches passages whose id ends the link, and ORDER BY length(id)
            // DESC makes the longest such id win, e.g. link "p-12" matches ids "12" and "2" and
            // takes "12".
            PassageUpdateBean passage = bean(PassageUpdateBean.class, "SELECT data FROM content WHERE kind = ? AND ? LIKE '%' || id ORDER BY length(id) DESC", PASSAGE, u.getLink());
            if (passage != null) {
                q.setPassage(passage.getPassage());
                q.setPassageTrans(passage.getPassageTrans());
                q.setResource(passage.getResource());
                q.setTitle(passage.getTitle());
            }
        }
        // The extras (favourite, last answer, wrong counts, note) come from the record table
        // through the singleton.
        q.setQuestionBeanExtra(getQuestionBeanExtra(q));
        return q;
    }

    public ArrayList<QuestionBean> questions(String where, Object... args) {
        ArrayList<QuestionBean> result = new ArrayList<>();
        // where is SQL text appended after the kind test with its ? placeholders filled from args;
        // it may carry its own ORDER BY or LIMIT, as PAPER_ORDER does.
        for (QuestionUpdateBean u : beans(QuestionUpdateBean.class, "SELECT data FROM content WHERE kind = '" + QUESTION + "' AND " + where, args)) {
            result.add(toQuestion(u));
        }
        return result;
    }

    /**
     * Levels in ascending order, newest year first, then big question and question number; year
     * DESC compares the year column as text.
     */
    public static final String PAPER_ORDER = " ORDER BY n_type, year DESC, big_no, no";
    // a listening question's row (its update bean has isListening other than 0)
    public static final String LISTENING = "data NOT LIKE '%\"isListening\":0%'";

    public QuestionBean getQuestion(String nType, String year, int bigNo, int no) {
        // The first question at those coordinates, or null where none.
        ArrayList<QuestionBean> found = questions("n_type = ? AND year = ? AND big_no = ? AND no = ?", nType, year, bigNo, no);
        return found.isEmpty() ? null : found.get(0);
    }

    public QuestionBean getQuestionBean(String id) {
        ArrayList<QuestionBean> found = questions("id = ?", id);
        return found.isEmpty() ? null : found.get(0);
    }

    public ArrayList<QuestionBean> getQuestionList(String nType, String year) {
        return questions("n_type = ? AND year = ?" + PAPER_ORDER, nType, year);
    }

    /**
     * One lookup per id, keeping the ids' order; ids without a row are skipped.
     */
    public ArrayList<QuestionBean> queryQuestionsByList(ArrayList<Long> ids) {
        ArrayList<QuestionBean> result = new ArrayList<>();
        for (Long id : ids) {
            QuestionBean bean = getQuestionBean(String.valueOf(id));
            if (bean != null) {
                result.add(bean);
            }
        }
        return result;
    }

    /**
     * The questions of a level, year, big question type and question type; an empty filter takes
     * all.
     */
    public ArrayList<QuestionBean> queryQuestions(String level, String year, String category, String type) {
        // Each filter is bound twice: "? = ''" with an empty value turns the test off, otherwise
        // the column must equal it. nonNull matters: a null argument would make both comparisons
        // NULL and no row would match.
        ArrayList<QuestionBean> result = new ArrayList<>();
        for (QuestionBean q : questions("(? = '' OR n_type = ?) AND (? = '' OR year = ?) AND (? = '' OR category = ?)" + PAPER_ORDER,
                nonNull(level), nonNull(level), nonNull(year), nonNull(year), nonNull(category), nonNull(category))) {
            // The type filter runs in Java, matching either the question type or the qaType number
            // as text, e.g. type "2" keeps a question with qaType 2.
            if (TextUtils.isEmpty(type) || type.equals(q.getQuestionType()) || type.equals(String.valueOf(q.getQaType()))) {
                result.add(q);
            }
        }
        return result;
    }

    public static String nonNull(String value) {
        // Turns null into "" so that the "? = ''" tests can switch a filter off.
        return value == null ? "" : value;
    }

    public ArrayList<QuestionBean> getCategoryQuestions(String nType, String year, String bigType, HashMap indexes) {
        // indexes gets each question id mapped to its position in the result, e.g. the third
        // question → 2.
        ArrayList<QuestionBean> result = questions("n_type = ? AND year = ? AND category = ?" + PAPER_ORDER, nType, year, bigType);
        for (int i = 0; i < result.size(); i++) {
            indexes.put(result.get(i).getId(), i);
        }
        return result;
    }

    /**
     * The years of a level that have questions of the big question type, each with its share of
     * them answered (in percent).
     */
    public ArrayList<NYearBean> queryCategoryItems(String nType, String bigType) {
        ArrayList<NYearBean> years = new ArrayList<>();
        // A question counts as answered where any ANSWER record shares its id; grouping by year
        // gives one row per year, newest first.
        Cursor cursor = query("SELECT year, COUNT(*), SUM(CASE WHEN id IN (SELECT id FROM record WHERE kind = ?) THEN 1 ELSE 0 END) FROM content"
                + " WHERE kind = ? AND n_type = ? AND category = ? GROUP BY year ORDER BY year DESC", ANSWER, QUESTION, nType, bigType);
        try {
            while (cursor.moveToNext()) {
                NYearBean year = new NYearBean();
                year.setnType(nType);
                year.setYear(cursor.getString(0));
                year.setName(cursor.getString(0));
                // Integer percent of answered over total, e.g. 7 of 20 → 35 and 1 of 3 → 33;
                // Math.max stops a division by zero.
                year.setProgress(cursor.getInt(2) * 100 / Math.max(cursor.getInt(1), 1));
                years.add(year);
            }
        } finally {
            cursor.close();
        }
        return years;
    }

    /**
     * The questions of a level and big question type, one page per year; each page's questions by
     * their id in childMaps, and each year's counts (questions, answered, right) in scores.
     */
    public ArrayList<ArrayList<QuestionBean>> queryCategoryGroups(String nType, String bigType, ArrayList<HashMap<String, ArrayList<QuestionBean>>> childMaps,
                                                                  HashMap<String, List<Object>> scores) {
        ArrayList<ArrayList<QuestionBean>> pages = new ArrayList<>();
        HashMap<String, ArrayList<QuestionBean>> byYear = new HashMap<>();
        // PAPER_ORDER puts the years newest first, so pages come in that order; a page is created
        // the first time its year is seen.
        for (QuestionBean q : questions("n_type = ? AND category = ?" + PAPER_ORDER, nType, bigType)) {
            ArrayList<QuestionBean> page = byYear.get(q.getYear());
            if (page == null) {
                page = new ArrayList<>();
                byYear.put(q.getYear(), page);
                pages.add(page);
                // childMaps grows in step with pages, so its entry i belongs to page i.
                childMaps.add(new HashMap<>());
            }
            page.add(q);
            ArrayList<QuestionBean> one = new ArrayList<>();
            one.add(q);
            // Each question id maps to a list holding only that question.
            childMaps.get(pages.indexOf(page)).put(q.getId(), one);
        }
        for (ArrayList<QuestionBean> page : pages) {
            int answered = 0;
            int right = 0;
            for (QuestionBean q : page) {
                // One query per question: a status row means answered, and the text "1" (string()
                // reads status as text) means right at its last answer.
                String status = string("SELECT status FROM record WHERE kind = ? AND id = ?", ANSWER, q.getId());
                if (status != null) {
                    answered++;
                    right += "1".equals(status) ? 1 : 0;
                }
            }
            List<Object> counts = new ArrayList<>();
            // scores gets [question count, answered, right] per year, e.g. [10, 6, 4].
            counts.add(page.size());
            counts.add(answered);
            counts.add(right);
            scores.put(page.get(0).getYear(), counts);
        }
        return pages;
    }

    public List<QuestionBean> getLinkedQuestions(String linkTo, String id) {
        // The questions sharing the link, other than the given one, in paper order.
        return questions("link = ? AND id <> ?" + PAPER_ORDER, linkTo, id);
    }

    public List<Integer> getQuestionNos(String nType, String year, int bigNo) {
        ArrayList<Integer> nos = new ArrayList<>();
        // The INTEGER column sorts numerically; the values come back as text and are parsed again.
        for (String no : strings("SELECT DISTINCT no FROM content WHERE kind = ? AND n_type = ? AND year = ? AND big_no = ? ORDER BY no", QUESTION, nType, year, bigNo)) {
            nos.add(Integer.parseInt(no));
        }
        return nos;
    }

    public String queryQuestionText(String id) {
        // Gives "" instead of null where the question is missing.
        return nonNull(string("SELECT text FROM content WHERE kind = ? AND id = ?", QUESTION, id));
    }

    /**
     * The title of a paper (its level and year, or a big question type), as its question rows name
     * it.
     */
    public String findTitle(String key) {
        // Matches the key against either the year or the id and returns the category of the first
        // such row that has one; null where none has.
        return string("SELECT category FROM content WHERE kind = ? AND (year = ? OR id = ?) AND category IS NOT NULL LIMIT 1", QUESTION, key, key);
    }

    /**
     * The passage of a trial question: its big question and its own question text, one line each.
     */
    public CharSequence buildPassage(QuestionBean bean) {
        // Example: big question "B" and passage "P" give "B\nP"; without a passage the question
        // text takes its place, and with neither the builder is empty.
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(bean.getBigQuestion())) {
            builder.append(bean.getBigQuestion()).append('\n');
        }
        if (!TextUtils.isEmpty(bean.getPassage())) {
            builder.append(bean.getPassage());
        } else if (!TextUtils.isEmpty(bean.getQuestion())) {
            builder.append(bean.getQuestion());
        }
        return builder;
    }

    /**
     * The key words of a question (its keyword field), one per line.
     */
    public CharSequence getVocabulary(QuestionBean bean) {
        // "a,b" becomes "a\nb"; the words are not trimmed.
        return TextUtils.isEmpty(bean.getKeyword()) ? "" : bean.getKeyword().replace(',', '\n');
    }

    public ArrayList<QuestionBean> loadQuestions(String year) {
        // Questions of that year at any level that have an ANSWER record, in paper order.
        return questions("year = ? AND id IN (SELECT id FROM record WHERE kind = '" + ANSWER + "')" + PAPER_ORDER, year);
    }

    public HashMap<String, Integer> loadProgressMap(String nType, String year) {
        HashMap<String, Integer> map = new HashMap<>();
        // The inner join keeps only answered questions, each mapped to its status: 1 right, 0
        // wrong, -1 an illegal listening answer; getYears uses the map's size as the answered
        // count.
        Cursor cursor = query("SELECT c.id, r.status FROM content c JOIN record r ON r.kind = ? AND r.id = c.id WHERE c.kind = ? AND c.n_type = ? AND c.year = ?",
                ANSWER, QUESTION, nType, year);
        try {
            while (cursor.moveToNext()) {
                map.put(cursor.getString(0), cursor.getInt(1));
            }
        } finally {
            cursor.close();
        }
        return map;
    }

    // endregion

    // region the user's answers, favourites, notes and wrong questions

    public static final String ANSWER_TIME = "answer_time";

    /**
     * What the user did with a question: favourite, answer, wrong and right counts, note.
     */
    public QuestionBeanExtra getQuestionBeanExtra(QuestionBean bean) {
        // Reads three record kinds by the question's id: FAVORITE by existence, ANSWER for the
        // last chosen option and its result, WRONG for the counts saveAnswer keeps.
        QuestionBeanExtra extra = new QuestionBeanExtra();
        String id = bean.getId();
        extra.setFavourite(hasRecord(FAVORITE, id));
        Cursor cursor = query("SELECT value, status, time FROM record WHERE kind = ? AND id = ?", ANSWER, id);
        try {
            if (cursor.moveToFirst()) {
                extra.setHasExerciseRecord(true);
                // The ANSWER value is the chosen option as text; -1 where it is not a number.
                extra.setAnswerNo(toInt(cursor.getString(0), -1));
                // Conquered means the last answer was right (status 1); wrong (0) and illegal (-1)
                // answers are not.
                extra.setConquer(cursor.getInt(1) == 1);
            }
        } finally {
            cursor.close();
        }
        cursor = query("SELECT status, value FROM record WHERE kind = ? AND id = ?", WRONG, id);
        try {
            if (cursor.moveToFirst()) {
                // The WRONG record keeps the wrong count in status and the right count as text in
                // value.
                extra.setWrongCount(cursor.getInt(0));
                extra.setRightCount(toInt(cursor.getString(1), 0));
            }
        } finally {
            cursor.close();
        }
        // The note's text, or null where the question has no note.
        extra.setTextNote(recordValue(NOTE, id));
        return extra;
    }

    public static void loadExtraData(QuestionBean bean, SQLiteDatabase questionDatabase) {
        // Fills the extra through the singleton's own connection, as toQuestion does.
        bean.setQuestionBeanExtra(getInstance().getQuestionBeanExtra(bean));
    }

    public static void loadNotes(QuestionBean bean, SQLiteDatabase questionDatabase) {
        // Creates an empty extra first so the note has a target; the other fields of an existing
        // extra are kept.
        if (bean.getQuestionBeanExtra() == null) {
            bean.setQuestionBeanExtra(new QuestionBeanExtra());
        }
        bean.getQuestionBeanExtra().setTextNote(getInstance().recordValue(NOTE, bean.getId()));
    }

    /**
     * Keeps the user's answer to a question: right (status 1) or wrong (0), counted in the
     * question's wrong record.
     */
    public void saveQuestion(QuestionBean bean) {
        int selected = bean.getSelectedAnswerNo();
        // A selected number below 0 (nothing chosen) counts as wrong even against an answer number
        // below 0.
        boolean right = selected >= 0 && selected == bean.getRightAnswerNo();
        saveAnswer(bean, String.valueOf(selected), right ? 1 : 0);
    }

    public void saveAnswer(QuestionBean bean, String answer, int status) {
        String id = bean.getId();
        // The bean's own client time wins where set, so an answer taken in from elsewhere keeps
        // its time; otherwise the current time.
        long time = bean.getClientUpdateTime() > 0 ? bean.getClientUpdateTime() : now();
        // The ANSWER record: category level-year (read by loadRecordMap), value the answer text,
        // status 1, 0 or -1; it replaces any earlier answer, so only the last one is kept.
        putRecord(ANSWER, id, paperKey(bean.getnType(), bean.getYear()), answer, status, time, null);
        if (status == 1 || status == 0) {
            // number() gives 0 where no WRONG record exists, so a first wrong answer starts from
            // zero counts.
            int wrong = (int) number("SELECT status FROM record WHERE kind = ? AND id = ?", WRONG, id);
            int right = toInt(nonNull(recordValue(WRONG, id)), 0);
            // A wrong answer always writes, a right one only once the question has been answered
            // wrong. Examples: wrong 2, right 0, answered right → status 2, value "1"; no record,
            // answered wrong → status 1, value "0"; no record, answered right → nothing. Illegal
            // answers (-1) skip this block.
            if (status == 0 || wrong > 0) {
                putRecord(WRONG, id, bean.getnType(), String.valueOf(right + status), wrong + 1 - status, time, null);
            }
        }
    }

    public void updateQuestion(QuestionBean bean) {
        saveQuestion(bean);
    }

    /**
     * The result of a listening question: an illegal answer (given before the audio ended) is
     * kept with status -1 and counts neither way; the time it took is kept with it.
     */
    public void updateAnswer(QuestionBean bean, boolean illegal, Integer duration) {
        // Status -1 keeps the answer out of countByFlag(true), which counts status 0 and above,
        // and out of conquered.
        if (illegal) {
            saveAnswer(bean, String.valueOf(bean.getSelectedAnswerNo()), -1);
        } else {
            saveQuestion(bean);
        }
        if (duration != null) {
            // Keyed by the question id, so a later duration replaces the earlier one.
            putRecord(ANSWER_TIME, bean.getId(), paperKey(bean.getnType(), bean.getYear()), String.valueOf(duration), 0, now(), null);
        }
    }

    public void saveAnswerTime(QuestionBean bean, int elapsed, Integer answerNo) {
        // status holds the answer number, 0 where none was given.
        putRecord(ANSWER_TIME, bean.getId(), paperKey(bean.getnType(), bean.getYear()), String.valueOf(elapsed), answerNo == null ? 0 : answerNo, now(), null);
    }

    /**
     * A written answer (of a writing task or a question answered in text), by its id.
     */
    public void updateAnswer(String id, String answer) {
        // Kept under the WRITING kind by id, so each new answer replaces the previous one.
        putRecord(WRITING, id, null, answer, 1, now(), null);
    }

    public void saveUserAnswer(String id, String answer) {
        updateAnswer(id, answer);
    }

    public String getWritingAnswer(String id) {
        return recordValue(WRITING, id);
    }

    public String getUserAnswer(String id) {
        return getWritingAnswer(id);
    }

    public boolean setFavourite(QuestionBean bean, boolean favourite) {
        if (favourite) {
            // category holds the level, which queryFavouriteQuestions filters on, and value the
            // year.
            putRecord(FAVORITE, bean.getId(), bean.getnType(), bean.getYear(), 1, now(), null);
        } else {
            deleteRecord(FAVORITE, bean.getId());
        }
        return true;
    }

    public boolean setQuestionFavourite(QuestionBean bean, boolean favourite) {
        return setFavourite(bean, favourite);
    }

    public boolean isQuestionFavourite(QuestionBean bean) {
        return hasRecord(FAVORITE, bean.getId());
    }

    public ArrayList<QuestionBean> queryFavouriteQuestions(String level) {
        // The subquery picks favourite records whose category is the level, as setFavourite writes
        // it.
        return questions("id IN (SELECT id FROM record WHERE kind = '" + FAVORITE + "' AND category = ?)" + PAPER_ORDER, level);
    }

    /**
     * The favourite questions of a level, one entry per paper (their ids in the entry); the
     * flags leave out listening (first) or reading (second) questions, the last one keeps only
     * the papers with wrong answers.
     */
    public ArrayList<JlptBean> queryFavoriteQuestions(boolean noListening, boolean noReading, String level, boolean all) {
        return papers(queryFavouriteQuestions(level), noListening, noReading, all);
    }

    /**
     * Groups the questions per paper (level-year) in the order each paper first appears; the first
     * question of a paper labels its entry with big type and big_no.
     */
    public ArrayList<JlptBean> papers(List<QuestionBean> questions, boolean noListening, boolean noReading, boolean all) {
        ArrayList<JlptBean> result = new ArrayList<>();
        ArrayList<QuestionBean> firsts = new ArrayList<>();
        HashMap<String, ArrayList<String>> ids = new HashMap<>();
        HashMap<String, int[]> counts = new HashMap<>();
        for (QuestionBean q : questions) {
            // The first flag drops listening questions, the second reading ones; with both set
            // nothing is kept.
            if ((noListening && q.isListening()) || (noReading && !q.isListening())) {
                continue;
            }
            // all false keeps only questions answered wrong at least once.
            if (!all && q.getQuestionBeanExtra().getWrongCount() == 0) {
                continue;
            }
            String key = paperKey(q.getnType(), q.getYear());
            if (!ids.containsKey(key)) {
                ids.put(key, new ArrayList<>());
                // counts[0] is the number of questions kept for the paper, counts[1] those
                // answered, e.g. 5 favourites with 3 answered give an entry built with 3 and 5.
                counts.put(key, new int[2]);
                firsts.add(q);
            }
            ids.get(key).add(q.getId());
            counts.get(key)[0]++;
            counts.get(key)[1] += q.getQuestionBeanExtra().isHasExerciseRecord() ? 1 : 0;
        }
        for (QuestionBean q : firsts) {
            String key = paperKey(q.getnType(), q.getYear());
            JlptBean paper = new JlptBean(key, q.getnType(), q.getYear(), q.getBigType(), q.getBigQuestionNo(), counts.get(key)[1], counts.get(key)[0]);
            paper.setIds(ids.get(key));
            result.add(paper);
        }
        return result;
    }

    public void saveNote(QuestionBean bean) {
        saveNote(bean.getId(), bean.getnType(), bean.getQuestionBeanExtra() == null ? null : bean.getQuestionBeanExtra().getTextNote());
    }

    /**
     * A question's note (none where empty), under the question's level.
     */
    public void saveNote(String id, String nType, String note) {
        // An empty or null note removes the note record instead of keeping an empty one.
        if (TextUtils.isEmpty(note)) {
            deleteRecord(NOTE, id);
        } else {
            putRecord(NOTE, id, nType, note, 1, now(), null);
        }
    }

    public ArrayList<QuestionBean> getQuestionNotes(String level) {
        return questions("id IN (SELECT id FROM record WHERE kind = '" + NOTE + "' AND category = ?)" + PAPER_ORDER, level);
    }

    /**
     * The wrong questions of a level: the first flag leaves out listening, the second reading;
     * showWrong keeps those still answered wrong, showRight those answered right since; second
     * asks for the questions answered wrong more than once.
     */
    public ArrayList<QuestionBean> queryWrongQuestions(String level, boolean noListening, boolean noReading, boolean showWrong, boolean showRight, boolean second) {
        ArrayList<QuestionBean> result = new ArrayList<>();
        // status is the wrong count kept by saveAnswer: at least 1 normally, at least 2 with
        // second; category is the level.
        for (QuestionBean q : questions("id IN (SELECT id FROM record WHERE kind = '" + WRONG + "' AND category = ? AND status >= ?)" + PAPER_ORDER, level, second ? 2 : 1)) {
            if ((noListening && q.isListening()) || (noReading && !q.isListening())) {
                continue;
            }
            // Conquered means the last answer was right; with both show flags false nothing is
            // returned, with both true every wrong question of the level that passes the listening
            // and reading flags.
            boolean conquered = q.getQuestionBeanExtra().isConquer();
            if ((conquered && showRight) || (!conquered && showWrong)) {
                result.add(q);
            }
        }
        return result;
    }

    public boolean removeWrongQuestion(String id, int count) {
        // Removes the whole WRONG record, both wrong and right counts.
        exec("DELETE FROM record WHERE kind = ? AND id = ?", WRONG, id);
        return true;
    }

    // endregion

    // region statistics

    public int getTotalCount() {
        // Every question row, across levels and years.
        return (int) number("SELECT COUNT(*) FROM content WHERE kind = ?", QUESTION);
    }

    /**
     * The questions answered (true) or answered wrong at their last answer (false).
     */
    public int countByFlag(boolean answered) {
        // status >= 0 leaves illegal answers (-1) out of the answered count; status 0 is a wrong
        // last answer.
        return answered ? (int) number("SELECT COUNT(*) FROM record WHERE kind = ? AND status >= 0", ANSWER)
                : (int) number("SELECT COUNT(*) FROM record WHERE kind = ? AND status = 0", ANSWER);
    }

    public float getCompletionRate() {
        int total = getTotalCount();
        // Answered over all questions, e.g. 30 of 120 → 0.25; 0 where there are no questions.
        return total == 0 ? 0f : countByFlag(true) / (float) total;
    }

    /**
     * The average score of the test records (reading and listening together).
     */
    public float getAverageScore() {
        // Negative scores count as 0; e.g. records scoring 50 + 40 and 60 + -1 average (90 + 60) /
        // 2 = 75.
        ArrayList<TestRecordBean> records = testRecords();
        if (records.isEmpty()) {
            return 0f;
        }
        float sum = 0f;
        for (TestRecordBean record : records) {
            sum += Math.max(record.getReadingScore(), 0) + Math.max(record.getListenScore(), 0);
        }
        return sum / records.size();
    }

    /**
     * Per level: its questions, answered and answered right.
     */
    public HashMap<String, Float> getStatsMap() {
        HashMap<String, Float> map = new HashMap<>();
        // The value is right over all questions of the level, not over those answered, e.g. 40
        // right of 200 → 0.2.
        for (String level : getLevels()) {
            int[] counts = queryCounts(level, null, 0, false, false);
            map.put(level, counts[0] == 0 ? 0f : counts[2] / (float) counts[0]);
        }
        return map;
    }

    /**
     * For a level (and a big question type where given): the questions, those answered and those
     * answered right; the flags leave out listening (first) or reading (second).
     */
    public int[] queryCounts(String level, String bigType, int bigNo, boolean noListening, boolean noReading) {
        int[] counts = new int[3];
        // An empty big type or a bigNo of 0 turns that filter off; bigNo is bound as text and CAST
        // back to compare with 0.
        for (QuestionBean q : questions("n_type = ? AND (? = '' OR category = ?) AND (CAST(? AS INTEGER) = 0 OR big_no = ?)", level, nonNull(bigType), nonNull(bigType), bigNo, bigNo)) {
            if ((noListening && q.isListening()) || (noReading && !q.isListening())) {
                continue;
            }
            counts[0]++;
            // Answered needs an ANSWER record; right needs that record's status to be 1.
            if (q.getQuestionBeanExtra().isHasExerciseRecord()) {
                counts[1]++;
                if (q.getQuestionBeanExtra().isConquer()) {
                    counts[2]++;
                }
            }
        }
        return counts;
    }

    public int[] queryStatsForCategory(String level, String bigType, int bigNo, boolean noListening, boolean noReading) {
        return queryCounts(level, bigType, bigNo, noListening, noReading);
    }

    /**
     * The accuracy per big question type of a level (the indicator entries), and of each year of
     * it in the map; learnedOnly leaves out what was never answered.
     */
    public ArrayList<AccuracyBean> queryAccuracy(String level, HashMap<String, ArrayList<AccuracyBean>> map, boolean learnedOnly) {
        ArrayList<AccuracyBean> result = new ArrayList<>();
        // One entry per big type of the level; its accuracy is right over answered, not over all,
        // e.g. 6 right of 8 answered → 0.75.
        for (String bigType : strings("SELECT DISTINCT category FROM content WHERE kind = ? AND n_type = ? AND category IS NOT NULL ORDER BY category", QUESTION, level)) {
            int[] counts = queryCounts(level, bigType, 0, false, false);
            if (learnedOnly && counts[1] == 0) {
                continue;
            }
            result.add(new AccuracyBean(bigType, counts[1] == 0 ? 0f : counts[2] / (float) counts[1], true));
            ArrayList<AccuracyBean> years = new ArrayList<>();
            // The same ratio per year of the type, newest year first.
            for (String year : strings("SELECT DISTINCT year FROM content WHERE kind = ? AND n_type = ? AND category = ? ORDER BY year DESC", QUESTION, level, bigType)) {
                int answered = 0;
                int right = 0;
                for (QuestionBean q : questions("n_type = ? AND category = ? AND year = ?", level, bigType, year)) {
                    if (q.getQuestionBeanExtra().isHasExerciseRecord()) {
                        answered++;
                        right += q.getQuestionBeanExtra().isConquer() ? 1 : 0;
                    }
                }
                if (!learnedOnly || answered > 0) {
                    years.add(new AccuracyBean(year, answered == 0 ? 0f : right / (float) answered));
                }
            }
            // The map gets the type's years even when learnedOnly left every year out, as an empty
            // list.
            map.put(bigType, years);
        }
        return result;
    }

    public ArrayList<String> queryLevels() {
        // Only levels with at least one answered question appear.
        return strings("SELECT DISTINCT c.n_type FROM content c JOIN record r ON r.kind = ? AND r.id = c.id WHERE c.kind = ? ORDER BY c.n_type", ANSWER, QUESTION);
    }

    // endregion

    // region test and analysis records

    public void saveTestRecord(TestRecordBean record) {
        // A record that already has a client time keeps it as its id, so saving it again replaces
        // the stored one.
        long time = record.getClientUpdateTime();
        if (time <= 0) {
            // a new record: one saved in the same millisecond as another takes the next one
            for (time = now(); hasRecord(TEST, String.valueOf(time)); time++) {
            }
        }
        // Keyed by the time as text; category is the year, status 1 for a listening record (what
        // getLatestUpdateTime's flag selects), data the whole record.
        putRecord(TEST, String.valueOf(time), record.getYear(), null, record.isListen() ? 1 : 0, time, record);
    }

    public void clearTestRecords() {
        exec("DELETE FROM record WHERE kind = ?", TEST);
    }

    public ArrayList<TestRecordBean> testRecords() {
        // Newest first by the record's time.
        return beans(TestRecordBean.class, "SELECT data FROM record WHERE kind = ? ORDER BY time DESC", TEST);
    }

    /**
     * A page (ten, newest first) of the test records as the time line shows them.
     */
    public ArrayList<TimeLineBean> getTimeLines(Integer page) {
        ArrayList<TimeLineBean> lines = new ArrayList<>();
        // Page 0 is rows 0 to 9, page 2 starts at offset 20.
        for (TestRecordBean record : beans(TestRecordBean.class, "SELECT data FROM record WHERE kind = ? ORDER BY time DESC LIMIT 10 OFFSET ?", TEST, page * 10)) {
            lines.add(new TimeLineBean(record));
        }
        return lines;
    }

    /**
     * The time of the newest exam (listening part taken: true) or practice record.
     */
    public long getLatestUpdateTime(boolean exam) {
        // 0 where no record of that kind exists.
        return number("SELECT MAX(time) FROM record WHERE kind = ? AND status = ?", TEST, exam ? 1 : 0);
    }

    /**
     * The answers of the test record of that time, by question id; empty where it was deleted.
     */
    public HashMap getSubmitAnswers(Long time) {
        // Looks the record up by its time as text; Gson reads the kept JSON into a raw HashMap,
        // with numbers as Double.
        TestRecordBean record = bean(TestRecordBean.class, "SELECT data FROM record WHERE kind = ? AND id = ?", TEST, String.valueOf(time));
        if (record == null || TextUtils.isEmpty(record.getRecordsJson())) {
            return new HashMap();
        }
        HashMap answers = fromJson(record.getRecordsJson(), HashMap.class);
        return answers == null ? new HashMap() : answers;
    }

    /**
     * The answers kept of the exam started at that time under that key, by question id.
     */
    public HashMap loadRecordMap(long startTime, String key) {
        HashMap map = new HashMap();
        // The key is the level-year category saveAnswer writes; only answers saved at or after
        // startTime count, so earlier sessions on the same paper stay out. Values not numeric
        // become -1.
        Cursor cursor = query("SELECT id, value FROM record WHERE kind = ? AND category = ? AND time >= ?", ANSWER, key, startTime);
        try {
            while (cursor.moveToNext()) {
                map.put(cursor.getString(0), toInt(cursor.getString(1), -1));
            }
        } finally {
            cursor.close();
        }
        return map;
    }

    public static String analysisKey(AnalysisRecord record) {
        // Date, type and level joined by dashes, e.g. date "D", type "T", level "L" → "D-T-L"; one
        // record exists per such triple.
        return record.getAnalysisDate() + "-" + record.getQuestionType() + "-" + record.getnType();
    }

    /**
     * Adds the day's right and wrong counts to the analysis record of that day, type and level.
     */
    public void saveAnalysisRecord(AnalysisRecord record) {
        // Adds to what is kept: kept 3 right and 1 wrong plus new 2 and 2 stores 5 and 3; the
        // passed record is changed in place.
        AnalysisRecord kept = bean(AnalysisRecord.class, "SELECT data FROM record WHERE kind = ? AND id = ?", ANALYSIS, analysisKey(record));
        if (kept != null) {
            record.setRightCount(record.getRightCount() + kept.getRightCount());
            record.setWrongCount(record.getWrongCount() + kept.getWrongCount());
        }
        if (record.getClientUpdateTime() == 0) {
            record.setClientUpdateTime(now());
        }
        // value holds the date so the date queries can filter and sort on it; category holds the
        // question type.
        putRecord(ANALYSIS, analysisKey(record), record.getQuestionType(), record.getAnalysisDate(), 0, record.getClientUpdateTime(), record);
    }

    public ArrayList<AnalysisRecord> getAnalysisRecords(String type) {
        // Matches the type column or any JSON field holding the type as a quoted string, ordered
        // by the date text.
        return beans(AnalysisRecord.class, "SELECT data FROM record WHERE kind = ? AND (category = ? OR data LIKE ?) ORDER BY value", ANALYSIS, type, "%\"" + type + "\"%");
    }

    /**
     * The analysis records of the month of the date (its first seven characters, yyyy-MM).
     */
    public List<AnalysisRecord> queryAnalysisRecords(String date) {
        // A yyyy-MM-dd date becomes the prefix yyyy-MM, so LIKE takes the whole month; a date of 7
        // characters or fewer is used as it is.
        return beans(AnalysisRecord.class, "SELECT data FROM record WHERE kind = ? AND value LIKE ? ORDER BY value", ANALYSIS, (date.length() > 7 ? date.substring(0, 7) : date) + "%");
    }

    public List<AnalysisRecord> queryAnalysisRecordsInYear(String year) {
        // The year text as prefix of the date, so LIKE takes the whole year.
        return beans(AnalysisRecord.class, "SELECT data FROM record WHERE kind = ? AND value LIKE ? ORDER BY value", ANALYSIS, year + "%");
    }

    public int countRankRecords() {
        // Test and analysis records together.
        return (int) number("SELECT COUNT(*) FROM record WHERE kind IN (?, ?)", TEST, ANALYSIS);
    }

    // endregion

    // region papers: levels, years, lists

    public ArrayList<String> getLevels() {
        // Every level that has question rows, in ascending text order.
        return strings("SELECT DISTINCT n_type FROM content WHERE kind = ? ORDER BY n_type", QUESTION);
    }

    public ArrayList<String> getExamLevels() {
        return getLevels();
    }

    public ArrayList<String> getSimulateLevels() {
        return getLevels();
    }

    public ArrayList<String> getLanguages() {
        return getLevels();
    }

    public ArrayList<String> getSpecializationList() {
        return getLevels();
    }

    /**
     * The big question types of the listening questions.
     */
    public ArrayList<String> getCategories() {
        // LISTENING tests the kept JSON, so only big types of listening questions are listed.
        return strings("SELECT DISTINCT category FROM content WHERE kind = ? AND category IS NOT NULL AND " + LISTENING + " ORDER BY category", QUESTION);
    }

    public ArrayList<String> loadYears() {
        // Years taken from the listening sentence rows, not from the question rows.
        return strings("SELECT DISTINCT year FROM content WHERE kind = ? ORDER BY year DESC", LISTEN);
    }

    public ArrayList<String> loadTitles() {
        return strings("SELECT DISTINCT n_type FROM content WHERE kind = ? ORDER BY n_type", LISTEN);
    }

    /**
     * The years of the level before the separator of the key ("level-year").
     */
    public List<String> getSubItems(String level, boolean listening) {
        // listening chooses the sentence rows, otherwise the question rows.
        return strings("SELECT DISTINCT year FROM content WHERE kind = ? AND n_type = ? ORDER BY year DESC", listening ? LISTEN : QUESTION, level);
    }

    public List<String> loadSectionItems(String level, boolean all) {
        return strings("SELECT DISTINCT year FROM content WHERE kind = ? AND n_type = ? ORDER BY year DESC", QUESTION, level);
    }

    public List<String> queryByCategory(String category) {
        return strings("SELECT DISTINCT n_type FROM content WHERE kind = ? AND category = ? ORDER BY n_type", QUESTION, category);
    }

    public ArrayList<String> loadGridItems(String level, String suffix) {
        return strings("SELECT DISTINCT year FROM content WHERE kind = ? AND n_type = ? ORDER BY year DESC", LISTEN, level);
    }

    public String getLeadingYear(String level) {
        // MAX compares the years as text; null where the level has no questions.
        return string("SELECT MAX(year) FROM content WHERE kind = ? AND n_type = ?", QUESTION, level);
    }

    public String getTryYear(String level) {
        return getLeadingYear(level);
    }

    /**
     * The years of a level, each with its share of answered questions (in percent).
     */
    public ArrayList<NYearBean> getYears(String level, String label) {
        ArrayList<NYearBean> years = new ArrayList<>();
        for (String year : strings("SELECT DISTINCT year FROM content WHERE kind = ? AND n_type = ? ORDER BY year DESC", QUESTION, level)) {
            NYearBean bean = new NYearBean();
            bean.setnType(level);
            bean.setYear(year);
            bean.setName(TextUtils.isEmpty(label) ? year : label + year);
            // Percent answered, e.g. 12 of 40 → 30; 0 where the year has no questions.
            int total = (int) number("SELECT COUNT(*) FROM content WHERE kind = ? AND n_type = ? AND year = ?", QUESTION, level, year);
            int answered = loadProgressMap(level, year).size();
            bean.setProgress(total == 0 ? 0 : answered * 100 / total);
            years.add(bean);
        }
        // The finished list goes through BannedYearHelper.filterYears before it is returned.
        BannedYearHelper.filterYears(years);
        return years;
    }

    public ArrayList<NYearBean> getYearList(String level) {
        return getYears(level, null);
    }

    public ArrayList<JlptBean> yearEntries(String where, Object... args) {
        ArrayList<JlptBean> result = new ArrayList<>();
        // One entry per distinct level and year, newest year first; where is SQL text whose
        // placeholders args fill.
        Cursor cursor = query("SELECT DISTINCT n_type, year FROM content WHERE kind = '" + QUESTION + "' AND " + where + " ORDER BY year DESC, n_type", args);
        try {
            while (cursor.moveToNext()) {
                result.add(new JlptBean(paperKey(cursor.getString(0), cursor.getString(1)), cursor.getString(0), cursor.getString(1), null));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public ArrayList<JlptBean> getAllYears() {
        // "1 = 1" is a filter that every row passes.
        return yearEntries("1 = 1");
    }

    public ArrayList<JlptBean> getYearsOfLevel(String level) {
        return yearEntries("n_type = ?", level);
    }

    public ArrayList<JlptBean> getAllJlpts() {
        // Papers with at least one question whose JSON marks it as listening.
        return yearEntries(LISTENING);
    }

    public ArrayList<JlptBean> getJlptsByCategory(String category) {
        // Only the column is lowered, so the category passed must already be lower case to match.
        return yearEntries(LISTENING + " AND lower(category) = ?", category);
    }

    /**
     * The big questions of a paper (of each year, newest first, where the year is null or empty),
     * each with its questions' count and how many are answered.
     */
    public ArrayList<JlptBean> getQuestions(String level, String year) {
        ArrayList<JlptBean> result = new ArrayList<>();
        // One row per year, big question and type, with the questions' count and how many have an
        // ANSWER record; an empty year takes every year, newest first.
        Cursor cursor = query("SELECT big_no, category, COUNT(*), SUM(CASE WHEN id IN (SELECT id FROM record WHERE kind = ?) THEN 1 ELSE 0 END), year FROM content"
                + " WHERE kind = ? AND n_type = ? AND (? = '' OR year = ?) GROUP BY year, big_no, category ORDER BY year DESC, big_no", ANSWER, QUESTION, level, nonNull(year), nonNull(year));
        try {
            while (cursor.moveToNext()) {
                String bigType = cursor.getString(1);
                // The entry's key is the big type, or big_no as text where the type is NULL.
                result.add(new JlptBean(bigType == null ? String.valueOf(cursor.getInt(0)) : bigType, level, cursor.getString(4), bigType, cursor.getInt(0), cursor.getInt(3), cursor.getInt(2)));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public ArrayList<JlptBean> getExamList(String level, String year) {
        return getQuestions(level, year);
    }

    /**
     * The papers of a level, one group per year.
     */
    public ArrayList<ArrayList<JlptBean>> getSimulateGroups(String level) {
        ArrayList<ArrayList<JlptBean>> groups = new ArrayList<>();
        // One group per paper of the level, each holding only that paper's entry.
        for (JlptBean year : getYearsOfLevel(level)) {
            ArrayList<JlptBean> group = new ArrayList<>();
            group.add(year);
            groups.add(group);
        }
        return groups;
    }

    /**
     * Questions of one part (big question) of a level picked at random, the count asked for,
     * grouped per paper; the flags leave out listening (first) or reading (second).
     */
    public ArrayList<JlptBean> queryRandomQuestions(boolean noListening, boolean noReading, String level, int bigNo, int count) {
        // SQLite picks count random questions of that big question; papers() then drops listening
        // or reading ones by the flags, so fewer than count can come back.
        ArrayList<QuestionBean> picked = questions("n_type = ? AND big_no = ? ORDER BY RANDOM() LIMIT ?", level, bigNo, count);
        return papers(picked, noListening, noReading, true);
    }

    /**
     * The questions with these ids in the order given; the flags leave out listening (first) or
     * reading (second) ones.
     */
    public List<QuestionBean> queryByFlags(List ids, boolean noListening, boolean noReading) {
        ArrayList<QuestionBean> result = new ArrayList<>();
        for (Object id : ids) {
            QuestionBean q = getQuestionBean(String.valueOf(id));
            // Keeps the ids' order; missing ids and questions the flags drop are skipped.
            if (q != null && !(noListening && q.isListening()) && !(noReading && !q.isListening())) {
                result.add(q);
            }
        }
        return result;
    }

    /**
     * The questions of a (custom) paper as the question editor takes them.
     */
    public ArrayList<QuestionCollectorUtils.QuestionCollectionBean> queryCollectedQuestions(String level, String year) {
        // The answer number goes to the editor as text.
        ArrayList<QuestionCollectorUtils.QuestionCollectionBean> result = new ArrayList<>();
        for (QuestionBean q : questions("n_type = ? AND year = ?" + PAPER_ORDER, level, year)) {
            result.add(new QuestionCollectorUtils.QuestionCollectionBean(q.getnType(), q.getYear(), q.getBigType(), q.getBigQuestionNo(), q.getBigQuestion(),
                    q.getQuestion(), q.getLinkTo(), q.getQuestionTrans(), q.getQuestionNo(), q.getPassage(), q.getTitle(), q.getTitle(), q.getPassageTrans(),
                    q.getResource(), q.getOption(), q.getOptionTrans(), q.getExplain(), q.isListening(), q.getOptionCount(), q.getQaType(), String.valueOf(q.getAnswerNo())));
        }
        return result;
    }

    // endregion

    // region listening

    public ArrayList<SentenceBean> getSentences(String level, String year, int bigNo, int no) {
        // ORDER BY length(id), id sorts by the sentence number that ends each id, since all ids of
        // one question share a prefix: "…-9" comes before "…-10".
        ArrayList<SentenceBean> sentences = new ArrayList<>();
        for (ListenSentenceUpdateBean u : beans(ListenSentenceUpdateBean.class,
                "SELECT data FROM content WHERE kind = ? AND n_type = ? AND year = ? AND big_no = ? AND no = ? ORDER BY length(id), id", LISTEN, level, year, bigNo, no)) {
            // Start and end times are parsed, 0 where not numeric.
            SentenceBean s = new SentenceBean(u.getSentence(), toInt(u.getStartTime(), 0), toInt(u.getEndTime(), 0));
            s.setId(paperKey(level, year) + "-" + bigNo + "-" + no + "-" + u.getSentenceNo());
            s.setnType(level);
            s.setYear(year);
            s.setBigQuestionNo(bigNo);
            s.setQuestionNo(no);
            s.setRoleId(u.getRoleId());
            s.setTextCn(u.getSentenceCn());
            s.setParagraphNo(u.getParagraphNo());
            s.setSentenceNo(u.getSentenceNo());
            // One more query per sentence for its favourite flag.
            s.setFavAdded(hasRecord(SENTENCE, s.getId()));
            sentences.add(s);
        }
        return sentences;
    }

    public ArrayList<SentenceBean> querySentences(String level, String year, int bigNo, int no) {
        return getSentences(level, year, bigNo, no);
    }

    /**
     * A sentence made a favourite (or no longer one), under its paper.
     */
    public void updateSentence(SentenceBean sentence) {
        // A favourite is kept as a SENTENCE record: id the sentence id, category the paper key,
        // value the text, data the show bean.
        if (sentence.isFavAdded()) {
            SentenceShowBean show = new SentenceShowBean();
            show.setSentence(sentence.getText());
            show.setStartTime(sentence.getStartTime());
            show.setEndTime(sentence.getEndTime());
            show.setSentenceId(sentence.getId());
            show.setnType(sentence.getnType());
            show.setYear(sentence.getYear());
            show.setBigQuestionNo(sentence.getBigQuestionNo());
            show.setQuestionNo(sentence.getQuestionNo());
            show.setParagraphNo(sentence.getParagraphNo());
            show.setSentenceNo(sentence.getSentenceNo());
            show.setClientUpdateTime(now());
            putRecord(SENTENCE, sentence.getId(), paperKey(sentence.getnType(), sentence.getYear()), sentence.getText(), 1, now(), show);
        } else {
            // Taking the favourite away deletes the record, whatever else it held.
            deleteRecord(SENTENCE, sentence.getId());
        }
    }

    /**
     * The favourite sentences of a paper ("level-year"), all of them where it is empty.
     */
    public ArrayList<SentenceShowBean> getSentencesBySource(String source) {
        // An empty or null source takes every favourite sentence, newest first.
        return beans(SentenceShowBean.class, "SELECT data FROM record WHERE kind = ? AND (? = '' OR category = ?) ORDER BY time DESC", SENTENCE, nonNull(source), nonNull(source));
    }

    public boolean deleteSentence(SentenceShowBean sentence) {
        // true only where a record was actually removed.
        return deleteRecord(SENTENCE, sentence.getSentenceId()) > 0;
    }

    /**
     * The length of a listening question: the end of its last sentence.
     */
    public int duration(String level, String year, int bigNo, int no) {
        // The largest end time of the question's sentences, 0 where it has none.
        int end = 0;
        for (SentenceBean s : getSentences(level, year, bigNo, no)) {
            end = Math.max(end, s.getEndTime());
        }
        return end;
    }

    public ArrayList<WalkmanBean> getWalkmanBeans(String category, String year, String level) {
        ArrayList<WalkmanBean> result = new ArrayList<>();
        // One row per listening question (DISTINCT over its sentence rows). The category test
        // looks for a question row with the same level, year, big_no and no whose category matches
        // case-insensitively; each empty filter is off.
        Cursor cursor = query("SELECT DISTINCT n_type, year, big_no, no FROM content WHERE kind = ? AND (? = '' OR n_type = ?) AND (? = '' OR year = ?)"
                        + " AND (? = '' OR EXISTS (SELECT 1 FROM content q WHERE q.kind = ? AND q.n_type = content.n_type AND q.year = content.year"
                        + " AND q.big_no = content.big_no AND q.no = content.no AND lower(q.category) = lower(?)))" + PAPER_ORDER,
                LISTEN, nonNull(level), nonNull(level), nonNull(year), nonNull(year), nonNull(category), QUESTION, nonNull(category));
        try {
            while (cursor.moveToNext()) {
                result.add(new WalkmanBean(cursor.getString(1), cursor.getString(0), cursor.getInt(2), cursor.getInt(3)));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public Long getWalkmanTotal(ArrayList<WalkmanBean> beans) {
        long total = 0;
        for (WalkmanBean bean : beans) {
            // Each duration reads all sentences of its question again.
            total += duration(bean.getnType(), bean.getYear(), bean.getBigQuestionNo(), bean.getQuestionNo());
        }
        return total;
    }

    public ArrayList<WalkmanPlayBean> queryWalkmanBeans(ArrayList<WalkmanPlayBean> beans) {
        ArrayList<WalkmanPlayBean> result = new ArrayList<>();
        for (WalkmanPlayBean bean : beans) {
            // Each play bean is rebuilt with its question's duration.
            result.add(new WalkmanPlayBean(bean, duration(bean.getnType(), bean.getYear(), bean.getBigQuestionNo(), bean.getQuestionNo())));
        }
        return result;
    }

    public ListenListBean listenItem(String level, String year, int bigNo, int no) {
        ListenListBean item = new ListenListBean();
        item.setnType(level);
        item.setYear(year);
        item.setBigQuestionNo(bigNo);
        item.setQuestionNo(no);
        // The key level-year-big-no is the prefix of the question's sentence ids and the category
        // of its follow records.
        item.setId(paperKey(level, year) + "-" + bigNo + "-" + no);
        // Practised where an ANSWER record has this key as id or any follow record is filed under
        // it.
        item.setExercise(hasRecord(ANSWER, item.getId()) || number("SELECT COUNT(*) FROM record WHERE kind = ? AND category = ?", FOLLOW, item.getId()) > 0);
        return item;
    }

    /**
     * The listening questions of a paper, one item per question; the map gets each item by its
     * id.
     */
    public ArrayList<ListenListBean> getListenList(String level, String year, HashMap items) {
        ArrayList<ListenListBean> result = new ArrayList<>();
        // One item per distinct big_no and no of the paper's sentence rows; items maps each key to
        // its item.
        Cursor cursor = query("SELECT DISTINCT big_no, no FROM content WHERE kind = ? AND n_type = ? AND year = ? ORDER BY big_no, no", LISTEN, level, year);
        try {
            while (cursor.moveToNext()) {
                ListenListBean item = listenItem(level, year, cursor.getInt(0), cursor.getInt(1));
                items.put(item.getId(), item);
                result.add(item);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public ArrayList<ListenListBean> getFollowList(String level, String year, HashMap items) {
        return getListenList(level, year, items);
    }

    /**
     * The listening questions of a level, one list per year led by an indicator item for the year;
     * the children of each year by its id, and each year's share of questions practised.
     */
    public ArrayList<ArrayList<ListenListBean>> loadListenList(String level, ArrayList<HashMap<String, ArrayList<ListenListBean>>> childMaps, HashMap<String, Float> scores) {
        ArrayList<ArrayList<ListenListBean>> groups = new ArrayList<>();
        for (String year : strings("SELECT DISTINCT year FROM content WHERE kind = ? AND n_type = ? ORDER BY year DESC", LISTEN, level)) {
            // A throwaway map: only the returned list is used here.
            ArrayList<ListenListBean> children = getListenList(level, year, new HashMap());
            ListenListBean indicator = new ListenListBean();
            indicator.setnType(level);
            indicator.setYear(year);
            // The indicator's id is the paper key, which also keys its childMap entry and its
            // score.
            indicator.setId(paperKey(level, year));
            indicator.setIndicator(true);
            indicator.setChildCount(children.size());
            int practised = 0;
            for (ListenListBean child : children) {
                practised += child.isExercise() ? 1 : 0;
            }
            // E.g. 3 of 4 practised → progress 75 and score 0.75; 0 for a year without items.
            indicator.setProgress(children.isEmpty() ? 0 : practised * 100 / children.size());
            ArrayList<ListenListBean> group = new ArrayList<>();
            group.add(indicator);
            // Each group holds only the indicator; its children are reached through childMaps at
            // the same index.
            groups.add(group);
            HashMap<String, ArrayList<ListenListBean>> childMap = new HashMap<>();
            childMap.put(indicator.getId(), children);
            childMaps.add(childMap);
            scores.put(indicator.getId(), children.isEmpty() ? 0f : practised / (float) children.size());
        }
        return groups;
    }

    public ArrayList<ArrayList<ListenListBean>> loadFollowRecords(String level, ArrayList<HashMap<String, ArrayList<ListenListBean>>> childMaps, HashMap<String, Float> scores) {
        return loadListenList(level, childMaps, scores);
    }

    /**
     * The listening years of a level, each with its share of questions practised (in percent, and
     * as a fraction in scores by year).
     */
    public ArrayList<NYearBean> loadCategoryItems(String level, String parentTag, HashMap<String, Float> scores) {
        ArrayList<NYearBean> years = new ArrayList<>();
        // For each listening year: items practised over items, as percent in the bean and as a
        // fraction in scores.
        for (String year : strings("SELECT DISTINCT year FROM content WHERE kind = ? AND n_type = ? ORDER BY year DESC", LISTEN, level)) {
            ArrayList<ListenListBean> items = getListenList(level, year, new HashMap());
            int practised = 0;
            for (ListenListBean item : items) {
                practised += item.isExercise() ? 1 : 0;
            }
            NYearBean bean = new NYearBean();
            bean.setnType(level);
            bean.setYear(year);
            bean.setName(year);
            bean.setProgress(items.isEmpty() ? 0 : practised * 100 / items.size());
            scores.put(year, items.isEmpty() ? 0f : practised / (float) items.size());
            years.add(bean);
        }
        return years;
    }

    /**
     * Keeps a shadowing record (the recording of a sentence) under its listening question.
     */
    public void saveFollowRecord(FollowBean follow, String tag) {
        String question = paperKey(follow.getnType(), follow.getYear()) + "-" + follow.getBigQuestionNo() + "-" + follow.getQuestionNo();
        // The id adds the sentence number and the current time, so every recording is its own row;
        // category is the question key that queryFollowRecords and listenItem look up, value is
        // the tag.
        putRecord(FOLLOW, question + "-" + follow.getSentenceNo() + "-" + now(), question, tag, 0, now(), follow);
    }

    public ArrayList<FollowBean> queryFollowRecords(String level, String year, int bigNo, int no) {
        // The question's recordings, oldest first.
        return beans(FollowBean.class, "SELECT data FROM record WHERE kind = ? AND category = ? ORDER BY time",
                FOLLOW, paperKey(level, year) + "-" + bigNo + "-" + no);
    }

    public int countRecords(String level, String year, int bigNo) {
        // "L-Y-1-%" counts big question 1 only: the dash after the number keeps big question 10
        // ("L-Y-10-…") out.
        return (int) number("SELECT COUNT(*) FROM record WHERE kind = ? AND category LIKE ?", FOLLOW, paperKey(level, year) + "-" + bigNo + "-%");
    }

    /**
     * The shadowing records of a part of a paper, from the given item on.
     */
    public ArrayList<FollowBean> queryRecords(String level, String year, int bigNo, int from) {
        // LIMIT -1 means no limit in SQLite; OFFSET skips the first from recordings in time order,
        // and a negative from counts as 0.
        return beans(FollowBean.class, "SELECT data FROM record WHERE kind = ? AND category LIKE ? ORDER BY time LIMIT -1 OFFSET ?",
                FOLLOW, paperKey(level, year) + "-" + bigNo + "-%", Math.max(from, 0));
    }

    // endregion

    // region downloads

    public static String downloadBase() {
        // AppUpdateManager's stored base comes first; where empty, the system property
        // jlpt.download.url, and only then the built-in default.
        String base = AppUpdateManager.getInstance().readUpdateKeyF();
        return TextUtils.isEmpty(base) ? System.getProperty("jlpt.download.url", "http://127.0.0.1/") : base;
    }

    /**
     * The audio of a paper (level and year) to download.
     */
    public static DownloadInfo getDownloadInfo(String level, String year) {
        // The file name is level and year joined, e.g. "n2" and "Y" give "n2Y", the title "N2 Y",
        // and the URL the base followed by the name.
        String name = level + year;
        return new DownloadInfo(level, year, level.toUpperCase() + " " + year, name, downloadBase() + name);
    }

    public static DownloadInfo findDownloadInfo(String level, String year) {
        // null where either value is empty.
        return TextUtils.isEmpty(level) || TextUtils.isEmpty(year) ? null : getDownloadInfo(level, year);
    }

    /**
     * The download of a year entry that names more than one part: the part after the separator
     * at index is the file's name.
     */
    public static DownloadInfo buildMatch(int index, String level, String year) {
        // Example: year "A_B" with the separator at index 1 gives the name level + "B" and the
        // year "A", while the title keeps the whole "A_B".
        String name = level + year.substring(index + 1);
        return new DownloadInfo(level, year.substring(0, index), level.toUpperCase() + " " + year, name, downloadBase() + name);
    }

    public DownloadInfo getDownloadInfo(QuestionBean question) {
        // null for a missing question or one without a level.
        return question == null || TextUtils.isEmpty(question.getnType()) ? null : getDownloadInfo(question.getnType(), question.getYear());
    }

    public DownloadInfo getDownloadInfo(WalkmanBean bean) {
        return getDownloadInfo(bean.getnType(), bean.getYear());
    }

    /**
     * The downloads of a level (QuestionDao's, from the question bank); choice gets the level and the
     * first year (the one the purchase check asks about).
     */
    public ArrayList<DownloadInfo> loadDownloadInfos(String level, ArrayList choice, int position) {
        // choice is filled before the work passes to QuestionDao.
        loadLevelChoice(level, choice, position);
        return QuestionDao.getInstance().loadDownloadInfos(level, choice, position);
    }

    public void loadLevelChoice(String level, ArrayList choice, int position) {
        // Adds the level and the year at position (newest first) only when there are that many
        // years; otherwise choice stays as it was.
        ArrayList<String> years = strings("SELECT DISTINCT year FROM content WHERE kind = ? AND n_type = ? ORDER BY year DESC", LISTEN, level);
        if (years.size() > position) {
            choice.add(level);
            choice.add(years.get(position));
        }
    }

    /**
     * Whether the audio of the paper was bought: only a purchase kept for it says so.
     */
    public boolean isPurchased(String level, String year, int part) {
        // The key is "purchase-" then level-year then the part, e.g. "purchase-L-Y-1".
        return hasRecord(PAPER, "purchase-" + paperKey(level, year) + "-" + part);
    }

    // endregion

    // region exams: questions gathered into pages (an exam bean per passage or big question)

    /**
     * Gathers the questions into exam pages as the question screens show them: a new page for each
     * passage and each big question; examIndexes maps a page to its first question, and
     * questionIndexes a question to its page. The questions are added to questions in order.
     */
    public ArrayList<ExamBean> buildExams(SparseIntArray examIndexes, SparseIntArray questionIndexes, List questions, List<QuestionBean> source) {
        // Pages are built in one pass over source; a page's passage is formatted once, from its
        // first question.
        ArrayList<ExamBean> exams = new ArrayList<>();
        ExamBean exam = null;
        String link = null;
        for (QuestionBean question : source) {
            // questions may already hold items, so the indexes below are positions in the whole
            // list, taken from its size after each add.
            questions.add(question);
            boolean newPassage = !TextUtils.isEmpty(question.getLinkTo()) && !question.getLinkTo().equals(link);
            // A new page starts for the first question, a link different from the previous
            // question's, a change of big question, or any question without a link: unlinked
            // questions each get a page, consecutive questions of one passage share one.
            if (exam == null || newPassage || exam.getBigQuestionNo() != question.getBigQuestionNo()
                    || TextUtils.isEmpty(question.getLinkTo())) {
                exam = new ExamBean();
                exam.setBigQuestion(question.getBigQuestion());
                exam.setBigQuestionNo(question.getBigQuestionNo());
                // A passage bean is made only where the question has passage or resource text.
                if (!TextUtils.isEmpty(question.getPassage()) || !TextUtils.isEmpty(question.getResource())) {
                    PassageBean passage = new PassageBean(question.getLinkTo(), question.getPassageTrans(), question.getPassage(), question.getResource(),
                            question.getResourceTrans(), question);
                    formatPassage(passage, 0);
                    exam.setPassageBean(passage);
                }
                exams.add(exam);
                // Page index → index in questions of its first question.
                examIndexes.put(exams.size() - 1, questions.size() - 1);
            }
            link = question.getLinkTo();
            exam.getQuestions().add(question);
            // Question index → page index. Example: q1 (big 1, no link), q2 and q3 (big 2, link A)
            // on an empty list give pages [q1], [q2, q3]; examIndexes {0→0, 1→1}; questionIndexes
            // {0→0, 1→1, 2→1}.
            questionIndexes.put(questions.size() - 1, exams.size() - 1);
        }
        return exams;
    }

    public ArrayList<QuestionBean> questionsById(Collection ids) {
        ArrayList<QuestionBean> result = new ArrayList<>();
        for (Object id : ids) {
            // Ids without a row are skipped; the ids' order is kept.
            QuestionBean q = getQuestionBean(String.valueOf(id));
            if (q != null) {
                result.add(q);
            }
        }
        return result;
    }

    /**
     * The questions with these ids, in the order of the ids (ordered) or of their papers.
     */
    public ArrayList<ExamBean> queryExamQuestions(SparseIntArray examIndexes, SparseIntArray questionIndexes, List questions, ArrayList ids, boolean ordered) {
        ArrayList<QuestionBean> source = questionsById(ids);
        if (!ordered) {
            source.sort((a, b) -> {
                // Year descending as text (null as ""), then big question and question number
                // ascending.
                int c = nonNull(a.getYear()).compareTo(nonNull(b.getYear()));
                return c != 0 ? -c : a.getBigQuestionNo() != b.getBigQuestionNo() ? a.getBigQuestionNo() - b.getBigQuestionNo() : a.getQuestionNo() - b.getQuestionNo();
            });
        }
        return buildExams(examIndexes, questionIndexes, questions, source);
    }

    public ArrayList<ExamBean> queryExamByList(SparseIntArray examIndexes, SparseIntArray questionIndexes, List questions, ArrayList ids) {
        return queryExamQuestions(examIndexes, questionIndexes, questions, ids, true);
    }

    /**
     * The questions of a level (and big question type), or only those with the given ids; random
     * shuffles them; count limits them (0: all).
     */
    public ArrayList<ExamBean> queryFilteredQuestions(SparseIntArray examIndexes, SparseIntArray questionIndexes, List questions, String level, String year,
                                                      String bigType, int position, boolean random, int count, Collection ids, boolean paused) {
        // Non-empty ids take precedence over the level and type filters.
        ArrayList<QuestionBean> source = ids != null && !ids.isEmpty() ? questionsById(ids)
                : questions("n_type = ? AND (? = '' OR category = ?)" + PAPER_ORDER, level, nonNull(bigType), nonNull(bigType));
        if (random) {
            java.util.Collections.shuffle(source);
        }
        // count applies after the shuffle, so random with count 10 gives 10 random questions; 0,
        // or more than there are, keeps all.
        if (count > 0 && source.size() > count) {
            source = new ArrayList<>(source.subList(0, count));
        }
        return buildExams(examIndexes, questionIndexes, questions, source);
    }

    // the order of the random pages, drawn again at the first page
    private long pagedSeed;

    /**
     * A page of a level's questions of a big question type: count questions from page position on
     * (all where count is 0).
     */
    public ArrayList<ExamBean> queryPagedQuestions(SparseIntArray examIndexes, SparseIntArray questionIndexes, List questions, String level, String year,
                                                   String bigType, int position, boolean random, int count, boolean paused) {
        ArrayList<QuestionBean> source = questions("n_type = ? AND (? = '' OR category = ?)" + PAPER_ORDER, level, nonNull(bigType), nonNull(bigType));
        if (random) {
            // The seed is drawn anew at page 0 (or when none is kept) and reused for later pages,
            // so each page shuffles the full list the same way and pages do not overlap.
            if (position == 0 || pagedSeed == 0) {
                pagedSeed = new java.util.Random().nextLong();
            }
            java.util.Collections.shuffle(source, new java.util.Random(pagedSeed));
        }
        if (count > 0) {
            // Page position of size count: position 2 with count 10 gives items 20 to 29; a page
            // past the end is empty.
            int from = Math.min(position * count, source.size());
            source = new ArrayList<>(source.subList(from, Math.min(from + count, source.size())));
        }
        return buildExams(examIndexes, questionIndexes, questions, source);
    }

    /**
     * The questions of a paper's big question type; review keeps only those answered before.
     */
    public ArrayList<ExamBean> queryBigQuestions(SparseIntArray examIndexes, SparseIntArray questionIndexes, List questions, String level, String bigType,
                                                 String year, int position, boolean review) {
        ArrayList<QuestionBean> source = new ArrayList<>();
        for (QuestionBean q : questions("n_type = ? AND (? = '' OR year = ?) AND (? = '' OR category = ?)" + PAPER_ORDER, level, nonNull(year), nonNull(year),
                nonNull(bigType), nonNull(bigType))) {
            // review keeps only questions with an ANSWER record.
            if (!review || q.getQuestionBeanExtra().isHasExerciseRecord()) {
                source.add(q);
            }
        }
        return buildExams(examIndexes, questionIndexes, questions, source);
    }

    /**
     * The listening questions of a paper, for shadowing.
     */
    public ArrayList<ExamBean> queryFollowQuestions(SparseIntArray examIndexes, SparseIntArray questionIndexes, List questions, String level, String year) {
        ArrayList<QuestionBean> source = new ArrayList<>();
        for (QuestionBean q : questions("n_type = ? AND (? = '' OR year = ?)" + PAPER_ORDER, level, nonNull(year), nonNull(year))) {
            // Only listening questions of the paper go on the pages.
            if (q.isListening()) {
                source.add(q);
            }
        }
        return buildExams(examIndexes, questionIndexes, questions, source);
    }

    /**
     * The questions of a paper; masterOnly keeps those answered right at their last answer.
     */
    public ArrayList<ExamBean> queryQuestionsByType(SparseIntArray examIndexes, SparseIntArray questionIndexes, List questions, String level, String year,
                                                    boolean masterOnly) {
        ArrayList<QuestionBean> source = new ArrayList<>();
        for (QuestionBean q : questions("n_type = ? AND (? = '' OR year = ?)" + PAPER_ORDER, level, nonNull(year), nonNull(year))) {
            // masterOnly keeps questions whose last answer was right.
            if (!masterOnly || q.getQuestionBeanExtra().isConquer()) {
                source.add(q);
            }
        }
        return buildExams(examIndexes, questionIndexes, questions, source);
    }

    public ArrayList<ExamBean> queryQuestionsByRange(SparseIntArray examIndexes, SparseIntArray questionIndexes, List questions, String level, String year) {
        return queryQuestionsByType(examIndexes, questionIndexes, questions, level, year, false);
    }

    // endregion

    // region question and passage texts as the screens show them

    /**
     * The text with each occurrence of the key words (comma separated) in the color.
     */
    public static SpannableStringBuilder buildQuestionSpannable(String text, String keywords, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(nonNull(text));
        if (!TextUtils.isEmpty(keywords)) {
            String plain = builder.toString();
            // Key words are split on commas and trimmed; an empty one starts with -1 and colors
            // nothing.
            for (String keyword : keywords.split(",")) {
                keyword = keyword.trim();
                // Searches the plain text, resuming after each match, so matches of one key word
                // never overlap: "abab" with "ab" colors 0-2 and 2-4, "aaa" with "aa" only 0-2.
                // Different key words may overlap each other.
                for (int at = keyword.isEmpty() ? -1 : plain.indexOf(keyword); at >= 0; at = plain.indexOf(keyword, at + keyword.length())) {
                    builder.setSpan(new ForegroundColorSpan(color), at, at + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return builder;
    }

    /**
     * The question's text with its key words in the color (underlined where asked), and its
     * options as spans.
     */
    public static void formatQuestion(QuestionBean bean, int color, boolean underline) {
        applyHighlight(bean, color, underline);
        ArrayList<Spannable> options = new ArrayList<>();
        if (bean.getOptionList() != null) {
            for (String option : bean.getOptionList()) {
                // A null option becomes an empty span, so the span list has one entry per option.
                options.add(new SpannableString(nonNull(option)));
            }
        }
        bean.setOptionSpanList(options);
    }

    public static void applyHighlight(QuestionBean bean, int color, boolean underline) {
        SpannableStringBuilder text = buildQuestionSpannable(bean.getQuestion(), bean.getKeyword(), color);
        if (underline) {
            // Adds an underline over each colored range, so the same ranges end up colored and
            // underlined.
            for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
                text.setSpan(new UnderlineSpan(), text.getSpanStart(span), text.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        bean.setQuestionSpan(text);
    }

    /**
     * The analysis of a question, its key words in the color; the right answer leads it.
     */
    public static void applyQuestionAnalysis(QuestionBean bean, int color, String analysis) {
        // An empty analysis leaves the bean's analysis span as it was.
        if (TextUtils.isEmpty(analysis)) {
            return;
        }
        bean.setAnalysisSpan(buildQuestionSpannable(analysis, bean.getKeyword(), color));
    }

    /**
     * A passage cut into its paragraphs (and their translations); the images it names (its resource,
     * comma separated) are kept apart.
     */
    public static void formatPassage(PassageBean passage, int color) {
        // Paragraphs split on line breaks with blank ones dropped; images come from
        // comma-separated names, trimmed.
        passage.setPassages(paragraphs(passage.getPassage()));
        passage.setPassageCns(paragraphs(passage.getPassageTrans()));
        passage.setImages(names(passage.getResource()));
        passage.setImagesCn(names(passage.getResourceTrans()));
    }

    public static void stylePassage(PassageBean passage, int color) {
        formatPassage(passage, color);
    }

    public static void applyPassageStyle(PassageBean passage, int color) {
        formatPassage(passage, color);
    }

    public static void applyPassageColor(PassageBean passage, int color) {
        formatPassage(passage, color);
    }

    public static List<CharSequence> paragraphs(String text) {
        ArrayList<CharSequence> result = new ArrayList<>();
        if (!TextUtils.isEmpty(text)) {
            // "a\n\nb" gives ["a", "b"]; kept paragraphs are not trimmed, only blank ones dropped.
            for (String paragraph : text.split("\n")) {
                if (!paragraph.trim().isEmpty()) {
                    result.add(paragraph);
                }
            }
        }
        return result;
    }

    public static List<String> names(String text) {
        ArrayList<String> result = new ArrayList<>();
        if (!TextUtils.isEmpty(text)) {
            // " x, ,y" gives ["x", "y"]: names are trimmed and empty ones dropped.
            for (String name : text.split(",")) {
                if (!name.trim().isEmpty()) {
                    result.add(name.trim());
                }
            }
        }
        return result;
    }

    /**
     * Fills a question from a row of the question database, by the columns' names.
     */
    public static void fillQuestionFromCursor(QuestionBean bean, Cursor cursor, SQLiteDatabase questionDatabase) {
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            // NULL columns are skipped, so the bean keeps what it had for them.
            if (cursor.isNull(i)) {
                continue;
            }
            String value = cursor.getString(i);
            // Names lose underscores and case before matching, e.g. big_question_no →
            // bigquestionno; columns with no case here are ignored.
            switch (cursor.getColumnName(i).replace("_", "").toLowerCase()) {
                case "id": bean.setId(value); break;
                case "ntype": bean.setnType(value); break;
                case "year": bean.setYear(value); break;
                case "bigtype": bean.setBigType(value); break;
                case "bigquestionno": bean.setBigQuestionNo(toInt(value, 0)); break;
                case "questionno": bean.setQuestionNo(toInt(value, 0)); break;
                case "bigquestion": bean.setBigQuestion(value); break;
                case "question": bean.setQuestion(value); break;
                case "questionoption": case "option": bean.setOption(value); break;
                // The answer number is -1 where its text is not a number; the other numbers fall
                // back to 0.
                case "questionanswer": case "answer": case "answerno": bean.setAnswerNo(toInt(value, -1)); break;
                case "explain": bean.setExplain(value); break;
                case "keyword": case "questionkeyword": bean.setKeyword(value); break;
                case "optiontrans": bean.setOptionTrans(value); break;
                case "questiontrans": bean.setQuestionTrans(value); break;
                case "subquestion": bean.setSubQuestion(value); break;
                case "link": case "linkto": bean.setLinkTo(value); break;
                case "passage": bean.setPassage(value); break;
                case "passagetrans": bean.setPassageTrans(value); break;
                case "resource": bean.setResource(value); break;
                case "title": bean.setTitle(value); break;
                case "qatype": bean.setQaType(toInt(value, 0)); break;
                case "optioncount": bean.setOptionCount(toInt(value, 0)); break;
                case "islistening": bean.setListening(toInt(value, 0) != 0); break;
                default: break;
            }
        }
    }

    /**
     * The passage and big question a question links to, where this database keeps them.
     */
    public static void loadLinkedData(QuestionBean bean, SQLiteDatabase questionDatabase) {
        if (!TextUtils.isEmpty(bean.getLinkTo())) {
            // The passage whose id ends the link; without ORDER BY the first matching row the
            // query gives is used.
            PassageUpdateBean passage = bean(questionDatabase, PassageUpdateBean.class, "SELECT data FROM content WHERE kind = ? AND ? LIKE '%' || id", PASSAGE, bean.getLinkTo());
            if (passage != null) {
                bean.setPassage(passage.getPassage());
                bean.setPassageTrans(passage.getPassageTrans());
                bean.setResource(passage.getResource());
                bean.setTitle(passage.getTitle());
            }
        }
        // The big question sharing the question's level, year and big_no.
        BigQuestionUpdateBean big = bean(questionDatabase, BigQuestionUpdateBean.class, "SELECT data FROM content WHERE kind = ? AND n_type = ? AND year = ? AND big_no = ?",
                BIG_QUESTION, bean.getnType(), bean.getYear(), bean.getBigQuestionNo());
        if (big != null) {
            bean.setBigQuestion(big.getBigQuestion());
        }
    }

    public static void loadLinkContent(QuestionBean bean, SQLiteDatabase questionDatabase) {
        loadLinkedData(bean, questionDatabase);
    }

    /**
     * The distinct values of a column of a table of the given database.
     */
    public static ArrayList<String> queryValues(SQLiteDatabase db, String column, String table) {
        ArrayList<String> values = new ArrayList<>();
        // Column and table names go into the SQL text because SQLite binds values, not names; NULL
        // values come back as null elements.
        Cursor cursor = db.rawQuery("SELECT DISTINCT " + column + " FROM " + table, null);
        try {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return values;
    }

    /**
     * The levels (1 for N1 ... 5 for N5) in the user's rank sum, a sum of one bit per level.
     */
    public static List<Integer> parseRankSum(String rankSum) {
        ArrayList<Integer> levels = new ArrayList<>();
        // Empty or non-numeric text gives 0, and no level.
        int sum = TextUtils.isEmpty(rankSum) ? 0 : toInt(rankSum, 0);
        for (int level = 1; level <= 5; level++) {
            // Bit level-1 marks a level: "5" is binary 101 → levels 1 and 3; "31" → all five.
            if ((sum & (1 << (level - 1))) != 0) {
                levels.add(level);
            }
        }
        return levels;
    }

    // endregion

    // region grammar

    public ArrayList<UIGrammarBean> grammars(String where, Object... args) {
        // where is SQL text after the kind test; grammar rows' JSON is read as UIGrammarBean.
        return beans(UIGrammarBean.class, "SELECT data FROM content WHERE kind = '" + GRAMMAR + "' AND " + where, args);
    }

    public <T extends UIGrammarBean> T withFavourite(T grammar) {
        // One query per grammar for its favourite flag.
        grammar.setFav(hasRecord(GRAMMAR_FAVORITE, String.valueOf(grammar.getId())));
        return grammar;
    }

    /**
     * A grammar with its explanations (each with its examples) and the grammars mixed up with it.
     */
    public UIGrammarBean queryGrammar(Integer id) {
        // A missing grammar yields a bare bean holding only the id, with no explanations and no
        // favourite lookup.
        UIGrammarBean grammar = bean(UIGrammarBean.class, "SELECT data FROM content WHERE kind = ? AND id = ?", GRAMMAR, String.valueOf(id));
        if (grammar == null) {
            return new UIGrammarBean(id);
        }
        // CAST(id AS INTEGER) sorts the ids numerically: "10" after "9".
        ArrayList<UIGrammarExplainBean> explains = beans(UIGrammarExplainBean.class, "SELECT data FROM content WHERE kind = ? AND link = ? ORDER BY CAST(id AS INTEGER)",
                GRAMMAR_EXPLAIN, String.valueOf(id));
        for (UIGrammarExplainBean explain : explains) {
            // One query per explanation for its examples, which link to the explanation's id.
            explain.setExampleBeanList(beans(GrammarExampleBean.class, "SELECT data FROM content WHERE kind = ? AND link = ? ORDER BY CAST(id AS INTEGER)",
                    GRAMMAR_EXAMPLE, String.valueOf(explain.getId())));
        }
        grammar.setExplainBeans(explains);
        // The mixed group whose id is the grammar's mixed id.
        grammar.setMixedBeans(beans(UIGrammarMixedBean.class, "SELECT data FROM content WHERE kind = ? AND id = ?", GRAMMAR_MIXED, String.valueOf(grammar.getMixedId())));
        return withFavourite(grammar);
    }

    public UIGrammarBean getGrammarBean(int id) {
        return queryGrammar(id);
    }

    public UIGrammarBean loadPractice(Integer id) {
        return queryGrammar(id);
    }

    public String getGrammarName(int id) {
        // The grammar's text, or null where it is missing.
        return string("SELECT text FROM content WHERE kind = ? AND id = ?", GRAMMAR, String.valueOf(id));
    }

    /**
     * The grammar looked at last (the newest in the history).
     */
    public int findLastGrammarId() {
        // The id of the newest history record, 0 where there is none.
        return toInt(nonNull(string("SELECT id FROM record WHERE kind = ? ORDER BY time DESC LIMIT 1", GRAMMAR_HISTORY)), 0);
    }

    /**
     * Brings a grammar's view count (times reviewed) and favourite flag up to date.
     */
    public void updateGrammarBean(UIGrammarBean grammar) {
        // The history record's status serves as the view count, 0 where the grammar has no
        // history.
        grammar.setViewCount((int) number("SELECT status FROM record WHERE kind = ? AND id = ?", GRAMMAR_HISTORY, String.valueOf(grammar.getId())));
        withFavourite(grammar);
    }

    /**
     * Grammars whose text holds every one of the words.
     */
    public ArrayList<UIGrammarBean> searchGrammars(String[] words) {
        StringBuilder where = new StringBuilder("1 = 1");
        ArrayList<Object> args = new ArrayList<>();
        for (String word : words) {
            // Each non-empty word adds its own LIKE test, so a grammar must hold every word; with
            // no usable word the filter stays 1 = 1 and every grammar is returned.
            if (!TextUtils.isEmpty(word)) {
                where.append(" AND text LIKE ?");
                args.add("%" + word + "%");
            }
        }
        ArrayList<UIGrammarBean> found = grammars(where + " ORDER BY CAST(id AS INTEGER)", args.toArray());
        for (UIGrammarBean grammar : found) {
            withFavourite(grammar);
        }
        return found;
    }

    /**
     * The grammars (type 0) and grammar explanations (type 1) that hold the word.
     */
    public ArrayList<SearchGrammarBean> queryWordBeans(String word) {
        ArrayList<SearchGrammarBean> result = new ArrayList<>();
        // Grammar hits first, then explanation hits, each of which looks up its grammar's name in
        // one more query.
        for (UIGrammarBean grammar : grammars("text LIKE ? ORDER BY CAST(id AS INTEGER)", "%" + word + "%")) {
            result.add(new SearchGrammarBean(grammar.getId(), 0, grammar.getGrammar(), null));
        }
        for (GrammarExplainBean explain : beans(GrammarExplainBean.class, "SELECT data FROM content WHERE kind = ? AND text LIKE ?", GRAMMAR_EXPLAIN, "%" + word + "%")) {
            result.add(new SearchGrammarBean(explain.getGrammarId(), 1, getGrammarName(explain.getGrammarId()), explain.getExplain()));
        }
        return result;
    }

    /**
     * The grammars of a level (0: all), by their first character: the map gets each character's
     * grammars, the list an indicator entry per character, each with its own negative id (beans are
     * equal by id).
     */
    public ArrayList<BizGrammarBean> loadGrammarByLevel(int level, HashMap<String, ArrayList<BizGrammarBean>> categories) {
        ArrayList<BizGrammarBean> indicators = new ArrayList<>();
        // level is bound twice: its CAST is 0 for all levels, otherwise n_type must equal its
        // text. ORDER BY category brings each first character's grammars together.
        for (BizGrammarBean grammar : beans(BizGrammarBean.class, "SELECT data FROM content WHERE kind = ? AND (CAST(? AS INTEGER) = 0 OR n_type = ?) ORDER BY category, CAST(id AS INTEGER)",
                GRAMMAR, level, String.valueOf(level))) {
            String category = nonNull(grammar.getFirstChar());
            grammar.setCategory(category);
            // The history status, 0 where the grammar has none.
            grammar.setStatus((int) number("SELECT status FROM record WHERE kind = ? AND id = ?", GRAMMAR_HISTORY, String.valueOf(grammar.getId())));
            ArrayList<BizGrammarBean> members = categories.get(category);
            if (members == null) {
                members = new ArrayList<>();
                categories.put(category, members);
                BizGrammarBean indicator = new BizGrammarBean();
                // Indicator ids are -1, -2, … in order of first appearance, so no two indicators
                // share an id.
                indicator.setId(-1 - indicators.size());
                indicator.setIndicator(true);
                indicator.setCategory(category);
                indicator.setGrammar(category);
                indicators.add(indicator);
            }
            members.add(grammar);
        }
        return indicators;
    }

    public ArrayList<UIGrammarBean> getRandomGrammars() {
        // Up to 20 grammars in random order.
        ArrayList<UIGrammarBean> found = grammars("1 = 1 ORDER BY RANDOM() LIMIT 20");
        for (UIGrammarBean grammar : found) {
            withFavourite(grammar);
        }
        return found;
    }

    /**
     * The grammars of a level (0: all) reviewed so far; filter keeps those remembered (status
     * above 0).
     */
    public ArrayList<UIGrammarBean> queryGrammarList(int level, boolean filter) {
        // filter true keeps status above 0; false keeps status above -1000, a bound that takes
        // every reviewed grammar whose status lies over it.
        return grammars("(CAST(? AS INTEGER) = 0 OR n_type = ?) AND id IN (SELECT id FROM record WHERE kind = ? AND status > ?) ORDER BY CAST(id AS INTEGER)",
                level, String.valueOf(level), GRAMMAR_HISTORY, filter ? 0 : -1000);
    }

    /**
     * The reviewed grammars, newest first, in pages of count (one empty page where there are none);
     * isTest keeps the tested ones only (a status other than 0).
     */
    public ArrayList<ArrayList<UIGrammarHistoryBean>> getGrammarHistory(int count, boolean isTest) {
        ArrayList<ArrayList<UIGrammarHistoryBean>> pages = new ArrayList<>();
        ArrayList<UIGrammarHistoryBean> page = new ArrayList<>();
        // isTest goes through toArgs as "1" or "0", so the status test is off for false; the join
        // drops history rows whose grammar is missing.
        Cursor cursor = query("SELECT c.data, r.status FROM record r JOIN content c ON c.kind = ? AND c.id = r.id WHERE r.kind = ? AND (CAST(? AS INTEGER) = 0 OR r.status <> 0) ORDER BY r.time DESC",
                GRAMMAR, GRAMMAR_HISTORY, isTest);
        try {
            while (cursor.moveToNext()) {
                UIGrammarHistoryBean item = fromJson(cursor.getString(0), UIGrammarHistoryBean.class);
                if (item == null) {
                    continue;
                }
                item.setStatus(cursor.getInt(1));
                page.add(withFavourite(item));
                // A full page of count items is closed and a new one begun; count 0 or below puts
                // everything on one page.
                if (count > 0 && page.size() == count) {
                    pages.add(page);
                    page = new ArrayList<>();
                }
            }
        } finally {
            cursor.close();
        }
        // The last partial page is added, and with no rows one empty page is still returned.
        // Example: 5 rows with count 2 → pages of 2, 2, 1; 4 rows → 2, 2.
        if (!page.isEmpty() || pages.isEmpty()) {
            pages.add(page);
        }
        return pages;
    }

    /**
     * The grammars: all, reviewed, remembered, favourite.
     */
    public int[] queryGrammarStats() {
        // In order: all grammars, reviewed ones (history rows), remembered ones (status above 0),
        // favourites.
        return new int[]{
                (int) number("SELECT COUNT(*) FROM content WHERE kind = ?", GRAMMAR),
                (int) number("SELECT COUNT(*) FROM record WHERE kind = ?", GRAMMAR_HISTORY),
                (int) number("SELECT COUNT(*) FROM record WHERE kind = ? AND status > 0", GRAMMAR_HISTORY),
                (int) number("SELECT COUNT(*) FROM record WHERE kind = ?", GRAMMAR_FAVORITE)};
    }

    /**
     * Gives each grammar note its grammar's text and level.
     */
    public void fillGrammarNotes(ArrayList<GrammarNoteBean> notes) {
        for (GrammarNoteBean note : notes) {
            // One query per note; the level becomes 0 where the stored text is not a number.
            Cursor cursor = query("SELECT text, n_type FROM content WHERE kind = ? AND id = ?", GRAMMAR, note.getNoteId());
            try {
                if (cursor.moveToFirst()) {
                    note.setGrammar(cursor.getString(0));
                    note.setLevel(toInt(nonNull(cursor.getString(1)), 0));
                }
            } finally {
                cursor.close();
            }
        }
    }

    // favourite grammars, each in one folder (category)

    public boolean saveFavorite(int grammarId, int folder) {
        // One record per grammar with the folder as category: saving again moves the grammar to
        // the new folder instead of adding a second entry.
        putRecord(GRAMMAR_FAVORITE, String.valueOf(grammarId), String.valueOf(folder), null, 1, now(), null);
        return true;
    }

    public boolean addFavoriteGrammar(int grammarId, int folder) {
        return saveFavorite(grammarId, folder);
    }

    public boolean addGrammarToFolder(int grammarId, int folder) {
        return saveFavorite(grammarId, folder);
    }

    public Boolean addGrammarsToFolder(List<UIGrammarBean> grammars, Integer folder) {
        // All grammars move into the folder or, where one write throws, none does.
        return writeAll(grammars, g -> saveFavorite(g.getId(), folder));
    }

    public boolean removeFavorite(int grammarId) {
        // true only where the grammar was a favourite.
        return deleteRecord(GRAMMAR_FAVORITE, String.valueOf(grammarId)) > 0;
    }

    public boolean removeFavoriteGrammar(int grammarId) {
        return removeFavorite(grammarId);
    }

    public Boolean isFavorite(Integer grammarId) {
        return hasRecord(GRAMMAR_FAVORITE, String.valueOf(grammarId));
    }

    public boolean isFavoriteGrammar(int grammarId) {
        return isFavorite(grammarId);
    }

    public void updateFavStatus(ArrayList<UIGrammarBean> grammars) {
        for (UIGrammarBean grammar : grammars) {
            // One favourite lookup per grammar.
            withFavourite(grammar);
        }
    }

    /**
     * The favourite grammars of a level (-1: all) in a folder (-1: all).
     */
    public ArrayList<UIGrammarBean> getMyGrammars(int level, int folder) {
        // -1 turns off the level or the folder filter; every grammar found is a favourite, so the
        // flag is set without a further query.
        ArrayList<UIGrammarBean> found = grammars("(CAST(? AS INTEGER) = -1 OR n_type = ?) AND id IN (SELECT id FROM record WHERE kind = ? AND (CAST(? AS INTEGER) = -1 OR category = ?)) ORDER BY CAST(id AS INTEGER)",
                level, String.valueOf(level), GRAMMAR_FAVORITE, folder, String.valueOf(folder));
        for (UIGrammarBean grammar : found) {
            grammar.setFav(true);
        }
        return found;
    }

    /**
     * How many favourite grammars of the level (-1: all) each folder holds.
     */
    public SparseIntArray getCategoryCounts(int level) {
        SparseIntArray counts = new SparseIntArray();
        // The join drops favourites whose grammar is missing; the folder text becomes an int key,
        // 0 where not numeric, so such rows share key 0 and later ones replace earlier ones.
        Cursor cursor = query("SELECT r.category, COUNT(*) FROM record r JOIN content c ON c.kind = ? AND c.id = r.id WHERE r.kind = ? AND (CAST(? AS INTEGER) = -1 OR c.n_type = ?) GROUP BY r.category",
                GRAMMAR, GRAMMAR_FAVORITE, level, String.valueOf(level));
        try {
            while (cursor.moveToNext()) {
                counts.put(toInt(cursor.getString(0), 0), cursor.getInt(1));
            }
        } finally {
            cursor.close();
        }
        return counts;
    }

    public void moveCategory(int from, int to) {
        // Moves every favourite grammar of the folder at once.
        exec("UPDATE record SET category = ? WHERE kind = ? AND category = ?", String.valueOf(to), GRAMMAR_FAVORITE, String.valueOf(from));
    }

    /**
     * Removes a folder: its grammars are favourites no more.
     */
    public void deleteCategory(int folder) {
        // Deleting the records removes the grammars from the favourites, not just from the folder.
        exec("DELETE FROM record WHERE kind = ? AND category = ?", GRAMMAR_FAVORITE, String.valueOf(folder));
    }

    // endregion

    // region corrections (the manager's edits of questions and grammars)

    public ModifyDetailActivity.ModifyBean modifyBean(String key, String section, String item, String text) {
        // Default and current text both start as the stored text ("" for null), so an untouched
        // entry has equal texts.
        ModifyDetailActivity.ModifyBean bean = new ModifyDetailActivity.ModifyBean(key, section, item);
        bean.label = item;
        bean.setGroupName(section);
        bean.setDefaultText(nonNull(text));
        bean.setCurrentText(nonNull(text));
        return bean;
    }

    /**
     * The texts of a question that can be corrected, one entry each.
     */
    public ArrayList<ModifyDetailActivity.ModifyBean> queryQuestionModifyBeans(String id) {
        ArrayList<ModifyDetailActivity.ModifyBean> beans = new ArrayList<>();
        // An empty list for a missing question; otherwise six entries keyed by the question id.
        QuestionUpdateBean q = bean(QuestionUpdateBean.class, "SELECT data FROM content WHERE kind = ? AND id = ?", QUESTION, id);
        if (q != null) {
            beans.add(modifyBean(id, QUESTION, "question", q.getQuestion()));
            beans.add(modifyBean(id, QUESTION, "questionOption", q.getQuestionOption()));
            beans.add(modifyBean(id, QUESTION, "questionAnswer", q.getQuestionAnswer()));
            beans.add(modifyBean(id, QUESTION, "explain", q.getExplain()));
            beans.add(modifyBean(id, QUESTION, "questionTrans", q.getQuestionTrans()));
            beans.add(modifyBean(id, QUESTION, "optionTrans", q.getOptionTrans()));
        }
        return beans;
    }

    /**
     * The texts of a grammar that can be corrected: the grammar, then each explanation and
     * example.
     */
    public ArrayList<ModifyDetailActivity.ModifyBean> queryGrammarModifyBeans(String id) {
        ArrayList<ModifyDetailActivity.ModifyBean> beans = new ArrayList<>();
        // A non-numeric id becomes 0, and queryGrammar then returns a bare bean for it.
        UIGrammarBean grammar = queryGrammar(toInt(id, 0));
        beans.add(modifyBean(id, GRAMMAR, "grammar", grammar.getGrammar()));
        if (grammar.getExplainBeans() != null) {
            for (UIGrammarExplainBean explain : grammar.getExplainBeans()) {
                // Explanation and example entries carry their own ids and content kinds, so each
                // edit targets its own row.
                beans.add(modifyBean(String.valueOf(explain.getId()), GRAMMAR_EXPLAIN, "explain", explain.getExplain()));
                for (GrammarExampleBean example : explain.getExampleBeanList()) {
                    beans.add(modifyBean(String.valueOf(example.getId()), GRAMMAR_EXAMPLE, "jp", example.getJp()));
                    beans.add(modifyBean(String.valueOf(example.getId()), GRAMMAR_EXAMPLE, "cn", example.getCn()));
                }
            }
        }
        return beans;
    }

    /**
     * The listening questions as translation entries, keyed "level-year-big-no"; filter keeps
     * those with a sentence still untranslated. The map gets each key's text.
     */
    public List<TranslationListActivity.TranslationEntry> queryTranslationEntries(Boolean filter, HashMap<String, String> exportMap) {
        ArrayList<TranslationListActivity.TranslationEntry> entries = new ArrayList<>();
        ArrayList<int[]> parts = new ArrayList<>();
        ArrayList<String[]> papers = new ArrayList<>();
        // The keys are read into lists and the cursor closed before getSentences runs its own
        // queries for each part.
        Cursor cursor = query("SELECT DISTINCT n_type, year, big_no, no FROM content WHERE kind = ?" + PAPER_ORDER, LISTEN);
        try {
            while (cursor.moveToNext()) {
                papers.add(new String[]{cursor.getString(0), cursor.getString(1)});
                parts.add(new int[]{cursor.getInt(2), cursor.getInt(3)});
            }
        } finally {
            cursor.close();
        }
        for (int i = 0; i < parts.size(); i++) {
            String key = paperKey(papers.get(i)[0], papers.get(i)[1]) + "-" + parts.get(i)[0] + "-" + parts.get(i)[1];
            StringBuilder text = new StringBuilder();
            boolean untranslated = false;
            for (SentenceBean sentence : getSentences(papers.get(i)[0], papers.get(i)[1], parts.get(i)[0], parts.get(i)[1])) {
                text.append(sentence.getText()).append('\n');
                // A part counts as untranslated where any of its sentences lacks a translation.
                untranslated |= TextUtils.isEmpty(sentence.getTextCn());
            }
            // filter true skips fully translated parts; null or false keeps them all.
            if (filter != null && filter && !untranslated) {
                continue;
            }
            entries.add(new TranslationListActivity.TranslationEntry(LISTEN, null, key));
            // The export text holds one sentence per line.
            exportMap.put(key, text.toString());
        }
        return entries;
    }

    // endregion

    // region word books: the user's words, each in one book (category; "" is the default book)

    public static final int MAX_CATEGORIES = 20;
    /**
     * Record kind of the saved random words; saveRandomWords replaces all of them at once.
     */
    public static final String RANDOM = "random";

    public static String wordKey(String word, long wordType) {
        // "x" with type 2 gives "x|2", so the same word in two types makes two rows.
        return word + "|" + wordType;
    }

    /**
     * The word of a list item: a word, a word bean, a word-book entry or a recitation state.
     */
    public static String wordOf(Object item) {
        // Unknown items fall back to String.valueOf, so null becomes "null".
        if (item instanceof String) {
            return (String) item;
        } else if (item instanceof WordBean) {
            return ((WordBean) item).getW();
        } else if (item instanceof WordBookBean) {
            return ((WordBookBean) item).getWord();
        } else if (item instanceof ReciteWordBean) {
            return ((ReciteWordBean) item).getWord();
        } else if (item instanceof SearchWordBean) {
            return ((SearchWordBean) item).getWord();
        }
        return String.valueOf(item);
    }

    public void addWordBookWithTime(WordBookBean word, long time) {
        // The update time is set on every save, the create time only on the first.
        word.setClientUpdateTime(time);
        if (word.getClientCreateTime() == 0) {
            word.setClientCreateTime(time);
        }
        // id word|type, category the book ("" for the default book), value the word, data the
        // whole bean.
        putRecord(WORD_BOOK, wordKey(word.getWord(), word.getWordType()), nonNull(word.getCategory()), word.getWord(), 1, time, word);
    }

    public boolean addWordBook(WordBookBean word) {
        addWordBookWithTime(word, now());
        return true;
    }

    public boolean addToWordBook(WordBookBean word) {
        return addWordBook(word);
    }

    public Boolean addWordToBook(WordBookBean word) {
        return addWordBook(word);
    }

    public Object saveWordBook(WordBookBean word) {
        return addWordBook(word);
    }

    public void updateWords(ArrayList<WordBookBean> words) {
        // Adds the words in one transaction; its result is not passed on.
        writeAll(words, this::addWordBook);
    }

    public Boolean isInWordBook(WordBookBean word) {
        // Matches the word in any word type.
        return number("SELECT COUNT(*) FROM record WHERE kind = ? AND value = ?", WORD_BOOK, word.getWord()) > 0;
    }

    public Boolean containsWordBook(WordBookBean word) {
        return isInWordBook(word);
    }

    public Boolean isFavorite(WordBookBean word) {
        return isInWordBook(word);
    }

    public boolean removeWordBook(String word, long wordType) {
        // wordType 0 removes the word in every type, any other type only its own row: "x", 0
        // removes "x|1" and "x|2"; "x", 2 removes only "x|2".
        exec("DELETE FROM record WHERE kind = ? AND value = ? AND (CAST(? AS INTEGER) = 0 OR id = ?)", WORD_BOOK, word, wordType, wordKey(word, wordType));
        return true;
    }

    public boolean deleteWordBook(String word, long wordType) {
        return removeWordBook(word, wordType);
    }

    public boolean removeFromWordBook(String word, long wordType) {
        return removeWordBook(word, wordType);
    }

    public void removeWordBooks(ArrayList<WordBookBean> words) {
        // The words go in one transaction; if one removal throws, none of them is kept removed.
        writeAll(words, w -> removeWordBook(w.getWord(), w.getWordType()));
    }

    public Boolean deleteWords(ArrayList<WordBookBean> words) {
        return writeAll(words, w -> removeWordBook(w.getWord(), w.getWordType()));
    }

    /**
     * Whether the word is in the word book now: its callers show the star with it once a card is
     * shown or the book panel closes (the panel itself adds and removes).
     */
    public Boolean toggleWordBook(WordBookBean word) {
        return isInWordBook(word);
    }

    public Boolean toggleBookmark(WordBookBean word) {
        return toggleWordBook(word);
    }

    /**
     * The words of a book, newest first.
     */
    public ArrayList<WordBookBean> queryWords(String book) {
        // A null book means the default book ""; every entry found is in the book, so the flag is
        // set without a query.
        ArrayList<WordBookBean> words = beans(WordBookBean.class, "SELECT data FROM record WHERE kind = ? AND category = ? ORDER BY time DESC", WORD_BOOK, nonNull(book));
        for (WordBookBean word : words) {
            word.setFav(true);
        }
        return words;
    }

    public ArrayList<WordBookBean> queryWordBookWords(String book) {
        return queryWords(book);
    }

    /**
     * The words of the word book that hold the key.
     */
    public ArrayList<WordBookBean> queryWordsByKey(String key) {
        // Words containing the key; a null key matches every word.
        return beans(WordBookBean.class, "SELECT data FROM record WHERE kind = ? AND value LIKE ? ORDER BY time DESC", WORD_BOOK, "%" + nonNull(key) + "%");
    }

    /**
     * Marks which of the found words are in the word book already.
     */
    public void loadImportStates(ArrayList matches) {
        for (Object match : matches) {
            // WordDetailBean items are checked through a WordBookBean built from their word.
            if (match instanceof WordBookBean) {
                ((WordBookBean) match).setFav(isInWordBook((WordBookBean) match));
            } else if (match instanceof WordDetailBean) {
                ((WordDetailBean) match).setFav(isInWordBook(new WordBookBean(wordOf(match))));
            }
        }
    }

    /**
     * Gives each word of the list its word-book flag and its recitation proficiency.
     */
    public void loadWordStates(ArrayList list) {
        for (Object item : list) {
            // A word never recited has no state: proficiency 0 and no first time.
            if (item instanceof WordDetailBean) {
                WordDetailBean word = (WordDetailBean) item;
                word.setFav(isInWordBook(new WordBookBean(word.getW())));
                ReciteWordBean state = getReciteWord(word.getW(), false);
                word.setReciteProficiency(state == null ? 0 : state.getProficiency());
                word.setFirstTime(state == null ? null : state.getFirstTime());
            } else if (item instanceof WordBookBean) {
                ((WordBookBean) item).setFav(isInWordBook((WordBookBean) item));
            }
        }
    }

    /**
     * Takes in the word-book entries kept by the word database (those marked deleted go).
     */
    public void saveTransferWords(ArrayList<WordTransferBean> words) {
        writeAll(words, w -> {
            // Entries marked deleted are removed; the others are kept with the transfer's update
            // time rather than the current one.
            if (w.getIsDelete() != 0) {
                removeWordBook(w.getWord(), w.getWordType());
            } else {
                WordBookBean book = new WordBookBean(w.getWord(), null, w.getWordType(), w.getTrans());
                book.setCategory(w.getCategory());
                addWordBookWithTime(book, w.getClientUpdateTime());
            }
        });
    }

    // books (categories)

    public ArrayList<WordCategoryBean> getAllCategories() {
        ArrayList<WordCategoryBean> categories = new ArrayList<>();
        String defaultBook = string("SELECT id FROM record WHERE kind = ? AND status = 1", WORD_CATEGORY);
        // Books in the order they were created.
        ArrayList<String> names = strings("SELECT id FROM record WHERE kind = ? ORDER BY time", WORD_CATEGORY);
        // The default book "" is put first where no book record carries that name.
        if (!names.contains("")) {
            names.add(0, "");
        }
        for (String name : names) {
            // One count query per book.
            int count = (int) number("SELECT COUNT(*) FROM record WHERE kind = ? AND category = ?", WORD_BOOK, name);
            WordCategoryBean category = new WordCategoryBean(name, count);
            // The book with status 1 is the default; where none has it, "" is.
            category.setDefault(defaultBook == null ? name.isEmpty() : name.equals(defaultBook));
            categories.add(category);
        }
        return categories;
    }

    public ArrayList<WordCategoryBean> queryCategories() {
        return getAllCategories();
    }

    /**
     * Adds a book (1), or makes it the default one (isDefault: 1); -1 where it exists already, 0
     * where there are too many books.
     */
    public int saveCategory(String name, boolean isDefault) {
        // The default path clears every book's flag and writes this book with status 1, creating
        // it if new, without the duplicate and limit checks below.
        if (isDefault) {
            exec("UPDATE record SET status = 0 WHERE kind = ?", WORD_CATEGORY);
            putRecord(WORD_CATEGORY, nonNull(name), null, null, 1, now(), null);
            return 1;
        }
        // An empty name or one taken already gives -1.
        if (TextUtils.isEmpty(name) || hasRecord(WORD_CATEGORY, name)) {
            return -1;
        }
        // With MAX_CATEGORIES (20) books or more, 0.
        if (number("SELECT COUNT(*) FROM record WHERE kind = ?", WORD_CATEGORY) >= MAX_CATEGORIES) {
            return 0;
        }
        putRecord(WORD_CATEGORY, name, null, null, 0, now(), null);
        return 1;
    }

    public Integer addWord(String name, boolean isDefault) {
        return saveCategory(name, isDefault);
    }

    /**
     * Removes a book that holds no words, or (forced) with its words.
     */
    public boolean deleteCategory(String name, boolean forced) {
        // Without forced, a book that still holds words is kept and the answer is false.
        if (!forced && number("SELECT COUNT(*) FROM record WHERE kind = ? AND category = ?", WORD_BOOK, nonNull(name)) > 0) {
            return false;
        }
        exec("DELETE FROM record WHERE kind = ? AND category = ?", WORD_BOOK, nonNull(name));
        deleteRecord(WORD_CATEGORY, nonNull(name));
        return true;
    }

    /**
     * Renames a book and moves its words along: 1, or 0 where the new name is taken.
     */
    public int renameBook(String from, String to) {
        // 0 where the new name is taken; otherwise the book's row and every word's category move
        // to the new name.
        if (hasRecord(WORD_CATEGORY, to)) {
            return 0;
        }
        exec("UPDATE record SET id = ? WHERE kind = ? AND id = ?", to, WORD_CATEGORY, from);
        exec("UPDATE record SET category = ? WHERE kind = ? AND category = ?", to, WORD_BOOK, from);
        return 1;
    }

    public void saveSearchHistory(List<SearchWordBean> words) {
        // Keyed by the word, so searching it again replaces the entry with a new time.
        writeAll(words, w -> putRecord(SEARCH, w.getWord(), null, w.getWord(), 0, now(), w));
    }

    // endregion

    // region recitation: each word's proficiency, review count and review times (normal and short mode)

    public static String today() {
        // Today in the device's time zone as yyyy-MM-dd with Locale.US digits; the recitation
        // compares these texts.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public void saveRecite(ReciteWordBean state, String library) {
        state.setClientUpdateTime(now());
        // category holds the library, value the next review day ("" where none), status the
        // proficiency.
        putRecord(RECITE, state.getWord(), library, nonNull(state.getNextTime()), state.getProficiency(), state.getClientUpdateTime(), state);
    }

    public ReciteWordBean getReciteWord(String word, boolean create) {
        ReciteWordBean state = bean(ReciteWordBean.class, "SELECT data FROM record WHERE kind = ? AND id = ?", RECITE, word);
        // With create, a word never recited gets a new state that is not saved here.
        return state == null && create ? new ReciteWordBean(word) : state;
    }

    public ReciteWordBean queryReciteWord(String word, boolean shortMode, boolean create) {
        return getReciteWord(word, create);
    }

    public Object saveReciteWord(ReciteWordBean state, boolean shortMode, boolean requeue) {
        // Keeps the library of the word's existing row, null for a word not yet kept.
        String library = string("SELECT category FROM record WHERE kind = ? AND id = ?", RECITE, state.getWord());
        // The first time is set once, on the first save without one.
        if (TextUtils.isEmpty(state.getFirstTime())) {
            state.setFirstTime(today());
        }
        saveRecite(state, library);
        return state;
    }

    public void updateReciteWord(ReciteWordBean state, boolean learnNew) {
        saveReciteWord(state, false, false);
    }

    /**
     * The recitation states of the words of the list (new ones for words never recited).
     */
    public List<ReciteWordBean> queryReciteWords(ArrayList words, boolean shortMode, boolean testMode) {
        // One lookup per word; each word never recited gets a new, unsaved state.
        ArrayList<ReciteWordBean> states = new ArrayList<>();
        for (Object item : words) {
            states.add(getReciteWord(wordOf(item), true));
        }
        return states;
    }

    /**
     * Today's words: those due for review (next time today or before) first, then new ones of the
     * library, newCount at most; limit in all. review leaves the new ones out.
     */
    public List<ReciteWordBean> queryDailyReciteWords(Integer limit, boolean shuffle, boolean shortMode, String rankSum, boolean review, Integer newCount) {
        // Due words: proficiency above 0, a next day set and not after today (yyyy-MM-dd text
        // sorts as dates), earliest due first, at most limit.
        ArrayList<ReciteWordBean> words = beans(ReciteWordBean.class, "SELECT data FROM record WHERE kind = ? AND status > 0 AND value <> '' AND value <= ? ORDER BY value LIMIT ?",
                RECITE, today(), limit);
        // Example: limit 20, 15 due, newCount 10 → min(5, 10) = 5 new words, oldest first; a null
        // newCount allows up to limit.
        if (!review && words.size() < limit) {
            words.addAll(beans(ReciteWordBean.class, "SELECT data FROM record WHERE kind = ? AND status = 0 AND value = '' ORDER BY time LIMIT ?",
                    RECITE, Math.min(limit - words.size(), newCount == null ? limit : newCount)));
        }
        // The due and new words are shuffled together.
        if (shuffle) {
            java.util.Collections.shuffle(words);
        }
        return words;
    }

    public List<ReciteWordBean> queryTodayReciteWords(Integer count, boolean showNotice, boolean learnNew, String rankSum, boolean review, Integer newCount) {
        // learnNew false works like review: no new words are added.
        return queryDailyReciteWords(count, false, false, rankSum, review || !learnNew, newCount);
    }

    /**
     * The library's words: all, learned, mastered (proficiency at least the given level, 6 where
     * -1), due today.
     */
    public int[] getReciteStats(int masterLevel, boolean shortMode) {
        // -1 stands for 6; the counts are all words, learned (above 0), mastered (at least the
        // level) and due today.
        int level = masterLevel < 0 ? 6 : masterLevel;
        return new int[]{
                (int) number("SELECT COUNT(*) FROM record WHERE kind = ?", RECITE),
                (int) number("SELECT COUNT(*) FROM record WHERE kind = ? AND status > 0", RECITE),
                (int) number("SELECT COUNT(*) FROM record WHERE kind = ? AND status >= ?", RECITE, level),
                (int) number("SELECT COUNT(*) FROM record WHERE kind = ? AND status > 0 AND value <> '' AND value <= ?", RECITE, today())};
    }

    public int[] queryReciteCounts(int masterLevel, boolean shortMode) {
        return getReciteStats(masterLevel, shortMode);
    }

    public int[] queryWordIds(int masterLevel, boolean shortMode) {
        return getReciteStats(masterLevel, shortMode);
    }

    public int countWords() {
        return (int) number("SELECT COUNT(*) FROM record WHERE kind = ?", RECITE);
    }

    /**
     * Makes the words the library to recite (library: its name, the selection it came from); replace
     * drops the words of other libraries not yet learned.
     */
    public void saveWordList(ArrayList words, String library, boolean replace) {
        // One transaction covers the removal and every insert.
        SQLiteDatabase db = openDatabase();
        db.beginTransaction();
        try {
            if (replace) {
                // replace drops words not yet learned (status 0) whose library differs from this
                // one.
                exec("DELETE FROM record WHERE kind = ? AND status = 0 AND category <> ?", RECITE, nonNull(library));
            }
            for (Object item : words) {
                String word = wordOf(item);
                // Words already recited keep their state and library; new ones start at status 0
                // with an empty next day, which queryDailyReciteWords takes as new.
                if (!hasRecord(RECITE, word)) {
                    putRecord(RECITE, word, library, "", 0, now(), new ReciteWordBean(word));
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            close();
        }
    }

    public void saveLibraryWords(ArrayList words, String library, boolean replace) {
        saveWordList(words, library, replace);
    }

    public void updateWordList(ArrayList words, String library, boolean replace) {
        saveWordList(words, library, replace);
    }

    public void saveWords(ArrayList words) {
        saveWordList(words, null, false);
    }

    public ArrayList<String> getLibraryNames() {
        // Distinct non-empty libraries of the recitation records.
        return strings("SELECT DISTINCT category FROM record WHERE kind = ? AND category IS NOT NULL AND category <> ''", RECITE);
    }

    /**
     * Sets the proficiency of the words (-2: known, 1: to review).
     */
    public void updateReciteStatus(ArrayList<WordDetailBean> words, int proficiency, boolean keepFirstTime) {
        writeAll(words, w -> {
            ReciteWordBean state = getReciteWord(w.getW(), true);
            state.setProficiency(proficiency);
            // keepFirstTime false resets the first time to today; true only fills an empty one.
            if (!keepFirstTime || TextUtils.isEmpty(state.getFirstTime())) {
                state.setFirstTime(today());
            }
            saveReciteWord(state, false, false);
        });
    }

    /**
     * The result of a recitation: an accuracy of 100 raises the proficiency and puts the next
     * review further off (1, 2, 4, ... days), less lowers it and brings the review to tomorrow.
     */
    public void updateWordStatus(List<WordBean> words, Integer accuracy, boolean byKeyword) {
        for (WordBean word : words) {
            ReciteWordBean state = getReciteWord(word.getW(), true);
            // Example: proficiency 3 with accuracy 100 → 4; below 100 (or null) → max(2, 1) = 2; a
            // word at -2 or 0 with accuracy 100 → 1.
            int proficiency = accuracy != null && accuracy >= 100 ? Math.max(state.getProficiency(), 0) + 1 : Math.max(state.getProficiency() - 1, 1);
            state.setProficiency(proficiency);
            state.setReviewCount(state.getReviewCount() + 1);
            Calendar next = Calendar.getInstance();
            // Days ahead on success: 1 << (proficiency - 1), capped at 1 << 8 = 256, e.g.
            // proficiency 4 → 8 days; on a miss 1 day.
            next.add(Calendar.DAY_OF_MONTH, accuracy != null && accuracy >= 100 ? 1 << Math.min(proficiency - 1, 8) : 1);
            state.setNextTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(next.getTime()));
            saveReciteWord(state, false, false);
        }
    }

    public void updateWord(ReciteWordListBean item) {
        // The list item's proficiency and days overwrite the kept state.
        ReciteWordBean state = getReciteWord(item.getWord(), true);
        state.setProficiency(item.getProficiency());
        state.setFirstTime(item.getFirstTime());
        state.setNextTime(item.getNextTime());
        saveReciteWord(state, false, false);
    }

    /**
     * The recited words: mode 0 all of them, 1 those to review, 2 those known (proficiency -2),
     * 3 the mastered (6 and above).
     */
    public ArrayList<ReciteWordListBean> getWordsByMode(Integer mode, boolean shortMode) {
        // Mode 1: proficiency 1 to 5; 2: -2; 3: 6 and above; any other mode every word whose
        // proficiency is not 0.
        String where = mode == 1 ? "status > 0 AND status < 6" : mode == 2 ? "status = -2" : mode == 3 ? "status >= 6" : "status <> 0";
        ArrayList<ReciteWordListBean> items = new ArrayList<>();
        for (ReciteWordBean state : beans(ReciteWordBean.class, "SELECT data FROM record WHERE kind = ? AND " + where + " ORDER BY time DESC", RECITE)) {
            ReciteWordListBean item = new ReciteWordListBean();
            item.setWord(state.getWord());
            item.setIdx(items.size());
            item.setFirstTime(state.getFirstTime());
            item.setNextTime(state.getNextTime());
            item.setProficiency(state.getProficiency());
            items.add(item);
        }
        return items;
    }

    /**
     * The recited words in the eight groups of the glance screen's tabs: to learn (proficiency 0), to
     * review at proficiency 1 to 5, mastered (6 and above) and never shown (-2); all where shortMode
     * is off.
     */
    public ArrayList<ArrayList<WordDetailBean>> getReciteWordGroups(boolean shortMode) {
        ArrayList<ArrayList<WordDetailBean>> groups = new ArrayList<>();
        // Eight queries in the tabs' order, each group newest first.
        for (String where : new String[]{"status = 0", "status = 1", "status = 2", "status = 3", "status = 4", "status = 5", "status >= 6", "status = -2"}) {
            ArrayList<WordDetailBean> group = new ArrayList<>();
            Cursor cursor = query("SELECT id, status FROM record WHERE kind = ? AND " + where + " ORDER BY time DESC", RECITE);
            try {
                while (cursor.moveToNext()) {
                    WordDetailBean word = new WordDetailBean();
                    word.setW(cursor.getString(0));
                    word.setReciteProficiency(cursor.getInt(1));
                    group.add(word);
                }
            } finally {
                cursor.close();
            }
            groups.add(group);
        }
        return groups;
    }

    /**
     * Per day: the words first learned then and how many of them are mastered.
     */
    public List<LearnHistoryListActivity.HistoryBean> getAllWordHistory() {
        ArrayList<LearnHistoryListActivity.HistoryBean> history = new ArrayList<>();
        HashMap<String, int[]> days = new HashMap<>();
        ArrayList<String> order = new ArrayList<>();
        for (ReciteWordBean state : beans(ReciteWordBean.class, "SELECT data FROM record WHERE kind = ? ORDER BY time DESC", RECITE)) {
            if (TextUtils.isEmpty(state.getFirstTime())) {
                continue;
            }
            // The first 10 characters, the date part of a longer time text.
            String day = state.getFirstTime().length() > 10 ? state.getFirstTime().substring(0, 10) : state.getFirstTime();
            int[] counts = days.get(day);
            if (counts == null) {
                counts = new int[2];
                days.put(day, counts);
                order.add(day);
            }
            counts[0]++;
            // Mastered counts proficiency 6 and above and the known words (-2).
            counts[1] += state.getProficiency() >= 6 || state.getProficiency() == -2 ? 1 : 0;
        }
        // Days sorted newest first as text.
        java.util.Collections.sort(order, java.util.Collections.reverseOrder());
        for (String day : order) {
            history.add(new LearnHistoryListActivity.HistoryBean(day, days.get(day)[0], days.get(day)[1]));
        }
        return history;
    }

    /**
     * The words first learned on the day.
     */
    public ArrayList<String> searchWords(String day) {
        // Matches the JSON text "firstTime":"day as Gson writes it, without spaces.
        return strings("SELECT id FROM record WHERE kind = ? AND data LIKE ? ORDER BY time", RECITE, "%\"firstTime\":\"" + day + "%");
    }

    /**
     * The days of the month (yyyy-MM-dd) on which words were first learned.
     */
    public List<String> queryWordStudyDates(String date) {
        // A yyyy-MM-dd date becomes its month prefix.
        return studyDates(date.length() > 7 ? date.substring(0, 7) : date);
    }

    public List<String> queryWordStudyDatesInYear(String year) {
        return studyDates(year);
    }

    public List<String> studyDates(String prefix) {
        ArrayList<String> dates = new ArrayList<>();
        // Days in the order first seen, each once.
        for (ReciteWordBean state : beans(ReciteWordBean.class, "SELECT data FROM record WHERE kind = ? AND data LIKE ?", RECITE, "%\"firstTime\":\"" + prefix + "%")) {
            String day = state.getFirstTime().length() > 10 ? state.getFirstTime().substring(0, 10) : state.getFirstTime();
            if (!dates.contains(day)) {
                dates.add(day);
            }
        }
        return dates;
    }

    public void saveRandomWords(ArrayList<WordBean> words) {
        // All earlier random words are removed before the new ones are written.
        exec("DELETE FROM record WHERE kind = ?", RANDOM);
        for (WordBean word : words) {
            putRecord(RANDOM, word.getW(), null, word.getW(), 0, now(), word);
        }
    }

    public ArrayList<UIWordBean> getRandomWords() {
        // In the order they were saved.
        return beans(UIWordBean.class, "SELECT data FROM record WHERE kind = ? ORDER BY time", RANDOM);
    }

    /**
     * The word data changed under the recitation: its states start again.
     */
    public void resetWordData() {
        // Every recitation state goes; the word books are kept.
        exec("DELETE FROM record WHERE kind = ?", RECITE);
    }

    /**
     * Drops the recitation states of the words the word database no longer has.
     */
    public void handleMissingWords(List missing) {
        // Each item is turned into text as the word id; one transaction covers all removals.
        writeAll((List<Object>) missing, word -> deleteRecord(RECITE, String.valueOf(word)));
    }

    // endregion

    // region custom papers (their questions come as lines of JSON, each paper named by its year)

    public Boolean importCustomPaper(List<String> lines) {
        ArrayList<QuestionUpdateBean> questions = new ArrayList<>();
        for (String line : lines) {
            // Lines starting with "{" after trimming are read as questions; others are ignored, as
            // are questions without an id.
            QuestionUpdateBean question = line.trim().startsWith("{") ? fromJson(line.trim(), QuestionUpdateBean.class) : null;
            if (question != null && !TextUtils.isEmpty(question.getId())) {
                questions.add(question);
            }
        }
        // Nothing is recorded where no question was read or the write failed.
        if (questions.isEmpty() || !updateQuestions(questions)) {
            return false;
        }
        for (QuestionUpdateBean question : questions) {
            // One PAPER record per question keyed by the year, so the questions of one paper keep
            // replacing the same row.
            putRecord(PAPER, question.getYear(), question.getnType(), question.getYear(), 1, now(), null);
        }
        return true;
    }

    public Boolean deleteCustomPaper(String name) {
        // Removes the paper's questions at every level with that year name.
        exec("DELETE FROM content WHERE kind = ? AND year = ?", QUESTION, name);
        deleteRecord(PAPER, name);
        return true;
    }

    /**
     * Which of the papers are imported here, by name.
     */
    public HashMap<String, String> queryLocalPapers(List<String> names) {
        // Each imported name maps to itself.
        HashMap<String, String> local = new HashMap<>();
        for (String name : names) {
            if (hasRecord(PAPER, name)) {
                local.put(name, name);
            }
        }
        return local;
    }

    // endregion

    // region the search index's feeds (SearchRepository)

    public ArrayList<QuestionBean2> searchEntries(String where, Object... args) {
        ArrayList<QuestionBean2> entries = new ArrayList<>();
        // where is SQL text after the kind test; each entry carries the id, options and question
        // text.
        Cursor cursor = query("SELECT id, text, data FROM content WHERE kind = '" + QUESTION + "' AND " + where, args);
        try {
            while (cursor.moveToNext()) {
                QuestionUpdateBean question = fromJson(cursor.getString(2), QuestionUpdateBean.class);
                QuestionBean2 entry = new QuestionBean2(cursor.getString(0), question == null ? null : question.getQuestionOption(), cursor.getString(1));
                // One more query per question that has a link, for its passage.
                PassageUpdateBean passage = question == null || TextUtils.isEmpty(question.getLink()) ? null
                        : bean(PassageUpdateBean.class, "SELECT data FROM content WHERE kind = ? AND ? LIKE '%' || id", PASSAGE, question.getLink());
                entry.setPassage(passage == null ? null : passage.getPassage());
                entries.add(entry);
            }
        } finally {
            cursor.close();
        }
        return entries;
    }

    public ArrayList<QuestionBean2> loadInsertItems() {
        return searchEntries("1 = 1");
    }

    public ArrayList<QuestionBean2> loadAllQuestions() {
        return loadInsertItems();
    }

    public ArrayList<QuestionBean2> getCollects() {
        // Questions with a favourite record.
        return searchEntries("id IN (SELECT id FROM record WHERE kind = ?)", FAVORITE);
    }

    public ArrayList<QuestionBean2> getCachedCollects() {
        return getCollects();
    }

    public ArrayList<QuestionBean2> getErrorQuestions() {
        // Questions with a wrong record.
        return searchEntries("id IN (SELECT id FROM record WHERE kind = ?)", WRONG);
    }

    public ArrayList<QuestionBean2> getPendingQuestions() {
        // Questions with an answer record.
        return searchEntries("id IN (SELECT id FROM record WHERE kind = ?)", ANSWER);
    }

    public ArrayList<AnswerEntity> answerEntities(String sql, Object... args) {
        ArrayList<AnswerEntity> entities = new ArrayList<>();
        Cursor cursor = query(sql, args);
        try {
            while (cursor.moveToNext()) {
                // The first two columns of each row become one entity.
                entities.add(new AnswerEntity(cursor.getString(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return entities;
    }

    /**
     * The questions' answers, for the search index.
     */
    public ArrayList<AnswerEntity> loadRemoveItems() {
        ArrayList<AnswerEntity> answers = new ArrayList<>();
        // One entity per question, holding its answer text.
        for (QuestionUpdateBean question : beans(QuestionUpdateBean.class, "SELECT data FROM content WHERE kind = ?", QUESTION)) {
            answers.add(new AnswerEntity(question.getId(), question.getQuestionAnswer()));
        }
        return answers;
    }

    public ArrayList<AnswerEntity> loadAllAnswers() {
        return loadRemoveItems();
    }

    /**
     * The questions' explanations, for the search index.
     */
    public ArrayList<AnswerEntity> loadDeleteItems() {
        ArrayList<AnswerEntity> explains = new ArrayList<>();
        // One entity per question, holding its explanation.
        for (QuestionUpdateBean question : beans(QuestionUpdateBean.class, "SELECT data FROM content WHERE kind = ?", QUESTION)) {
            explains.add(new AnswerEntity(question.getId(), question.getExplain()));
        }
        return explains;
    }

    public ArrayList<AnswerEntity> loadAllNotes() {
        // One entity per note: question id and note text.
        return answerEntities("SELECT id, value FROM record WHERE kind = ?", NOTE);
    }

    // endregion

    // region resets

    /**
     * Everything the user did, for the backup: one row per record, as its columns.
     */
    public ArrayList<HashMap<String, Object>> getAllRecords() {
        ArrayList<HashMap<String, Object>> rows = new ArrayList<>();
        // Each value as text (or null) under its column's name.
        Cursor cursor = query("SELECT kind, id, category, value, status, time, data FROM record ORDER BY kind, time");
        try {
            while (cursor.moveToNext()) {
                HashMap<String, Object> row = new HashMap<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.put(cursor.getColumnName(i), cursor.isNull(i) ? null : cursor.getString(i));
                }
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    /**
     * The initial data of a new install: statements run once.
     */
    public void initActivityData(ArrayList<String> statements) {
        // Runs through executeStatements, so one failing statement rolls back all of them.
        executeStatements(statements);
    }

    /**
     * The answers and what came of them (wrong counts, answer times, tests, analyses) start again.
     */
    public void clearUserRecords() {
        // Favourites, notes, word books and recitation records are kept.
        exec("DELETE FROM record WHERE kind IN (?, ?, ?, ?, ?)", ANSWER, WRONG, ANSWER_TIME, TEST, ANALYSIS);
    }

    public void clearStatistics() {
        // Only the test and analysis records go.
        exec("DELETE FROM record WHERE kind IN (?, ?)", TEST, ANALYSIS);
    }

    /**
     * All the user's records go (the contents stay).
     */
    public void clearAllRecords() {
        // The content table is untouched.
        exec("DELETE FROM record");
    }

    /**
     * The user's records and the values go: the state of a signed-out user.
     */
    public void clearDatabase() {
        clearAllRecords();
        // The settings go too, so the SQL version reads 0 afterwards.
        exec("DELETE FROM setting");
    }

    public void clearLocalData() {
        clearDatabase();
    }

    /**
     * Frees the memory SQLite holds for this connection.
     */
    public void clearCache() {
        database().execSQL("PRAGMA shrink_memory");
    }

    // endregion
}
