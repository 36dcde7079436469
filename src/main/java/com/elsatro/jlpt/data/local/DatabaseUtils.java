package com.elsatro.jlpt.data.local;

import android.database.Cursor;
import com.elsatro.jlpt.data.network.model.resp.RespSqlBean;
import com.elsatro.jlpt.dict.model.base.WordBookBean;
import com.elsatro.jlpt.dict.model.biz.SearchWordBean;
import com.elsatro.jlpt.dict.model.biz.WordBean;
import com.elsatro.jlpt.dict.model.biz.WordDetailBean;
import com.elsatro.jlpt.model.biz.AnalysisRecord;
import com.elsatro.jlpt.model.biz.ListenListBean;
import com.elsatro.jlpt.model.biz.PassageBean;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.model.biz.QuestionBeanExtra;
import com.elsatro.jlpt.model.biz.ReciteWordBean;
import com.elsatro.jlpt.model.biz.ReciteWordListBean;
import com.elsatro.jlpt.model.biz.SentenceBean;
import com.elsatro.jlpt.model.biz.SentenceShowBean;
import com.elsatro.jlpt.model.biz.TestRecordBean;
import com.elsatro.jlpt.model.biz.download.DownloadInfo;
import com.elsatro.jlpt.model.biz.grammar.BizGrammarBean;
import com.elsatro.jlpt.model.biz.grammar.GrammarBean;
import com.elsatro.jlpt.model.biz.grammar.GrammarExampleBean;
import com.elsatro.jlpt.model.biz.grammar.GrammarExplainBean;
import com.elsatro.jlpt.model.biz.grammar.GrammarMixedBean;
import com.elsatro.jlpt.model.biz.grammar.UIGrammarBean;
import com.elsatro.jlpt.model.biz.listening.WalkmanBean;
import com.elsatro.jlpt.model.biz.listening.WalkmanPlayBean;
import com.elsatro.jlpt.model.biz.speaking.FollowBean;
import com.elsatro.jlpt.model.biz.stastics.AccuracyBean;
import com.elsatro.jlpt.model.biz.update.BigQuestionUpdateBean;
import com.elsatro.jlpt.model.biz.update.ListenSentenceUpdateBean;
import com.elsatro.jlpt.model.biz.update.PassageUpdateBean;
import com.elsatro.jlpt.model.biz.update.QuestionUpdateBean;
import com.elsatro.jlpt.model.biz.word.WordPronBean;
import android.text.TextUtils;

