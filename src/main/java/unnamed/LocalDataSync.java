/*
 * Copies rows from the SQLCipher database that EncryptedDatabaseHelper opens into the app database
 * managed by DatabaseUtils, one table at a time, and then updates SearchRepository entries.
 * performSync drives the process. It removes any existing file at the encrypted database path,
 * takes an open reference, and asks DatabaseUtils to prepare. Then, for each of nine tables, it
 * reads every row into a list of beans through a query method and hands that list to the matching
 * DatabaseUtils update method. Each table's outcome is stored in PreferenceStore, so a later run
 * skips tables already copied. The shared helper and database fields exist only while openRefCount
 * is above zero, and every query method pairs open() with release().
 */
package unnamed;

import android.database.Cursor;

import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.data.local.EncryptedDatabaseHelper;
import com.elsatro.jlpt.data.local.QuestionDao;
import com.elsatro.jlpt.model.biz.grammar.GrammarBean;
import com.elsatro.jlpt.model.biz.grammar.GrammarExampleBean;
import com.elsatro.jlpt.model.biz.grammar.GrammarExplainBean;
import com.elsatro.jlpt.model.biz.grammar.GrammarMixedBean;
import com.elsatro.jlpt.model.biz.update.BigQuestionUpdateBean;
import com.elsatro.jlpt.model.biz.update.ListenSentenceUpdateBean;
import com.elsatro.jlpt.model.biz.update.PassageUpdateBean;
import com.elsatro.jlpt.model.biz.update.QuestionUpdateBean;
import com.elsatro.jlpt.model.biz.word.WordPronBean;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * Process-wide singleton. The reference counter and the helper/database pair are read and changed
 * only under the LocalDataSync class lock, in open() and release().
 */
public class LocalDataSync {

    /**
     * Log tag passed to every Logger2.debug call in this class.
     */
    public static final String TAG = StringDecoder.decode("", "");
    // database file name
    public static final String dbName = StringDecoder.decode("", "");
    // instance
    public static LocalDataSync instance;
    // count of open references
    public final AtomicInteger openRefCount = new AtomicInteger();
    // helper
    public EncryptedDatabaseHelper helper;
    // database
    public SQLiteDatabase database;

    /**
     * SQLCipher's database classes rely on native code, so the library is loaded here, before
     * open() can build the first EncryptedDatabaseHelper.
     */
    public LocalDataSync() {
        // The loaded check avoids a second load when the App has already done it.
        if (!App.getInstance2().isNativeLoaded()) {
            App.getInstance2().loadNativeLibrary();
        }
    }

    /**
     * Creates the instance lazily. The second null check inside the class lock stops two racing
     * threads from each building one, which would leave two separate reference counters and
     * helper/database pairs.
     */
    public static LocalDataSync getInstance() {
        if (instance == null) {
            synchronized (LocalDataSync.class) {
                if (instance == null) {
                    instance = new LocalDataSync();
                }
            }
        }

        return instance;
    }

    /**
     * discardOldDatabase appends dbName to this string with no separator, so the returned
     * directory is expected to end with a path separator.
     */
    public final String getDatabaseDir() {
        return AppFileUtils.getDbDir();
    }

    // runs the sync when the update flag is set
    public void syncIfNeeded() {
        // The flag read here stays true until performSync has copied all nine tables, so every
        // call repeats the sync until it fully succeeds for this version code.
        if (isUpdateNeeded()) {
            Logger2.debug(TAG, StringDecoder.decode("", ""));
            performSync();
        }
    }

    /**
     * Drops one open reference and frees resources only when the count reaches 0. Each open() must
     * be matched by exactly one release(). Example: performSync opens (count 1), queryQuestions
     * opens (2) and then releases (1), so the database stays open across all table reads until
     * performSync's own release brings the count to 0.
     */
    public void release() {
        synchronized (LocalDataSync.class) {
            // The decrement and the close happen under the same class lock as open(), so a
            // concurrent open() either sees the old pair still alive or builds a new one after
            // this block.
            if (openRefCount.decrementAndGet() == 0) {
                try {
                    database.close();
                    database = null;

                    // The database is closed before its helper. Both fields are nulled so the next
                    // first open() builds a fresh pair instead of reusing closed objects.
                    helper.close();
                    helper = null;
                } catch (Throwable e) {
                    Logger2.error(e);
                }
            }
        }
    }