import com.elsatro.baselibrary.base.AbstractApp;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.BackgroundExecutor;
import unnamed.Logger2;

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
    public static final String DB_NAME = "jlpt_user.db";
    public static final int DB_VERSION = 1;
    public static final String[] SCHEMA = {
            "CREATE TABLE IF NOT EXISTS content (kind TEXT NOT NULL, id TEXT NOT NULL, n_type TEXT, year TEXT, big_no INTEGER NOT NULL DEFAULT 0, no INTEGER NOT NULL DEFAULT 0, category TEXT, link TEXT, text TEXT, data TEXT, PRIMARY KEY (kind, id))",
            "CREATE INDEX IF NOT EXISTS content_paper ON content (kind, n_type, year, big_no, no)",
            "CREATE TABLE IF NOT EXISTS record (kind TEXT NOT NULL, id TEXT NOT NULL, category TEXT, value TEXT, status INTEGER NOT NULL DEFAULT 0, time INTEGER NOT NULL DEFAULT 0, data TEXT, PRIMARY KEY (kind, id))",
            "CREATE INDEX IF NOT EXISTS record_category ON record (kind, category)",
            "CREATE TABLE IF NOT EXISTS setting (key TEXT PRIMARY KEY NOT NULL, value TEXT)"
    };
    // kinds of content
    public static final String QUESTION = "question";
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
    public static final String KEY_SYNCING = "syncing";
    public static final String KEY_LAST_GRAMMAR = "last_grammar";

    /**
     * Gson for the beans kept as JSON: their Android parts (spans, views) are made from the rest and
     * are not kept.
     */
    public static final Gson gson = new GsonBuilder().addSerializationExclusionStrategy(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            String type = f.getDeclaredType().toString();
            return type.contains("android.") || type.contains("CharSequence") || type.contains("Spann");
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    public static volatile DatabaseUtils instance;
    public final AtomicInteger openCount = new AtomicInteger();
    public final Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            close();
        }
    };
    public final SQLiteOpenHelper helper;
    public SQLiteDatabase database;

    public DatabaseUtils() {
        helper = new SQLiteOpenHelper(AbstractApp.getInstance(), DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String sql : SCHEMA) {
                    db.execSQL(sql);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                onCreate(db);
            }
        };
    }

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

    public static DatabaseUtils getInstance2() {
        return getInstance();
    }

    // region opening and closing

    public synchronized SQLiteDatabase database() {
        if (database == null || !database.isOpen()) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

    public SQLiteDatabase openDatabase() {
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
        if (openCount.decrementAndGet() <= 0) {
            openCount.set(0);
            if (database != null && database.inTransaction()) {
                return;
            }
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
        BackgroundExecutor.getInstance().getHandler().postDelayed(closeRunnable, 30000L);
    }

    /**
     * Drops the connection so that the next call opens the file again (after the data was
     * replaced).
     */
    public synchronized void refresh() {
        helper.close();
        database = null;
    }

    public void beginTransaction() {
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
        String[] strings = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            strings[i] = args[i] == null ? null : (args[i] instanceof Boolean ? ((Boolean) args[i] ? "1" : "0") : String.valueOf(args[i]));
        }
        return strings;
    }

    public Cursor query(String sql, Object... args) {
        return database().rawQuery(sql, toArgs(args));
    }

    public void exec(String sql, Object... args) {
        database().execSQL(sql, args);
    }

    public <T> ArrayList<T> beans(Class<T> type, String sql, Object... args) {
        ArrayList<T> result = new ArrayList<>();
        Cursor cursor = query(sql, args);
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
        ArrayList<T> beans = beans(type, sql, args);
        return beans.isEmpty() ? null : beans.get(0);
    }

    public ArrayList<String> strings(String sql, Object... args) {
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
        ArrayList<String> values = strings(sql, args);
        return values.isEmpty() ? null : values.get(0);
    }

    public long number(String sql, Object... args) {
        Cursor cursor = query(sql, args);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public static <T> T fromJson(String json, Class<T> type) {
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
        return bean == null ? null : gson.toJson(bean);
    }

    public void putContent(String kind, String id, String nType, String year, int bigNo, int no, String category, String link, String text, Object bean) {
        exec("INSERT OR REPLACE INTO content (kind, id, n_type, year, big_no, no, category, link, text, data) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                kind, id, nType, year, bigNo, no, category, link, text, toJson(bean));
    }

    public void putRecord(String kind, String id, String category, String value, int status, long time, Object bean) {
        exec("INSERT OR REPLACE INTO record (kind, id, category, value, status, time, data) VALUES (?, ?, ?, ?, ?, ?, ?)",
                kind, id, category, value, status, time, toJson(bean));
    }

    public boolean hasRecord(String kind, String id) {
        return number("SELECT COUNT(*) FROM record WHERE kind = ? AND id = ?", kind, id) > 0;
    }

    public int deleteRecord(String kind, String id) {
        int count = (int) number("SELECT COUNT(*) FROM record WHERE kind = ? AND id = ?", kind, id);
        exec("DELETE FROM record WHERE kind = ? AND id = ?", kind, id);
        return count;
    }

    public String recordValue(String kind, String id) {
        return string("SELECT value FROM record WHERE kind = ? AND id = ?", kind, id);
    }

    public String getSetting(String key) {
        return string("SELECT value FROM setting WHERE key = ?", key);
    }

    public void putSetting(String key, Object value) {
        exec("INSERT OR REPLACE INTO setting (key, value) VALUES (?, ?)", key, value == null ? null : String.valueOf(value));
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    // endregion

    // region contents: the updates write them

    public interface Writer<T> {
        void write(T item);
    }

    /**
     * Writes the items in one transaction; false where one fails (nothing is kept then).
     */
    public <T> boolean writeAll(Collection<T> items, Writer<T> writer) {
        SQLiteDatabase db = openDatabase();
        db.beginTransaction();
        try {
            for (T item : items) {
                writer.write(item);
            }
            db.setTransactionSuccessful();
            return true;
        } catch (RuntimeException e) {
            Logger2.logException(e);
            return false;
        } finally {
            db.endTransaction();
            close();
        }
    }

    public boolean updateQuestions(ArrayList<QuestionUpdateBean> questions) {
        return writeAll(questions, q -> putContent(QUESTION, q.getId(), q.getnType(), q.getYear(), q.getBigQuestionNo(), q.getQuestionNo(),
                q.getBigType(), q.getLink(), q.getQuestion(), q));
    }

    public boolean updateBigQuestions(ArrayList<BigQuestionUpdateBean> bigQuestions) {
        return writeAll(bigQuestions, q -> putContent(BIG_QUESTION, q.getId(), q.getnType(), q.getYear(), q.getBigQuestionNo(), q.getQuestionNo(),
                q.getBigType(), null, q.getBigQuestion(), q));
    }

    public boolean updatePassages(ArrayList<PassageUpdateBean> passages) {
        return writeAll(passages, p -> putContent(PASSAGE, p.getId(), p.getnType(), p.getYear(), p.getBigQuestionNo(), p.getQuestionNo(),
                p.getBigType(), null, p.getPassage(), p));
    }

    public boolean updateListenSentences(ArrayList<ListenSentenceUpdateBean> sentences) {
        return writeAll(sentences, s -> putContent(LISTEN, paperKey(s.getnType(), s.getYear()) + "-" + s.getBigQuestionNo() + "-" + s.getQuestionNo() + "-" + s.getSentenceNo(),
                s.getnType(), s.getYear(), s.getBigQuestionNo(), s.getQuestionNo(), null, null, s.getSentence(), s));
    }

    public boolean insertQuestionUpdates(ArrayList<QuestionUpdateBean> questions, boolean clearPaper, boolean custom) {
        return (!clearPaper || clearPapers(QUESTION, questions)) && updateQuestions(questions);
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
        return writeAll(questions, q -> exec("DELETE FROM content WHERE kind = ? AND n_type = ? AND year = ?", kind, q.getnType(), q.getYear()));
    }

    public boolean updateGrammars(ArrayList<GrammarBean> grammars) {
        return writeAll(grammars, g -> putContent(GRAMMAR, String.valueOf(g.getId()), String.valueOf(g.getLevel()), null, g.getId(), g.getViewCount(),
                g.getFirstChar(), String.valueOf(g.getMixedId()), g.getGrammar(), g));
    }

    public boolean updateGrammarExplains(ArrayList<GrammarExplainBean> explains) {
        return writeAll(explains, e -> putContent(GRAMMAR_EXPLAIN, String.valueOf(e.getId()), null, null, 0, 0, null, String.valueOf(e.getGrammarId()), e.getExplain(), e));
    }

    public boolean updateGrammarExamples(ArrayList<GrammarExampleBean> examples) {
        return writeAll(examples, e -> putContent(GRAMMAR_EXAMPLE, String.valueOf(e.getId()), null, null, 0, 0, null, String.valueOf(e.getExplainId()), e.getJp(), e));
    }

    public boolean updateGrammarMixed(ArrayList<GrammarMixedBean> mixeds) {
        return writeAll(mixeds, m -> putContent(GRAMMAR_MIXED, String.valueOf(m.getId()), null, null, 0, 0, null, null, m.getGrammar(), m));
    }

    public boolean updateWordProns(ArrayList<WordPronBean> prons) {
        return writeAll(prons, p -> putContent(WORD_PRON, p.getWord() + "-" + p.getName(), null, null, 0, 0, p.getName(), p.getAuth(), p.getWord(), p));
    }

    /**
     * Runs the given SQL statements (the fixes the manager and the server hand out) in one
     * transaction.
     */
    public boolean executeStatements(ArrayList<String> statements) {
        SQLiteDatabase db = openDatabase();
        db.beginTransaction();
        try {
            for (String statement : statements) {
                if (!TextUtils.isEmpty(statement)) {
                    db.execSQL(statement);
                }
            }
            db.setTransactionSuccessful();
            return true;
        } catch (RuntimeException e) {
            Logger2.logException(e);
            return false;
        } finally {
            db.endTransaction();
            scheduleClose();
        }
    }

    /**
     * Applies one script of the server's SQL updates; its statements are its lines.
     */
    public boolean applySqlScript(RespSqlBean script) {
        if (script == null || TextUtils.isEmpty(script.getSqlContent())) {
            return true;
        }
        ArrayList<String> statements = new ArrayList<>();
        for (String line : script.getSqlContent().split("\n")) {
            statements.add(line.trim());
        }
        return executeStatements(statements);
    }

    public int getSqlVersion() {
        String version = getSetting(KEY_SQL_VERSION);
        return TextUtils.isEmpty(version) ? 0 : Integer.parseInt(version);
    }

    public void saveSqlVersion(int version) {
        putSetting(KEY_SQL_VERSION, version);
    }

    public int getDbVersion() {
        return database().getVersion();
    }

    public void setSyncing(boolean syncing) {
        putSetting(KEY_SYNCING, syncing);
    }

    /**
     * Before the contents are copied in again: the schema is there (the open created it).
     */
    public void prepareUpdate() {
        upgradeTables();
    }

    public void upgradeTables() {
        SQLiteDatabase db = database();
        for (String sql : SCHEMA) {
            db.execSQL(sql);
        }
    }

    /**
     * After an update of the app from the given version: the schema is brought up to date.
     */
    public void upgradeFrom(int oldVersion) {
        upgradeTables();
    }

    // endregion

    // region contents: questions

    public static String paperKey(String nType, String year) {
        return nType + "-" + year;
    }

    public static int toInt(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /**
     * A question from its update row, with its passage and big question where they are kept.
     */
    public QuestionBean toQuestion(QuestionUpdateBean u) {
        QuestionBean q = new QuestionBean();
        q.setId(u.getId());
        q.setnType(u.getnType());
        q.setYear(u.getYear());
        q.setBigType(u.getBigType());
        q.setBigQuestionNo(u.getBigQuestionNo());
        q.setQuestionNo(u.getQuestionNo());
        q.setQuestion(u.getQuestion());
        q.setOption(u.getQuestionOption());
        q.setAnswerNo(toInt(u.getQuestionAnswer(), -1));
        q.setExplain(u.getExplain());
        q.setKeyword(u.getQuestionKeyWord());
        q.setOptionCount(u.getOptionCount());
        q.setOptionTrans(u.getOptionTrans());
        q.setQaType(u.getQaType());
        q.setSubQuestion(u.getSubQuestion());
        q.setListening(u.getIsListening() != 0);
        q.setLinkTo(u.getLink());
        q.setQuestionTrans(u.getQuestionTrans());
        BigQuestionUpdateBean big = bean(BigQuestionUpdateBean.class, "SELECT data FROM content WHERE kind = ? AND n_type = ? AND year = ? AND big_no = ?",
                BIG_QUESTION, u.getnType(), u.getYear(), u.getBigQuestionNo());
        if (big != null) {
            q.setBigQuestion(big.getBigQuestion());
        }
        if (!TextUtils.isEmpty(u.getLink())) {
            PassageUpdateBean passage = bean(PassageUpdateBean.class, "SELECT data FROM content WHERE kind = ? AND ? LIKE '%' || id", PASSAGE, u.getLink());
            if (passage != null) {
                q.setPassage(passage.getPassage());
                q.setPassageTrans(passage.getPassageTrans());
                q.setResource(passage.getResource());
                q.setTitle(passage.getTitle());
            }
        }
        q.setQuestionBeanExtra(getQuestionBeanExtra(q));
        return q;
    }

    public ArrayList<QuestionBean> questions(String where, Object... args) {
        ArrayList<QuestionBean> result = new ArrayList<>();
        for (QuestionUpdateBean u : beans(QuestionUpdateBean.class, "SELECT data FROM content WHERE kind = '" + QUESTION + "' AND " + where, args)) {
            result.add(toQuestion(u));
        }
        return result;
    }

    public static final String PAPER_ORDER = " ORDER BY n_type, year DESC, big_no, no";

    public QuestionBean getQuestion(String nType, String year, int bigNo, int no) {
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
        ArrayList<QuestionBean> result = new ArrayList<>();
        for (QuestionBean q : questions("(? = '' OR n_type = ?) AND (? = '' OR year = ?) AND (? = '' OR category = ?)" + PAPER_ORDER,
                nonNull(level), nonNull(level), nonNull(year), nonNull(year), nonNull(category), nonNull(category))) {
            if (TextUtils.isEmpty(type) || type.equals(q.getQuestionType()) || type.equals(String.valueOf(q.getQaType()))) {
                result.add(q);
            }
        }
        return result;
    }

    public static String nonNull(String value) {
        return value == null ? "" : value;
    }

    public ArrayList<QuestionBean> getCategoryQuestions(String nType, String year, String bigType, HashMap indexes) {
        ArrayList<QuestionBean> result = questions("n_type = ? AND year = ? AND category = ?" + PAPER_ORDER, nType, year, bigType);
        for (int i = 0; i < result.size(); i++) {
            indexes.put(result.get(i).getId(), i);
        }
        return result;
    }

    public ArrayList<QuestionBean> queryCategoryItems(String nType, String bigType) {
        return questions("n_type = ? AND category = ?" + PAPER_ORDER, nType, bigType);
    }

    /**
     * The questions of a level and big question type, one page per year; each page's questions by
     * their id in childMaps, and each year's counts (questions, answered, right) in scores.
     */
    public ArrayList<ArrayList<QuestionBean>> queryCategoryGroups(String nType, String bigType, ArrayList<HashMap<String, ArrayList<QuestionBean>>> childMaps,
                                                                  HashMap<String, List<Object>> scores) {
        ArrayList<ArrayList<QuestionBean>> pages = new ArrayList<>();
        HashMap<String, ArrayList<QuestionBean>> byYear = new HashMap<>();
        for (QuestionBean q : queryCategoryItems(nType, bigType)) {
            ArrayList<QuestionBean> page = byYear.get(q.getYear());
            if (page == null) {
                page = new ArrayList<>();
                byYear.put(q.getYear(), page);
                pages.add(page);
                childMaps.add(new HashMap<>());
            }
            page.add(q);
            ArrayList<QuestionBean> one = new ArrayList<>();
            one.add(q);
            childMaps.get(pages.indexOf(page)).put(q.getId(), one);
        }
        for (ArrayList<QuestionBean> page : pages) {
            int answered = 0;
            int right = 0;
            for (QuestionBean q : page) {
                String status = string("SELECT status FROM record WHERE kind = ? AND id = ?", ANSWER, q.getId());
                if (status != null) {
                    answered++;
                    right += "1".equals(status) ? 1 : 0;
                }
            }
            List<Object> counts = new ArrayList<>();
            counts.add(page.size());
            counts.add(answered);
            counts.add(right);
            scores.put(page.get(0).getYear(), counts);
        }
        return pages;
    }

    public List<QuestionBean> getLinkedQuestions(String linkTo, String id) {
        return questions("link = ? AND id <> ?" + PAPER_ORDER, linkTo, id);
    }

    public List<Integer> getQuestionNos(String nType, String year, int bigNo) {
        ArrayList<Integer> nos = new ArrayList<>();
        for (String no : strings("SELECT DISTINCT no FROM content WHERE kind = ? AND n_type = ? AND year = ? AND big_no = ? ORDER BY no", QUESTION, nType, year, bigNo)) {
            nos.add(Integer.parseInt(no));
        }
        return nos;
    }

    public String queryQuestionText(String id) {
        return nonNull(string("SELECT text FROM content WHERE kind = ? AND id = ?", QUESTION, id));
    }

    /**
     * The title of a paper (its level and year, or a big question type), as its question rows name
     * it.
     */
    public String findTitle(String key) {
        return string("SELECT category FROM content WHERE kind = ? AND (year = ? OR id = ?) AND category IS NOT NULL LIMIT 1", QUESTION, key, key);
    }

    /**
     * The passage of a trial question: its big question and its own question text, one line each.
     */
    public CharSequence buildPassage(QuestionBean bean) {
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
        return TextUtils.isEmpty(bean.getKeyword()) ? "" : bean.getKeyword().replace(',', '\n');
    }

    public ArrayList<QuestionBean> loadQuestions(String year) {
        return questions("year = ? AND id IN (SELECT id FROM record WHERE kind = '" + ANSWER + "')" + PAPER_ORDER, year);
    }

    public HashMap<String, Integer> loadProgressMap(String nType, String year) {
        HashMap<String, Integer> map = new HashMap<>();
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

    // ---- not yet written
    public Object addFavoriteGrammar(int a0, int a1) { return null; }
    public Object addGrammarToFolder(int a0, int a1) { return null; }
    public Object addGrammarsToFolder(List<UIGrammarBean> a0, Integer a1) { return null; }
    public Object addToWordBook(WordBookBean a0) { return null; }
    public Object addWord(String a0, boolean a1) { return null; }
    public Object addWordBook(WordBookBean a0) { return null; }
    public Object addWordBookWithTime(WordBookBean a0, long a1) { return null; }
    public Object addWordToBook(WordBookBean a0) { return null; }
    public static Object applyHighlight(QuestionBean a0, int a1, boolean a2) { return null; }
    public static Object applyPassageColor(PassageBean a0, int a1) { return null; }
    public static Object applyPassageStyle(PassageBean a0, int a1) { return null; }
    public static Object applyQuestionAnalysis(QuestionBean a0, int a1, String a2) { return null; }
    public static Object buildMatch(int a0, String a1, String a2) { return null; }
    public Object clearAllRecords() { return null; }
    public Object clearCache() { return null; }
    public Object clearDatabase() { return null; }
    public Object clearLocalData() { return null; }
    public Object clearStatistics() { return null; }
    public Object clearTestRecords() { return null; }
    public Object clearUserRecords() { return null; }
    public Object containsWordBook(WordBookBean a0) { return null; }
    public Object countByFlag(boolean a0) { return null; }
    public Object countRankRecords() { return null; }
    public Object countRecords(String a0, String a1, int a2) { return null; }
    public Object countWords() { return null; }
    public Object deleteCategory(String a0, boolean a1) { return null; }
    public Object deleteCategory(int a0) { return null; }
    public Object deleteCustomPaper(String a0) { return null; }
    public Object deleteSentence(SentenceShowBean a0) { return null; }
    public Object deleteWordBook(String a0, long a1) { return null; }
    public Object deleteWords(ArrayList<WordBookBean> a0) { return null; }
    public Object fillGrammarNotes(ArrayList a0) { return null; }
    public static Object fillQuestionFromCursor(QuestionBean a0, Cursor a1, SQLiteDatabase a2) { return null; }
    public static Object findDownloadInfo(String a0, String a1) { return null; }
    public Object findLastGrammarId() { return null; }
    public static Object formatPassage(PassageBean a0, int a1) { return null; }
    public static Object formatQuestion(QuestionBean a0, int a1, boolean a2) { return null; }
    public Object getAllCategories() { return null; }
    public Object getAllJlpts() { return null; }
    public Object getAllRecords() { return null; }
    public Object getAllWordHistory() { return null; }
    public Object getAllYears() { return null; }
    public Object getAnalysisRecords(String a0) { return null; }
    public Object getAverageScore() { return null; }
    public Object getCachedCollects() { return null; }
    public Object getCategories() { return null; }
    public Object getCategoryCounts(int a0) { return null; }
    public Object getCollects() { return null; }
    public Object getCompletionRate() { return null; }
    public Object getDownloadInfo(QuestionBean a0) { return null; }
    public static Object getDownloadInfo(String a0, String a1) { return null; }
    public Object getDownloadInfo(WalkmanBean a0) { return null; }
    public Object getErrorQuestions() { return null; }
    public Object getExamLevels() { return null; }
    public Object getExamList(String a0, String a1) { return null; }
    public Object getFollowList(String a0, String a1, HashMap a2) { return null; }
    public Object getGrammarBean(int a0) { return null; }
    public Object getGrammarHistory(int a0, boolean a1) { return null; }
    public Object getGrammarName(int a0) { return null; }
    public Object getJlptsByCategory(String a0) { return null; }
    public Object getLanguages() { return null; }
    public Object getLatestUpdateTime(boolean a0) { return null; }
    public Object getLeadingYear(String a0) { return null; }
    public Object getLevels() { return null; }
    public Object getLibraryNames() { return null; }
    public Object getListenList(String a0, String a1, HashMap a2) { return null; }
    public Object getMyGrammars(int a0, int a1) { return null; }
    public Object getPendingQuestions() { return null; }
    public Object getQuestionBeanExtra(QuestionBean a0) { return null; }
    public Object getQuestionNotes(String a0) { return null; }
    public Object getQuestions(String a0, String a1) { return null; }
    public Object getRandomGrammars() { return null; }
    public Object getRandomWords() { return null; }
    public Object getReciteStats(int a0, boolean a1) { return null; }
    public Object getReciteWord(String a0, boolean a1) { return null; }
    public Object getReciteWordGroups(boolean a0) { return null; }
    public Object getSentences(String a0, String a1, int a2, int a3) { return null; }
    public Object getSentencesBySource(String a0) { return null; }
    public Object getSimulateGroups(String a0) { return null; }
    public Object getSimulateLevels() { return null; }
    public Object getSpecializationList() { return null; }
    public Object getStatsMap() { return null; }
    public Object getSubItems(String a0, boolean a1) { return null; }
    public Object getSubmitAnswers(Long a0) { return null; }
    public Object getTimeLines(Integer a0) { return null; }
    public Object getTotalCount() { return null; }
    public Object getTryYear(String a0) { return null; }
    public Object getWalkmanBeans(String a0, String a1, String a2) { return null; }
    public Object getWalkmanTotal(ArrayList<WalkmanBean> a0) { return null; }
    public Object getWordsByMode(Integer a0, boolean a1) { return null; }
    public Object getYearList(String a0) { return null; }
    public Object getYears(String a0, String a1) { return null; }
    public Object getYearsOfLevel(String a0) { return null; }
    public Object handleMissingWords(List a0) { return null; }
    public Object importCustomPaper(List<String> a0) { return null; }
    public Object isFavorite(Integer a0) { return null; }
    public Object isFavorite(WordBookBean a0) { return null; }
    public Object isFavoriteGrammar(int a0) { return null; }
    public Object isInWordBook(WordBookBean a0) { return null; }
    public Object isPurchased(String a0, String a1, int a2) { return null; }
    public Object isQuestionFavourite(QuestionBean a0) { return null; }
    public Object loadCategoryItems(String a0, String a1, HashMap<String,Float> a2) { return null; }
    public Object loadDeleteItems() { return null; }
    public Object loadDownloadInfos(String a0, ArrayList a1, int a2) { return null; }
    public static Object loadExtraData(QuestionBean a0, SQLiteDatabase a1) { return null; }
    public Object loadFollowRecords(String a0, ArrayList<HashMap<String,ArrayList<ListenListBean>>> a1, HashMap<String,Float> a2) { return null; }
    public Object loadGrammarByLevel(int a0, HashMap<String,ArrayList<BizGrammarBean>> a1) { return null; }
    public Object loadGridItems(String a0, String a1) { return null; }
    public Object loadImportStates(ArrayList a0) { return null; }
    public Object loadInsertItems() { return null; }
    public Object loadLevelChoice(String a0, ArrayList a1, int a2) { return null; }
    public static Object loadLinkContent(QuestionBean a0, SQLiteDatabase a1) { return null; }
    public static Object loadLinkedData(QuestionBean a0, SQLiteDatabase a1) { return null; }
    public Object loadListenList(String a0, ArrayList<HashMap<String,ArrayList<ListenListBean>>> a1, HashMap<String,Float> a2) { return null; }
    public static Object loadNotes(QuestionBean a0, SQLiteDatabase a1) { return null; }
    public Object loadPractice(Integer a0) { return null; }
    public Object loadRemoveItems() { return null; }
    public Object loadSectionItems(String a0, boolean a1) { return null; }
    public Object loadTitles() { return null; }
    public Object loadWordStates(ArrayList a0) { return null; }
    public Object loadYears() { return null; }
    public Object moveCategory(int a0, int a1) { return null; }
    public static Object parseRankSum(String a0) { return null; }
    public Object queryAccuracy(String a0, HashMap<String,ArrayList<AccuracyBean>> a1, boolean a2) { return null; }
    public Object queryAnalysisRecords(String a0) { return null; }
    public Object queryAnalysisRecordsInYear(String a0) { return null; }
    public Object queryByCategory(String a0) { return null; }
    public Object queryByFlags(List a0, boolean a1, boolean a2) { return null; }
    public Object queryCategories() { return null; }
    public Object queryCollectedQuestions(String a0, String a1) { return null; }
    public Object queryCounts(String a0, Object a1, int a2, boolean a3, boolean a4) { return null; }
    public Object queryDailyReciteWords(Integer a0, boolean a1, boolean a2, String a3, boolean a4, Integer a5) { return null; }
    public Object queryFavoriteQuestions(boolean a0, boolean a1, String a2, boolean a3) { return null; }
    public Object queryFavouriteQuestions(String a0) { return null; }
    public Object queryFollowRecords(String a0, String a1, int a2, int a3) { return null; }
    public Object queryGrammar(Integer a0) { return null; }
    public Object queryGrammarList(int a0, boolean a1) { return null; }
    public Object queryGrammarModifyBeans(String a0) { return null; }
    public Object queryGrammarStats() { return null; }
    public Object queryLevels() { return null; }
    public Object queryLocalPapers(List<String> a0) { return null; }
    public Object queryQuestionModifyBeans(String a0) { return null; }
    public Object queryRandomQuestions(boolean a0, boolean a1, String a2, int a3, int a4) { return null; }
    public Object queryReciteCounts(int a0, boolean a1) { return null; }
    public Object queryReciteWord(String a0, boolean a1, boolean a2) { return null; }
    public Object queryReciteWords(ArrayList a0, boolean a1, boolean a2) { return null; }
    public Object queryRecords(String a0, String a1, int a2, int a3) { return null; }
    public Object querySentences(String a0, String a1, int a2, int a3) { return null; }
    public Object queryStatsForCategory(String a0, String a1, int a2, boolean a3, boolean a4) { return null; }
    public Object queryTodayReciteWords(Integer a0, boolean a1, boolean a2, String a3, boolean a4, Integer a5) { return null; }
    public Object queryTranslationEntries(Boolean a0, HashMap<String,String> a1) { return null; }
    public static Object queryValues(SQLiteDatabase a0, String a1, String a2) { return null; }
    public Object queryWalkmanBeans(ArrayList<WalkmanPlayBean> a0) { return null; }
    public Object queryWordBeans(String a0) { return null; }
    public Object queryWordBookWords(String a0) { return null; }
    public Object queryWordIds(int a0, boolean a1) { return null; }
    public Object queryWordStudyDates(String a0) { return null; }
    public Object queryWordStudyDatesInYear(String a0) { return null; }
    public Object queryWords(String a0) { return null; }
    public Object queryWordsByKey(String a0) { return null; }
    public Object queryWrongQuestions(String a0, boolean a1, boolean a2, boolean a3, boolean a4, boolean a5) { return null; }
    public Object removeFavorite(int a0) { return null; }
    public Object removeFavoriteGrammar(int a0) { return null; }
    public Object removeFromWordBook(String a0, long a1) { return null; }
    public Object removeWordBook(String a0, long a1) { return null; }
    public Object removeWordBooks(ArrayList<WordBookBean> a0) { return null; }
    public Object removeWrongQuestion(String a0, int a1) { return null; }
    public Object renameBook(String a0, String a1) { return null; }
    public Object resetWordData() { return null; }
    public Object saveAnalysisRecord(AnalysisRecord a0) { return null; }
    public Object saveAnswerTime(QuestionBean a0, int a1, Integer a2) { return null; }
    public Object saveCategory(String a0, boolean a1) { return null; }
    public Object saveFavorite(int a0, int a1) { return null; }
    public Object saveFollowRecord(FollowBean a0, String a1) { return null; }
    public Object saveLibraryWords(ArrayList a0, String a1, boolean a2) { return null; }
    public Object saveNote(QuestionBean a0) { return null; }
    public Object saveQuestion(QuestionBean a0) { return null; }
    public Object saveRandomWords(ArrayList<WordBean> a0) { return null; }
    public Object saveReciteWord(ReciteWordBean a0, boolean a1, boolean a2) { return null; }
    public Object saveSearchHistory(ArrayList<SearchWordBean> a0) { return null; }
    public Object saveSearchHistory(List<SearchWordBean> a0) { return null; }
    public Object saveTestRecord(TestRecordBean a0) { return null; }
    public Object saveTransferWords(ArrayList a0) { return null; }
    public Object saveUserAnswer(String a0, String a1) { return null; }
    public Object saveWordBook(WordBookBean a0) { return null; }
    public Object saveWordList(ArrayList a0, String a1, boolean a2) { return null; }
    public Object saveWords(ArrayList a0) { return null; }
    public Object searchGrammars(String[] a0) { return null; }
    public Object searchWords(String a0) { return null; }
    public Object setFavourite(QuestionBean a0, boolean a1) { return null; }
    public Object setQuestionFavourite(QuestionBean a0, boolean a1) { return null; }
    public static Object stylePassage(PassageBean a0, int a1) { return null; }
    public Object toggleBookmark(WordBookBean a0) { return null; }
    public Object toggleWordBook(WordBookBean a0) { return null; }
    public Object updateAnswer(QuestionBean a0, boolean a1, Integer a2) { return null; }
    public Object updateFavStatus(ArrayList<UIGrammarBean> a0) { return null; }
    public Object updateGrammarBean(UIGrammarBean a0) { return null; }
    public Object updateQuestion(QuestionBean a0) { return null; }
    public Object updateReciteStatus(ArrayList<WordDetailBean> a0, int a1, boolean a2) { return null; }
    public Object updateReciteWord(ReciteWordBean a0, boolean a1) { return null; }
    public Object updateSentence(SentenceBean a0) { return null; }
    public Object updateWord(ReciteWordListBean a0) { return null; }
    public Object updateWordList(ArrayList a0, String a1, boolean a2) { return null; }
    public Object updateWordStatus(List<WordBean> a0, Integer a1, boolean a2) { return null; }
    public Object updateWords(ArrayList<WordBookBean> a0) { return null; }
}