    /**
     * Removes the encrypted database file if it exists, then removes the whole database directory.
     * performSync calls this before opening and again after a fully successful sync.
     */
    public final void discardOldDatabase() {
        // Full path built from getDatabaseDir() and dbName; the existence check below decides
        // whether anything is removed at all.
        String old = getDatabaseDir() + dbName;

        // remove the old database files if present
        if (FileUtils.exists(old)) {
            File srcFile = new File(old);
            // The target name is formed by replacing part of the path with a formatted string
            // built from 990, the same number open() passes as the helper version and
            // isUpdateNeeded formats into its flag key.
            File dstFile = new File(old.replace(StringDecoder.decode("", ""), String.format(StringDecoder.decode("", ""), Integer.valueOf(990))));
            // The boolean result of renameTo is ignored. Deleting both names below removes the
            // file whether or not the rename took effect.
            srcFile.renameTo(dstFile);

            // Deleting the source name covers a failed rename; deleting the destination name
            // covers a successful one.
            FileUtils.deleteFile(srcFile);
            FileUtils.deleteFile(dstFile);

            // Runs only when the database file existed, so a missing file leaves the directory
            // untouched.
            FileUtils.deleteDir(getDatabaseDir());
        }
    }

    /**
     * Returns null when the database is not open, an empty list when the table has no rows, and
     * otherwise one bean per row in cursor order. The projection order must match the getter
     * indices 0 to 6, with indices 4 and 5 read as ints.
     */
    public final ArrayList<BigQuestionUpdateBean> queryBigQuestions() {
        ArrayList<BigQuestionUpdateBean> ret = null;

        Cursor cursor = null;
        open();

        try {
            // When this check is false, no cursor is created and null is returned. performSync
            // passes that null straight on to DatabaseUtils.
            if (database.isOpen()) {
                cursor = database.query(StringDecoder.decode("", ""),
                        new String[]{StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", "")},
                        null, null, null, null, null);
                // The list is created only after the query succeeds, so an exception from query
                // leaves ret null while the finally block still releases the reference.
                ret = new ArrayList<>();

                BigQuestionUpdateBean bean;
                while (cursor.moveToNext()) {
                    bean = new BigQuestionUpdateBean();
                    // The id is read as a String for this table, as it is for passages and
                    // questions. The grammar tables read their ids as ints.
                    bean.setId(cursor.getString(0));
                    bean.setnType(cursor.getString(1));
                    bean.setYear(cursor.getString(2));
                    bean.setBigType(cursor.getString(3));
                    // bigQuestionNo and questionNo are the only int columns here. Swapping
                    // projection entries would move a text column onto an int getter.
                    bean.setBigQuestionNo(cursor.getInt(4));
                    bean.setQuestionNo(cursor.getInt(5));
                    bean.setBigQuestion(cursor.getString(6));

                    ret.add(bean);
                }
            }
        } finally {
            // The cursor is still null when the database was not open or when query threw, so it
            // is closed only when it was actually created.
            if (cursor != null) {
                cursor.close();
            }

            // Placed in finally so the reference taken by open() above is returned even when
            // reading a row throws.
            release();
        }

        return ret;
    }

    /**
     * Reads five columns into GrammarExampleBean: id and explainId as ints, then three string
     * columns. Its null, empty and exception behaviour is the same as queryBigQuestions.
     */
    public final ArrayList<GrammarExampleBean> queryGrammarExamples() {
        ArrayList<GrammarExampleBean> ret = null;

        Cursor cursor = null;
        open();

        try {
            if (database.isOpen()) {
                cursor = database.query(StringDecoder.decode("", ""),
                        new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", "")},
                        null, null, null, null, null);
                ret = new ArrayList<>();

                GrammarExampleBean example;
                while (cursor.moveToNext()) {
                    example = new GrammarExampleBean();
                    // Indices 0 and 1 are ints. Indices 2 to 4 map to setJp, setCn and setContent
                    // in projection order.
                    example.setId(cursor.getInt(0));
                    example.setExplainId(cursor.getInt(1));
                    example.setJp(cursor.getString(2));
                    example.setCn(cursor.getString(3));
                    example.setContent(cursor.getString(4));

                    ret.add(example);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            release();
        }

        return ret;
    }

    /**
     * Reads eleven columns into GrammarExplainBean. id and grammarId at indices 0 and 1 are ints,
     * and the nine text fields follow in projection order up to index 10.
     */
    public final ArrayList<GrammarExplainBean> queryGrammarExplains() {
        ArrayList<GrammarExplainBean> ret = null;

        Cursor cursor = null;
        open();

        try {
            if (database.isOpen()) {
                cursor = database.query(StringDecoder.decode("", ""),
                        new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", "")},
                        null, null, null, null, null);
                ret = new ArrayList<>();

                GrammarExplainBean explain;
                while (cursor.moveToNext()) {
                    explain = new GrammarExplainBean();
                    // Any change to the projection above must keep these eleven indices aligned. A
                    // missing column makes the getter at that index fail for every row.
                    explain.setId(cursor.getInt(0));
                    explain.setGrammarId(cursor.getInt(1));
                    explain.setJpExplain(cursor.getString(2));
                    explain.setCnExplain(cursor.getString(3));
                    explain.setExplain(cursor.getString(4));
                    explain.setNotice(cursor.getString(5));
                    explain.setJpDetail(cursor.getString(6));
                    explain.setCnDetail(cursor.getString(7));
                    explain.setDetail(cursor.getString(8));
                    explain.setScene(cursor.getString(9));
                    explain.setFollow(cursor.getString(10));

                    ret.add(explain);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            release();
        }

        return ret;
    }

    /**
     * Reads four columns into GrammarMixedBean: an int id followed by three strings, with
     * grammarIdMaps kept as raw text.
     */
    public final ArrayList<GrammarMixedBean> queryGrammarMixed() {
        ArrayList<GrammarMixedBean> ret = null;

        Cursor cursor = null;
        open();

        try {
            if (database.isOpen()) {
                cursor = database.query(StringDecoder.decode("", ""),
                        new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), StringDecoder.decode("", "")},
                        null, null, null, null, null);
                ret = new ArrayList<>();

                GrammarMixedBean mixed;
                while (cursor.moveToNext()) {
                    mixed = new GrammarMixedBean();
                    // Only index 0 is an int. Indices 1 to 3 are passed through as strings without
                    // parsing.
                    mixed.setId(cursor.getInt(0));
                    mixed.setContent(cursor.getString(1));
                    mixed.setGrammarIdMaps(cursor.getString(2));
                    mixed.setGrammar(cursor.getString(3));

                    ret.add(mixed);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            release();
        }

        return ret;
    }

    /**
     * Reads twelve columns into GrammarBean. level, viewCount and mixedId, at indices 4, 8 and 9,
     * are the int columns besides the id.
     */
    public final ArrayList<GrammarBean> queryGrammars() {
        ArrayList<GrammarBean> ret = null;

        Cursor cursor = null;
        open();

        try {
            if (database.isOpen()) {
                cursor = database.query(StringDecoder.decode("", ""),
                        new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), StringDecoder.decode("", "")},
                        null, null, null, null, null);
                ret = new ArrayList<>();

                GrammarBean grammar;
                while (cursor.moveToNext()) {
                    grammar = new GrammarBean();
                    // The getter indices run 0 to 11 and must follow the projection order exactly,
                    // including the two upcase columns at the end.
                    grammar.setId(cursor.getInt(0));
                    grammar.setGrammar(cursor.getString(1));
                    grammar.setGaiji(cursor.getString(2));
                    grammar.setFirstChar(cursor.getString(3));
                    grammar.setLevel(cursor.getInt(4));
                    grammar.setSimilarWord(cursor.getString(5));
                    grammar.setStandard(cursor.getString(6));
                    grammar.setRelated(cursor.getString(7));
                    grammar.setViewCount(cursor.getInt(8));
                    grammar.setMixedId(cursor.getInt(9));
                    grammar.setUpcase(cursor.getString(10));
                    grammar.setUpcaseGaiji(cursor.getString(11));

                    ret.add(grammar);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            release();
        }

        return ret;
    }

    /**
     * Reads ten columns into PassageUpdateBean. The first six columns share their layout with the
     * big-question query: a String id, three strings, then two ints at indices 4 and 5.
     */
    public final ArrayList<PassageUpdateBean> queryPassages() {
        ArrayList<PassageUpdateBean> ret = null;

        Cursor cursor = null;
        open();

        try {
            if (database.isOpen()) {
                cursor = database.query(StringDecoder.decode("", ""),
                        new String[]{StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", "")},
                        null, null, null, null, null);
                ret = new ArrayList<>();

                PassageUpdateBean passage;
                while (cursor.moveToNext()) {
                    passage = new PassageUpdateBean();
                    // Indices 6 to 9 carry the passage text, resource, title and translation, all
                    // as strings.
                    passage.setId(cursor.getString(0));
                    passage.setnType(cursor.getString(1));
                    passage.setYear(cursor.getString(2));
                    passage.setBigType(cursor.getString(3));
                    passage.setBigQuestionNo(cursor.getInt(4));
                    passage.setQuestionNo(cursor.getInt(5));
                    passage.setPassage(cursor.getString(6));
                    passage.setResource(cursor.getString(7));
                    passage.setTitle(cursor.getString(8));
                    passage.setPassageTrans(cursor.getString(9));

                    ret.add(passage);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            release();
        }

        return ret;
    }

    /**
     * Reads nineteen columns into QuestionUpdateBean. This is the widest projection here, with the
     * int columns at indices 4, 5, 16, 17 and 18.
     */
    public final ArrayList<QuestionUpdateBean> queryQuestions() {
        ArrayList<QuestionUpdateBean> ret = null;

        Cursor cursor = null;
        open();

        try {
            if (database.isOpen()) {
                cursor = database.query(StringDecoder.decode("", ""),
                        new String[]{StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", "")},
                        null, null, null, null, null);
                ret = new ArrayList<>();

                QuestionUpdateBean question;
                while (cursor.moveToNext()) {
                    question = new QuestionUpdateBean();
                    // Indices 0 to 5 follow the same leading layout as the big-question and
                    // passage queries. Indices 6 to 15 are text fields.
                    question.setId(cursor.getString(0));
                    question.setnType(cursor.getString(1));
                    question.setYear(cursor.getString(2));
                    question.setBigType(cursor.getString(3));
                    question.setBigQuestionNo(cursor.getInt(4));
                    question.setQuestionNo(cursor.getInt(5));
                    question.setSubType(cursor.getString(6));
                    question.setQuestion(cursor.getString(7));
                    question.setSubQuestion(cursor.getString(8));
                    question.setQuestionOption(cursor.getString(9));
                    question.setQuestionKeyWord(cursor.getString(10));
                    question.setQuestionAnswer(cursor.getString(11));
                    question.setLink(cursor.getString(12));
                    question.setExplain(cursor.getString(13));
                    question.setQuestionTrans(cursor.getString(14));
                    question.setOptionTrans(cursor.getString(15));
                    // optionCount, qaType and isListening are read as ints; setIsListening
                    // receives the raw int rather than a boolean.
                    question.setOptionCount(cursor.getInt(16));
                    question.setQaType(cursor.getInt(17));
                    question.setIsListening(cursor.getInt(18));

                    ret.add(question);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            release();
        }

        return ret;
    }

    /**
     * Reads twelve columns into ListenSentenceUpdateBean. This table has no id column, so index 0
     * is nType.
     */
    public final ArrayList<ListenSentenceUpdateBean> queryListenSentences() {
        ArrayList<ListenSentenceUpdateBean> ret = null;

        Cursor cursor = null;
        open();

        try {
            if (database.isOpen()) {
                cursor = database.query(StringDecoder.decode("", ""),
                        new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), StringDecoder.decode("", "")},
                        null, null, null, null, null);
                ret = new ArrayList<>();

                ListenSentenceUpdateBean sentence;
                while (cursor.moveToNext()) {
                    sentence = new ListenSentenceUpdateBean();
                    // startTime and endTime at indices 8 and 9 are read as strings. roleId at
                    // index 10 is an int and roleName at index 11 is a string.
                    sentence.setnType(cursor.getString(0));
                    sentence.setYear(cursor.getString(1));
                    sentence.setBigQuestionNo(cursor.getInt(2));
                    sentence.setQuestionNo(cursor.getInt(3));
                    sentence.setParagraphNo(cursor.getInt(4));
                    sentence.setSentenceNo(cursor.getInt(5));
                    sentence.setSentence(cursor.getString(6));
                    sentence.setSentenceCn(cursor.getString(7));
                    sentence.setStartTime(cursor.getString(8));
                    sentence.setEndTime(cursor.getString(9));
                    sentence.setRoleId(cursor.getInt(10));
                    sentence.setRoleName(cursor.getString(11));

                    ret.add(sentence);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            release();
        }

        return ret;
    }

    /**
     * Reads four string columns into WordPronBean, with no int columns and no id.
     */
    public final ArrayList<WordPronBean> queryWordPron() {
        ArrayList<WordPronBean> ret = null;

        Cursor cursor = null;
        open();

        try {
            if (database.isOpen()) {
                cursor = database.query(StringDecoder.decode("", ""),
                        new String[]{StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", "")},
                        null, null, null, null, null);
                ret = new ArrayList<>();

                WordPronBean word;
                while (cursor.moveToNext()) {
                    word = new WordPronBean();
                    // Indices 0 to 3 map to word, name, pron and auth in projection order.
                    word.setWord(cursor.getString(0));
                    word.setName(cursor.getString(1));
                    word.setPron(cursor.getString(2));
                    word.setAuth(cursor.getString(3));

                    ret.add(word);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            release();
        }

        return ret;
    }

    // is database update needed
    public boolean isUpdateNeeded() {
        // The app database is opened and closed once before the flag is read, so whatever
        // DatabaseUtils.open does has already run when the check is made.
        DatabaseUtils.getInstance().open();
        DatabaseUtils.getInstance().close();

        // The key combines the current version code with 990. setUpdateFlag builds it the same
        // way, so both address one preference per app version code.
        String key = String.format(StringDecoder.decode("", ""), AppVersionInfo.getVersionCode(App.getInstance2()),
                990);

        // Defaults to false when the key has never been written, so no sync runs unless the flag
        // has been set for this version code.
        return PreferenceStore.getInstance().getBoolean(key, false);
    }

    // open database
    // reference counted, the helper is created on the first open
    public void open() {
        // The class lock makes the increment and the first-time creation one step, so two threads
        // cannot both see a count of 1 and build two helpers.
        synchronized (LocalDataSync.class) {
            // Only the call that raises the count from 0 to 1 creates the helper. Later calls just
            // raise the count and reuse the existing database.
            if (openRefCount.incrementAndGet() == 1) {
                // The helper is given dbName inside getDatabaseDir() and version 990, the same
                // name and number that discardOldDatabase uses for the file on disk.
                helper = new EncryptedDatabaseHelper(App.getInstance2(), dbName, getDatabaseDir(), null, 990);
                helper.setTargetVersion(990);
                // Opened writable even though this class only queries it. Every query method then
                // calls isOpen() on this shared field.
                database = helper.getWritableDatabase();
            }
        }
    }

    /**
     * Writes the flag that isUpdateNeeded reads. performSync stores false here only after all nine
     * tables have succeeded.
     */
    public void setUpdateFlag(boolean value) {
        String key = String.format(StringDecoder.decode("", ""), AppVersionInfo.getVersionCode(App.getInstance2()),
                990);
        PreferenceStore.getInstance().putBoolean(key, value);
    }

    // sync operation
    public final void performSync() {
        // Becomes true only when every table has succeeded. It decides whether the encrypted files
        // are removed after the finally block.
        boolean result = false;

        try {
            // discard old database
            discardOldDatabase();

            // make sure database open
            open();

            // The app database is opened and prepared before any table is written. It is closed in
            // the finally block whatever the outcome.
            DatabaseUtils.getInstance().open();
            DatabaseUtils.getInstance().prepareUpdate();

            // copy each table into the app database unless an earlier run already did
            boolean questionSuccess = PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), false);
            // A stored true skips the table. Otherwise the rows are read and written, and the
            // outcome is stored. Example: if passages failed on the first run, the second run
            // reads true for questions and big questions, skips both, and copies passages again.
            if (!questionSuccess) {
                ArrayList<QuestionUpdateBean> questions = queryQuestions();
                // A null list from queryQuestions, when the database was not open, is passed
                // straight to the update method, which decides the result.
                questionSuccess = DatabaseUtils.getInstance().updateQuestions(questions);
                // Stores false as well as true, so a failed table keeps being retried on later
                // runs while finished tables stay skipped.
                PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), questionSuccess);
            }

            // The same read, copy and store pattern repeats for each of the remaining eight
            // tables. Each table is independent, so one failure does not stop the later tables
            // from being tried.
            boolean bigQuestionSuccess = PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), false);
            if (!bigQuestionSuccess) {
                ArrayList<BigQuestionUpdateBean> bigQuestions = queryBigQuestions();
                bigQuestionSuccess = DatabaseUtils.getInstance().updateBigQuestions(bigQuestions);
                PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), bigQuestionSuccess);
            }

            boolean passageSuccess = PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), false);
            if (!passageSuccess) {
                ArrayList<PassageUpdateBean> passages = queryPassages();
                passageSuccess = DatabaseUtils.getInstance().updatePassages(passages);
                PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), passageSuccess);
            }

            boolean listenSuccess = PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), false);
            if (!listenSuccess) {
                ArrayList<ListenSentenceUpdateBean> listens = queryListenSentences();
                listenSuccess = DatabaseUtils.getInstance().updateListenSentences(listens);
                PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), listenSuccess);
            }

            boolean grammarSuccess = PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), false);
            if (!grammarSuccess) {
                ArrayList<GrammarBean> grammars = queryGrammars();
                grammarSuccess = DatabaseUtils.getInstance().updateGrammars(grammars);
                PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), grammarSuccess);
            }

            boolean grammarExplainSuccess = PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), false);
            if (!grammarExplainSuccess) {
                ArrayList<GrammarExplainBean> explains = queryGrammarExplains();
                grammarExplainSuccess = DatabaseUtils.getInstance().updateGrammarExplains(explains);
                PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), grammarExplainSuccess);
            }

            boolean grammarExampleSuccess = PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), false);
            if (!grammarExampleSuccess) {
                ArrayList<GrammarExampleBean> examples = queryGrammarExamples();
                grammarExampleSuccess = DatabaseUtils.getInstance().updateGrammarExamples(examples);
                PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), grammarExampleSuccess);
            }

            boolean grammarMixedSuccess = PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), false);
            if (!grammarMixedSuccess) {
                ArrayList<GrammarMixedBean> mixeds = queryGrammarMixed();
                grammarMixedSuccess = DatabaseUtils.getInstance().updateGrammarMixed(mixeds);
                PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), grammarMixedSuccess);
            }

            boolean wordPronSuccess = PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), false);
            if (!wordPronSuccess) {
                ArrayList<WordPronBean> wordProns = queryWordPron();
                wordPronSuccess = DatabaseUtils.getInstance().updateWordProns(wordProns);
                PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), wordPronSuccess);
            }

            // SearchRepository is updated after the table copies on every run that reaches this
            // point, whether or not all tables succeeded. Items from loadInsertItems are inserted
            // first.
            ArrayList searchBeans = DatabaseUtils.getInstance().loadInsertItems();
            SearchRepository.getInstance().insertItems(searchBeans);

            ArrayList history;
            // All QuestionDao records are inserted. The four lists that follow are then all passed
            // to removeItems, so insertions happen before removals.
            history = QuestionDao.getInstance().loadAllRecords();
            SearchRepository.getInstance().insertItems(history);

            // The same local variable is reused for each list in turn, and each list is handed to
            // SearchRepository before the variable is overwritten.
            history = DatabaseUtils.getInstance().loadRemoveItems();
            SearchRepository.getInstance().removeItems(history);

            history = DatabaseUtils.getInstance().loadDeleteItems();
            SearchRepository.getInstance().removeItems(history);

            history = QuestionDao.getInstance().loadGroupedNotes();
            SearchRepository.getInstance().removeItems(history);

            history = QuestionDao.getInstance().loadAllEntries();
            SearchRepository.getInstance().removeItems(history);

            // Requires all nine per-table outcomes. Any false leaves the update flag set, so the
            // next syncIfNeeded runs performSync again.
            if (listenSuccess && bigQuestionSuccess && passageSuccess && questionSuccess && grammarExampleSuccess
                    && grammarExplainSuccess && wordPronSuccess && grammarMixedSuccess && grammarSuccess) {
                // Clearing the flag for this version code stops syncIfNeeded from running again
                // until something sets the flag back to true.
                setUpdateFlag(false);
                Logger2.debug(TAG, StringDecoder.decode("", ""));

                result = true;
            } else {
                Logger2.debug(TAG, StringDecoder.decode("", ""));
            }
        } catch (Exception e) {
            // Any exception from the copies or from SearchRepository is logged, and the method
            // returns before the final discard. The stored per-table flags keep whatever was
            // written before the failure.
            Logger2.debug(TAG, StringDecoder.decode("", ""));
            Logger2.error(e);
            // The return still runs the finally block first, so the app database is closed and the
            // open reference is released.
            return;
        } finally {
            // Closes the app database and drops the reference taken at the start. The count
            // returns to 0, so the encrypted database is closed before discardOldDatabase deletes
            // its files below.
            DatabaseUtils.getInstance().close();
            release();
        }

        // Runs only after a fully successful sync and after the finally block has closed the
        // encrypted database.
        if (result) {
            discardOldDatabase();
        }
    }
}
