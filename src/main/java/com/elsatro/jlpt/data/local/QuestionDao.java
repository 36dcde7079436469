package com.elsatro.jlpt.data.local;

import android.database.Cursor;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.data.network.model.resp.RespSqlBean;
import com.elsatro.jlpt.model.biz.ExamBean;
import com.elsatro.jlpt.model.biz.JlptBean;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.utils.UserInfoSyncUtils;
import java.io.Closeable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import net.zetetic.database.sqlcipher.SQLiteClosable;
import net.zetetic.database.sqlcipher.SQLiteDatabase;
import unnamed.Logger2;
import unnamed.StringDecoder;
import unnamed.AppFileUtils;
import com.elsatro.jlpt.model.biz.NYearBean;
import com.elsatro.jlpt.model.biz.QuestionBeanBase;
import com.elsatro.jlpt.model.biz.update.ListenSentenceUpdateBean;
import com.elsatro.jlpt.model.biz.update.PassageUpdateBean;
import java.util.HashMap;
import java.util.List;
import net.zetetic.database.sqlcipher.SQLiteStatement;
import unnamed.JlptLevels;
import unnamed.BannedYearHelper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import com.elsatro.jlpt.model.biz.FavSentenceBean;
import com.elsatro.jlpt.model.biz.ListenListBean;
import com.elsatro.jlpt.model.biz.ProgressStatusBean;
import com.elsatro.jlpt.model.biz.QuestionBeanExtra;
import unnamed.CipherUtils;
import unnamed.ColorUtils;
import com.google.gson.JsonObject;
import com.elsatro.jlpt.model.biz.download.DownloadInfo;
import unnamed.AppUpdateManager;
import unnamed.JsonUtils;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import unnamed.AnswerEntity;
import unnamed.DatabaseUpdater;
import unnamed.QuestionBean2;
import android.util.Range;
import com.elsatro.jlpt.model.biz.SentenceBean;
import com.elsatro.jlpt.model.biz.listening.WalkmanBean;
import com.elsatro.jlpt.utils.speed.PlaybackController;
import unnamed.BackgroundExecutor;
import unnamed.PreferenceStore;
import com.elsatro.jlpt.model.biz.SentenceShowBean;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import unnamed.AppLogger;
import android.util.SparseIntArray;
import com.elsatro.jlpt.model.biz.PassageBean;
import com.elsatro.jlpt.modules.setting.SettingActivity;
import com.elsatro.jlpt.modules.home.RandomFragment;
import java.util.Collection;
import com.elsatro.jlpt.modules.manager.TranslationListActivity;
import com.elsatro.jlpt.model.biz.writing.WritingBean;
import com.elsatro.jlpt.model.biz.speaking.FollowBean;
import com.elsatro.jlpt.model.biz.update.BigQuestionUpdateBean;
import com.elsatro.jlpt.model.biz.writing.WritingUpdateBean;
import unnamed.FileUtils;

/**
 * Singleton access point to the question database. As the MigrationListener given to
 * EncryptedDatabaseHelper, it receives onMigrate when the helper upgrades the schema, and then
 * runs upgradeTables and raises the DatabaseUpdater flag.
 */
public class QuestionDao implements EncryptedDatabaseHelper.MigrationListener {
    /**
     * Counts openDatabase calls that no run of closeRunnable (or runClose) has matched yet. The
     * helper and the connection exist while it is above zero; the increment from 0 to 1 creates
     * them and the decrement from 1 to 0 destroys them.
     */
    public final AtomicInteger openCount = new AtomicInteger();
    /**
     * One shared Runnable that scheduleClose posts again on every call. Each run removes one
     * count, so three queries in quick succession queue three delayed runs, and the database
     * closes only after the third of them.
     */
    public final Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            // Goes through closeDatabaseIfUnused, which takes the class lock, so a delayed run
            // cannot race with openDatabase creating a new helper.
            QuestionDao.this.closeDatabaseIfUnused();
        }
    };

    /**
     * Created in openDatabase when openCount reaches 1, then closed and set to null in
     * closeDatabaseIfUnused; both places hold the QuestionDao class lock.
     */
    public EncryptedDatabaseHelper helper;
    /**
     * Writable connection taken from helper. Methods use it after openDatabase; it becomes null
     * after the last delayed close, so it is only valid between an openDatabase and its matching
     * scheduled close.
     */
    public SQLiteDatabase database;
    /**
     * Lazily created by getInstance; the class itself keeps no other per-instance state besides
     * the connection fields and the counter.
     */
    public static QuestionDao instance;

    /**
     * The native library is loaded, if App reports it missing, before any instance can open the
     * database, so the first openDatabase finds it present.
     */
    public QuestionDao() {
        if (!App.getInstance().isNativeLoaded())
            App.getInstance().loadNativeLibrary();
    }

    // 获取单例实例
    public static QuestionDao getInstance() {
        // The unlocked check skips locking once the instance exists; the second check, under the
        // class lock, stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (QuestionDao.class) {
                if (instance == null) {
                    instance = new QuestionDao();
                }
            }
        }
        return instance;
    }

    // 数据库升级方法
    private void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Only an upgrade that starts from version 1 runs these two statements; any other old
        // version passes through with no schema change here, and newVersion is not consulted.
        if (oldVersion == 1) {
            db.execSQL(StringDecoder.decode("",""));
            db.execSQL(StringDecoder.decode("","" ));
        }
    }

    /**
     * Drops one open count at once instead of after the 30 second delay. Use it only to match an
     * openDatabase whose scheduleClose will not run, since every decrement must pair with an
     * increment.
     */
    public static void runClose(QuestionDao dao) {
        dao.closeDatabaseIfUnused();
    }

    // 引用计数归零时关闭数据库和帮助类
    private void closeDatabaseIfUnused() {
        // Same lock as openDatabase, so the count check and the close cannot interleave with
        // another thread's creation of the helper.
        synchronized (QuestionDao.class) {
            // Only the decrement that reaches exactly zero closes anything; with two opens
            // outstanding the first run leaves 1 and the connection stays up.
            if (openCount.decrementAndGet() == 0) {
                try {
                    // The connection is closed before its helper, and both fields are set to null
                    // so the next openDatabase builds fresh objects rather than reusing closed
                    // ones.
                    SQLiteClosable closable = database;
                    if (closable != null) {
                        closable.close();
                        database = null;
                    }
                    EncryptedDatabaseHelper databaseHelper = helper;
                    if (databaseHelper != null) {
                        databaseHelper.close();
                        helper = null;
                    }
                } catch (Throwable e) {
                    Logger2.logThrowable(e);
                }
            }
        }
    }

    /**
     * Rewrites each entry of the plain option list in place through a format that takes the
     * 1-based index and the text, so the first option is formatted with 1. Returns at once when
     * the bean has no plain option list.
     */
    private void prefixOptionLabels(QuestionBean bean) {
        if (bean.getOptionList() == null) {
            return;
        }
        // The list is read through the getter on every step and replaced entry by entry with set,
        // so its size and order stay the same.
        for (int i = 0; i < bean.getOptionList().size(); i++) {
            bean.getOptionList().set(i, String.format(StringDecoder.decode("",""), i + 1,
                    bean.getOptionList().get(i)));
        }
    }

    /**
     * Turns the raw option field into the options shown to the user and works out the 1-based
     * right answer in that shown order. Mock questions and big question 1 keep the stored order;
     * others are shuffled when the shuffle flag is set. optionOrderMap receives, for each shown
     * position, the stored index. Afterwards the analysis span is built, a default analysis naming
     * the displayed answer fills a gap, DatabaseUtils adds its styling, and the option labels are
     * prefixed.
     */
    private void processOptions(boolean isMock,
                                QuestionBean questionBean,
                                String analysis,
                                int fontColor,
                                boolean shuffle) {
        // Timing is looked up for mock questions and for big questions 1 and 2; loadTimeRange
        // itself returns early unless the question has its one accepted big type.
        if (isMock || questionBean.getBigQuestionNo() <= 2) {
            loadTimeRange(questionBean);
        }

        // 处理选项
        String optionRaw = questionBean.getOption();
        // Only an option field containing the separator is treated as a list of choices; otherwise
        // the fixed three- or four-slot branch further down runs.
        if (!TextUtils.isEmpty(optionRaw) && optionRaw.contains(StringDecoder.decode("",""))) {
            // === 有选项的题目处理 ===

            String[] optionArray = optionRaw.split(StringDecoder.decode("", ""));

            // 去除每个选项的前后空格
            for (int i = 0; i < optionArray.length; i++) {
                // Trimmed in place so both the stored array and the list copied from it, which is
                // the one that gets shuffled, hold the same trimmed texts; indexOf below relies on
                // that.
                optionArray[i] = optionArray[i].trim();
            }

            // 转为列表方便 shuffle
            ArrayList<String> optionList = new ArrayList<>(Arrays.asList(optionArray));

            // 默认正确选项为原答案对应的选项
            String correctOption = null;

            // 判断是否需要乱序
            boolean needShuffle = !isMock && questionBean.getBigQuestionNo() != 1 && shuffle;

            // needShuffle is false for mock questions and for big question 1, whatever the shuffle
            // flag says.
            if (needShuffle) {
                // 乱序选项
                long seed = System.nanoTime();
                // Seeded from the clock, so the shown order differs from one load to the next and
                // cannot be rebuilt later from the bean alone.
                Collections.shuffle(optionList, new Random(seed));

                // 生成顺序映射，并重新编号答案
                for (int i = 0; i < optionArray.length; i++) {
                    // Maps shown position to stored index. Example: stored A,B,C shuffled to C,A,B
                    // gives 1→0, 2→1, 0→2. With two identical option texts indexOf returns the
                    // first match for both, so two stored indices land on the same shown position.
                    questionBean.getOptionOrderMap().append(optionList.indexOf(optionArray[i]), i);
                }

                // answerNo is 1-based; a value of 0 or above the option count throws here, and the
                // exception leaves processOptions to the caller's handler.
                correctOption = optionArray[questionBean.getAnswerNo() - 1];
                // The right answer becomes the 1-based shown position of the stored correct text:
                // in the C,A,B example with answerNo 2 (text B), B is at index 2, so the right
                // answer is 3.
                questionBean.setRightAnswerNo(optionList.indexOf(correctOption) + 1);

            } else {
                // 不乱序
                if (questionBean.getAnswerNo() > 10) {
                    // An answer number above 10 is copied as it is and no correct option text is
                    // picked, so correctOption stays null and the plain option list is used below.
                    questionBean.setRightAnswerNo(questionBean.getAnswerNo());
                } else {
                    questionBean.setRightAnswerNo(questionBean.getAnswerNo());
                    // In the ordinary case the correct text is taken from the stored order, which
                    // equals the shown order here; it decides below whether styled spans are
                    // needed.
                    correctOption = optionArray[questionBean.getAnswerNo() - 1];
                }

                // 顺序就是原顺序
                for (int i = 0; i < optionArray.length; i++) {
                    // Without shuffling every shown position maps to the same stored index, e.g.
                    // 0→0, 1→1, 2→2, 3→3 for four options.
                    questionBean.getOptionOrderMap().append(i, i);
                }
            }

            // 生成展示用选项（包含序号 + 样式解析）
            if (!TextUtils.isEmpty(correctOption) &&
                    correctOption.contains(StringDecoder.decode("",""))) {

                // Styled spans are built only when the correct option text carries the style
                // marker; otherwise the plain, possibly shuffled, list is stored at the else
                // branch.
                ArrayList<Spannable> styledOptions = new ArrayList<>(optionArray.length);

                for (int i = 0; i < optionList.size(); i++) {
                    // Each option receives its 1-based number in shown order before the marker
                    // positions are measured, so those positions include the label text.
                    String formatted = String.format(StringDecoder.decode("",""),
                            (i + 1),
                            optionList.get(i));

                    // 解析样式标签
                    SpannableStringBuilder spannable = new SpannableStringBuilder();
                    // Both positions are measured in the text that still contains the markers; the
                    // end index is one before the closing marker.
                    int startIndex = formatted.indexOf(StringDecoder.decode("",""));
                    int endIndex = formatted.indexOf(StringDecoder.decode("","")) - 1;
                    // Every occurrence of the marker pattern is removed before the text goes into
                    // the span builder, and applyStyles then gets the two positions found above.
                    formatted = formatted.replaceAll(StringDecoder.decode("",""), "");
                    spannable.append(formatted);
                    AppFileUtils.applyStyles(spannable, startIndex, endIndex, fontColor);
                    styledOptions.add(spannable);
                }

                // Styled options replace the plain list only in this branch; prefixOptionLabels at
                // the end finds no plain list in that case unless one was set earlier on the bean.
                questionBean.setOptionSpanList(styledOptions);

            } else {
                // The stored list is in shown order, so its index plus 1 matches rightAnswerNo.
                questionBean.setOptionList(optionList);
            }

            // 处理解析
            if (!TextUtils.isEmpty(analysis) && !TextUtils.isEmpty(analysis)) {
                // Runs on the shuffle flag itself: for mock questions or big question 1 the two
                // orders are identical, so renumberReferences receives matching arrays and the
                // analysis keeps its numbers.
                if (shuffle) {
                    // 如果乱序，对解析中的选项编号进行重新编号
                    analysis = AppFileUtils.renumberReferences(optionArray, optionList, analysis);
                }

                // 解析带样式，转换为Spannable
                if (analysis.contains(StringDecoder.decode("",""))) {
                    // An analysis with the marker becomes a span styled between the two markers in
                    // the accent colour passed in; a plain one is wrapped unchanged at the else
                    // branch.
                    questionBean.setAnalysisSpan(
                            AppFileUtils.buildStyledText(
                                    analysis, StringDecoder.decode("",""), StringDecoder.decode("",""), fontColor));
                } else {
                    questionBean.setAnalysisSpan(new SpannableString(analysis));
                }
            }

        } else {
            // === 无选项的题目处理 ===

            if (questionBean.getBigQuestionNo() == 1) {
                // Without a choice list, big question 1 gets a three-entry identity map and every
                // other big question a four-entry one, and the stored answer number is used as the
                // right answer.
                for (int i = 0; i < 3; i++) {
                    questionBean.getOptionOrderMap().append(i, i);
                }
                questionBean.setRightAnswerNo(questionBean.getAnswerNo());

                if (!TextUtils.isEmpty(analysis)) {
                    // Only big question 1 takes its analysis in this branch; for other questions
                    // without a choice list the analysis span stays unset and the default below
                    // applies.
                    questionBean.setAnalysisSpan(new SpannableString(analysis));
                }
            } else {
                for (int i = 0; i < 4; i++) {
                    questionBean.getOptionOrderMap().append(i, i);
                }
                // No option texts exist here, so the answer number is taken as it is stored.
                questionBean.setRightAnswerNo(questionBean.getAnswerNo());
            }
        }

        // 如果没有解析，填充默认解析
        if (questionBean.getAnalysisSpan() == null) {
            // Reached whenever no branch set an analysis span, for example a choice question with
            // an empty analysis; the default resource text is formatted with the displayed answer.
            questionBean.setAnalysisSpan(new SpannableString(
                    String.format(App.getInstance()
                            .getString(R.string.text_none_answer), questionBean.getDisplayAnswer())));
        }

        // Receives the analysis after any renumbering, and runs after the default span, so
        // DatabaseUtils works on the final text; prefixOptionLabels on the next line must come
        // last because it rewrites the option list set above.
        DatabaseUtils.applyQuestionAnalysis(questionBean, fontColor, analysis);

        // 最后给选项加序号
        prefixOptionLabels(questionBean);
    }

    /**
     * Styles the heading only when substring contains the marker; the span is built from
     * examBean's getBigQuestionStr, not from substring, with colour 0, and stored on the bean.
     * Returns null and leaves the span unset otherwise.
     */
    private Spannable buildBigQuestionSpan(ExamBean examBean, String substring) {
        Spannable parse = null;
        if (substring != null && substring.contains(StringDecoder.decode("",""))) {
            examBean.setBigQuestionSpan(parse = AppFileUtils.buildStyledText(
                    examBean.getBigQuestionStr(),
                    StringDecoder.decode("",""), StringDecoder.decode("",""), 0));
        }
        return parse;
    }

    /**
     * Returns the first column of the first row that matches idQuery, or null when nothing
     * matches, the database is closed or the query fails.
     */
    public String queryStringById(String idQuery) {
        Cursor cursor = null;
        try {
            openDatabase();
            // An early return inside try still runs finally, so the cursor close and scheduleClose
            // happen and the open count stays balanced.
            if (!database.isOpen()) return null;
            // All the query parts are bound; idQuery is passed as a selection argument rather than
            // placed in the text.
            cursor = database.query(
                    StringDecoder.decode("",""),
                    new String[]{StringDecoder.decode("","")},
                    StringDecoder.decode("",""),
                    new String[]{idQuery},
                    StringDecoder.decode("", ""), null,
                    StringDecoder.decode("","")
            );
            if (cursor.moveToNext()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            Logger2.logThrowable(e);
            Logger2.log(LOG_TAG, StringDecoder.decode("","") + e.getMessage());
        } finally {
            closeQuietly(cursor);
            scheduleClose();
        }
        return null;
    }

    /**
     * Checks for a column by reading the table's column set from a query with a limit argument;
     * getColumnIndexOrThrow throws for an unknown column and the catch turns that into false, so
     * idx >= 0 holds on success. A closed database or a missing table also gives false.
     */
    private static boolean hasColumn(SQLiteDatabase db, String tableName, String columnName) {
        Cursor c = null;
        try {
            if (!db.isOpen()) return false;
            // Runs on the connection passed in and neither opens nor schedules a close, because
            // its only caller, openDatabase, already owns that connection.
            c = db.query(tableName, null, null, null, null,
                    null, null, StringDecoder.decode("",""));
            int idx = c.getColumnIndexOrThrow(columnName);
            return idx >= 0;
        } catch (Exception e) {
            Logger2.logThrowable(e);
            Logger2.log(LOG_TAG, StringDecoder.decode("","") + e.getMessage());
            return false; // 失败时默认返回 false
        } finally {
            closeQuietly(c);
        }
    }

    /**
     * Adds one numbered entry; part is passed as both the first and the fourth constructor
     * argument.
     */
    public static void addJlptBean(ArrayList<JlptBean> jlptList, String level, String stageTitle, String part, int no) {
        JlptBean jlptBean = new JlptBean(part, level, stageTitle, part, no);
        jlptList.add(jlptBean);
    }

    /**
     * Null-safe close; a failure while closing is logged, so callers can use it in finally without
     * masking the real result.
     */
    private static void closeQuietly(Closeable cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                Logger2.logThrowable(e);
            }
        }
    }

    /**
     * Appends a title entry with number 0 and its type flag set, then one entry per row numbered
     * by the first column. It uses the connection given, neither opens nor schedules a close, and
     * returns the open cursor, which the caller must close.
     */
    public static Cursor loadBeanList(SQLiteDatabase database, String level, String stage, ArrayList<JlptBean> jlptList, String part) {
        // 条件：level + title
        Cursor cursor = database.rawQuery(
                StringDecoder.decode("", ""),
                new String[]{level, stage}
        );
        // 第一条是标题项
        JlptBean titleBean = new JlptBean(part, level, stage, part, 0);
        // The type flag marks this entry as the title, while the entries added in the loop keep
        // the flag unset.
        titleBean.setType(true);
        jlptList.add(titleBean);
        // 遍历所有题目
        while (cursor.moveToNext()) {
            int no = cursor.getInt(0);
            addJlptBean(jlptList, level, stage, part, no);
        }
        return cursor;
    }

    /**
     * Runs every non-empty statement of the list inside one transaction; any failure skips
     * setTransactionSuccessful, so finally rolls back all of them and the method returns false.
     */
    public boolean executeStatements(ArrayList<String> statements) {
        try {
            openDatabase();
            database.beginTransaction();
            if (!database.isOpen()) return false;
            for (int i = 0; i < statements.size(); i++) {
                // Empty entries are skipped, so a list with trailing blank lines still succeeds.
                if (!TextUtils.isEmpty(statements.get(i))) {
                    database.execSQL(statements.get(i));
                }
            }
            // Marking success only after the loop makes the batch all or nothing.
            database.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            Logger2.logThrowable(e);
            Logger2.log(LOG_TAG, StringDecoder.decode("","") + e.getMessage());
            return false;
        } finally {
            // The transaction is ended only while one is still open on a live connection; when
            // success was not marked, endTransaction rolls back.
            if (database != null && database.isOpen() && database.inTransaction()) {
                database.endTransaction();
            }
            scheduleClose();
        }
    }

    /**
     * Applies a downloaded SQL script inside one transaction. Content starting with a particular
     * prefix is resolved by UserInfoSyncUtils from the database name and script version; other
     * content is split on newlines. Only lines that start with one of six accepted prefixes are
     * executed, and the rest are skipped without notice.
     */
    public boolean importSqlScript(RespSqlBean data) {
        try {
            openDatabase();
            database.beginTransaction();
            if (database.isOpen()) {
                String multiSql = data.getSqlContent();
                String[] sqlLines;

                if (multiSql.startsWith(StringDecoder.decode("", ""))) {
                    // The script version is passed as a string; a null result from this lookup
                    // makes the method return false at the check below.
                    sqlLines = UserInfoSyncUtils.readCachedLines(data.getDbName(), String.valueOf(data.getSqlVersion()), multiSql);
                } else {
                    sqlLines = multiSql.split("\n");
                }
                // Returning here leaves the transaction unmarked, so finally rolls it back and
                // nothing from this script is kept.
                if (sqlLines == null) return false;

                for (int i = 0; i < sqlLines.length; i++) {
                    // Blank lines, including the empty piece after a trailing newline, are skipped
                    // before the prefix test.
                    if (TextUtils.isEmpty(sqlLines[i])) continue;
                    // 只允许这几种前缀的 SQL 语句执行
                    if (sqlLines[i].startsWith(StringDecoder.decode("", "")) ||
                            sqlLines[i].startsWith(StringDecoder.decode("", "")) ||
                            sqlLines[i].startsWith(StringDecoder.decode("", "")) ||
                            sqlLines[i].startsWith(StringDecoder.decode("", "")) ||
                            sqlLines[i].startsWith(StringDecoder.decode("", "")) ||
                            sqlLines[i].startsWith(StringDecoder.decode("", ""))
                    ) {
                        database.execSQL(sqlLines[i]);
                    }
                }
                // Success is marked only after every accepted line ran; an exception from any line
                // rolls back the whole script.
                database.setTransactionSuccessful();
                return true;
            }
        } catch (Exception e) {
            Logger2.logThrowable(e);
            Logger2.log(LOG_TAG, StringDecoder.decode("","") + e.getMessage());
        } finally {
            if (database != null && database.isOpen() && database.inTransaction()) {
                database.endTransaction();
            }
            scheduleClose();
        }
        return false;
    }

    /**
     * Like queryStringById, but walks every matching row and returns the first value that
     * TextUtils.isDigitsOnly accepts; that test also accepts an empty string. A null value throws,
     * and the catch then returns null.
     */
    public String queryDigitsValue(String idQuery) {
        Cursor cursor = null;
        try {
            openDatabase();
            if (!database.isOpen()) return null;
            cursor = database.query(
                    StringDecoder.decode("",""),
                    new String[]{StringDecoder.decode("","")},
                    StringDecoder.decode("",""),
                    new String[]{idQuery},
                    StringDecoder.decode("", ""), null,
                    StringDecoder.decode("","")
            );
            while (cursor.moveToNext()) {
                // The value is read twice from the same row; both reads return the same column 0.
                if (TextUtils.isDigitsOnly(cursor.getString(0))) {
                    return cursor.getString(0);
                }
            }
        } catch (Exception e) {
            Logger2.logThrowable(e);
            Logger2.log(LOG_TAG, StringDecoder.decode("","") + e.getMessage());
        } finally {
            closeQuietly(cursor);
            scheduleClose();
        }
        return null;
    }

    public static final String DEFAULT_TEXT = StringDecoder.decode("","");
    public static final String LOG_TAG = StringDecoder.decode("","");
    /**
     * Preference key where openDatabase and saveIndex store the database version.
     */
    public static final String CACHE_KEY = StringDecoder.decode("","");

    /**
     * Database name passed to EncryptedDatabaseHelper in openDatabase.
     */
    public static final String DB_NAME = StringDecoder.decode("","");
    public static final String QUERY_TAG_I = StringDecoder.decode("","");
    public static final String STRING_CONST_J = StringDecoder.decode("","");
    public static final String DB_NAME2 = StringDecoder.decode("","");

    /**
     * Each entry of the list is run as a full SQL statement when it starts with one of six
     * accepted prefixes; all of them share one transaction. Returns false for a closed database or
     * any failure, and true otherwise, including when no entry matched a prefix.
     */
    public boolean deleteFilteredItems(List<String> conditionTypes) {
        try {

            openDatabase();

            // The transaction begins before the isOpen check; on a closed connection the method
            // returns false and finally checks inTransaction before ending anything.
            database.beginTransaction();

            if (database.isOpen()) {

                for (int i = 0; i < conditionTypes.size(); i++) {

                    String conditionType = conditionTypes.get(i);

                    // Empty entries are skipped before the prefix test, which would otherwise run
                    // startsWith on them.
                    if (!TextUtils.isEmpty(conditionType)) {

                        if (conditionType.startsWith(StringDecoder.decode("", ""))
                                || conditionType.startsWith(StringDecoder.decode("", ""))
                                || conditionType.startsWith(StringDecoder.decode("", ""))
                                || conditionType.startsWith(StringDecoder.decode("", ""))
                                || conditionType.startsWith(StringDecoder.decode("", ""))
                                || conditionType.startsWith(StringDecoder.decode("", ""))
                        ) {

                            database.execSQL(conditionType);

                        }

                    }

                }

                // All accepted statements persist together; a failure in any of them skips this
                // line and rolls back the rest.
                database.setTransactionSuccessful();

            } else {

                return false;
            }

        } catch (Exception ex) {
            Logger2.error(ex);
            Logger2.debug(LOG_TAG, StringDecoder.decode("", "") + ex.getMessage());
            return false;
        } finally {

            if (null != database
                    && database.isOpen()
                    && database.inTransaction()) {

                database.endTransaction();

            }

            scheduleClose();

        }

        // Reached after a successful commit, whether or not any statement was executed.
        return true;
    }

    /**
     * Runs two queries of the same shape, both bound to type plus a second fixed argument and
     * ordered by BannedYearHelper.getOrderBy. The first column of each row is split into at least
     * three path parts that form one JlptBean; each list is filtered by BannedYearHelper and added
     * as one half of the returned pair. Null comes back when the database is closed or the first
     * query fails.
     */
    public ArrayList<ArrayList<JlptBean>> loadPairedBeans(String type) {

        ArrayList<ArrayList<JlptBean>> resultBeans = null;
        Cursor cursor = null;

        try {

            openDatabase();

            if (database.isOpen()) {

                cursor = database.query(
                        StringDecoder.decode("", ""),
                        new String[]{StringDecoder.decode("", "")},
                        StringDecoder.decode("", ""),
                        new String[]{type, StringDecoder.decode("", "")},
                        StringDecoder.decode("", ""),
                        null, BannedYearHelper.getOrderBy()
                );

                // Created only on an open database, so a closed one yields null rather than an
                // empty pair.
                resultBeans = new ArrayList<>();

                ArrayList<JlptBean> items1 = new ArrayList<>();

                while (cursor.moveToNext()) {
                    String pathStr = cursor.getString(0);
                    String[] pathElems = pathStr.split(StringDecoder.decode("", ""));
                    // The title is the upper-cased first part, a space and the second part: parts
                    // p, q, r give "P q" with level p, stage q and part r. A path with fewer than
                    // three parts throws and ends the method.
                    JlptBean bean = new JlptBean(pathElems[0].toUpperCase() + " " + pathElems[1], pathElems[0], pathElems[1], pathElems[2]);
                    items1.add(bean);
                }

                // The first cursor is closed before the variable is reused; the second one is
                // closed by closeQuietly in finally.
                cursor.close();

                BannedYearHelper.filterBeans(items1);

                resultBeans.add(items1);

                cursor = database.query(
                        StringDecoder.decode("", ""),
                        new String[]{StringDecoder.decode("", "")},
                        StringDecoder.decode("", ""),
                        new String[]{type, StringDecoder.decode("", "")},
                        StringDecoder.decode("", ""),
                        null, BannedYearHelper.getOrderBy()
                );

                ArrayList<JlptBean> items2 = new ArrayList<>();

                while (cursor.moveToNext()) {
                    String pathStr = cursor.getString(0);
                    String[] pathElems = pathStr.split(StringDecoder.decode("", ""));
                    JlptBean bean = new JlptBean(pathElems[0].toUpperCase() + " " + pathElems[1], pathElems[0], pathElems[1], pathElems[2]);
                    items2.add(bean);
                }

                // When the second query fails, the caller receives a list that holds only the
                // first half.
                BannedYearHelper.filterBeans(items2);

                resultBeans.add(items2);

            }

        } catch (Exception ex) {
            Logger2.error(ex);
            Logger2.debug(LOG_TAG, StringDecoder.decode("", "") + ex.getMessage());
        } finally {

            closeQuietly(cursor);

            scheduleClose();
        }

        return resultBeans;
    }

    /**
     * Lists one level and year for a progress screen. With no year given, the first year from an
     * ordered query is used. Each row's path parts give a header whenever the third part changes
     * and one entry per question with its stored progress and the third column. A title entry and
     * numbered entries from loadBeanList follow at the end.
     */
    public ArrayList<JlptBean> loadProgressBeans(String type, String year) {

        ArrayList<JlptBean> items = null;
        Cursor cursor = null;

        try {

            openDatabase();

            if (database.isOpen()) {

                // An empty year is replaced by the first row of the year query; when that query
                // returns nothing, year stays empty and is bound as it is.
                if (TextUtils.isEmpty(year)) {

                    cursor = database.query(
                            StringDecoder.decode("", ""),
                            new String[]{StringDecoder.decode("", "")},
                            StringDecoder.decode("", ""),
                            new String[]{type},
                            null, null,
                            BannedYearHelper.getOrderBy()
                    );

                    if (cursor.moveToNext()) {
                        year = cursor.getString(0);
                    }

                    cursor.close();

                }

                // Progress comes from DatabaseUtils, keyed by a string formatted from type, year
                // and question number, built the same way at the lookup below.
                HashMap<String, Integer> resultMap = DatabaseUtils.getInstance().loadProgressMap(type, year);

                cursor = database.rawQuery(
                        StringDecoder.decode("", ""),
                        new String[]{type, year}
                );

                items = new ArrayList<>();

                // group holds the header that the questions following it count toward; it is
                // replaced each time a new header is added.
                JlptBean group = null;
                String bigNo = null;

                while (cursor.moveToNext()) {
                    String pathStr = cursor.getString(0);
                    String[] pathElems = pathStr.split(StringDecoder.decode("", ""));
                    // The fourth path part is the question number; a non-numeric part throws, and
                    // the catch returns the entries added so far.
                    int questionNo = Integer.valueOf(pathElems[0x3]);
                    // a new group header starts whenever the third path element changes
                    if (TextUtils.isEmpty(bigNo) || !bigNo.equals(pathElems[2])) {
                        bigNo = pathElems[2];
                        // The header takes its number from the first question of its group.
                        group = new JlptBean(bigNo, pathElems[0], pathElems[1], bigNo, questionNo);
                        group.setType(true);
                        items.add(group);
                    }
                    int progress = 0;
                    // Progress above zero also adds one to the current header, so a header over
                    // five questions of which two have progress ends with two additions.
                    if (resultMap.containsKey(String.format(StringDecoder.decode("", ""), type, year, questionNo)) == true) {
                        progress = resultMap.get(String.format(StringDecoder.decode("", ""), type, year, questionNo));
                        if (progress > 0) {
                            group.addProgress();
                        }
                    }
                    // The entry's title is the number label from AppFileUtils, and the third
                    // column of the row is passed as the last constructor argument.
                    JlptBean bean = new JlptBean(AppFileUtils.getNumberLabel(questionNo), pathElems[0], pathElems[1], pathElems[2], questionNo, progress, cursor.getInt(2));
                    items.add(bean);
                }

                cursor.close();

                // The cursor returned by loadBeanList is left in the variable so closeQuietly in
                // finally closes it.
                cursor = loadBeanList(database, type, year, items, StringDecoder.decode("", ""));

            }

        } catch (Exception ex) {
            Logger2.error(ex);
            Logger2.debug(LOG_TAG, StringDecoder.decode("", "") + ex.getMessage());
        } finally {

            closeQuietly(cursor);

            scheduleClose();
        }

        return items;
    }

    /**
     * Lists the years of a type in one of three query shapes chosen by sort: the ALL value, one of
     * three fixed values that share one query, or any other value, which is bound as a second
     * argument. Each year's progress is its stored count times 100 divided by the second column,
     * with integer division, so 12 of 40 gives 30.
     */
    public ArrayList<NYearBean> loadYearItems(String type, HashMap<String, Integer> progressMap, String sort) {

        Cursor cursor = null;

        ArrayList<NYearBean> items = null;

        try {

            openDatabase();

            if (database.isOpen()) {

                if (JlptLevels.ALL.equals(sort)) {
                    cursor = database.rawQuery(
                            StringDecoder.decode("", ""),
                            new String[]{type}
                    );
                } else if (StringDecoder.decode("", "").equals(sort)
                        || StringDecoder.decode("", "").equals(sort)
                        || StringDecoder.decode("", "").equals(sort)) {
                    cursor = database.rawQuery(
                            StringDecoder.decode("", ""),
                            new String[]{type}
                    );
                } else {
                    cursor = database.rawQuery(
                            StringDecoder.decode("", ""),
                            new String[]{type, sort}
                    );
                }

                items = new ArrayList<>();

                while (cursor.moveToNext()) {
                    NYearBean bean = new NYearBean();
                    // The stored year string is kept as the year, while the name shown is the
                    // display form from QuestionBeanBase.
                    String yearStr = cursor.getString(0);
                    bean.setName(QuestionBeanBase.getDisplayYear(yearStr));
                    bean.setnType(type);
                    bean.setYear(yearStr);
                    if (progressMap.containsKey(yearStr) == true) {
                        // A second column of zero throws ArithmeticException; the catch then
                        // returns the years read so far without the filter below.
                        bean.setProgress(progressMap.get(yearStr) * 100 / cursor.getInt(1));
                    }
                    items.add(bean);
                }

                // Banned years are removed only after every row was read, so filterYears sees the
                // whole list.
                BannedYearHelper.filterYears(items);

            }

        } catch (Exception ex) {
            Logger2.error(ex);
            Logger2.debug(LOG_TAG, StringDecoder.decode("", "") + ex.getMessage());
        } finally {

            closeQuietly(cursor);

            scheduleClose();
        }

        return items;
    }

    /**
     * Replaces the stored listening sentences: a clearing statement runs first, then one insert
     * with twelve bound values per bean, all in one transaction, so a failure keeps the old rows.
     * Null strings become empty strings, except start and end time, which are bound as given.
     */
    public boolean saveListenSentences(ArrayList<ListenSentenceUpdateBean> list) {

        try {

            openDatabase();

            if (database.isOpen()) {

                // The transaction begins only after the isOpen check, so a closed database returns
                // false with nothing begun.
                database.beginTransaction();

                String clearSql = StringDecoder.decode("", "");
                // Clearing and inserting share the transaction, so readers never see an empty
                // table committed on its own.
                database.compileStatement(clearSql).execute();

                String insertSql = StringDecoder.decode("", "");
                // One compiled statement is reused for every bean; bind positions are simply
                // overwritten on each pass.
                SQLiteStatement statement = database.compileStatement(insertSql);

                for (ListenSentenceUpdateBean bean : list) {
                    statement.bindString(1, null == bean.getnType() ? "" : bean.getnType());
                    statement.bindString(2, null == bean.getYear() ? "" : bean.getYear());
                    statement.bindLong(3, bean.getBigQuestionNo());
                    statement.bindLong(4, bean.getQuestionNo());
                    statement.bindLong(5, bean.getParagraphNo());
                    statement.bindLong(6, bean.getSentenceNo());
                    statement.bindString(7, null == bean.getSentence() ? "" : bean.getSentence());
                    statement.bindString(8, null == bean.getSentenceCn() ? "" : bean.getSentenceCn());
                    statement.bindString(9, bean.getStartTime());
                    statement.bindString(10, bean.getEndTime());
                    statement.bindLong(11, bean.getRoleId());
                    statement.bindString(12, null == bean.getRoleName() ? "" : bean.getRoleName());
                    // Each call inserts one row; the bean's numeric fields are bound as longs.
                    statement.executeInsert();
                }

                database.setTransactionSuccessful();

                Logger2.debug(LOG_TAG, StringDecoder.decode("", ""));
            } else {
                return false;
            }

        } catch (Exception ex) {
            Logger2.error(ex);
            Logger2.debug(LOG_TAG, StringDecoder.decode("", "") + ex.getMessage());
            // Any exception, including one from a single bean, rolls back both the clear and all
            // inserts.
            return false;
        } finally {

            if (null != database
                    && database.isOpen()
                    && database.inTransaction()) {

                database.endTransaction();

            }

            scheduleClose();
        }

        return true;
    }

    /**
     * Replaces the stored passages in the same way as saveListenSentences, with ten bound values
     * per bean; beans with an empty id are skipped instead of inserted.
     */
    public boolean savePassages(ArrayList<PassageUpdateBean> list) {

        try {

            openDatabase();

            if (database.isOpen()) {

                database.beginTransaction();

                String clearSql = StringDecoder.decode("", "");
                database.compileStatement(clearSql).execute();

                String insertSql = StringDecoder.decode("", "");
                SQLiteStatement statement = database.compileStatement(insertSql);

                for (PassageUpdateBean bean : list) {
                    // An empty or null id skips the bean, so those entries disappear after the
                    // clearing statement.
                    if (TextUtils.isEmpty(bean.getId()) == false) {
                        statement.bindString(1, bean.getId());
                        statement.bindString(2, null == bean.getnType() ? "" : bean.getnType());
                        statement.bindString(3, null == bean.getYear() ? "" : bean.getYear());
                        statement.bindString(4, null == bean.getBigType() ? "" : bean.getBigType());
                        statement.bindLong(5, bean.getBigQuestionNo());
                        statement.bindLong(6, bean.getQuestionNo());
                        statement.bindString(7, null == bean.getPassage() ? "" : bean.getPassage());
                        statement.bindString(8, null == bean.getResource() ? "" : bean.getResource());
                        statement.bindString(9, null == bean.getTitle() ? "" : bean.getTitle());
                        statement.bindString(10, null == bean.getPassageTrans() ? "" : bean.getPassageTrans());
                        statement.executeInsert();
                    }
                }

                database.setTransactionSuccessful();

                Logger2.debug(LOG_TAG, StringDecoder.decode("", ""));
            } else {
                return false;
            }

        } catch (Exception ex) {
            Logger2.error(ex);
            Logger2.debug(LOG_TAG, StringDecoder.decode("", "") + ex.getMessage());
            return false;
        } finally {

            if (null != database
                    && database.isOpen()
                    && database.inTransaction()) {

                database.endTransaction();

            }

            scheduleClose();
        }

        return true;
    }

    /**
     * Builds the questions of one type, season and tag, grouped by big question. When the big
     * question number changes, an indicator bean is added to the returned list and an empty list
     * is put in groupMap under the indicator's id; questions themselves go only into groupMap.
     * Each id splits into at least five parts: type, year, big type, big question number and
     * question number.
     */
    public ArrayList loadQuestionGroups(String questionType, String examSeason, String recTag
            , HashMap<String, ArrayList<QuestionBean>> groupMap, HashMap<String, ProgressStatusBean> progressMap) {

        // 取り出したデータをlistにのせる
        ArrayList<QuestionBean> dataList = new ArrayList<>();

        // 大問ごとのインディケータ用オブジェクト、子の進捗と件数をここに数える
        QuestionBeanExtra t = null;
        // Extra of the current indicator; progress and child counts of the questions that follow
        // are added to it.
        QuestionBeanExtra tExtra = null;

        String groupTitle = null;
        Cursor dbCursor = null;
        // Starts at -1 so the first row always opens a group.
        int curBigNo = -1;
        try {
            openDatabase();
            if (database.isOpen()) {
                //query db
                dbCursor = database.rawQuery(StringDecoder.decode("", ""), new String[]{questionType, examSeason, recTag});
                while (dbCursor.moveToNext()) {
                    QuestionBean bean = new QuestionBean();
                    bean.setId(dbCursor.getString(dbCursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));
                    // The id supplies type, year, big type and both numbers; an id with fewer than
                    // five parts throws, and the catch returns the headers built so far.
                    String[] temp = bean.getId().split(StringDecoder.decode("", ""));
                    bean.setnType(temp[0]);
                    bean.setYear(temp[1]);
                    bean.setBigType(temp[2]);
                    bean.setQuestionType(dbCursor.getString(dbCursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));
                    bean.setBigQuestionNo(Integer.parseInt(temp[3]));
                    // The stem is decrypted with AES; the sub-question is taken as stored.
                    bean.setQuestion(CipherUtils.getInstance().decryptAes(dbCursor.getString(dbCursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))), StringDecoder.decode("", "")));
                    bean.setSubQuestion(dbCursor.getString(dbCursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));
                    bean.setQuestionNo(Integer.parseInt(temp[4]));

                    // ここで是否記録を取り出す
                    ProgressStatusBean progress =  progressMap.get(bean.getId());
                    // Right and wrong counts stay 0 when progressMap has no entry for this id.
                    int right = 0;
                    int wrong = 0;
                    if(progress != null) {
                        right = progress.getRightCount();
                        wrong = progress.getWrongCount();
                    }

                    // 大問が変わったらインディケータを追加する
                    if (curBigNo != bean.getBigQuestionNo()) {
                        // Groups are found by a change of big question number alone, so rows are
                        // expected in big question order; a number that comes back after another
                        // one opens a further header.
                        QuestionBean t_bean = new QuestionBean();
                        t_bean.setnType(bean.getnType());
                        t_bean.setYear(bean.getYear());
                        t_bean.setBigType(bean.getBigType());
                        t_bean.setBigQuestionNo(bean.getBigQuestionNo());
                        t_bean.setQuestionNo(bean.getQuestionNo());

                        t = new QuestionBeanExtra();
                        t.setIndicator(true);
                        t.setProgress(0);

                        // The indicator's id is a fixed prefix plus the first question's id, and
                        // the same string is the groupMap key.
                        groupTitle = StringDecoder.decode("", "") + bean.getId();
                        t_bean.setId(groupTitle);
                        t_bean.setQuestionBeanExtra(t);
                        dataList.add(t_bean);
                        groupMap.put(groupTitle, new ArrayList<>());
                        curBigNo = bean.getBigQuestionNo();
                        tExtra = t;
                    }
                    t = new QuestionBeanExtra();
                    t.setIndicator(false);
                    bean.setQuestionBeanExtra(t);
                    // A question counts as practised when it has any right or wrong answer and a
                    // particular column of its row is 0; only then is one progress added to the
                    // header.
                    if (right + wrong > 0 && dbCursor.getInt(dbCursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))) == 0) {
                        if (tExtra != null) {
                            tExtra.addProgress();
                        }
                        t.setHasExerciseRecord(true);
                    }
                    if (tExtra != null) {
                        // Each question, practised or not, adds one child to its header, e.g. four
                        // questions with one practised give a header of 1 out of 4.
                        tExtra.addChildCount();
                    }
                    // groupTitle was set by the first row, so this lookup always finds the list
                    // created for the current header.
                    groupMap.get(groupTitle).add(bean);

                }
            }
        } catch (Exception e) {
            Logger2.logException(e);
            Logger2.logError(LOG_TAG, StringDecoder.decode("", "") + e.getMessage());
        } finally {
            closeQuietly(dbCursor);
            scheduleClose();
        }
        return dataList;
    }

    //例文をまとめる
    public SpannableStringBuilder buildSentenceText(QuestionBean qDto, HashMap<String, FavSentenceBean> favorite, boolean isFav, boolean isAfter) {
        // Sentences of the question are joined here; sub-question texts are gathered separately in
        // afterSentence.
        SpannableStringBuilder sentence = new SpannableStringBuilder();
        SpannableStringBuilder afterSentence = new SpannableStringBuilder();

        Cursor dbCursor = null;
        try {
            openDatabase();
            String subQuestion;
            // Bound to type, year, big question number and question number of the given bean.
            dbCursor = database.rawQuery(StringDecoder.decode("", ""), new String[]{qDto.getnType(), qDto.getYear(), String.valueOf(qDto.getBigQuestionNo()), String.valueOf(qDto.getQuestionNo())});
            int count = 0;
            // 見つからなければ前の問題番号で最大4回探し直す
            while (dbCursor.getCount() == 0 && ++count < 5) {
                // When nothing matched, up to four lower question numbers are tried in turn, e.g.
                // question 7 tries 6, 5, 4 and 3, and the first one with rows is used.
                dbCursor = database.rawQuery(StringDecoder.decode("", ""), new String[]{qDto.getnType(), qDto.getYear(), String.valueOf(qDto.getBigQuestionNo()), String.valueOf(qDto.getQuestionNo() - count)});
            }

            int questionNoTemp = -1;
            int subQuestionNo;
            int sentenceNo;
            String sentenceIdBase;
            boolean isF;
            int start = 0;

            while (dbCursor.moveToNext()) {
                subQuestionNo = dbCursor.getInt(dbCursor.getColumnIndexOrThrow(StringDecoder.decode("", "")));
                sentenceNo = dbCursor.getInt(dbCursor.getColumnIndexOrThrow(StringDecoder.decode("", "")));
                // A change of sub-question number starts a new line in both texts, except before
                // the very first row.
                if (subQuestionNo != questionNoTemp) {
                    if (questionNoTemp != -1) {
                        sentence.append("\n");
                        if (afterSentence.length() > 0) {
                            afterSentence.append("\n");
                        }
                    }
                    questionNoTemp = subQuestionNo;
                }
                // The favourite key joins type, year, both numbers, sub-question number and
                // sentence number with no separator, the same form querySentences and the follow
                // loaders use.
                sentenceIdBase = qDto.getnType() + qDto.getYear() + qDto.getBigQuestionNo() + qDto.getQuestionNo() + subQuestionNo + sentenceNo;
                isF = false;
                // A favourite counts only when its delete flag is 0.
                if (favorite.containsKey(sentenceIdBase) == true && favorite.get(sentenceIdBase).getIsDel() == 0) {
                    isF = true;
                }

                if (isF) {
                    // The start offset is taken before the sentence is appended, so the colour
                    // span covers exactly that sentence.
                    start = sentence.length();
                }

                sentence.append(CipherUtils.getInstance().decryptAes(dbCursor.getString(dbCursor.getColumnIndexOrThrow(StringDecoder.decode("", "")))
                        , StringDecoder.decode("", "")));

                // Sub-question text is decrypted per row and appended only when it is not empty.
                subQuestion = CipherUtils.getInstance().decryptAes(dbCursor.getString(dbCursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))), StringDecoder.decode("", ""));
                if (!TextUtils.isEmpty(subQuestion)) {
                    afterSentence.append(subQuestion);
                }
                if (isF) {
                    sentence.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099690)), start, sentence.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // 両方指定の場合は例文の後に続けて付ける
            if (isFav && isAfter) {
                // With both flags, the sub-question text follows the sentences after a separator,
                // but only if there is any.
                if (afterSentence.length() > 0) {
                    sentence.append(StringDecoder.decode("", ""));
                    sentence.append(afterSentence);
                }
                return sentence;
            }
            // isAfter alone returns only the sub-question texts; any other combination returns the
            // sentences.
            if (isAfter) {
                return afterSentence;
            }
            return sentence;
        } catch (Exception e) {
            Logger2.logException(e);
        } finally {
            closeQuietly(dbCursor);
            scheduleClose();
        }
        // Reached after an exception: whatever had been built before it is returned.
        return sentence;
    }

    //リスニング大問を年度ごとにまとめる
    public ArrayList loadListenGroups(String questionType, ArrayList<HashMap<String, ArrayList<ListenListBean>>> mGroups
            , HashMap<String, Float> progressMap, HashMap<String, String> recMap) {
        // 取り出したデータをlistにのせる
        ArrayList<ArrayList<ListenListBean>> dataList = new ArrayList<>();
        // Latest indicator; each question's progress and child count are added to it.
        ListenListBean bean = null;
        Cursor dbCursor = null;
        try {
            openDatabase();
            if (database.isOpen()) {
                String strJson;
                // Only questionType is bound; rows are expected ordered by year and big question,
                // since groups open on changes.
                dbCursor = database.rawQuery(StringDecoder.decode("", ""), new String[]{questionType});
                ListenListBean tmpBean;
                String year1 = null;
                String year2 = null;
                // -1 marks that no year has been counted yet; the first row resets both counters
                // to 0.
                int questionCount = -1, questionProgressCount = -1;

                ArrayList<ListenListBean> tmpGroup = null;

                while (dbCursor.moveToNext()) {
                    tmpBean = new ListenListBean();
                    tmpBean.setnType(dbCursor.getString(dbCursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));
                    tmpBean.setYear(dbCursor.getString(dbCursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));
                    // Hidden years are skipped before anything is counted, so they appear in no
                    // group and no ratio.
                    if (BannedYearHelper.isHiddenTag(tmpBean.getYear())) {
                        continue;
                    }
                    tmpBean.setBigQuestionNo(dbCursor.getInt(dbCursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));
                    tmpBean.setQuestionNo(dbCursor.getInt(dbCursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));
                    // Type, year and big question number joined without separator; the key of a
                    // big question group within one year.
                    tmpBean.setId(tmpBean.getnType() + tmpBean.getYear() + tmpBean.getBigQuestionNo());
                    strJson = StringDecoder.decode("", "");
                    String progressKey = String.format(strJson, tmpBean.getnType(), tmpBean.getYear(), StringDecoder.decode("", ""), tmpBean.getBigQuestionNo(), tmpBean.getQuestionNo());
                    String flag = null;
                    if (recMap.containsKey(progressKey)) {
                        flag = recMap.get(progressKey);
                    }

                    // A new year first stores the previous year's ratio, so the last year needs
                    // the extra write after the loop.
                    if (!tmpBean.getYear().equals(year1)) {
                        //年度の進捗計算
                        if (questionCount > 0) {
                            // Ratio of practised questions, e.g. 3 of 12 gives 0.25.
                            progressMap.put(year1, (float) questionProgressCount / (float) questionCount);
                        }
                        year1 = tmpBean.getYear();
                        tmpGroup = new ArrayList<>();
                        dataList.add(tmpGroup);
                        // mGroups gains one map per year, in the same order as the lists in
                        // dataList, so index i of both belongs to the same year.
                        mGroups.add(new HashMap<>());
                        questionCount = 0;
                        questionProgressCount = 0;
                        // Clearing the group key makes the first row of the new year open a header
                        // even if its key repeated.
                        year2 = null;
                    }
                    if (TextUtils.isEmpty(year2) || !year2.equals(tmpBean.getId())) {
                        //インディケータ
                        bean = new ListenListBean();
                        bean.setnType(tmpBean.getnType());
                        bean.setYear(tmpBean.getYear());
                        bean.setId(tmpBean.getId());
                        bean.setBigQuestionNo(tmpBean.getBigQuestionNo());
                        bean.setIndicator(true);

                        year2 = tmpBean.getId();
                        // The empty child list is put under the group key in the map of the
                        // current year, which is the last one added.
                        mGroups.get(mGroups.size() - 1).put(year2, new ArrayList<>());

                        tmpGroup.add(bean);
                    }

                    //進捗管理
                    questionCount++;
                    // A question counts as practised only when recMap holds one particular flag
                    // under its formatted key.
                    if (!TextUtils.isEmpty(flag) && StringDecoder.decode("", "").equals(flag)) {
                        questionProgressCount++;
                        tmpBean.setExercise(true);
                        // bean is the indicator of the current group, so its progress reflects
                        // only its own questions.
                        bean.addProgress();
                    }
                    bean.addChildCount();

                    // Children go only into the year's map; the returned lists hold only
                    // indicators.
                    mGroups.get(mGroups.size() - 1).get(year2).add(tmpBean);
                }
                // Stores the last year's ratio, which the loop never reaches; skipped when no row
                // was counted.
                if (questionCount > 0) {
                    progressMap.put(year1, (float) questionProgressCount / (float) questionCount);
                }
            }
        } catch (Exception e) {
            Logger2.logException(e);
            Logger2.logError(LOG_TAG, StringDecoder.decode("", "") + e.getMessage());
        } finally {
            closeQuietly(dbCursor);
            scheduleClose();
        }
        return dataList;
    }

    //リスニングセットをまとめる
    public ArrayList loadListenItems(String questionType, String dataYear, HashMap<String, ArrayList<ListenListBean>> questionMap, HashMap<String, String> recMap) {

        // 取り出したデータをlistにのせる
        ArrayList<ListenListBean> dataList = new ArrayList<>();
        ListenListBean bean = null;
        Cursor dbCursor = null;
        try {
            openDatabase();
            if (database.isOpen()) {
                String strJson;
                // Bound to type and year, so every group belongs to that one year.
                dbCursor = database.rawQuery(StringDecoder.decode("", ""), new String[]{questionType, dataYear});
                ListenListBean t_bean;
                String q = null;
                while (dbCursor.moveToNext()) {
                    t_bean = new ListenListBean();
                    t_bean.setnType(dbCursor.getString(dbCursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));
                    t_bean.setYear(dbCursor.getString(dbCursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));
                    if (BannedYearHelper.isHiddenTag(t_bean.getYear())) {
                        continue;
                    }
                    t_bean.setBigQuestionNo(dbCursor.getInt(dbCursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));
                    t_bean.setQuestionNo(dbCursor.getInt(dbCursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));
                    t_bean.setId(t_bean.getnType() + t_bean.getYear() + t_bean.getBigQuestionNo());
                    strJson = StringDecoder.decode("", "");
                    // The flag is looked up directly; a missing key gives null, which the empty
                    // test below treats as not practised.
                    String flag = recMap.get(String.format(strJson, t_bean.getnType(), t_bean.getYear(), StringDecoder.decode("", ""), t_bean.getBigQuestionNo(), t_bean.getQuestionNo()));

                    // A change of group key opens a new indicator; the returned list holds only
                    // indicators, and questionMap holds the children.
                    if (TextUtils.isEmpty(q) || !q.equals(t_bean.getId())) {

                        //インディケータ
                        bean = new ListenListBean();
                        bean.setnType(t_bean.getnType());
                        bean.setYear(t_bean.getYear());
                        bean.setId(t_bean.getId());
                        bean.setBigQuestionNo(t_bean.getBigQuestionNo());
                        bean.setIndicator(true);

                        q = t_bean.getId();
                        questionMap.put(q, new ArrayList<>());

                        dataList.add(bean);
                    }

                    //進捗管理
                    if (!TextUtils.isEmpty(flag) && StringDecoder.decode("", "").equals(flag)) {
                        // Practised questions mark themselves and add one progress to their
                        // indicator.
                        t_bean.setExercise(true);
                        bean.addProgress();
                    }
                    bean.addChildCount();
                    questionMap.get(q).add(t_bean);

                }
            }
        } catch (Exception e) {
            Logger2.logException(e);
            Logger2.logError(LOG_TAG, StringDecoder.decode("", "") + e.getMessage());
        } finally {
            closeQuietly(dbCursor);
            scheduleClose();
        }
        return dataList;
    }
    public static final String QUERY_COLUMN = StringDecoder.decode("", "");
    public static final String TAG = StringDecoder.decode("", "");
    public static final String EXTRA_KEY = StringDecoder.decode("", "");
    public static final String PATH_KEY = StringDecoder.decode("", "");

    /**
     * 按年份和大题分组读取听力题目
     *
     * @param nType nType
     * @param listenGroup 每个年份一个 map，键为分组 id，值为该组的题目
     * @param years 每个年份已练习题目所占的比例
     * @param progresses 练习进度，键为格式化后的题目标识
     * @return 每个年份的分组标题列表
     */
    public ArrayList<List<ListenListBean>> loadListenYearGroups(String nType, ArrayList<HashMap<String, List<ListenListBean>>> listenGroup,
                                                            HashMap<String, Float> years,
                                                            HashMap<String, ProgressStatusBean> progresses
    ) {
        // One list of indicators per year; listenGroup receives the matching map at the same
        // index.
        ArrayList<List<ListenListBean>> listenYearGroups = new ArrayList<>();
        // Checked once per call; for users without VIP for this type no question counts as played,
        // so every year ratio written is 0 and no indicator gets progress.
        boolean isVip = App.isVipForKey(nType);
        Cursor cursor = null;
        try {
            openDatabase();
            if (!database.isOpen()) {
                return listenYearGroups;
            }
            String q = StringDecoder.decode(
                    "",
                    ""
            );
            cursor = database.rawQuery(q, new String[]{nType});
            String lastYearKey = null;
            // playCount counts the questions of the current year, playCount2 those of them that
            // were played.
            int playCount = 0;
            int playCount2 = 0;
            ListenListBean exerciseGroup = null;
            String lastExerciseKey = null;
            while (cursor.moveToNext()) {
                ListenListBean bean = new ListenListBean();
                bean.setnType(cursor.getString(cursor.getColumnIndexOrThrow(
                        StringDecoder.decode("", "") ) )
                );
                bean.setYear(cursor.getString(cursor.getColumnIndexOrThrow(
                        StringDecoder.decode("", "") ) )
                );
                // Hidden years are skipped before counting, so they add nothing to any ratio.
                if (BannedYearHelper.isHiddenTag(bean.getYear())) {
                    continue;
                }
                bean.setBigQuestionNo(cursor.getInt(
                        cursor.getColumnIndexOrThrow(
                                StringDecoder.decode("", "") ) )
                );
                bean.setQuestionNo(cursor.getInt(
                        cursor.getColumnIndexOrThrow(
                                StringDecoder.decode("", "") ) )
                );
                // Key for progresses, formatted from type, year, a fixed part and both numbers.
                String progressKey = String.format(
                        StringDecoder.decode("", ""),
                        bean.getnType(),
                        bean.getYear(),
                        StringDecoder.decode("", ""),
                        bean.getBigQuestionNo(),
                        bean.getQuestionNo()
                );
                bean.setId(bean.getnType() + bean.getYear() + bean.getBigQuestionNo());
                // A new year first stores the previous year's ratio, e.g. 2 played of 8 gives
                // 0.25.
                if (!bean.getYear().equals(lastYearKey)) {
                    if (playCount > 0) {
                        years.put(lastYearKey, (float) playCount2 / (float) playCount);
                    }
                    lastYearKey = bean.getYear();
                    playCount = 0;
                    playCount2 = 0;
                    listenYearGroups.add(new ArrayList<>());
                    listenGroup.add(new HashMap<>());
                    // Clearing the key forces a new indicator for the first row of the year.
                    lastExerciseKey = null;
                }
                if (TextUtils.isEmpty(lastExerciseKey) || !lastExerciseKey.equals(bean.getId())) {
                    exerciseGroup = new ListenListBean();
                    exerciseGroup.setnType(bean.getnType());
                    exerciseGroup.setYear(bean.getYear());
                    exerciseGroup.setId(bean.getId());
                    exerciseGroup.setBigQuestionNo(bean.getBigQuestionNo());
                    exerciseGroup.setIndicator(true);
                    lastExerciseKey = bean.getId();
                    // Children are put under the indicator's key in the current year's map, the
                    // last one added.
                    listenGroup.get(listenGroup.size() - 1).put(lastExerciseKey, new ArrayList<>());
                    listenYearGroups.get(listenYearGroups.size() - 1).add(exerciseGroup);
                }
                playCount++;
                ProgressStatusBean psb = progresses.get(progressKey);
                long listenDuration = 0;
                long listenTime = 0;
                if (psb != null) {
                    listenDuration = psb.getListenDuration();
                    listenTime = psb.getListenTime();
                }
                // A question is played when its recorded listen time exceeds its listen duration;
                // a question without a progress record has both at 0 and does not count.
                if (isVip && listenTime > listenDuration) {
                    playCount2++;
                    bean.setExercise(true);
                    exerciseGroup.addProgress();
                }
                exerciseGroup.addChildCount();
                listenGroup.get(listenGroup.size()-1).get(lastExerciseKey).add(bean);
            }
            if (playCount > 0) {
                // The last year's ratio is written here because the loop only writes on a change
                // of year.
                years.put(lastYearKey, (float) playCount2 / (float) playCount);
            }
        } catch (Exception e) {
            Logger2.logException(e);
            Logger2.logMessage(TAG, StringDecoder.decode("", "") + e.getMessage());
        } finally {
            closeQuietly(cursor);
            scheduleClose();
        }
        return listenYearGroups;
    }

    /**
     * 读取指定 nType 和 year 的听力分组
     *
     * @param nType nType
     * @param year year
     * @param groups 键为分组 id，值为该组的题目
     * @param progresses 练习进度，键为格式化后的题目标识
     * @return 分组标题列表
     */
    public ArrayList<ListenListBean> loadListenGroups(String nType, String year, HashMap<String, List<ListenListBean>> groups, HashMap<String, ProgressStatusBean> progresses) {
        // Returns only indicators; groups receives the children under each indicator's id.
        ArrayList<ListenListBean> beans = new ArrayList<>();
        Cursor cursor = null;
        try {
            openDatabase();
            if (!database.isOpen()) {
                return beans;
            }
            // Bound to nType and year; unlike the year loader, this one neither skips hidden years
            // nor checks VIP status.
            cursor = database.rawQuery(StringDecoder.decode("",
                    ""
            ), new String[]{nType, year});
            ListenListBean lastExercise = null;
            String lastExerciseKey = null;
            while (cursor.moveToNext()) {
                ListenListBean bean = new ListenListBean();
                bean.setnType(cursor.getString(cursor.getColumnIndexOrThrow(
                        StringDecoder.decode("", "") ) )
                );
                bean.setYear(cursor.getString(cursor.getColumnIndexOrThrow(
                        StringDecoder.decode("", "") ) )
                );
                bean.setBigQuestionNo(cursor.getInt(
                        cursor.getColumnIndexOrThrow(
                                StringDecoder.decode("", "") ) )
                );
                bean.setQuestionNo(cursor.getInt(
                        cursor.getColumnIndexOrThrow(
                                StringDecoder.decode("", "") ) )
                );
                String progressKey = String.format(
                        StringDecoder.decode("", ""),
                        bean.getnType(),
                        bean.getYear(),
                        StringDecoder.decode("", ""),
                        bean.getBigQuestionNo(),
                        bean.getQuestionNo()
                );
                bean.setId(bean.getnType() + bean.getYear() + bean.getBigQuestionNo());
                // A change of group key opens a new indicator and an empty child list.
                if (TextUtils.isEmpty(lastExerciseKey) || !lastExerciseKey.equals(bean.getId())) {
                    lastExercise = new ListenListBean();
                    lastExercise.setnType(bean.getnType());
                    lastExercise.setYear(bean.getYear());
                    lastExercise.setId(bean.getId());
                    lastExercise.setBigQuestionNo(bean.getBigQuestionNo());
                    lastExercise.setIndicator(true);
                    lastExerciseKey = bean.getId();
                    groups.put(lastExerciseKey, new ArrayList<>());
                    beans.add(lastExercise);
                }
                long listenDuration = 0;
                long listenTime = 0;
                ProgressStatusBean psb = progresses.get(progressKey);
                if (psb != null) {
                    listenDuration = psb.getListenDuration();
                    listenTime = psb.getListenTime();
                }
                // Same played rule as the year loader: listen time must exceed listen duration.
                if (listenTime > listenDuration) {
                    bean.setExercise(true);
                    lastExercise.addProgress();
                }
                lastExercise.addChildCount();
                groups.get(lastExerciseKey).add(bean);
            }
        } catch (Exception e) {
            Logger2.logException(e);
            Logger2.logMessage(TAG, StringDecoder.decode("", "") + e.getMessage());
        } finally {
            closeQuietly(cursor);
            scheduleClose();
        }
        return beans;
    }

    /**
     * Loads one question by type, year, a normalized section index and big question number. A
     * found question receives its extra data, an image path when its sub-question has the marker,
     * a trimmed stem, and processOptions in mock mode without shuffling. With no match, a
     * placeholder built from a formatted key is returned.
     */
    public QuestionBean loadQuestion(String type, String year, int idOffset, int bigQuestionNo) {
        QuestionBean bean = new QuestionBean();
        Cursor cursor = null;
        try {
            // The index is normalized first and that value is used both in the query and in the
            // placeholder key.
            idOffset = AppFileUtils.normalizeSectionIndex(idOffset);
            openDatabase();
            // Accent colour for option and analysis styling.
            int color = ColorUtils.getColor2(R.color.colorAccent);
            cursor = database.query(
                    StringDecoder.decode("", ""),
                    null,
                    StringDecoder.decode("", ""),
                    new String[]{type, year, StringDecoder.decode("", ""), idOffset+"", String.valueOf(bigQuestionNo)},
                    null,
                    null,
                    null
            );
            if (cursor.moveToNext()) {
                // A fill failure throws to the outer catch, which returns the partly filled bean.
                fillBean(bean, cursor);
                bean.setQuestionBeanExtra(loadQuestionExtra(bean));
                if (!TextUtils.isEmpty(bean.getSubQuestion())
                        && bean.getSubQuestion().contains(StringDecoder.decode("",""))
                ) {
                    bean.setLocalFileName(AppFileUtils.resolveImagePath(bean.getSubQuestion()));
                }
                if (!TextUtils.isEmpty(bean.getQuestion())) {
                    bean.setQuestion(bean.getQuestion().trim());
                }
                // Mock mode keeps the stored option order and loads timing; the explanation serves
                // as analysis.
                processOptions(true, bean, bean.getExplain(), color, false);
            } else {
                // The key is made from type, year, the level suffix of the type, the index and the
                // big question number, so the placeholder can still be identified.
                String key = AppFileUtils.formatKey(type, year, JlptLevels.getLevelSuffix(type), idOffset, bigQuestionNo);
                bean = new QuestionBean(key);
            }
        } catch (Exception e) {
            Logger2.logException(e);
        } finally {
            closeQuietly(cursor);
            scheduleClose();
        }
        return bean;
    }

    /**
     * Returns the questions of one group except currentQuestionId. An empty group id returns an
     * empty list without opening the database.
     */
    public List<QuestionBean> loadOtherQuestions(String groupId, String currentQuestionId) {
        List<QuestionBean> otherQuestions = new ArrayList<>();
        if (TextUtils.isEmpty(groupId)) {
            return otherQuestions;
        }
        Cursor cursor = null;
        try {
            openDatabase();
            int color = ColorUtils.getColor2(R.color.colorAccent);
            cursor = database.query(
                    StringDecoder.decode("",  ""),
                    null,
                    StringDecoder.decode("",  ""),
                    new String[]{groupId},
                    null,
                    null,
                    null
            );
            while (cursor.moveToNext()) {
                QuestionBean bean = new QuestionBean();
                try {
                    // A row that fails to fill is logged and skipped, so one bad row does not end
                    // the list.
                    fillBean(bean, cursor);
                } catch (Exception e) {
                    Logger2.logException(e);
                    continue;
                }
                if (bean.getId().equals(currentQuestionId)) {
                    continue;
                }
                // The bean is added before it is enriched; later changes land on the same object
                // in the list.
                otherQuestions.add(bean);
                bean.setQuestionBeanExtra(loadQuestionExtra(bean));
                if (!TextUtils.isEmpty(bean.getSubQuestion()) &&
                        bean.getSubQuestion().contains(StringDecoder.decode("",  ""))
                ) {
                    bean.setLocalFileName(AppFileUtils.resolveImagePath(bean.getSubQuestion()));
                }
                if (!TextUtils.isEmpty(bean.getQuestion())) {
                    bean.setQuestion(bean.getQuestion().trim());
                }
                // Each question is prepared in mock mode without shuffling, as in loadQuestion.
                processOptions(true, bean, bean.getExplain(), color, false);
            }
        } catch (Exception e) {
            Logger2.logException(e);
        } finally {
            closeQuietly(cursor);
            scheduleClose();
        }
        return otherQuestions;
    }

    /**
     * 按 nType、year 和 bigQuestionNo 查询，返回结果第一列的整数值
     *
     * @param nType 类型
     * @param year 考试年份
     * @param bigQuestionNo 大问题
     * @return 第一行第一列的值，没有结果时为 0
     */
    public int getQuestionCount(String nType, String year, int bigQuestionNo) {
        Cursor cursor = null;
        try {
            openDatabase();
            // Bound to nType, year and the big question number as a string.
            cursor = database.query(
                    StringDecoder.decode("",  ""),
                    new String[]{StringDecoder.decode("",  "")},
                    StringDecoder.decode("",  ""),
                    new String[]{nType, year, String.valueOf(bigQuestionNo)},
                    null,
                    null,
                    null
            );
            if (cursor.moveToNext()) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            Logger2.logException(e);
        } finally {
            closeQuietly(cursor);
            scheduleClose();
        }
        return 0;
    }

    public ArrayList loadTableValues(String table) {
        try {
            openDatabase();
            // Delegates to DatabaseUtils with QUERY_COLUMN on the open connection; null comes back
            // on failure.
            return DatabaseUtils.queryValues(database, QUERY_COLUMN, table);
        } catch (Exception e) {
            Logger2.logException(e);
        } finally {
            scheduleClose();
        }
        return null;
    }

    /**
     * Builds download entries for the years of a table. When readUpdateKeyF is not empty, each URL
     * is that value, a separator, the table name and the year with some characters removed.
     * Otherwise readUpdateKeyA is parsed as JSON and only years with an entry there get one, plus
     * a second value from a nested object when present. Years containing a separator are built by
     * DatabaseUtils.
     */
    public ArrayList<DownloadInfo> loadDownloadInfos(
            String table,
            ArrayList<String> localVideos,
            Integer position
    ) {
        JsonObject jsonObject = null;
        JsonObject videoData = null;
        String baseAddress;
        // True when readUpdateKeyF is empty, which selects the JSON branch.
        boolean isMakeSafeAddress = TextUtils.isEmpty(AppUpdateManager.getInstance().readUpdateKeyF());
        if (!isMakeSafeAddress) {
            baseAddress = AppUpdateManager.getInstance().readUpdateKeyF() + StringDecoder.decode("", "") + table;
        } else {
            baseAddress = AppUpdateManager.getInstance().readUpdateKeyA();
            // Parsed before the database is opened; the nested object is read only when the top
            // object has its key.
            jsonObject = JsonUtils.getInstance().parseObject(baseAddress);
            if (jsonObject.has(StringDecoder.decode("", ""))) {
                videoData = jsonObject.getAsJsonObject(StringDecoder.decode("", ""));
            }
        }
        ArrayList<DownloadInfo> beans = null;
        Cursor cursor = null;
        try {
            openDatabase();
            if (!database.isOpen()) {
                return beans;
            }
            // Ordered by BannedYearHelper.getBannedTag, which fills the orderBy position of the
            // query.
            cursor = database.query(StringDecoder.decode("", ""), new String[]{StringDecoder.decode("", "")},
                    StringDecoder.decode("", ""),
                    new String[]{table},
                    StringDecoder.decode("", ""),
                    null,
                    BannedYearHelper.getBannedTag()
            );
            beans = new ArrayList<>();
            while (cursor.moveToNext()) {
                String year = cursor.getString(0);
                String separator = StringDecoder.decode("",  "");
                int index = year.indexOf(separator);
                // index > 0 needs the separator after the first character; one at position 0 falls
                // through to the other branches.
                if (index > 0) {
                    // 含分隔符的记录交给 DatabaseUtils 生成
                    beans.add(DatabaseUtils.buildMatch(index, table, year));
                } else if (isMakeSafeAddress) {
                    // The JSON key is the table name followed by the year with a pattern removed.
                    String videoKey = table + year.replaceAll(StringDecoder.decode("", ""), "");
                    if (jsonObject != null && jsonObject.has(videoKey)) {
                        // With a nested entry the info gets both values; otherwise only the URL
                        // from the top object.
                        if (videoData != null && videoData.has(videoKey)) {
                            beans.add(new DownloadInfo(table, year,
                                    table.toUpperCase() + StringDecoder.decode("", "") + year + StringDecoder.decode("", ""),
                                    table + year + StringDecoder.decode("", ""),
                                    jsonObject.get(videoKey).getAsString(),
                                    videoData.get(videoKey).getAsString()
                            ));
                        } else {
                            beans.add(new DownloadInfo(table, year,
                                    table.toUpperCase() + StringDecoder.decode("", "") + year + StringDecoder.decode("", ""),
                                    table + year + StringDecoder.decode("", ""),
                                    jsonObject.get(videoKey).getAsString()
                            ));
                        }
                    }
                } else {
                    // Here the URL is built directly from the base address and the cleaned year.
                    beans.add(new DownloadInfo(table, year,
                            table.toUpperCase() + StringDecoder.decode("", "") + year + StringDecoder.decode("", ""),
                            table + year + StringDecoder.decode("", ""),
                            baseAddress + StringDecoder.decode("", "")
                                    + year.replaceAll(StringDecoder.decode("", ""), "")
                                    + StringDecoder.decode("", "")
                    ));
                }
                // Runs after every row, so trimListB sees the list grow by one entry at a time.
                BannedYearHelper.trimListB(beans);
            } // loop ends
        } catch (Exception e) {
            Logger2.logException(e);
            Logger2.logMessage(TAG, StringDecoder.decode("",  "") + e.getMessage());
        } finally {
            closeQuietly(cursor);
            scheduleClose();
        }
        return beans;
    }

  @Override
  public void onMigrate(SQLiteDatabase database, int i, int i2) {
    // Runs the version-specific steps first, then sets the updated flag, even when upgradeTables
    // did nothing.
    upgradeTables(database, i, i2);
    DatabaseUpdater.getInstance().setUpdated(true);
  }
  //region queries for operations
  public ArrayList<QuestionBean> queryByTokens(ArrayList<String> tokens) {
    openDatabase();
    ArrayList<QuestionBean> listBeans = new ArrayList<QuestionBean>();
    Cursor cursor = null;
    String previousLink = null;
    try {
      if (database.isOpen()) {
        // The query is assembled from fixed fragments around each qualifying token.
        StringBuilder builder = new StringBuilder(StringDecoder.decode("", ""));
        int concatCounter = 0;
        for (String token : tokens) {
          // Only tokens that contain the marker are added; when none does, an empty list is
          // returned, and finally still schedules the close.
          if (token.contains(StringDecoder.decode("", ""))) {
            builder.append(StringDecoder.decode("", ""));
            builder.append(token);
            builder.append(StringDecoder.decode("", ""));
            builder.append(StringDecoder.decode("", ""));
            concatCounter++;
          }
        }
        if (concatCounter == 0) return listBeans;
        // Drops the separator after the last token before the closing fragment is added.
        builder.deleteCharAt(builder.length()-1);
        builder.append(StringDecoder.decode("", ""));
        cursor = database.rawQuery(builder.toString(), null);
        while (cursor.moveToNext()) {
          QuestionBean bean = new QuestionBean();

          try {
            // A fill failure is logged and the partly filled bean is still added.
            fillBean(bean, cursor);
          } catch (Exception e) {
            Logger2.logException(e);
          }

          // Linked data is loaded only when linkTo differs from the previous row's; extra data is
          // loaded for every row.
          if (previousLink == null || !previousLink.equals(bean.getLinkTo()))
            DatabaseUtils.loadLinkedData(bean, database);
          previousLink = bean.getLinkTo();
          DatabaseUtils.loadExtraData(bean, database);

          listBeans.add(bean);
        }
      }
    } finally {
      if (cursor != null) cursor.close();

      scheduleClose();
    }

    return listBeans;
  }

  public ArrayList<QuestionBean> queryByFilter(String levelSelection, String modeSelection, String levelFilter, ArrayList<QuestionBean> starredBeans) {

    ArrayList<QuestionBean> listBeans = new ArrayList<QuestionBean>();
    Cursor c = null;
    try {
      openDatabase();


      // Eight query shapes, chosen by whether levelFilter, levelSelection and modeSelection are
      // empty; a fixed value is bound where levelSelection is empty.
      if (TextUtils.isEmpty(levelFilter)) {
        if(TextUtils.isEmpty(levelSelection)) {
          if(TextUtils.isEmpty(modeSelection))
            c = database.rawQuery(StringDecoder.decode("", ""), new String[] {StringDecoder.decode("", "")});
          else
            c = database.rawQuery(StringDecoder.decode("", ""), new String[]{StringDecoder.decode("", ""), modeSelection});
        } else {
          if(TextUtils.isEmpty(modeSelection))
            c = database.rawQuery(StringDecoder.decode("", ""), new String[] {levelSelection});
          else
            c = database.rawQuery(StringDecoder.decode("", ""), new String[]{levelSelection, modeSelection});
        }
      } else {
        // 1-based position of the level, 0 when not found
        int level = Arrays.asList(JlptLevels.LEVELS).indexOf(levelFilter) + 1;
        // level is bound as a string; a filter missing from JlptLevels.LEVELS is bound as 0.
        if (TextUtils.isEmpty(levelSelection)) {
          if(TextUtils.isEmpty(modeSelection)) {
            c = database.rawQuery(StringDecoder.decode("", ""), new String[]{StringDecoder.decode("", ""), String.valueOf(level)});
          } else {
            c = database.rawQuery(StringDecoder.decode("", ""), new String[]{StringDecoder.decode("", ""), modeSelection, String.valueOf(level)});
          }
        } else if (TextUtils.isEmpty(modeSelection)) {
          c = database.rawQuery(StringDecoder.decode("", ""), new String[]{levelSelection, String.valueOf(level)});
        } else
          c = database.rawQuery(StringDecoder.decode("", ""), new String[]{levelSelection, modeSelection, String.valueOf(level)});
      }

      while (c.moveToNext()) {
        QuestionBean bean = new QuestionBean();

        try {
          fillBean(bean, c);
        } catch (Exception e) {
          Logger2.logException(e);
        }

        // With starredBeans given, only rows equal to one of them, by QuestionBean.equals, are
        // kept.
        if(starredBeans != null) {
          if (starredBeans.contains(bean)) listBeans.add(bean);
        } else
          listBeans.add(bean);
      }

    } catch (Exception e) {
      Logger2.logException(e);
    } finally {
      closeQuietly(c);
      scheduleClose();
    }

    return listBeans;
  }


  public QuestionBean getQuestionById(String Id) {
    QuestionBean q = new QuestionBean();

    try {

      openDatabase();
      if (database.isOpen()) {
        // The query text is built by appending Id between two fixed fragments.
        StringBuilder b = new StringBuilder(StringDecoder.decode("", "")).append(Id).append(StringDecoder.decode("", ""));
        Cursor c = database.rawQuery(b.toString(), null);
        // Only the first row is used; with no match the empty bean created above is returned.
        if (c.moveToNext()) {
          try {
            fillBean(q, c);
          } catch (Exception e) {
            Logger2.logException(e);
          }

          // Linked data is loaded even when filling failed, using whatever the bean holds.
          DatabaseUtils.loadLinkedData(q, database);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      Logger2.logException(e);
    }

    return q;
  }

//endregion

  public ArrayList<AnswerEntity> loadAllEntries() {
    // Pre-sized for 24 × 1024 = 24576 entries, so large tables do not resize the list repeatedly.
    ArrayList<AnswerEntity> lines = new ArrayList<AnswerEntity>(24*1024);

    Cursor c = null;
      try {
        openDatabase();
        if(database.isOpen()) {
          String query = StringDecoder.decode("", "");
          c = database.rawQuery(query, null);
          while (c.moveToNext()) {
                // Each entry pairs a raw id column with a decrypted text column.
                lines.add(new AnswerEntity(
                    c.getString(c.getColumnIndexOrThrow(StringDecoder.decode("", ""))),
                    CipherUtils.getInstance().decrypt(c.getString(c.getColumnIndexOrThrow(StringDecoder.decode("", ""))), StringDecoder.decode("", "")
               )));
          }
        }
      } catch (Exception e) {
        Logger2.logException(e);
        Logger2.logError(LOG_TAG, StringDecoder.decode("", "") + e.getMessage());
      } finally {
        closeQuietly(c);
        scheduleClose();
      }
    return lines;
  }

  /**
   * Reads id, answer and text of every row of one table. The id is taken by position 0 and the
   * other two columns by name, decrypted. There is no catch, so any exception goes to the caller;
   * finally still closes the cursor and schedules the close. Returns null when the database is
   * closed.
   */
  public ArrayList<QuestionBean2> loadAllRecords() throws
          InvalidAlgorithmParameterException, InvalidKeyException,
          NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
          NoSuchPaddingException {
    Cursor cursor = null;
    ArrayList<QuestionBean2> records = null;
      try {
        openDatabase();

        if(database.isOpen()) {
          String[] columns = new String[] {
              StringDecoder.decode("", ""),
              StringDecoder.decode("", ""),
              StringDecoder.decode("", "")};
          cursor = database.query(
              StringDecoder.decode("", ""),
              columns, null, null, null, null, null
          );
          records = new ArrayList<QuestionBean2>();
          while (cursor.moveToNext()) {
            String questionId = cursor.getString(0);

            String
                questionAnswer = CipherUtils.getInstance().decrypt(
                cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))),
                StringDecoder.decode("", "")),
                questionText = CipherUtils.getInstance().decrypt(
                cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))),
                StringDecoder.decode("", ""));

            // Arguments in order: id, decrypted answer, decrypted text.
            QuestionBean2 bean = new QuestionBean2(questionId, questionAnswer, questionText);
            records.add(bean);
          }
        }
      } finally {
        if(cursor != null) {
          cursor.close();
        }
        scheduleClose();
      }

    return records;
  }

  /**
   * Returns the integer first column of every row matching the three bound values; an empty list
   * on failure.
   */
  public List<Integer> queryIds(String questionId, String answerType, int quiz) {

    Cursor c = null;
    List<Integer> ids = new ArrayList<>();
    try {
      openDatabase();
      c = database.query(StringDecoder.decode("", ""), new String[]
          {StringDecoder.decode("", "")},
          StringDecoder.decode("", ""),
          new String[]{questionId, answerType, String.valueOf(quiz)}, null, null, null);

      while(c.moveToNext()) {
        ids.add(c.getInt(0));
      }
    } catch (Exception e) {
      Logger2.logException(e);
    } finally {
      closeQuietly(c);
      scheduleClose();
    }
    return ids;
  }

  /**
   * Joins the decrypted texts of rows into one entry per link key, the key being formatted from
   * two string columns, a fixed part and two integer columns. Rows are expected grouped by key,
   * since a key seen again later starts another entry. With no rows, one entry with a null key and
   * empty text is still added after the loop.
   */
  public ArrayList<AnswerEntity> loadGroupedNotes() {
    ArrayList<AnswerEntity> lines = new ArrayList<AnswerEntity>(24*1024);

    Cursor cursor = null;
    String previousLink = null;
    try {
      openDatabase();
      if (database.isOpen()) {
        String query = StringDecoder.decode("", "");
        cursor = database.rawQuery(query, null);

        // prevParagraph carries over between keys, so a new key whose first row has the same
        // paragraph number as the last row of the previous key gets no leading break.
        int prevParagraph = 0;
        StringBuilder sb = new StringBuilder();
        while (cursor.moveToNext()) {

          int paragraph = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")));
          String link = AppFileUtils.formatKey(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))),
              cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))), StringDecoder.decode("", ""), cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))),
              cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));

          // On a change of key the finished text is stored under the previous key and the buffer
          // is emptied.
          if (previousLink == null || !previousLink.equals(link)) {
            if (previousLink != null) {
              lines.add(new AnswerEntity(previousLink, sb.toString()));
              sb.setLength(0);
            }

            previousLink = link;
          }

          // a new paragraph starts on its own line
          if (paragraph > 1 && prevParagraph != paragraph) sb.append("\n");
          // The decrypted text is appended without a space; only paragraph changes add line
          // breaks.
          sb.append(CipherUtils.getInstance().decrypt(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))), StringDecoder.decode("", "")));

          prevParagraph = paragraph; }
        //add last one as we will now be out of the loop
        lines.add(new AnswerEntity(previousLink, sb.toString()));
      }
    } catch (Exception e) {
      Logger2.logException(e);
      Logger2.logError(LOG_TAG, StringDecoder.decode("", "") + e.getMessage());
    } finally {
      closeQuietly(cursor);
      scheduleClose();
    }

    return lines;
  }

    /**
     * Chooses one of four queries by whether nType and year are empty; when nType is empty a fixed
     * value is bound in its place. Each row gives two strings and two integers for a WalkmanBean.
     */
    public ArrayList<WalkmanBean> queryWalkmanBeans(String nType, String year, String bigQuestionNo) {
        ArrayList<WalkmanBean> walkmanBeans = new ArrayList<>();

        Cursor cursor = null;
        try {
            openDatabase();
            String query;
            if (!TextUtils.isEmpty(nType)) {
                if (TextUtils.isEmpty(year)) {
                    query = StringDecoder.decode("", "");
                    cursor = this.database.rawQuery(query, new String[]{nType});
                } else {
                    query = StringDecoder.decode("", "");
                    cursor = this.database.rawQuery(query, new String[]{nType, year});
                }
            } else if (TextUtils.isEmpty(year)) {
                query = StringDecoder.decode("", "");
                cursor = this.database.rawQuery(query, new String[]{StringDecoder.decode("", "")});
            } else {
                query = StringDecoder.decode("", "");
                cursor = this.database.rawQuery(query, new String[]{StringDecoder.decode("", ""), year});
            }

            while (cursor.moveToNext()) {
                WalkmanBean bean = new WalkmanBean(
                        cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))),
                        cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))),
                        cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))),
                        cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")))
                );
                walkmanBeans.add(bean);
            }
        } catch (Exception e) {
            Logger2.logException(e);
        } finally {
            closeQuietly(cursor);
            scheduleClose();
        }
        return walkmanBeans;
    }

    /**
     * Sums, bean by bean, the span from the decrypted start of the first row to the decrypted end
     * of the last row, plus 3000 ms each. Example: spans 1000–61000 and 70000–100000 give 60000 +
     * 3000 + 30000 + 3000 = 96000.
     */
    public long computeDuration(ArrayList<WalkmanBean> walkmanBeans) {
        long totalDuration = 0L;
        Cursor cursor = null;

        try {
            openDatabase();

            // Carried over between beans, as in the original query loop.
            int maxEndTime = -1;

            for (WalkmanBean bean : walkmanBeans) {
                String query = StringDecoder.decode("", "");
                cursor = this.database.rawQuery(query, new String[]{
                        bean.getnType(),
                        bean.getYear(),
                        String.valueOf(bean.getBigQuestionNo()),
                        String.valueOf(bean.getQuestionNo())
                });

                // Reset for each bean, while maxEndTime is not.
                int minStartTime = -1;

                while (cursor.moveToNext()) {
                    if (minStartTime == -1) {
                        // Only the first row's start is kept, so rows are expected in time order.
                        minStartTime = Integer.parseInt(CipherUtils.getInstance().decrypt(cursor.getString(0), StringDecoder.decode("", "")));
                    }
                    maxEndTime = Integer.parseInt(CipherUtils.getInstance().decrypt(cursor.getString(1), StringDecoder.decode("", "")));
                }

                // For a bean with no rows minStartTime stays -1: the first bean then adds 3000,
                // and a later one adds the previous bean's end plus 1 plus 3000.
                totalDuration += (maxEndTime - minStartTime) + 3000L;
                // Each bean's cursor is closed before the next query; the last one is closed again
                // in finally, which is harmless.
                cursor.close();
            }
        } catch (Exception e) {
            Logger2.logException(e);
        } finally {
            closeQuietly(cursor);
            scheduleClose();
        }

        return totalDuration;
    }

    /**
     * Closes the database 30 seconds from now, unless it is used again.
     */
    public void scheduleClose() {
        // Every call posts one more delayed run of the same Runnable, so each call removes exactly
        // one count; an openDatabase in between raises the count again and keeps the connection
        // open past an earlier run.
        BackgroundExecutor.getInstance().getHandler().postDelayed(closeRunnable, 30000L);
    }

    /**
     * Loads the sentences of one question with decrypted times and texts, pads the times for
     * playback, and may split long sentences at pauses. The first sentence starts 200 ms earlier;
     * with speed type 2 every end is 200 ms later; the last sentence ends a further 1000 ms later.
     */
    public ArrayList<SentenceBean> querySentences(String nType, String year, int bigQuestionNo, int questionNo, HashMap<String, Integer> favoriteIdFlags) {
        ArrayList<SentenceBean> sentenceBeans = new ArrayList<>();
        boolean isVIP = App.isVipForKey(nType);
        // Speed type 2 is read once and adds the 200 ms end padding to every sentence.
        boolean useDoubleSpeed = PreferenceStore.getInstance().getInt(PlaybackController.PREF_SPEED_TYPE, 0) == 2;

        Cursor cursor = null;
        try {
            openDatabase();
            String query = StringDecoder.decode("", "");
            cursor = this.database.rawQuery(query, new String[]{
                    nType,
                    year,
                    String.valueOf(bigQuestionNo),
                    String.valueOf(questionNo)
            });

            while (cursor.moveToNext()) {
                SentenceBean sentenceBean = new SentenceBean();
                sentenceBean.setnType(nType);
                sentenceBean.setYear(year);
                sentenceBean.setBigQuestionNo(bigQuestionNo);
                sentenceBean.setQuestionNo(questionNo);

                sentenceBean.setRoleId(cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));
                sentenceBean.setParagraphNo(cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));
                sentenceBean.setSentenceNo(cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));
                // Same concatenated form as the favourite keys, so it can be looked up in
                // favoriteIdFlags.
                sentenceBean.setId(nType + year + bigQuestionNo + questionNo + sentenceBean.getParagraphNo() + sentenceBean.getSentenceNo());

                sentenceBean.setStartTime(Integer.parseInt(CipherUtils.getInstance().decrypt(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))), StringDecoder.decode("", ""))));
                sentenceBean.setEndTime(Integer.parseInt(CipherUtils.getInstance().decrypt(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))), StringDecoder.decode("", ""))));
                sentenceBean.setText(CipherUtils.getInstance().decrypt(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))), StringDecoder.decode("", "")));
                sentenceBean.setTextCn(CipherUtils.getInstance().decrypt(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))), StringDecoder.decode("", "")));

                if (favoriteIdFlags.containsKey(sentenceBean.getId())) {
                    // favAdded becomes true only when the stored flag is 0; an id that is absent
                    // leaves the bean's default.
                    sentenceBean.setFavAdded(favoriteIdFlags.get(sentenceBean.getId()) == 0);
                }

                // Tested before this sentence is added, so only the very first row gets the
                // earlier start; pieces from splitting do not count as rows.
                boolean isFirstSentence = sentenceBeans.size() == 0;
                if (isFirstSentence) {
                    sentenceBean.setStartTime(sentenceBean.getStartTime() - 200);
                    if (useDoubleSpeed) {
                        sentenceBean.setEndTime(sentenceBean.getEndTime() + 200);
                    }
                } else if (useDoubleSpeed) {
                    sentenceBean.setEndTime(sentenceBean.getEndTime() + 200);
                }

                // Splitting needs VIP for this type, splitting switched on, and a length of at
                // least PlaybackController.getMinSplitDuration.
                if (isVIP && PlaybackController.isSentenceSplitEnabled() && sentenceBean.getEndTime() - sentenceBean.getStartTime() >= PlaybackController.getMinSplitDuration()) {
                    boolean smartSplit = PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), true);
                    // When the smart-split preference is off, splitting is switched off globally
                    // and the sentence is kept whole.
                    if (smartSplit) {
                        // detectSegments searches the audio file of this type and year between the
                        // sentence's start and end for pauses longer than the threshold.
                        List<Range<Integer>> splitSentences = PlaybackController.detectSegments(AppFileUtils.getAudioPath(sentenceBean.getnType(), sentenceBean.getYear()), sentenceBean.getStartTime(), sentenceBean.getEndTime(), PlaybackController.getPauseThreshold());
                        if (splitSentences.size() > 1) {
                            String text = sentenceBean.getText();
                            int startTime = sentenceBean.getStartTime();
                            // startTime and length come from the unsplit sentence, so every
                            // piece's text is cut relative to the whole; e.g. 30 characters over
                            // 0–3000 ms with pieces 0–1200 and 1200–3000 give characters 0–12 and
                            // 12–30.
                            int length = sentenceBean.getEndTime() - sentenceBean.getStartTime();

                            for (int i = 0; i < splitSentences.size(); i++) {
                                // Each piece copies the previous piece, since sentenceBean is
                                // moved along at the end of the loop, and then overrides times and
                                // text.
                                SentenceBean splitSentenceBean = new SentenceBean(sentenceBean);
                                splitSentenceBean.setStartTime(splitSentences.get(i).getLower());
                                splitSentenceBean.setEndTime(splitSentences.get(i).getUpper());

                                // Cut the text in proportion to the time range of this piece.
                                splitSentenceBean.setText(text.substring(text.length() * (splitSentenceBean.getStartTime() - startTime) / length, text.length() * (splitSentenceBean.getEndTime() - startTime) / length));
                                sentenceBeans.add(splitSentenceBean);
                                sentenceBean = splitSentenceBean;
                            }
                        } else {
                            sentenceBeans.add(sentenceBean);
                        }
                    } else {
                        // Turning splitting off here also affects later calls that check
                        // isSentenceSplitEnabled.
                        PlaybackController.setSentenceSplitEnabled(false);
                        sentenceBeans.add(sentenceBean);
                    }
                } else {
                    sentenceBeans.add(sentenceBean);
                }
            }

            // With no rows get(-1) throws, the catch logs it, and the empty list is returned.
            SentenceBean lastSentenceBean = sentenceBeans.get(sentenceBeans.size() - 1);
            // The final extra second is added after splitting, so it lands on the last piece.
            lastSentenceBean.setEndTime(lastSentenceBean.getEndTime() + 1000);
        } catch (Exception e) {
            Logger2.logException(e);
        } finally {
            closeQuietly(cursor);
            scheduleClose();
        }

        return sentenceBeans;
    }

    /**
     * Returns the first column of the first row of a fixed query, or 0 when there is none or the
     * query fails.
     */
    public int queryTotalCount() {
        Cursor cursor = null;
        try {
            openDatabase();
            String query = StringDecoder.decode("", "");
            cursor = this.database.rawQuery(query, null);
            if (cursor.moveToNext()) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            Logger2.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            scheduleClose();
        }
        return 0;
    }

    /**
     * Four query shapes, chosen by whether questionNum is positive and year not empty; returns 0
     * for a closed database, no row or failure.
     */
    public int queryFilteredCount(String nType, String year, int questionNum) {
        Cursor cursor = null;
        try {
            openDatabase();
            if (!this.database.isOpen()) return 0;

            String query;
            if (questionNum > 0) {
                if (!TextUtils.isEmpty(year)) {
                    query = StringDecoder.decode("", "");
                    cursor = this.database.rawQuery(query, new String[]{nType, year, String.valueOf(questionNum)});
                } else {
                    query = StringDecoder.decode("", "");
                    cursor = this.database.rawQuery(query, new String[]{nType, String.valueOf(questionNum)});
                }
            } else {
                if (!TextUtils.isEmpty(year)) {
                    query = StringDecoder.decode("", "");
                    cursor = this.database.rawQuery(query, new String[]{nType, year});
                } else {
                    query = StringDecoder.decode("", "");
                    cursor = this.database.rawQuery(query, new String[]{nType});
                }
            }

            if (cursor.moveToNext()) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            Logger2.logException(e);
            Logger2.logError(LOG_TAG, StringDecoder.decode("", "") + e.getMessage());
        } finally {
            closeQuietly(cursor);
            scheduleClose();
        }
        return 0;
    }

    /**
     * Same shape as queryTotalCount with another fixed query.
     */
    public int queryTotalCountFallback() {
        Cursor cursor = null;
        try {
            openDatabase();
            String query = StringDecoder.decode("", "");
            cursor = this.database.rawQuery(query, null);
            if (cursor.moveToNext()) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            Logger2.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            scheduleClose();
        }
        return 0;
    }

    /**
     * Deletes the rows of nType from four tables in one transaction, so all four deletions persist
     * together or none does; false on a closed database or failure.
     */
    public boolean deleteByType(String nType) {
        try {
            openDatabase();
            this.database.beginTransaction();  // Begin transaction.

            if (this.database.isOpen()) {
                this.database.delete(StringDecoder.decode("", ""), StringDecoder.decode("", ""), new String[]{nType});
                this.database.delete(StringDecoder.decode("", ""), StringDecoder.decode("", ""), new String[]{nType});
                this.database.delete(StringDecoder.decode("", ""), StringDecoder.decode("", ""), new String[]{nType});
                this.database.delete(StringDecoder.decode("", ""), StringDecoder.decode("", ""), new String[]{nType});

                // Marked only after all four deletes; a failure in any of them rolls back the
                // earlier ones.
                this.database.setTransactionSuccessful();  // Set transaction successful.
                return true;
            }
        } catch (Exception e) {
            Logger2.logException(e);
            Logger2.logError(LOG_TAG, StringDecoder.decode("", "") + e.getMessage());
        } finally {
            if (this.database != null && this.database.isOpen() && this.database.inTransaction()) {
                this.database.endTransaction();  // End transaction.
            }
            scheduleClose();
        }
        return false;
    }

    public ArrayList<ArrayList<QuestionBean>> queryQuestionsGrouped(String nType, String bigType, ArrayList<HashMap<String, ArrayList<QuestionBean>>> groupedQuestions) {
        // One list per year, each holding only that year's header; the year's beans go into
        // groupedQuestions.
        ArrayList<ArrayList<QuestionBean>> questionsGrouped = new ArrayList<>();
        String currentYear = null;
        Cursor cursor = null;

        try {
            openDatabase();
            if (!this.database.isOpen()) return questionsGrouped;

            String query = StringDecoder.decode("", "");
            // Only nType is bound; rows are expected ordered by year, since groups open on a
            // change of year.
            cursor = this.database.rawQuery(query, new String[]{nType});

            while (cursor.moveToNext()) {
                QuestionBean questionBean = new QuestionBean();
                questionBean.setnType(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));
                questionBean.setYear(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));
                // bigType comes from the argument, not from the row.
                questionBean.setBigType(bigType);
                questionBean.setBigQuestionNo(cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));
                questionBean.setId(questionBean.getYear());  // Use year as ID for tagging headers.

                QuestionBeanExtra questionBeanExtra = new QuestionBeanExtra();
                questionBean.setQuestionBeanExtra(questionBeanExtra);
                // 默认不是header，如果是header，则设置为true
                questionBeanExtra.setIndicator(false);

                // A new year adds a list with one header to questionsGrouped and a map with one
                // empty list to groupedQuestions, at the same index.
                if (!questionBean.getYear().equals(currentYear)) {
                    currentYear = questionBean.getYear();
                    questionsGrouped.add(new ArrayList<>());
                    groupedQuestions.add(new HashMap<>());

                    QuestionBean headerBean = new QuestionBean();
                    headerBean.setnType(questionBean.getnType());
                    headerBean.setYear(questionBean.getYear());
                    headerBean.setBigType(bigType);
                    QuestionBeanExtra headerExtra = new QuestionBeanExtra();
                    headerBean.setQuestionBeanExtra(headerExtra);
                    headerExtra.setIndicator(true);
                    headerBean.setId(questionBean.getYear());

                    questionsGrouped.get(questionsGrouped.size() - 1).add(headerBean);
                    groupedQuestions.get(groupedQuestions.size() - 1).put(currentYear, new ArrayList<>());
                }

                // The bean goes into the current year's map under the year key.
                groupedQuestions.get(groupedQuestions.size() - 1).get(currentYear).add(questionBean);
            }
        } catch (Exception e) {
            Logger2.logException(e);
        } finally {
            closeQuietly(cursor);
            scheduleClose();
        }

        return questionsGrouped;
    }
    public static final String QUERY_TAG = StringDecoder.decode("", "");
    public static final String LABEL_TEXT = StringDecoder.decode("", "");

    public ArrayList loadQuestionGroups(String nType, String bigType,
            HashMap questionBeans) {
        ArrayList questions = new ArrayList();
        Cursor cursor = null;
        String year = null;
        try {
            openDatabase();
            if (database.isOpen()) {
                String text_fu;
                String text_zang;
                // The label is chosen by comparing nType with two values; each case supplies its
                // own pair for StringDecoder.
                if (StringDecoder.decode("", "").equals(nType)) {
                    text_fu = "";
                    text_zang = "";
                } else if (StringDecoder.decode("", "")
                        .equals(nType)) {
                    text_fu = "";
                    text_zang = "";
                } else {
                    text_fu = "";
                    text_zang = "";
                }
                // The decoded label is given to both headers and items of this listing.
                String text_li = StringDecoder.decode(text_fu, text_zang);
                // Bound to nType and bigType.
                cursor = database.rawQuery(
                        StringDecoder.decode(
                                "",
                                ""),
                        new String[]{nType, bigType});
                while (cursor.moveToNext()) {
                    QuestionBean questionBean = new QuestionBean();
                    questionBean.setnType(cursor.getString(
                            cursor.getColumnIndexOrThrow(
                                    StringDecoder.decode("", ""))));
                    questionBean.setYear(cursor.getString(
                            cursor.getColumnIndexOrThrow(
                                    StringDecoder.decode("", ""))));
                    questionBean.setBigType(text_li);
                    questionBean.setId(questionBean.getYear());

                    QuestionBeanExtra questionBeanExtra =
                            new QuestionBeanExtra();
                    questionBean.setQuestionBeanExtra(questionBeanExtra);
                    // Items are marked non-indicator; a new year adds an indicator bean and an
                    // empty list under the year.
                    questionBeanExtra.setIndicator(false);
                    // a new year starts a group headed by an indicator item
                    if (!questionBean.getYear().equals(year)) {
                        year = questionBean.getYear();
                        QuestionBean indicator = new QuestionBean();
                        indicator.setnType(questionBean.getnType());
                        indicator.setYear(questionBean.getYear());
                        indicator.setBigType(text_li);
                        QuestionBeanExtra extra = new QuestionBeanExtra();
                        indicator.setQuestionBeanExtra(extra);
                        extra.setIndicator(true);
                        indicator.setId(questionBean.getYear());
                        questions.add(indicator);
                        // questionBeans maps each year to that year's beans; the returned list
                        // holds only the indicators.
                        questionBeans.put(year, new ArrayList<QuestionBean>());
                    }
                    ArrayList<QuestionBean> items =
                            (ArrayList<QuestionBean>) questionBeans.get(year);
                    items.add(questionBean);
                }
            }
        } catch (Exception e) {
            AppLogger.logError(e);
        } finally {
            closeQuietly(cursor);
            scheduleClose();
        }
        return questions;
    }

    /**
     * Collects the first column of two queries into one set and maps each name of the list that
     * the set contains to true; names not found are absent from the map rather than false.
     */
    public HashMap findExistingNames(List list) {
        HashMap ret = new HashMap();
        try {
            openDatabase();
            if (database.isOpen()) {
                HashSet names = new HashSet();
                Cursor cursor = database.rawQuery(StringDecoder.decode(
                        "", ""), null);
                while (cursor.moveToNext()) {
                    names.add(cursor.getString(0));
                }
                cursor.close();

                cursor = database.rawQuery(StringDecoder.decode("",
                        ""), (String[]) null);
                while (cursor.moveToNext()) {
                    names.add(cursor.getString(0));
                }
                cursor.close();

                // Each name is looked up in the set, so the cost does not grow with the number of
                // database rows per name.
                for (String name : (List<String>) list) {
                    if (names.contains(name)) {
                        ret.put(name, true);
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.logError(e);
            AppLogger.logDebug(LOG_TAG, StringDecoder.decode("",
                    "") + e.getMessage());
        } finally {
            scheduleClose();
        }
        return ret;
    }

    public List queryIds(String userId, boolean filterForward) {
        List ret = new ArrayList();
        Cursor cursor = null;
        try {
            openDatabase();
            if (database.isOpen()) {
                // filterForward chooses between two queries with the same shape, both bound to
                // userId and ordered by BannedYearHelper.getOrderBy.
                cursor =
                        filterForward ? database.query(StringDecoder.decode("",
                                        ""),
                                new String[]{StringDecoder.decode("", "")},
                                StringDecoder.decode("",
                                        ""),
                                new String[]{userId},
                                StringDecoder.decode("",
                                        ""), null, BannedYearHelper.getOrderBy())
                                : database.query(StringDecoder.decode("",
                                        ""),
                                        new String[]{StringDecoder.decode("",
                                                "")},
                                        StringDecoder.decode("",
                                                ""),
                                        new String[]{userId},
                                        StringDecoder.decode("",
                                                ""), null,
                                        BannedYearHelper.getOrderBy());
                while (cursor.moveToNext()) {
                    ret.add(cursor.getString(0));
                }
                // The returned ids are filtered by BannedYearHelper after all rows were read.
                BannedYearHelper.filterBeans(ret);
            }
        } catch (Exception e) {
            AppLogger.logError(e);
            AppLogger.logDebug(LOG_TAG, StringDecoder.decode("",
                    "") + e.getMessage());
        } finally {
            closeQuietly(cursor);
            scheduleClose();
        }
        return ret;
    }

    public void fillBean(QuestionBean bean, Cursor cursor) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // All row-to-bean filling goes through DatabaseUtils on the current connection, so it must
        // be called between openDatabase and the matching close.
        DatabaseUtils.fillQuestionFromCursor(bean, cursor, database);
    }


    /**
     * Raises the open count under the class lock. Only the call that raises it to 1 creates the
     * helper with version 990 and this listener, opens the writable connection, adds columns when
     * a check column is missing, and stores the version in preferences. Every call must be matched
     * by one scheduleClose or runClose.
     */
    public SQLiteDatabase openDatabase() {
        synchronized (QuestionDao.class) {
            // the first opener creates the helper and adds missing columns
            if (openCount.incrementAndGet() == 1) {
                // Passing this as listener means an upgrade during getWritableDatabase calls
                // onMigrate before the column check below.
                helper = new EncryptedDatabaseHelper(App.getInstance2(),
                        DB_NAME, null, /*DB_VERSION*/990, this);
                database = helper.getWritableDatabase();
                // A missing check column means the older layout: the five statements below run
                // once, and later opens find the column and skip them.
                if (!hasColumn(database,
                        StringDecoder.decode("",
                                ""),
                        StringDecoder.decode("",
                                ""))) {
                    database.execSQL(StringDecoder.decode("",
                            ""));
                    database.execSQL(StringDecoder.decode("",
                            ""));
                    database.execSQL(StringDecoder.decode("",
                            ""));
                    database.execSQL(StringDecoder.decode("",
                            ""));
                    database.execSQL(StringDecoder.decode("", ""));
                }
                // The version is written to preferences on every first open, so the stored value
                // follows the database after any upgrade.
                PreferenceStore.getInstance().putInt(CACHE_KEY, database.getVersion());
            }
        }

        // Returned outside the lock; later callers get the connection created by the first opener.
        return database;
    }


    /**
     * Fills arrayList through loadBeanList and closes its cursor; on failure the list keeps what
     * had been added.
     */
    public void processQuery(String s, String s1, ArrayList arrayList,
            String s2) {
        Cursor cursor = null;
        try {
            openDatabase();
            cursor = loadBeanList(database, s, s1, arrayList,
                    s2);
        } catch (Exception e) {
            AppLogger.logError(e);
        } finally {
            closeQuietly(cursor);
            scheduleClose();
        }
    }

    /**
     * Fetches the questions whose ids are given and maps them to lightweight beans: the id parts
     * give type, year, big type and both numbers, banned years are skipped, and the stem is
     * decrypted. The sub-question becomes a fixed text when it contains a marker, else empty. A
     * preference value is written first.
     */
    public ArrayList getQuestionsByIds(ArrayList list) {
        ArrayList<QuestionBean> questionBeans = new ArrayList<>();
        PreferenceStore.getInstance().putString(StringDecoder.decode("",
                ""), StringDecoder.decode("", ""));

        int hightLightColor = ColorUtils.getColor2(R.color.colorAccent); //呈现高亮选项
        Cursor cursor = null;
        try {
            StringBuilder builder = new StringBuilder(StringDecoder.decode(
                    "",
                    ""));
            // Each id sits between two quoting fragments, with a separator after every id except
            // the last.
            for (int i = 0; i < list.size(); i++) {
                builder.append(StringDecoder.decode("",
                        ""));
                builder.append((String) list.get(i));
                builder.append(StringDecoder.decode("",
                        ""));
                if (i < list.size() - 1) {
                    builder.append(StringDecoder.decode("",
                            ""));
                }
            }
            builder.append(StringDecoder.decode("",
                    ""));

            openDatabase();
            if (database.isOpen()) {
                cursor = database.rawQuery(builder.toString(), null);
                while (cursor.moveToNext()) {
                    QuestionBean questionBean = new QuestionBean();
                    questionBean.setId(cursor.getString(cursor.getColumnIndexOrThrow(
                            StringDecoder.decode("", ""))));
                    // The id must split into at least five parts; fewer throw and end the loop
                    // with the beans gathered so far.
                    String[] fsArray = questionBean.getId().split(StringDecoder.decode(
                            "",
                            ""));
                    questionBean.setnType(fsArray[0]);
                    questionBean.setYear(fsArray[1]);
                    // The year check comes before the other fields are set, so banned rows cost no
                    // decryption.
                    if (BannedYearHelper.isBanned(questionBean.getYear())) {
                        continue;
                    }
                    questionBean.setBigType(fsArray[2]);
                    questionBean.setQuestionType(cursor.getString(cursor.getColumnIndexOrThrow(
                            StringDecoder.decode("",
                                    ""))));
                    questionBean.setBigQuestionNo(Integer.parseInt(fsArray[3]));
                    questionBean.setKeyword(cursor.getString(cursor.getColumnIndexOrThrow(
                            StringDecoder.decode("",
                                    ""))));
                    String questionText = cursor.getString(cursor.getColumnIndexOrThrow(
                            StringDecoder.decode("",
                                    "")));
                    questionText = CipherUtils.getInstance().decrypt(questionText,
                            StringDecoder.decode("",
                                    ""));
                    questionBean.setQuestion(questionText);
                    String subQuestion = cursor.getString(cursor.getColumnIndexOrThrow(
                            StringDecoder.decode("",
                                    "")));
                    if (!TextUtils.isEmpty(subQuestion) && subQuestion.contains(StringDecoder.decode("",
                            ""))) {
                        questionBean.setSubQuestion(StringDecoder.decode("",
                                ""));
                    } else {
                        questionBean.setSubQuestion("");
                    }

                    // Highlighting uses the accent colour read once at the start.
                    DatabaseUtils.applyHighlight(questionBean,hightLightColor,false);

                    questionBean.setQuestionNo(Integer.parseInt(fsArray[4]));
                    questionBeans.add(questionBean);
                }
            }
        } catch (Exception e) {
            AppLogger.logError(e);
            AppLogger.logDebug(LOG_TAG, StringDecoder.decode("",
                    "") + e.getMessage());
        } finally {
            closeQuietly(cursor);
            scheduleClose();
        }
        return questionBeans;
    }

    /**
     * Builds one query that matches every favourite by type, year, big question, question,
     * paragraph and sentence number. Unless the title names history, it appends an ordering built
     * from one of two values chosen by whether the title names vocabulary. Rows of banned years or
     * with an empty start time are skipped; each result carries its favourite's update time, and
     * history titles are sorted by that time, oldest first.
     */
    public ArrayList getSentencesByFavorites(
            String title, HashMap favorites) {
        ArrayList<SentenceShowBean> questionBeans = new ArrayList<>();
        // An empty map returns at once without opening the database.
        if (favorites.size() == 0) {
            return questionBeans;  //直接返回
        }
        PreferenceStore.getInstance().putString(StringDecoder.decode("",
                ""), StringDecoder.decode("", ""));
        Cursor cursor = null;
        try {
            openDatabase();
            if (database.isOpen()) {
                StringBuilder builder = new StringBuilder(StringDecoder.decode("",
                        ""));
                // The favourites are read in the map's value order, and each contributes one
                // matching clause.
                Iterator iterator = favorites.values().iterator();
                while (iterator.hasNext()) {
                    FavSentenceBean bean = (FavSentenceBean) iterator.next();
                    builder.append(StringDecoder.decode("",
                            ""));
                    builder.append(StringDecoder.decode("",
                            ""));
                    builder.append(bean.getnType());
                    builder.append(StringDecoder.decode("",
                            ""));
                    builder.append(bean.getYear());
                    builder.append(StringDecoder.decode("",
                            ""));
                    builder.append(bean.getBigQuestionNo());
                    builder.append(StringDecoder.decode("",
                            ""));
                    builder.append(bean.getQuestionNo());
                    builder.append(StringDecoder.decode("",
                            ""));
                    builder.append(bean.getParagraphNo());
                    builder.append(StringDecoder.decode("",
                            ""));
                    builder.append(bean.getSentenceNo());
                    builder.append(StringDecoder.decode("",
                            ""));
                    builder.append(StringDecoder.decode("",
                            ""));
                }
                // Deletes the characters from length−4 to length−1, i.e. three characters, keeping
                // the very last one.
                builder.delete(builder.length() - 4, builder.length() - 1);
                builder.append(StringDecoder.decode("",
                        ""));

                String mz = "";
                if (title.contains(App.getInstance2().getString(R.string.sentence_vocabulary))) {
                    mz = StringDecoder.decode("",
                            "");
                } else {
                    mz = StringDecoder.decode("",
                            "");
                }

                if (!title.contains(App.getInstance2().getString(R.string.sentence_history))) {
                    builder.append(StringDecoder.decode("",
                            ""));
                    // The same value fills all four places of the ordering format.
                    builder.append(String.format(StringDecoder.decode("",
                            ""), mz, mz, mz, mz));
                }

                cursor = database.rawQuery(builder.toString(), null);
                while (cursor.moveToNext()) {
                    SentenceShowBean questionBean = new SentenceShowBean();
                    questionBean.setnType(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("",
                            ""))));
                    questionBean.setYear(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("",
                            ""))));
                    if (BannedYearHelper.isBanned(questionBean.getYear())) {
                        continue;
                    }
                    questionBean.setBigQuestionNo(cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("",
                            ""))));
                    questionBean.setQuestionNo(cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("",
                            ""))));
                    questionBean.setParagraphNo(cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("",
                            ""))));
                    questionBean.setSentenceNo(cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("",
                            ""))));
                    String questionText = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("",
                            "")));
                    questionText = CipherUtils.getInstance().decrypt(questionText,
                            StringDecoder.decode("", ""));
                    questionBean.setSentence(questionText);
                    questionBean.setSentenceId(questionBean.getnType() + questionBean.getYear() + questionBean.getBigQuestionNo() + questionBean.getQuestionNo() + questionBean.getParagraphNo() + questionBean.getSentenceNo());
                    String startTime = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("",
                            "")));
                    startTime = CipherUtils.getInstance().decrypt(startTime, StringDecoder.decode("", ""));
                    // A sentence whose decrypted start time is empty is skipped before the number
                    // is parsed.
                    if (TextUtils.isEmpty(startTime)) {
                        continue;
                    }
                    questionBean.setStartTime(Integer.parseInt(startTime));
                    String endTime = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("",
                            "")));
                    endTime = CipherUtils.getInstance().decrypt(endTime, StringDecoder.decode("", ""));
                    questionBean.setEndTime(Integer.parseInt(endTime));

                    //这里记录最近更新时间
                    FavSentenceBean favSentenceBeanTemp = (FavSentenceBean) favorites.get(questionBean.getSentenceId());
                    // The favourite is looked up by the concatenated sentence id; a missing key
                    // throws NullPointerException, and the catch returns the results gathered so
                    // far.
                    questionBean.setClientUpdateTime(favSentenceBeanTemp.getUpdateTime());   //标记更新时间

                    questionBeans.add(questionBean);
                }
                // Only history titles are sorted here; the others keep the ordering appended to
                // the query.
                if (title.contains(App.getInstance2().getString(R.string.sentence_history))) {
                    Collections.sort(questionBeans, new Comparator<SentenceShowBean>() {
                        @Override
                        public int compare(SentenceShowBean o1, SentenceShowBean o2) {
                            // Oldest update first.
                            return (int) (o1.getClientUpdateTime() - o2.getClientUpdateTime());
                        }
                    });
                }
            }
        } catch (Exception e) {
            AppLogger.logError(e);
            AppLogger.logDebug(LOG_TAG, StringDecoder.decode("",
                    "") + e.getMessage());
        } finally {
            closeQuietly(cursor);
            scheduleClose();
        }
        return questionBeans;
    }

    public int getVersion() {
        int version = 0;
        try {
            openDatabase();
            // Opening first makes sure the helper has run any upgrade before the version is read.
            version = database.getVersion();
            AppLogger.logDebug(LOG_TAG, StringDecoder.decode("",
                    "") + version);
        } catch (Exception e) {
            AppLogger.logError(e);
            // On failure the method reports 990, the version openDatabase creates the helper with.
            version = /*DB_VERSION*/990;
        } finally {
            scheduleClose();
        }

        return version;
    }

    /**
     * Fetches the questions whose ids are the map's keys; each result's option field is set to the
     * map value for its id. An empty map returns at once.
     */
    public ArrayList<QuestionBean> queryQuestionsByIds(HashMap<String, String> idToAnswer) {
        ArrayList<QuestionBean> results = new ArrayList<>();
        if (idToAnswer.size() == 0) {
            return results;
        }
        Cursor cursor = null;
        try {
            StringBuilder sb = new StringBuilder(StringDecoder.a("", ""));
            for (String id : idToAnswer.keySet()) {
                // Every key is followed by a separator, and the last character is removed after
                // the loop.
                sb.append(StringDecoder.a("", "")).append(id).append(StringDecoder.a("", "")).append(StringDecoder.a("", ""));
            }
            // drop the trailing separator
            sb.deleteCharAt(sb.length() - 1);
            sb.append(StringDecoder.a("", ""));
            openDatabase();
            if (database.isOpen()) {
                cursor = database.rawQuery(sb.toString(), null);
                while (cursor.moveToNext()) {
                    QuestionBean question = new QuestionBean();
                    question.setId(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.a("", ""))));
                    String[] idArr = question.getId().split(StringDecoder.a("", ""));
                    question.setnType(idArr[0]);
                    question.setYear(idArr[1]);
                    // Banned years are skipped before the remaining parts are read.
                    if (BannedYearHelper.isBanned(question.getYear())) {
                        continue;
                    }
                    question.setBigType(idArr[2]);
                    question.setQuestionType(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.a("", ""))));
                    question.setBigQuestionNo(Integer.parseInt(idArr[3]));
                    String encStem = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.a("", "")));
                    String stem = CipherUtils.getInstance().decrypt(encStem, StringDecoder.a("", ""));
                    question.setQuestion(stem);
                    String subQuestion = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.a("", "")));
                    // Any non-empty sub-question is replaced by one fixed text; an empty one stays
                    // empty.
                    if (!TextUtils.isEmpty(subQuestion)) {
                        question.setSubQuestion(StringDecoder.a("", ""));
                    } else {
                        question.setSubQuestion("");
                    }
                    question.setQuestionNo(Integer.parseInt(idArr[4]));
                    // The option holds the value passed in for this id, not a database column.
                    question.setOption(idToAnswer.get(question.getId()));
                    results.add(question);
                }
            }
        } catch (Exception e) {
            Logger2.logThrowable(e);
            Logger2.logError(LOG_TAG, StringDecoder.a("", "") + e.getMessage());
        } finally {
            closeQuietly(cursor);
            scheduleClose();
        }
        return results;
    }

    // =============================================================================================
    // 题目查询
    // =============================================================================================
    public ArrayList<ExamBean> queryExamQuestions(SparseIntArray groupIndex, SparseIntArray questionIndex, List<QuestionBean> bizQuestions, String year, String nType, String bigType, int limit, boolean isContinuous) {
        // Loads the questions of one paper for an exam screen, fills bizQuestions and the two
        // index maps, and returns the ExamBean groups. The query depends on limit, on bigType,
        // and, for one particular big type, on isContinuous. A question with passage or resource
        // text starts a passage group when its passage column differs from the last one; further
        // groups follow the display settings.
        ArrayList<ExamBean> exams = new ArrayList<>();
        int colorAccent = ColorUtils.getColor(R.color.colorAccent);
        boolean sequential = App.getInstance().isSequentialMode();
        boolean showSubtitle = SettingActivity.isShowSubtitle();
        // Collapsing same big questions applies only when subtitles are shown.
        boolean collapseSameBig = showSubtitle && SettingActivity.isCollapseSameBig();
        // This setting is passed to processOptions as its shuffle flag.
        boolean keepAnswerHtml = SettingActivity.isKeepAnswerHtml();

        Cursor cursor = null;

        try {
            openDatabase();
            if (!database.isOpen()) {
                return exams;
            }
            // A positive limit is bound as the last argument, with or without bigType.
            if (limit > 0) {
                String[] cols = {StringDecoder.a("", ""), StringDecoder.a("", "")};
                String selection;
                if (TextUtils.isEmpty(bigType)) {
                    selection = StringDecoder.a("", "");
                    cursor = database.query(StringDecoder.a("", ""), cols, selection, new String[]{year, nType, String.valueOf(limit)}, null, null, StringDecoder.a("", ""));
                } else {
                    selection = StringDecoder.a("", "");
                    cursor = database.query(StringDecoder.a("", ""), cols, selection, new String[]{year, nType, bigType, String.valueOf(limit)}, null, null, StringDecoder.a("", ""));
                }
            } else if (!TextUtils.isEmpty(bigType)) {
                if (StringDecoder.a("", "").equals(bigType)) {
                    String conditionText;
                    String conditionKey;
                    // isContinuous picks the pair that StringDecoder turns into the condition
                    // placed in the selection format.
                    if (isContinuous) {
                        conditionText = "";
                        conditionKey = "";
                    } else {
                        conditionText = "";
                        conditionKey = "";
                    }
                    cursor = database.query(StringDecoder.a("", ""), new String[]{StringDecoder.a("", ""), StringDecoder.a("", "")}, String.format(StringDecoder.a("", ""), StringDecoder.a(conditionText, conditionKey)), new String[]{year, nType, bigType}, null, null, StringDecoder.a("", ""));
                } else {
                    cursor = database.query(StringDecoder.a("", ""), new String[]{StringDecoder.a("", ""), StringDecoder.a("", "")}, StringDecoder.a("", ""), new String[]{year, nType, bigType}, null, null, StringDecoder.a("", ""));
                }
            } else {
                cursor = database.query(StringDecoder.a("", ""), new String[]{StringDecoder.a("", ""), StringDecoder.a("", "")}, StringDecoder.a("", ""), new String[]{year, nType}, null, null, StringDecoder.a("", ""));
            }

            // lastBigGroupNo and lastBigQuestion carry the heading over to later passage groups
            // whose own heading is empty.
            int lastBigGroupNo = -1;
            String lastBigQuestion = null;
            String lastPassage = null;
            ExamBean currentExam = null;

            while (cursor.moveToNext()) {
                QuestionBean question = new QuestionBean();
                try {
                    // A fill failure is logged and the question is still processed and added.
                    fillBean(question, cursor);
                } catch (Exception e) {
                    Logger2.logThrowable(e);
                }

                question.setQuestionBeanExtra(loadQuestionExtra(question));

                if (!TextUtils.isEmpty(question.getSubQuestion()) && question.getSubQuestion().contains(StringDecoder.a("", ""))) {
                    question.setLocalFileName(AppFileUtils.resolveImagePath(question.getSubQuestion()));
                }
                if (!TextUtils.isEmpty(question.getQuestion())) {
                    question.setQuestion(question.getQuestion().trim());
                }

                // Added before grouping, so bizQuestions.size() − 1 below is this question's
                // index.
                bizQuestions.add(question);
                boolean markedBigType = false;

                // A big type with the marker is treated as mock by processOptions: stored order,
                // and timing looked up.
                if (!TextUtils.isEmpty(question.getBigType()) && question.getBigType().contains(StringDecoder.a("", ""))) {
                    markedBigType = true;
                }

                // The analysis is decrypted from its own column here rather than taken from the
                // bean.
                processOptions(markedBigType, question, CipherUtils.getInstance().decrypt(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.a("", ""))), StringDecoder.a("", "")), colorAccent, keepAnswerHtml);

                boolean newBigQuestion;
                String currentPassage;
                // currentPassage is read only when the question has passage or resource text, and
                // a group starts only when it differs from the last passage value.
                if ((!TextUtils.isEmpty(question.getPassage()) || !TextUtils.isEmpty(question.getResource()))
                        && (currentPassage = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.a("", "")))) != null
                        && !currentPassage.equals(lastPassage)) {
                    PassageBean passage = new PassageBean(currentPassage, question.getPassageTrans(), question.getPassage(), question.getResource(), question.getResourceTrans(), question);
                    passage.setTitle(question.getTitle());
                    passage.setQuestionBean(question);

                    currentExam = new ExamBean();
                    currentExam.setPassageBean(passage);

                    // An empty big question reuses the last heading and number; otherwise this
                    // question's become the new last ones.
                    if (TextUtils.isEmpty(question.getBigQuestion())) {
                        currentExam.setBigQuestion(lastBigQuestion);
                        currentExam.setBigQuestionNo(lastBigGroupNo);
                        buildBigQuestionSpan(currentExam, lastBigQuestion);
                    } else {
                        currentExam.setBigQuestion(question.getBigQuestion());
                        currentExam.setBigQuestionNo(question.getBigQuestionNo());
                        lastBigGroupNo = question.getBigQuestionNo();
                        lastBigQuestion = question.getBigQuestion();
                        buildBigQuestionSpan(currentExam, question.getBigQuestion());
                    }
                    // The passage is styled with the accent colour before its group is added.
                    DatabaseUtils.applyPassageColor(passage, colorAccent);
                    exams.add(currentExam);
                    lastPassage = currentPassage;
                    newBigQuestion = true;
                } else {
                    newBigQuestion = false;
                }

                // With subtitles or outside sequential mode: sequential without collapsing starts
                // a group on a passage or a new big number; the other cases start one on a new big
                // number only. Sequential mode without subtitles gives every question its own
                // group.
                if (showSubtitle || !sequential) {
                    if (!collapseSameBig && sequential) {
                        if (newBigQuestion || question.getBigQuestionNo() != lastBigGroupNo) {
                            lastBigQuestion = question.getBigQuestion();
                            lastBigGroupNo = question.getBigQuestionNo();
                            currentExam = new ExamBean();
                            currentExam.setBigQuestion(question.getBigQuestion());
                            currentExam.setBigQuestionNo(question.getBigQuestionNo());
                            buildBigQuestionSpan(currentExam, lastBigQuestion);
                            exams.add(currentExam);
                            newBigQuestion = true;
                        }
                    } else if (question.getBigQuestionNo() != lastBigGroupNo) {
                        lastBigQuestion = question.getBigQuestion();
                        lastBigGroupNo = question.getBigQuestionNo();
                        currentExam = new ExamBean();
                        currentExam.setBigQuestion(question.getBigQuestion());
                        currentExam.setBigQuestionNo(question.getBigQuestionNo());
                        buildBigQuestionSpan(currentExam, lastBigQuestion);
                        exams.add(currentExam);
                        newBigQuestion = true;
                    }
                } else {
                    lastBigQuestion = question.getBigQuestion();
                    lastBigGroupNo = question.getBigQuestionNo();
                    currentExam = new ExamBean();
                    currentExam.setBigQuestion(question.getBigQuestion());
                    currentExam.setBigQuestionNo(question.getBigQuestionNo());
                    buildBigQuestionSpan(currentExam, lastBigQuestion);
                    exams.add(currentExam);
                    newBigQuestion = true;
                }

                // a new group starts at the current question
                if (newBigQuestion) {
                    // Maps the new group's index to this question's index, e.g. group 3 starting
                    // at question 7 stores 3→7.
                    groupIndex.put(exams.size() - 1, bizQuestions.size() - 1);
                }
                if (currentExam != null) {
                    // A group with an empty heading takes the last known one.
                    if (TextUtils.isEmpty(currentExam.getBigQuestion()) && lastBigQuestion != null) {
                        currentExam.setBigQuestion(lastBigQuestion);
                    }
                    // The question is added to whichever group is current, the passage group or a
                    // big question group.
                    currentExam.getQuestions().add(question);
                }

                // each question points to the group it belongs to
                questionIndex.put(bizQuestions.size() - 1, exams.size() - 1);
            }
            // Normal exit; the return after finally is only reached after an exception and gives
            // the groups built so far.
            return exams;
        } catch (Exception e) {
            Logger2.logThrowable(e);
            Logger2.logError(LOG_TAG, StringDecoder.a("", "") + e.getMessage());
        } finally {
            closeQuietly(cursor);
            scheduleClose();
        }
        return exams;
    }
    public static final String EXTRA_TAG = StringDecoder.decode("", "");

    /**
     * 按学习进度查询题目列表。
     * @param sortByProgress   是否按时间排序（而非错题数排序）
     * @param sortByWrongCount 是否按错题数排序
     * @param sortTimeAscending 时间是否升序
     * @param wrongAscending   错题数是否升序
     * @param progressMap      进度记录 Map<questionId, progress>
     */
    public ArrayList queryQuestionsWithProgress(String answer, boolean sortByProgress, boolean sortByWrongCount,
                                                   boolean sortTimeAscending, boolean wrongAscending,
                                                   boolean filterConquered, HashMap progressMap) {
        ArrayList result = new ArrayList();
        // An empty map returns at once without opening the database.
        if (progressMap.size() == 0) return result;
        int accentColor = ColorUtils.getColor2(R.color.colorAccent);
        PreferenceStore.getInstance().putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        Cursor cursor = null;
        try {
            openDatabase();
            if (database.isOpen()) {
                StringBuilder sb = new StringBuilder(StringDecoder.decode("", ""));
                Iterator it = progressMap.keySet().iterator();
                while (it.hasNext()) {
                    sb.append(StringDecoder.decode("", ""));
                    sb.append((String) it.next());
                    sb.append(StringDecoder.decode("", ""));
                }
                // Drops the separator after the last id.
                sb.deleteCharAt(sb.length() - 1);
                sb.append(StringDecoder.decode("", ""));
                String sql = sb.toString();
                cursor = database.rawQuery(sql, null);
                while (cursor.moveToNext()) {
                    QuestionBean bean = new QuestionBean();
                    bean.setId(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));
                    String[] idParts = bean.getId().split(StringDecoder.decode("", ""));
                    bean.setnType(idParts[0]);
                    bean.setYear(idParts[1]);
                    // Hidden years are skipped before the other parts are read.
                    if (BannedYearHelper.isHiddenTag(bean.getYear())) continue;
                    bean.setBigType(idParts[2]);
                    bean.setQuestionType(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));
                    bean.setBigQuestionNo(Integer.parseInt(idParts[3]));
                    bean.setKeyword(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));
                    bean.setQuestion(CipherUtils.getInstance().decryptAes(
                            cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))),
                            StringDecoder.decode("", "")));
                    String subQuestionRaw = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")));
                    if (!TextUtils.isEmpty(subQuestionRaw) && subQuestionRaw.contains(StringDecoder.decode("", ""))) {
                        bean.setSubQuestion(StringDecoder.decode("", ""));
                    } else {
                        bean.setSubQuestion("");
                    }
                    bean.setQuestionNo(Integer.parseInt(idParts[4]));
                    // The question is formatted with the accent colour and without the last
                    // option.
                    DatabaseUtils.formatQuestion(bean, accentColor, false);

                    QuestionBeanExtra extra = new QuestionBeanExtra();
                    // Every row's id is expected to be a key of progressMap, since the value is
                    // used without a null check.
                    ProgressStatusBean progress = (ProgressStatusBean) progressMap.get(bean.getId());
                    bean.setClientUpdateTime(progress.getUpdateTime());
                    extra.setRightTime(progress.getRightTime());
                    extra.setWrongTime(progress.getWrongTime());
                    extra.setRightCount(progress.getRightCount());
                    extra.setWrongCount(progress.getWrongCount());
                    // 最近一次答对晚于最近一次答错，认为该题已攻克
                    extra.setConquer(extra.getRightTime() > extra.getWrongTime());
                    // The extra carries right and wrong times and counts from the progress record.
                    bean.setQuestionBeanExtra(extra);
                    result.add(bean);
                }

                // sortByProgress orders by update time with the wrong count breaking ties;
                // sortByWrongCount is consulted only when sortByProgress is false, and with
                // neither the query order stays.
                if (sortByProgress) {
                    if (sortTimeAscending) {
                        Collections.sort(result, new Comparator<QuestionBean>() {
                            @Override
                            public int compare(QuestionBean o1, QuestionBean o2) {
                                // Equal update times fall back to the wrong count, ascending or
                                // descending per wrongAscending.
                                int diff = Long.compare(o1.getClientUpdateTime(), o2.getClientUpdateTime());
                                if (diff == 0) {
                                    if (wrongAscending) return o1.getQuestionBeanExtra().getWrongCount() - o2.getQuestionBeanExtra().getWrongCount();
                                    return o2.getQuestionBeanExtra().getWrongCount() - o1.getQuestionBeanExtra().getWrongCount();
                                }
                                return diff;
                            }
                        });
                    } else {
                        Collections.sort(result, new Comparator<QuestionBean>() {
                            @Override
                            public int compare(QuestionBean o1, QuestionBean o2) {
                                int diff = Long.compare(o2.getClientUpdateTime(), o1.getClientUpdateTime());
                                if (diff == 0) {
                                    if (wrongAscending) return o1.getQuestionBeanExtra().getWrongCount() - o2.getQuestionBeanExtra().getWrongCount();
                                    return o2.getQuestionBeanExtra().getWrongCount() - o1.getQuestionBeanExtra().getWrongCount();
                                }
                                return diff;
                            }
                        });
                    }
                } else if (sortByWrongCount) {
                    Collections.sort(result, new Comparator<QuestionBean>() {
                        @Override
                        public int compare(QuestionBean o1, QuestionBean o2) {
                            // The wrong count alone orders the list here.
                            if (wrongAscending) return o1.getQuestionBeanExtra().getWrongCount() - o2.getQuestionBeanExtra().getWrongCount();
                            return o2.getQuestionBeanExtra().getWrongCount() - o1.getQuestionBeanExtra().getWrongCount();
                        }
                    });
                }
            }
        } catch (Exception e) {
            Logger2.logException(e);
            Logger2.error(LOG_TAG, StringDecoder.decode("", "") + e.getMessage());
        } finally {
            closeQuietly(cursor);
            scheduleClose();
        }
        return result;
    }

    /**
     * 加载题目：读取到的题目放入 beanStack，分组后的 {@link ExamBean} 作为返回值。
     *
     * @param bigIndexMap  分组下标到题目下标的映射
     * @param beanIndexMap 题目下标到分组下标的映射
     * @param beanStack    读取到的题目
     * @return {@link ArrayList<Object>}
     */
    public ArrayList queryQuestions(SparseIntArray bigIndexMap, SparseIntArray beanIndexMap, List beanStack
            , String level, String year, String moon, int random, boolean subject, int count
            , Collection ids, boolean isAll, ArrayList<String> type) {
        // Holds the ExamBean groups; beanStack receives the questions themselves.
        ArrayList<Object> questionBeanList = new ArrayList<>();
        // The orientation lock, the L and N options and the P option together decide below when a
        // question starts a new group, in the same way as queryExamBeans.
        boolean isUseModularity = App.getInstance2().isOrientationLocked();
        boolean isUseChoice = SettingActivity.isOptionLEnabled();
        boolean isUseChoiceAll = isUseChoice && SettingActivity.isOptionNEnabled();
        boolean isUseChoicePic = SettingActivity.isOptionPEnabled();
        int accentColor = ColorUtils.getColor2(R.color.colorAccent);
        Cursor cursor = null;
        try {
            openDatabase();
            if (!database.isOpen()) {
                return questionBeanList;
            }
            // 为 true 时先只收集关联 id，之后再逐个查询
            boolean isListening = false;
            // Without subject, one query bound to level, year and moon.
            if (!subject) {
                cursor = database.rawQuery(StringDecoder.decode("", ""),
                        new String[]{level, year, moon}
                );
            } else {
                if (ids != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(StringDecoder.decode("", ""));
                    // With ids, one placeholder per id and every id bound, in the collection's
                    // iteration order.
                    String[] selectionArgs = new String[ids.size()];
                    Iterator iterator = ids.iterator();
                    boolean isFirst = true;
                    int inner_i = 0;
                    while (iterator.hasNext()) {
                        String id = (String) iterator.next();
                        if (!isFirst) {
                            sb.append(StringDecoder.decode("", ""));
                        }
                        sb.append(StringDecoder.decode("", ""));
                        selectionArgs[inner_i] = id;
                        inner_i++;
                        isFirst = false;
                    }
                    sb.append(StringDecoder.decode("", ""));
                    sb.append(StringDecoder.decode("",
                            ""));
                    cursor = database.rawQuery(sb.toString(), selectionArgs);
                } else {
                    // Without ids, the saved question ids are trimmed by BannedYearHelper and
                    // bound before the other arguments.
                    List<String> listId = RandomFragment.getSavedQuestionIds();
                    BannedYearHelper.trimListE(listId);
                    BannedYearHelper.trimListA(listId);
                    StringBuilder stringBuilder = new StringBuilder();
                    int size = listId.size();
                    if (size > 0) {
                        StringBuilder listInQuery = new StringBuilder();
                        // args holds the ids first and then four more values: with 3 ids, indices
                        // 0–2 are the ids and 3–6 level, year, random and count.
                        String[] args = new String[size + 4];
                        for (int i = 0; i < size; i++) {
                            listInQuery.append(StringDecoder.decode("", ""));
                            args[i] = listId.get(i);
                            if (i != size - 1) {
                                listInQuery.append(StringDecoder.decode("", ""));
                            }
                        }
                        args[size] = level;
                        args[size + 1] = year;
                        args[size + 2] = String.valueOf(random);
                        args[size + 3] = String.valueOf(count);
                        stringBuilder.append(StringDecoder.decode("", ""));
                        stringBuilder.append(StringDecoder.decode("", ""));
                        stringBuilder.append(listInQuery);
                        stringBuilder.append(StringDecoder.decode("", ""));
                        // Types are placed in the query text, each between fragments followed by a
                        // separator, and the last separator is dropped.
                        if (type.size() > 0) {
                            stringBuilder.append(StringDecoder.decode("", ""));
                            for (String typeStr : type) {
                                stringBuilder.append(StringDecoder.decode("", ""));
                                stringBuilder.append(typeStr);
                                stringBuilder.append(StringDecoder.decode("", ""));
                            }
                            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                            stringBuilder.append(StringDecoder.decode("", ""));
                        }
                        stringBuilder.append(StringDecoder.decode("", ""));
                        stringBuilder.append(StringDecoder.decode("", ""));
                        stringBuilder.append(StringDecoder.decode("", ""));
                        stringBuilder.append(StringDecoder.decode("", ""));
                        cursor = database.rawQuery(
                                stringBuilder.toString(), args
                        );
                    } else {
                        stringBuilder.append(StringDecoder.decode("", ""));
                        if (type.size() > 0) {
                            stringBuilder.append(StringDecoder.decode("", ""));
                            for (String typeStr : type) {
                                stringBuilder.append(StringDecoder.decode("", ""));
                                stringBuilder.append(typeStr);
                                stringBuilder.append(StringDecoder.decode("", ""));
                            }
                            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                            stringBuilder.append(StringDecoder.decode("", ""));
                        } else {
                            stringBuilder.append(StringDecoder.decode("", ""));
                        }
                        stringBuilder.append(StringDecoder.decode("", ""));
                        stringBuilder.append(StringDecoder.decode("", ""));
                        stringBuilder.append(StringDecoder.decode("", ""));
                        cursor = database.rawQuery(
                                stringBuilder.toString(),
                                new String[]{level, year, String.valueOf(random), String.valueOf(count)}
                        );
                    }
                    // True only on this random path when the level and year match; then rows
                    // supply only link ids, and each link is queried separately after the main
                    // loop.
                    isListening = JlptLevels.matchesLevelAnswer(level, year);
                }
            }
            String bigQuestion = null;
            int bigQuestionNo = -1;
            QuestionBean questionBean;
            String linkTo = null;
            String yearValue = null;
            ExamBean examBean = null;
            // A set, so a link id repeated over several rows is queried only once.
            HashSet linkSet = new HashSet<>();
            while (cursor.moveToNext()) {
                if (isListening) {
                    // In the listening case rows are not turned into questions; only their link id
                    // is kept.
                    linkSet.add(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));
                    continue;
                }
                questionBean = new QuestionBean();
                try {
                    fillBean(questionBean, cursor);
                } catch (Exception e) {
                    Logger2.logException(e);
                    // A row that fails to fill is skipped.
                    continue;
                }
                questionBean.setQuestionBeanExtra(loadQuestionExtra(questionBean));
                // Link content is loaded only for a question whose linkTo differs from the
                // previous question's.
                if (linkTo != null && linkTo.equals(questionBean.getLinkTo())) {

                } else {
                    DatabaseUtils.loadLinkContent(questionBean, database);
                }
                linkTo = questionBean.getLinkTo();
                if (!TextUtils.isEmpty(questionBean.getQuestion())) {
                    questionBean.setQuestion(questionBean.getQuestion().trim());
                }
                beanStack.add(questionBean);
                boolean ListeningMode = questionBean.isListening();
                // Listening questions are treated as mock by processOptions; the P option is
                // passed as the shuffle flag.
                processOptions(ListeningMode, questionBean, questionBean.getExplain(), accentColor, isUseChoicePic);
                boolean isPassage = false;
                // qaType 9 never starts a passage group, even with passage text.
                if (questionBean.getQaType() != 9 && (!TextUtils.isEmpty(questionBean.getPassage()) ||
                        !TextUtils.isEmpty(questionBean.getResource()))) {
                    PassageBean passageBean = new PassageBean(linkTo, questionBean.getPassageTrans(), questionBean.getPassage(),
                            questionBean.getResource(), questionBean.getResourceTrans(), questionBean
                    );
                    passageBean.setTitle(questionBean.getTitle());
                    passageBean.setQuestionBean(questionBean);
                    examBean = new ExamBean();
                    examBean.setPassageBean(passageBean);
                    if (!TextUtils.isEmpty(questionBean.getBigQuestion())) {
                        examBean.setBigQuestion(questionBean.getBigQuestion());
                        examBean.setBigQuestionNo(questionBean.getBigQuestionNo());
                        bigQuestionNo = questionBean.getBigQuestionNo();
                        yearValue = questionBean.getYear();
                        buildBigQuestionSpan(examBean, questionBean.getBigQuestion());
                    } else {
                        // A passage question without its own heading reuses the last heading and
                        // big question number.
                        examBean.setBigQuestion(bigQuestion);
                        examBean.setBigQuestionNo(bigQuestionNo);
                        buildBigQuestionSpan(examBean, bigQuestion);
                    }
                    DatabaseUtils.formatPassage(passageBean, accentColor);
                    questionBeanList.add(examBean);
                    isPassage = true;
                }
                // Same grouping as queryExamBeans, with a change of year also starting a group.
                if (isUseChoice || !isUseModularity) {
                    if (!isUseChoiceAll && isUseModularity) {
                        if (!questionBean.getYear().equals(yearValue) || isPassage
                                || questionBean.getBigQuestionNo() != bigQuestionNo) {
                            bigQuestionNo = questionBean.getBigQuestionNo();
                            yearValue = questionBean.getYear();
                            examBean = new ExamBean();
                            examBean.setBigQuestion(questionBean.getBigQuestion());
                            examBean.setBigQuestionNo(questionBean.getBigQuestionNo());
                            // Whether the heading is styled depends on the text in bigQuestion,
                            // which still holds the last heading from an earlier question.
                            buildBigQuestionSpan(examBean, bigQuestion);
                            questionBeanList.add(examBean);
                            isPassage = true;
                        }
                    } else if (!questionBean.getYear().equals(yearValue)
                            || questionBean.getBigQuestionNo() != bigQuestionNo) {
                        bigQuestionNo = questionBean.getBigQuestionNo();
                        yearValue = questionBean.getYear();
                        examBean = new ExamBean();
                        examBean.setBigQuestion(questionBean.getBigQuestion());
                        examBean.setBigQuestionNo(questionBean.getBigQuestionNo());
                        buildBigQuestionSpan(examBean, bigQuestion);
                        questionBeanList.add(examBean);
                        isPassage = true;
                    }
                } else {
                    bigQuestionNo = questionBean.getBigQuestionNo();
                    yearValue = questionBean.getYear();
                    examBean = new ExamBean();
                    examBean.setBigQuestion(questionBean.getBigQuestion());
                    examBean.setBigQuestionNo(questionBean.getBigQuestionNo());
                    buildBigQuestionSpan(examBean, bigQuestion);
                    questionBeanList.add(examBean);
                    isPassage = true;
                }
                if (isPassage) {
                    // Maps each new group to the index of its first question.
                    bigIndexMap.put(questionBeanList.size() - 1, beanStack.size() - 1);
                }
                if (examBean != null) {
                    if (TextUtils.isEmpty(examBean.getBigQuestion()) && !TextUtils.isEmpty(bigQuestion)) {
                        examBean.setBigQuestion(bigQuestion);
                    }
                    // The question joins the current group; a non-empty heading becomes the last
                    // known one.
                    examBean.getQuestions().add(questionBean);
                    if (!TextUtils.isEmpty(questionBean.getBigQuestion())) {
                        bigQuestion = questionBean.getBigQuestion();
                    }
                }
                // Maps each question to its group index.
                beanIndexMap.put(beanStack.size() - 1, questionBeanList.size() - 1);
            }
            if (!linkSet.isEmpty()) {
                // Both flags are read once for the whole linked phase.
                boolean isFirst = RandomFragment.isFirstFlagSet();
                boolean isSecond = RandomFragment.isSecondFlagSet();
                Iterator list = linkSet.iterator();
                String targetId;
                while (list.hasNext()) {
                    targetId = (String) list.next();
                    // The previous cursor is closed before each link query.
                    cursor.close();
                    cursor = database.rawQuery(StringDecoder.decode("", ""),
                            new String[]{targetId}
                    );
                    while (cursor.moveToNext()) {
                        questionBean = new QuestionBean();
                        try {
                            fillBean(questionBean, cursor);
                        } catch (Exception e) {
                            Logger2.logException(e);
                            continue;
                        }
                        questionBean.setQuestionBeanExtra(loadQuestionExtra(questionBean));
                        // With the first flag, answered questions are skipped; with both flags, so
                        // are questions whose latest wrong time is before their latest right time.
                        if (isFirst) {
                            if (isSecond && questionBean.getQuestionBeanExtra().getWrongTime() < questionBean.getQuestionBeanExtra().getRightTime()) {
                                continue;
                            }
                            if (questionBean.getQuestionBeanExtra().getWrongCount() + questionBean.getQuestionBeanExtra().getRightCount() > 0) {
                                continue;
                            }
                        }
                        if (linkTo != null && linkTo.equals(questionBean.getLinkTo())) {

                        } else {
                            DatabaseUtils.loadLinkContent(questionBean, database);
                        }
                        linkTo = questionBean.getLinkTo();
                        if (!TextUtils.isEmpty(questionBean.getQuestion())) {
                            questionBean.setQuestion(questionBean.getQuestion().trim());
                        }
                        beanStack.add(questionBean);
                        boolean ListeningMode = questionBean.isListening();
                        processOptions(ListeningMode, questionBean, questionBean.getExplain(), accentColor, isUseChoicePic);
                        boolean isPassage = false;
                        if (questionBean.getQaType() != 9 && (!TextUtils.isEmpty(questionBean.getPassage()) ||
                                !TextUtils.isEmpty(questionBean.getResource()))) {
                            PassageBean passageBean = new PassageBean(linkTo,
                                    questionBean.getPassageTrans(), questionBean.getPassage(),
                                    questionBean.getResource(), questionBean.getResourceTrans(),
                                    questionBean
                            );
                            passageBean.setTitle(questionBean.getTitle());
                            passageBean.setQuestionBean(questionBean);
                            examBean = new ExamBean();
                            examBean.setPassageBean(passageBean);
                            if (!TextUtils.isEmpty(questionBean.getBigQuestion())) {
                                examBean.setBigQuestion(questionBean.getBigQuestion());
                                examBean.setBigQuestionNo(questionBean.getBigQuestionNo());
                                bigQuestionNo = questionBean.getBigQuestionNo();
                                yearValue = questionBean.getYear();
                                buildBigQuestionSpan(examBean, questionBean.getBigQuestion());
                            } else {
                                examBean.setBigQuestion(bigQuestion);
                                examBean.setBigQuestionNo(bigQuestionNo);
                                buildBigQuestionSpan(examBean, bigQuestion);
                            }
                            DatabaseUtils.formatPassage(passageBean, accentColor);
                            questionBeanList.add(examBean);
                            isPassage = true;
                        }
                        if (isUseChoice || !isUseModularity) {
                            if (!isUseChoiceAll && isUseModularity) {
                                if (!questionBean.getYear().equals(yearValue) || isPassage
                                        || questionBean.getBigQuestionNo() != bigQuestionNo) {
                                    bigQuestionNo = questionBean.getBigQuestionNo();
                                    yearValue = questionBean.getYear();
                                    examBean = new ExamBean();
                                    examBean.setBigQuestion(questionBean.getBigQuestion());
                                    examBean.setBigQuestionNo(questionBean.getBigQuestionNo());
                                    buildBigQuestionSpan(examBean, bigQuestion);
                                    questionBeanList.add(examBean);
                                    isPassage = true;
                                }
                            } else if (!questionBean.getYear().equals(yearValue)
                                    || questionBean.getBigQuestionNo() != bigQuestionNo) {
                                bigQuestionNo = questionBean.getBigQuestionNo();
                                yearValue = questionBean.getYear();
                                examBean = new ExamBean();
                                examBean.setBigQuestion(questionBean.getBigQuestion());
                                examBean.setBigQuestionNo(questionBean.getBigQuestionNo());
                                buildBigQuestionSpan(examBean, bigQuestion);
                                questionBeanList.add(examBean);
                                isPassage = true;
                            }
                        } else {
                            bigQuestionNo = questionBean.getBigQuestionNo();
                            yearValue = questionBean.getYear();
                            examBean = new ExamBean();
                            examBean.setBigQuestion(questionBean.getBigQuestion());
                            examBean.setBigQuestionNo(questionBean.getBigQuestionNo());
                            buildBigQuestionSpan(examBean, bigQuestion);
                            questionBeanList.add(examBean);
                            isPassage = true;
                        }
                        if (isPassage) {
                            bigIndexMap.put(questionBeanList.size() - 1, beanStack.size() - 1);
                        }
                        if (examBean != null) {
                            if (TextUtils.isEmpty(examBean.getBigQuestion()) && !TextUtils.isEmpty(bigQuestion)) {
                                examBean.setBigQuestion(bigQuestion);
                            }
                            examBean.getQuestions().add(questionBean);
                            if (!TextUtils.isEmpty(questionBean.getBigQuestion())) {
                                bigQuestion = questionBean.getBigQuestion();
                            }
                        }
                        beanIndexMap.put(beanStack.size() - 1, questionBeanList.size() - 1);
                    }
                    // The count limit is checked after a whole link was read, so beanStack can
                    // exceed count by the rest of that link's questions.
                    if (beanStack.size() >= count) {
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            Logger2.logException(ex);
            Logger2.logMessage(LOG_TAG, StringDecoder.decode("", "") + ex.getMessage());
        } finally {
            closeQuietly(cursor);
            scheduleClose();
        }
        return questionBeanList;
    }
    public static final String TEXT_TAG = StringDecoder.decode("", "");

    public QuestionBeanExtra loadQuestionExtra(QuestionBean questionBean) {
        // Extra data comes from DatabaseUtils for the question as filled.
        return DatabaseUtils.getInstance().getQuestionBeanExtra(questionBean);
    }

    public ArrayList loadExamBeans(SparseIntArray questionPageMap, SparseIntArray examPageMap,
                                   List questions, ArrayList questionIds) {
        // Returns the groups; questions receives every question, and the two maps link them.
        ArrayList examBeans = new ArrayList();
        // An empty id list returns at once without opening the database.
        if (questionIds.size() == 0) return examBeans;
        // In landscape every question starts its own group.
        boolean landscape = App.getInstance2().isOrientationLocked();
        boolean optimizeOptionPicture = SettingActivity.isOptionPEnabled();
        int accentColor = ColorUtils.getColor2(R.color.colorAccent);
        String bigQuestionPrev = null;
        Cursor c = null;
        try {
            openDatabase();
            StringBuilder sql = new StringBuilder(StringDecoder.decode("", ""));
            // Each id sits between quoting fragments, with a separator after every id except the
            // last.
            for (int i = 0; i < questionIds.size(); i++) {
                sql.append(StringDecoder.decode("", ""))
                        .append((String) questionIds.get(i))
                        .append(StringDecoder.decode("", ""));
                if (i < questionIds.size() - 1) sql.append(StringDecoder.decode("", ""));
            }
            sql.append(StringDecoder.decode("", ""));
            int tmpJ = -1;
            String tmpBigQuestion = null;
            ExamBean examBean = null;
            boolean ok;
            // The query is built before the check, but run only on an open connection.
            if (database.isOpen()) {
                c = database.rawQuery(sql.toString(), null);

                while (c.moveToNext()) {
                    ok = false;
                    QuestionBean questionBean = new QuestionBean();
                    try {
                        // A fill failure is logged and the partly filled question is still
                        // processed.
                        fillBean(questionBean, c);
                    } catch (Exception e) {
                        Logger2.logException(e);
                    }
                    //填充
                    questionBean.setQuestionBeanExtra(loadQuestionExtra(questionBean));

                    //主留与对比id不同,就加载新id的笔记
                    if (bigQuestionPrev == null ||
                            !bigQuestionPrev.equals(questionBean.getLinkTo())) {
                        // Notes are loaded for a question whose linkTo differs from the previous
                        // question's.
                        DatabaseUtils.loadNotes(questionBean, database);
                    }

                    bigQuestionPrev = questionBean.getLinkTo();
                    if (!TextUtils.isEmpty(questionBean.getSubQuestion()) &&
                            questionBean.getSubQuestion().contains(StringDecoder.decode("", ""))) {
                        questionBean.setLocalFileName(AppFileUtils.resolveImagePath(questionBean.getSubQuestion()));
                    }
                    if (!TextUtils.isEmpty(questionBean.getQuestion())) {
                        questionBean.setQuestion(questionBean.getQuestion().trim());
                    }
                    questions.add(questionBean);

                    // Listening questions are treated as mock; the P option is passed as the
                    // shuffle flag.
                    processOptions(questionBean.isListening(), questionBean, questionBean.getExplain(), accentColor, optimizeOptionPicture);

                    // Passage or resource text always starts a passage group, with ok marking that
                    // a group began here.
                    if (!TextUtils.isEmpty(questionBean.getPassage()) || !TextUtils.isEmpty(questionBean.getResource())) {
                        //合并(阅),添加passage
                        PassageBean passageBean = new PassageBean(bigQuestionPrev, questionBean.getPassageTrans(),
                                questionBean.getPassage(), questionBean.getResource(), questionBean.getResourceTrans(),
                                questionBean);
                        examBean = new ExamBean();
                        examBean.setPassageBean(passageBean);
                        passageBean.setQuestionBean(questionBean);
                        // An empty heading reuses the last heading and number; otherwise this
                        // question's become the new last ones.
                        if (TextUtils.isEmpty(questionBean.getBigQuestion())) {
                            examBean.setBigQuestion(tmpBigQuestion);
                            examBean.setBigQuestionNo(tmpJ);
                            buildBigQuestionSpan(examBean, tmpBigQuestion);
                        } else {
                            examBean.setBigQuestion(questionBean.getBigQuestion());
                            examBean.setBigQuestionNo(questionBean.getBigQuestionNo());

                            tmpJ = questionBean.getBigQuestionNo();
                            tmpBigQuestion = questionBean.getBigQuestion();
                            buildBigQuestionSpan(examBean, tmpBigQuestion);
                        }
                        DatabaseUtils.applyPassageStyle(passageBean, accentColor);
                        ok = true;
                        examBeans.add(examBean);
                    }
                    // end passage
                    if (landscape || (!ok && (examBean == null || examBean.getQuestions().size() <= 0
                            || questionBean.getLinkTo() == null || !questionBean.getLinkTo().endsWith(((QuestionBean) examBean.getQuestions().get(0)).getId())))) {
                        //不合并顺便创建anchor用于跳转
                        ok = true;
                        // A non-passage question starts a group unless its linkTo ends with the id
                        // of the current group's first question; e.g. a question linking to the id
                        // of group X's first question joins X.
                        tmpJ = questionBean.getBigQuestionNo();
                        tmpBigQuestion = questionBean.getBigQuestion();
                        examBean = new ExamBean();
                        examBean.setBigQuestion(questionBean.getBigQuestion());
                        examBean.setBigQuestionNo(questionBean.getBigQuestionNo());
                        buildBigQuestionSpan(examBean, tmpBigQuestion);
                        examBeans.add(examBean);
                    }
                    if (ok) {
                        // Maps the new group to this question's index.
                        questionPageMap.put(examBeans.size() - 1, questions.size() - 1);
                    }
                    if (examBean != null) {
                        if (TextUtils.isEmpty(examBean.getBigQuestion()) && tmpBigQuestion != null) {
                            examBean.setBigQuestion(tmpBigQuestion);
                        }
                        // The question joins the current group, which takes the last heading when
                        // its own is empty.
                        examBean.getQuestions().add(questionBean);
                    }
                    // Maps the question to the index of its group.
                    examPageMap.put(questions.size() - 1, examBeans.size() - 1);
                } //end while

            }
        } catch (Exception e) {
            Logger2.logException(e);
            Logger2.logError(LOG_TAG, StringDecoder.decode("", "") + e.getMessage());
        } finally {
            closeQuietly(c);
            scheduleClose();
        }
        return examBeans;
    }

    public void loadTimeRange(QuestionBean questionBean) {
        // Only one big type has timing; any other returns without opening the database.
        if (!StringDecoder.decode("", "").equals(questionBean.getBigType())) return;
        Cursor c = null;
        try {
            openDatabase();
            if (database.isOpen()) {
                String Sql = StringDecoder.decode("", "");
                // Bound to type, year and both numbers.
                c = database.rawQuery(Sql, new String[]{
                        questionBean.getnType(),
                        questionBean.getYear(),
                        String.valueOf(questionBean.getBigQuestionNo()),
                        String.valueOf(questionBean.getQuestionNo())
                });
                int i = 0;
                // retry with earlier question numbers when nothing matches
                while (c.getCount() == 0 && ++i < 5) {
                    // Each empty cursor is closed before up to four lower question numbers are
                    // tried, e.g. question 7 tries 6, 5, 4 and 3.
                    closeQuietly(c);
                    c = database.rawQuery(Sql, new String[]{
                            questionBean.getnType(),
                            questionBean.getYear(),
                            String.valueOf(questionBean.getBigQuestionNo()),
                            String.valueOf(questionBean.getQuestionNo() - i)
                    });
                }

                // The start comes from the first row and the end from the last, decrypted and
                // widened by 200 ms on each side: 5000 and 9000 become 4800 and 9200.
                if (c.moveToFirst())
                    questionBean.setStartTime(Integer.parseInt(CipherUtils.getInstance().decryptAes(c.getString(0), StringDecoder.decode("", ""))) - 200);
                if (c.moveToLast())
                    questionBean.setEndTime(Integer.parseInt(CipherUtils.getInstance().decryptAes(c.getString(1), StringDecoder.decode("", ""))) + 200);
            }
        } catch (Exception e) {
            Logger2.logException(e);
            Logger2.logError(LOG_TAG, StringDecoder.decode("", "") + e.getMessage());
        } finally {
            closeQuietly(c);
            scheduleClose();
        }
    }

    /**
     * Same grouping as loadExamBeans; the query text is built before the database is opened.
     */
    public ArrayList loadExamBeansAll(SparseIntArray pageMap, SparseIntArray pageMap2,
                                      List questions, ArrayList ids) {
        ArrayList examBeans = new ArrayList();
        // An empty id list returns at once without opening the database.
        if (ids.size() == 0) return examBeans;
        boolean landscape = App.getInstance2().isOrientationLocked();
        boolean optimizeOptionPicture = SettingActivity.isOptionPEnabled();
        int accentColor = ColorUtils.getColor2(R.color.colorAccent);
        String bigQuestionPrev = null;
        Cursor c = null;
        try {
            ExamBean examBean = null;
            int tmpJ = -1;
            String tmpBigQuestion = null;
            StringBuilder sql = new StringBuilder(StringDecoder.decode("", ""));
            for (int i = 0; i < ids.size(); i++) {
                sql.append(StringDecoder.decode("", ""))
                        .append((String) ids.get(i))
                        .append(StringDecoder.decode("", ""));
                if (i < ids.size() - 1) sql.append(StringDecoder.decode("", ""));
            }
            sql.append(StringDecoder.decode("", ""));

            openDatabase();
            if (database.isOpen()) {
                c = database.rawQuery(sql.toString(), null);
                boolean ok;
                while (c.moveToNext()) {
                    ok = false;
                    QuestionBean questionBean = new QuestionBean();
                    try {
                        fillBean(questionBean, c);
                    } catch (Exception e) {
                        Logger2.logException(e);
                    }
                    questionBean.setQuestionBeanExtra(loadQuestionExtra(questionBean));

                    if (bigQuestionPrev == null ||
                            !bigQuestionPrev.equals(questionBean.getLinkTo())) {
                        // Notes are loaded when linkTo changes, as in loadExamBeans.
                        DatabaseUtils.loadNotes(questionBean, database);
                    }

                    bigQuestionPrev = questionBean.getLinkTo();
                    if (!TextUtils.isEmpty(questionBean.getSubQuestion()) &&
                            questionBean.getSubQuestion().contains(StringDecoder.decode("", ""))) {
                        questionBean.setLocalFileName(AppFileUtils.resolveImagePath(questionBean.getSubQuestion()));
                    }
                    if (!TextUtils.isEmpty(questionBean.getQuestion())) {
                        questionBean.setQuestion(questionBean.getQuestion().trim());
                    }
                    questions.add(questionBean);

                    processOptions(questionBean.isListening(), questionBean, questionBean.getExplain(), accentColor, optimizeOptionPicture);

                    // Passage or resource text starts a passage group; landscape or a missing link
                    // to the current group's first question starts a plain group.
                    if (!TextUtils.isEmpty(questionBean.getPassage()) || !TextUtils.isEmpty(questionBean.getResource())) {
                        //添加passage
                        PassageBean passageBean = new PassageBean(bigQuestionPrev, questionBean.getPassageTrans(), questionBean.getPassage(), questionBean.getResource(), questionBean.getResourceTrans(), questionBean);
                        examBean = new ExamBean();
                        examBean.setPassageBean(passageBean);
                        passageBean.setQuestionBean(questionBean);
                        if (TextUtils.isEmpty(questionBean.getBigQuestion())) {
                            examBean.setBigQuestion(tmpBigQuestion);
                            examBean.setBigQuestionNo(tmpJ);
                            buildBigQuestionSpan(examBean, tmpBigQuestion);
                        } else {
                            examBean.setBigQuestion(questionBean.getBigQuestion());
                            examBean.setBigQuestionNo(questionBean.getBigQuestionNo());
                            tmpJ = questionBean.getBigQuestionNo();
                            tmpBigQuestion = questionBean.getBigQuestion();
                            buildBigQuestionSpan(examBean, questionBean.getBigQuestion());
                        }
                        DatabaseUtils.applyPassageStyle(passageBean, accentColor);
                        ok = true;
                        examBeans.add(examBean);
                    }
                    // end passage
                    if (landscape || (!ok && (examBean == null || examBean.getQuestions().size() <= 0
                            || questionBean.getLinkTo() == null || !questionBean.getLinkTo().endsWith(((QuestionBean) examBean.getQuestions().get(0)).getId())))) {
                        //添加anchor用于跳转
                        ok = true;
                        tmpJ = questionBean.getBigQuestionNo();
                        tmpBigQuestion = questionBean.getBigQuestion();
                        examBean = new ExamBean();
                        examBean.setBigQuestion(questionBean.getBigQuestion());
                        examBean.setBigQuestionNo(questionBean.getBigQuestionNo());
                        buildBigQuestionSpan(examBean, tmpBigQuestion);
                        examBeans.add(examBean);
                    }
                    if (ok) {
                        // pageMap maps a new group to its first question; pageMap2 below maps
                        // every question to its group.
                        pageMap.put(examBeans.size() - 1, questions.size() - 1);
                    }
                    if (examBean != null) {
                        if (TextUtils.isEmpty(examBean.getBigQuestion()) && tmpBigQuestion != null) {
                            examBean.setBigQuestion(tmpBigQuestion);
                        }
                        examBean.getQuestions().add(questionBean);
                    }
                    pageMap2.put(questions.size() - 1, examBeans.size() - 1);
                } //end while

            }
        } catch (Exception e) {
            Logger2.logException(e);
            Logger2.logError(LOG_TAG, StringDecoder.decode("", "") + e.getMessage());
        } finally {
            closeQuietly(c);
            scheduleClose();
        }
        return examBeans;
    }

    public String findText(String key) {
        Cursor c = null;
        try {
            openDatabase();
            if (database.isOpen()) {
                c = database.rawQuery(StringDecoder.decode("", ""), new String[]{key});
                // Returns the AES-decrypted first column of the first row for key, or null.
                if (c.moveToNext()) return CipherUtils.getInstance().decryptAes(c.getString(0), StringDecoder.decode("", ""));
            }
        } catch (Exception e) {
            Logger2.logException(e);
            Logger2.logError(LOG_TAG, StringDecoder.decode("", "") + e.getMessage());
        } finally {
            closeQuietly(c);
            scheduleClose();
        }
        return null;
    }

    /**
     * Groups the questions found for the marked keys of keyList, in the same way as
     * queryQuestions, but both index maps are offset by random: with random 10 the first group is
     * stored as index 10.
     */
    public ArrayList queryExamBeans(SparseIntArray bigQuestionsLinks, SparseIntArray passageLinks,
                                    List<QuestionBean> questionBeans, ArrayList<String> keyList, int random) {

        ArrayList<ExamBean> examModels = new ArrayList<>();
        boolean languageOnlyEnabled = App.getInstance2().isOrientationLocked();
        boolean optionLEnabled = SettingActivity.isOptionLEnabled();
        boolean optionLNEnabled = optionLEnabled && SettingActivity.isOptionNEnabled();
        boolean optionPEnabled = SettingActivity.isOptionPEnabled();
        final int ACCENT_COLOR = ColorUtils.getColor2(R.color.colorAccent);
        String lastPassageId = null;
        String lastBigQuestion = null;
        int lastBigQuestionNo = -1;
        Cursor cursor = null;
        try {
            openDatabase();
            if (database.isOpen()) {

                StringBuilder queryBuilder = new StringBuilder(StringDecoder.decode("", ""));
                // Only keys with the marker are added; when none has it, the method returns before
                // any query runs.
                boolean hasKeyList = false;
                for (String k : keyList) {
                    if (k.contains(StringDecoder.decode("", ""))) {
                        queryBuilder.append(StringDecoder.decode("", ""));
                        queryBuilder.append(k);
                        queryBuilder.append(StringDecoder.decode("", ""));
                        queryBuilder.append(StringDecoder.decode("", ""));
                        hasKeyList = true;
                    }
                }
                if (!hasKeyList) {
                    // no matching key, nothing to query
                    return examModels;
                }
                // Drops the separator after the last key.
                queryBuilder.deleteCharAt(queryBuilder.length() - 1);
                queryBuilder.append(StringDecoder.decode("", ""));

                cursor = database.rawQuery(queryBuilder.toString(), null);
                // the current group; later questions are added to it until a new one starts
                ExamBean examBean = null;
                while (cursor.moveToNext()) {
                    QuestionBean questionBean = new QuestionBean();
                    try {
                        fillBean(questionBean, cursor);
                    } catch (Exception e) {
                        Logger2.logException(e);
                    }
                    questionBean.setQuestionBeanExtra(loadQuestionExtra(questionBean));
                    // Linked data is loaded only when linkTo changes from the previous question's.
                    if (lastPassageId == null || !lastPassageId.equals(questionBean.getLinkTo())) {
                        DatabaseUtils.loadLinkedData(questionBean, database);
                    }
                    lastPassageId = questionBean.getLinkTo();

                    if (!TextUtils.isEmpty(questionBean.getSubQuestion()) && questionBean.getSubQuestion().contains(StringDecoder.decode("", ""))) {
                        questionBean.setLocalFileName(AppFileUtils.resolveImagePath(questionBean.getSubQuestion()));
                    }
                    if (!TextUtils.isEmpty(questionBean.getQuestion())) {
                        questionBean.setQuestion(questionBean.getQuestion().trim());
                    }

                    questionBeans.add(questionBean);

                    // Listening questions are treated as mock; the P option is passed as the
                    // shuffle flag.
                    processOptions(questionBean.isListening(), questionBean, questionBean.getExplain(), ACCENT_COLOR, optionPEnabled);

                    // Set false when no passage group starts, so only real passage groups count
                    // below.
                    boolean isPassageAdded = true;
                    boolean shouldAddPassage = !TextUtils.isEmpty(questionBean.getPassage()) || !TextUtils.isEmpty(questionBean.getResource());
                    boolean shouldAddBigQuestion = false;
                    if (shouldAddPassage) {
                        PassageBean pb = new PassageBean(lastPassageId, questionBean.getPassageTrans(),
                                questionBean.getPassage(), questionBean.getResource(), questionBean.getResourceTrans(), questionBean);
                        examBean = new ExamBean();
                        examBean.setPassageBean(pb);
                        pb.setQuestionBean(questionBean);
                        // A passage without its own heading reuses the last heading and number.
                        if (TextUtils.isEmpty(questionBean.getBigQuestion())) { // if using previous bigquestion
                            examBean.setBigQuestion(lastBigQuestion);
                            examBean.setBigQuestionNo(lastBigQuestionNo);
                            buildBigQuestionSpan(examBean, lastBigQuestion);
                        } else { // different bigquestion or the first bigquestion
                            examBean.setBigQuestion(questionBean.getBigQuestion());
                            examBean.setBigQuestionNo(questionBean.getBigQuestionNo());
                            lastBigQuestionNo = questionBean.getBigQuestionNo();
                            lastBigQuestion = questionBean.getBigQuestion();
                            buildBigQuestionSpan(examBean, questionBean.getBigQuestion());
                        }
                        DatabaseUtils.stylePassage(pb, ACCENT_COLOR);
                        examModels.add(examBean);
                    }else{
                        isPassageAdded = false;
                    }

                    // decide whether this question starts a new big question group
                    boolean startsNewGroup;
                    // With L enabled or no orientation lock: locked without N starts a group on a
                    // passage or a new big number, otherwise only on a new big number; locked
                    // without L starts one for every question.
                    if (optionLEnabled || !languageOnlyEnabled) {
                        if (!optionLNEnabled && languageOnlyEnabled) {
                            startsNewGroup = isPassageAdded || questionBean.getBigQuestionNo() != lastBigQuestionNo;
                        } else {
                            startsNewGroup = questionBean.getBigQuestionNo() != lastBigQuestionNo;
                        }
                    } else {
                        startsNewGroup = true;
                    }
                    if (startsNewGroup) {
                        lastBigQuestionNo = questionBean.getBigQuestionNo();
                        lastBigQuestion = questionBean.getBigQuestion();
                        examBean = new ExamBean();
                        examBean.setBigQuestion(questionBean.getBigQuestion());
                        examBean.setBigQuestionNo(questionBean.getBigQuestionNo());
                        buildBigQuestionSpan(examBean, lastBigQuestion);
                        examModels.add(examBean);
                        shouldAddBigQuestion = true;
                    }

                    if (isPassageAdded || shouldAddBigQuestion) {
                        // The new group's offset index maps to this question's index.
                        bigQuestionsLinks.put(random + examModels.size() - 1, questionBeans.size() - 1);
                    }
                    if (examBean != null) {
                        if (TextUtils.isEmpty(examBean.getBigQuestion()) && lastBigQuestion != null) {
                            examBean.setBigQuestion(lastBigQuestion);
                        }
                        examBean.getQuestions().add(questionBean);
                    }
                    // Every question maps to its group's offset index.
                    passageLinks.put(questionBeans.size() - 1, random + examModels.size() - 1);
                }
            }
        } catch (Exception e) {
            Logger2.logException(e);
            Logger2.log(LOG_TAG, StringDecoder.decode("", "") + e.getMessage());
        } finally {
            closeQuietly(cursor);
            scheduleClose();
        }
        return examModels;
    }

    /**
     * In simple mode, each entry pairs a key column with a text column, and keyTranslation
     * receives the key's decrypted translation. Otherwise each entry's key is formatted from row
     * columns, and keyTranslation receives an empty value for that key.
     */
    public List loadTranslationList(boolean getSimpleList, HashMap<String, String> keyTranslation) {
        List translationEntries = new ArrayList<>();
        Cursor cursor = null;
        try {
            openDatabase();
            if (database.isOpen()) {
                if (getSimpleList) {
                    cursor = database.rawQuery(StringDecoder.decode("", ""), new String[0]);
                    while (cursor.moveToNext()) {
                        translationEntries.add(new TranslationListActivity.TranslationEntry(
                                cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))),
                                StringDecoder.decode("", ""),
                                cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")))
                        ) );
                        keyTranslation.put(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))),
                                CipherUtils.getInstance().decryptAes(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))),
                                        StringDecoder.decode("", "")));
                    }
                } else {
                    cursor = database.rawQuery(StringDecoder.decode("", ""), new String[0]);
                    while (cursor.moveToNext()) {
                        translationEntries.add(new TranslationListActivity.TranslationEntry(
                                cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))),
                                StringDecoder.decode("", ""),
                                AppFileUtils.formatKey(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))),
                                        cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))),
                                        StringDecoder.decode("", ""),
                                        cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))),
                                        cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")))
                                ) ) );
                        // The key of the entry just added is reused, so keyTranslation holds every
                        // listed key.
                        keyTranslation.put(((TranslationListActivity.TranslationEntry) translationEntries.get(translationEntries.size()-1)).getKey(), "");
                    }
                }
            }
        } catch(Exception e) {
            Logger2.logException(e);
            Logger2.log(LOG_TAG, StringDecoder.decode("", "") + e.getMessage());
        } finally {
            closeQuietly(cursor);
            scheduleClose();
        }
        return translationEntries;
    }

    /**
     * Like queryExamBeans, but groups by link alone: in landscape every question starts a group,
     * otherwise a non-passage question joins the current group when its linkTo ends with the id of
     * that group's first question. Both maps are offset by random.
     */
    public ArrayList queryExamBeansSimple(SparseIntArray bigQuestionsLinks, SparseIntArray passageLinks,
                                    List<QuestionBean> questionBeans, ArrayList<String> keyList, int random) {

        ArrayList<ExamBean> examModels = new ArrayList<>();
        boolean languageOnlyEnabled = App.getInstance2().isOrientationLocked();
        boolean optionPEnabled = SettingActivity.isOptionPEnabled();
        final int ACCENT_COLOR = ColorUtils.getColor2(R.color.colorAccent);
        String lastPassageId = null;
        String lastBigQuestion = null;
        int lastBigQuestionNo = -1;
        Cursor cursor = null;
        try {
            openDatabase();
            if (database.isOpen()) {

                StringBuilder queryBuilder = new StringBuilder(StringDecoder.decode("", ""));
                boolean hasKeyList = false;
                for (String k : keyList) {
                    if (k.contains(StringDecoder.decode("", ""))) {
                        queryBuilder.append(StringDecoder.decode("", ""));
                        queryBuilder.append(k);
                        queryBuilder.append(StringDecoder.decode("", ""));
                        queryBuilder.append(StringDecoder.decode("", ""));
                        hasKeyList = true;
                    }
                }
                // No marked key means no query and an empty result.
                if (!hasKeyList) {
                    // no matching key, nothing to query
                    return examModels;
                }
                queryBuilder.deleteCharAt(queryBuilder.length() - 1);
                queryBuilder.append(StringDecoder.decode("", ""));

                cursor = database.rawQuery(queryBuilder.toString(), null);
                // the current group; later questions are added to it until a new one starts
                ExamBean examBean = null;
                while (cursor.moveToNext()) {
                    QuestionBean questionBean = new QuestionBean();
                    try {
                        fillBean(questionBean, cursor);
                    } catch (Exception e) {
                        Logger2.logException(e);
                    }
                    questionBean.setQuestionBeanExtra(loadQuestionExtra(questionBean));
                    if (lastPassageId == null || !lastPassageId.equals(questionBean.getLinkTo())) {
                        DatabaseUtils.loadLinkedData(questionBean, database);
                    }
                    lastPassageId = questionBean.getLinkTo();

                    if (!TextUtils.isEmpty(questionBean.getSubQuestion()) && questionBean.getSubQuestion().contains(StringDecoder.decode("", ""))) {
                        questionBean.setLocalFileName(AppFileUtils.resolveImagePath(questionBean.getSubQuestion()));
                    }
                    if (!TextUtils.isEmpty(questionBean.getQuestion())) {
                        questionBean.setQuestion(questionBean.getQuestion().trim());
                    }

                    questionBeans.add(questionBean);

                    processOptions(questionBean.isListening(), questionBean, questionBean.getExplain(), ACCENT_COLOR, optionPEnabled);

                    boolean isPassageAdded = true;
                    boolean shouldAddPassage = !TextUtils.isEmpty(questionBean.getPassage()) || !TextUtils.isEmpty(questionBean.getResource());
                    boolean shouldAddBigQuestion = false;
                    if (shouldAddPassage) {
                        PassageBean pb = new PassageBean(lastPassageId, questionBean.getPassageTrans(),
                                questionBean.getPassage(), questionBean.getResource(), questionBean.getResourceTrans(), questionBean);
                        examBean = new ExamBean();
                        examBean.setPassageBean(pb);
                        pb.setQuestionBean(questionBean);
                        if (TextUtils.isEmpty(questionBean.getBigQuestion())) { // if using previous bigquestion
                            examBean.setBigQuestion(lastBigQuestion);
                            examBean.setBigQuestionNo(lastBigQuestionNo);
                            buildBigQuestionSpan(examBean, lastBigQuestion);
                        } else { // different bigquestion or the first bigquestion
                            examBean.setBigQuestion(questionBean.getBigQuestion());
                            examBean.setBigQuestionNo(questionBean.getBigQuestionNo());
                            lastBigQuestionNo = questionBean.getBigQuestionNo();
                            lastBigQuestion = questionBean.getBigQuestion();
                            buildBigQuestionSpan(examBean, questionBean.getBigQuestion());
                        }
                        DatabaseUtils.stylePassage(pb, ACCENT_COLOR);
                        examModels.add(examBean);
                    }else{
                        isPassageAdded = false;
                    }

                    // a new group starts unless the question links to the first question of the current group
                    if (languageOnlyEnabled || !isPassageAdded && (examBean == null || examBean.getQuestions().size() <= 0
                            || questionBean.getLinkTo() == null
                            || !questionBean.getLinkTo().endsWith(((QuestionBean) examBean.getQuestions().get(0)).getId()))) {
                        lastBigQuestionNo = questionBean.getBigQuestionNo();
                        lastBigQuestion = questionBean.getBigQuestion();
                        examBean = new ExamBean();
                        examBean.setBigQuestion(questionBean.getBigQuestion());
                        examBean.setBigQuestionNo(questionBean.getBigQuestionNo());
                        buildBigQuestionSpan(examBean, lastBigQuestion);
                        examModels.add(examBean);
                        // Marks that a group began here, so the offset map records its first
                        // question.
                        shouldAddBigQuestion = true;
                    }

                    if (isPassageAdded || shouldAddBigQuestion) {
                        bigQuestionsLinks.put(random + examModels.size() - 1, questionBeans.size() - 1);
                    }
                    if (examBean != null) {
                        if (TextUtils.isEmpty(examBean.getBigQuestion()) && lastBigQuestion != null) {
                            examBean.setBigQuestion(lastBigQuestion);
                        }
                        examBean.getQuestions().add(questionBean);
                    }
                    passageLinks.put(questionBeans.size() - 1, random + examModels.size() - 1);
                }
            }
        } catch (Exception e) {
            Logger2.logException(e);
            Logger2.log(LOG_TAG, StringDecoder.decode("", "") + e.getMessage());
        } finally {
            closeQuietly(cursor);
            scheduleClose();
        }
        return examModels;
    }

    /**
     * Reads one writing task by section, part and id and adds the user's saved answer from
     * DatabaseUtils; the bean stays empty when nothing matches.
     */
    public WritingBean getWritingBean(String sectionId, String partId, String id) {
        WritingBean bean = new WritingBean();
        Cursor writingCursor = null;
        try {
            openDatabase();
            // Only reads run inside this transaction, which finally ends.
            database.beginTransaction();
            if (database.isOpen()) {
                writingCursor = database.rawQuery(StringDecoder.decode("", ""), new String[]{sectionId, partId, id});
                if (writingCursor.moveToNext()) {
                    // The id is formatted from the three arguments; the answer lookup uses this
                    // id.
                    bean.setId(String.format(StringDecoder.decode("", ""), sectionId, partId, id));
                    bean.setDescription(writingCursor.getString(writingCursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));
                    bean.setKeys(writingCursor.getString(writingCursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));
                    bean.setNeeds(writingCursor.getString(writingCursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));
                    bean.setSampleAnswer(writingCursor.getString(writingCursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));
                    bean.setAnswer(DatabaseUtils.getInstance().getWritingAnswer(bean.getId()));
                }
            }
        } catch (Exception e) {
            AppLogger.logException(e);
            AppLogger.log(LOG_TAG, StringDecoder.decode("", "") + e.getMessage());
        } finally {
            if (null != database && database.isOpen() && database.inTransaction()) {
                database.endTransaction();
            }
            closeQuietly(writingCursor);
            scheduleClose();
        }
        return bean;
    }

    /**
     * Builds the exam list from the questions whose ids are in whiteList.
     */
    public ArrayList loadExams(SparseIntArray indexSwitch1, SparseIntArray indexSwitch2, List<QuestionBean> bigQuestions, ArrayList<String> whiteList) {
        // Returns the groups; bigQuestions receives every question.
        ArrayList<ExamBean> exams = new ArrayList<>();
        // An empty white list returns at once without opening the database.
        if (whiteList.size() == 0) {
            return exams;
        }

        boolean isLandScape = App.getInstance2().isOrientationLocked();
        boolean defaultGrayOpt = SettingActivity.isOptionPEnabled();
        // Holds the previous question's linkTo, so linked data is loaded only when it changes.
        String shallowCopy = null;
        int bigQuestionNo = -1;
        int themeColorInt = ColorUtils.getColor2(R.color.colorAccent);
        String bigQuestion = null;
        ExamBean exam = null;

        Cursor cursor = null;

        try {
            // Each id sits between quoting fragments, with a separator after every id except the
            // last.
            StringBuilder sb = new StringBuilder(StringDecoder.decode("", ""));
            for (int i = 0; i < whiteList.size(); i++) {
                sb.append(StringDecoder.decode("", ""));
                sb.append(whiteList.get(i));
                sb.append(StringDecoder.decode("", ""));
                if (i < whiteList.size() - 1) {
                    sb.append(StringDecoder.decode("", ""));
                }
            }
            sb.append(StringDecoder.decode("", ""));
            openDatabase();
            // Skip the query if the database is already closed
            if (database.isOpen()) {

                cursor = database.rawQuery(sb.toString(), null);

                while (cursor.moveToNext()) {
                    QuestionBean question = new QuestionBean();
                    try {
                        fillBean(question, cursor);
                    } catch (Exception e) {
                        AppLogger.logException(e);
                    }
                    question.setQuestionBeanExtra(loadQuestionExtra(question));

                    // Load the linked data only when linkTo changes
                    if (null == shallowCopy || !shallowCopy.equals(question.getLinkTo())) {
                        DatabaseUtils.loadLinkedData(question, database);
                    }
                    shallowCopy = question.getLinkTo();

                    if (!TextUtils.isEmpty(question.getSubQuestion()) && question.getSubQuestion().contains(StringDecoder.decode("", ""))) {
                        question.setLocalFileName(AppFileUtils.resolveImagePath(question.getSubQuestion()));
                    }
                    if (!TextUtils.isEmpty(question.getQuestion())) {
                        question.setQuestion(question.getQuestion().trim());
                    }

                    bigQuestions.add(question);

                    // Listening questions are treated as mock; the P option is passed as the
                    // shuffle flag.
                    processOptions(question.isListening(), question, question.getExplain(), themeColorInt, defaultGrayOpt);

                    boolean newExam = false;

                    if (!TextUtils.isEmpty(question.getPassage()) || !TextUtils.isEmpty(question.getResource())) {
                        PassageBean passage = new PassageBean(shallowCopy, question.getPassageTrans(), question.getPassage(), question.getResource(), question.getResourceTrans(), question);
                        exam = new ExamBean();
                        exam.setPassageBean(passage);
                        newExam = true;
                        passage.setQuestionBean(question);

                        // Reuse the previous big question when this one has none
                        if (TextUtils.isEmpty(question.getBigQuestion())) {
                            // A passage question without its own heading reuses the last heading
                            // and number.
                            exam.setBigQuestion(bigQuestion);
                            exam.setBigQuestionNo(bigQuestionNo);
                            buildBigQuestionSpan(exam, bigQuestion);
                        } else {
                            exam.setBigQuestion(question.getBigQuestion());
                            exam.setBigQuestionNo(question.getBigQuestionNo());
                            buildBigQuestionSpan(exam, question.getBigQuestion());
                            bigQuestionNo = question.getBigQuestionNo();
                            bigQuestion = question.getBigQuestion();
                        }

                        DatabaseUtils.formatPassage(passage, themeColorInt);

                        exams.add(exam);
                    }

                    // Start a new exam unless the question links to the first question of the current exam
                    if (isLandScape || (!newExam
                            && (null == exam || exam.getQuestions().size() <= 0
                            || null == question.getLinkTo()
                            || !question.getLinkTo().endsWith(((QuestionBean) exam.getQuestions().get(0)).getId())))) {

                        // In landscape, or when a non-passage question does not link to the first
                        // question of the current exam, a new exam starts with this question's
                        // heading.
                        bigQuestionNo = question.getBigQuestionNo();
                        bigQuestion = question.getBigQuestion();

                        exam = new ExamBean();

                        exam.setBigQuestion(question.getBigQuestion());
                        exam.setBigQuestionNo(question.getBigQuestionNo());
                        buildBigQuestionSpan(exam, bigQuestion);

                        exams.add(exam);
                        newExam = true;
                    }

                    // Map the index of a newly added exam to the index of its first question
                    if (newExam) {
                        indexSwitch1.put(exams.size() - 1, bigQuestions.size() - 1);
                    }

                    if (null != exam) {
                        if (TextUtils.isEmpty(exam.getBigQuestion()) && null != bigQuestion) {
                            exam.setBigQuestion(bigQuestion);
                        }
                        exam.getQuestions().add(question);
                    }
                    // Every question maps to the index of its exam.
                    indexSwitch2.put(bigQuestions.size() - 1, exams.size() - 1);
                }
            }
        } catch (Exception e) {
            AppLogger.logException(e);
            AppLogger.log(LOG_TAG, StringDecoder.decode("", "") + e.getMessage());
        } finally {
            closeQuietly(cursor);
            scheduleClose();
        }

        return exams;
    }

    /**
     * Collects question ids for a section, leaving out excludes. In web-app mode, each row of a
     * first query is added together with a follow-up id, and then the rows of a second query.
     * Otherwise the ids of one query are added, a second query's rows are turned into a third
     * query, and that one's rows are added.
     */
    public ArrayList<String> queryIds(String sectionId, boolean isWebApp, ArrayList<String> excludes) {
        ArrayList<String> ids = new ArrayList<>();
        Cursor cursor = null;

        try {
            openDatabase();
            StringBuilder sb = new StringBuilder();
            // Each excluded id sits between quoting fragments followed by a separator, and the
            // last separator is dropped.
            if (excludes.size() > 0) {
                for (String id : excludes) {
                    sb.append(StringDecoder.decode("", ""));
                    sb.append(id);
                    sb.append(StringDecoder.decode("", ""));
                    sb.append(StringDecoder.decode("", ""));
                }
                sb.delete(sb.length() - 1, sb.length());
            }

            if (isWebApp) {
                String sql;
                if (excludes.size() > 0) {
                    sql = StringDecoder.decode("", "") + sb + StringDecoder.decode("", "");
                    cursor = database.rawQuery(sql, new String[]{sectionId, StringDecoder.decode("", "")});
                } else {
                    cursor = database.rawQuery(StringDecoder.decode("", ""), new String[]{sectionId, StringDecoder.decode("", "")});
                }
                String child;
                String last;
                int follow;
                while (cursor.moveToNext()) {
                    child = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")));
                    ids.add(child);

                    // The follow-up id keeps everything up to the last separator and adds 1 to the
                    // number after it: a last part of 7 gives 8. A part that is not a number
                    // throws and ends the method with the ids so far.
                    int index = child.lastIndexOf(StringDecoder.decode("", "")) + 1;
                    last = child.substring(index);
                    follow = Integer.parseInt(last) + 1;
                    child = child.substring(0, index) + follow;
                    // The follow-up id is added only when it is not excluded.
                    if (!excludes.contains(child)) {
                        ids.add(child);
                    }
                }
                cursor.close();
                if (excludes.size() > 0) {
                    sql = StringDecoder.decode("", "") + sb + StringDecoder.decode("", "");
                    cursor = database.rawQuery(sql, new String[]{sectionId, StringDecoder.decode("", "")});
                } else {
                    cursor = database.rawQuery(StringDecoder.decode("", ""), new String[]{sectionId, StringDecoder.decode("", "")});
                }
            } else {
                StringBuilder docketNos1 = new StringBuilder();
                StringBuilder docketNos2 = new StringBuilder();
                // Runs for 2 and 3: docketNos1 receives the number 3, docketNos2 the number 4.
                for (int i = 2; i <= 3; i++) {
                    if (i < 3) {
                        docketNos1.append(StringDecoder.decode("", ""));
                        docketNos1.append(i + 1);
                        docketNos1.append(StringDecoder.decode("", ""));
                        if (i < 2) {
                            docketNos1.append(StringDecoder.decode("", ""));
                        }
                    } else {
                        docketNos2.append(StringDecoder.decode("", ""));
                        docketNos2.append(i + 1);
                        docketNos2.append(StringDecoder.decode("", ""));
                        if (i < 3) {
                            docketNos2.append(StringDecoder.decode("", ""));
                        }
                    }
                }

                StringBuilder sql1 = new StringBuilder(StringDecoder.decode("", ""));
                sql1.append(docketNos1);
                if (excludes.size() > 0) {
                    sql1.append(StringDecoder.decode("", ""));
                    sql1.append(sb);
                }
                sql1.append(StringDecoder.decode("", ""));
                // Bound to sectionId; the exclusion list is in the query text.
                cursor = database.rawQuery(sql1.toString(), new String[]{sectionId});
                while (cursor.moveToNext()) {
                    ids.add(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));
                }
                cursor.close();

                StringBuilder sql2 = new StringBuilder(StringDecoder.decode("", ""));
                sql2.append(docketNos2);
                if (excludes.size() > 0) {
                    sql2.append(StringDecoder.decode("", ""));
                    sql2.append(sb);
                }
                sql2.append(StringDecoder.decode("", ""));
                cursor = database.rawQuery(sql2.toString(), new String[]{sectionId});

                // Build a further query from the rows of the previous one
                StringBuilder sql3 = new StringBuilder(StringDecoder.decode("", ""));
                if (excludes.size() > 0) {
                    sql3.append(StringDecoder.decode("", ""));
                }
                // Each row of the second query adds a clause built from three of its columns.
                while (cursor.moveToNext()) {
                    sql3.append(StringDecoder.decode("", ""));
                    sql3.append(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));
                    sql3.append(StringDecoder.decode("", ""));
                    sql3.append(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));
                    sql3.append(StringDecoder.decode("", ""));
                    sql3.append(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));
                    sql3.append(StringDecoder.decode("", ""));
                }
                cursor.close();
                // Drops the last three characters, the separator after the final clause.
                sql3.delete(sql3.length() - 3, sql3.length());
                if (excludes.size() > 0) {
                    sql3.append(StringDecoder.decode("", ""));
                    sql3.append(sb);
                    sql3.append(StringDecoder.decode("", ""));
                }

                cursor = database.rawQuery(sql3.toString(), new String[]{});
            }

            // Reads the last query of either branch.
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        } finally {
            closeQuietly(cursor);
            scheduleClose();
        }

        return ids;
    }

    public static final String NAME = StringDecoder.decode("", "");

    /**
     * Builds one FollowBean per sentence of a question for shadowing. Each start is its decrypted
     * start minus 100 ms but at least 20 ms after the previous sentence's end: a previous end of
     * 5000 and a stored start of 5050 give 5020, not 4950.
     */
    public ArrayList loadFollowBeans(final String typeTag, final String year, final int bigQuestionId,
                                     final int questionId, final HashMap favMap) {

        final ArrayList arrayList = new ArrayList();
        Cursor cursor = null;

        try {
            openDatabase();
            cursor = database.rawQuery(StringDecoder.decode("", ""), new String[]{typeTag, year, String
                    .valueOf(bigQuestionId), String.valueOf(questionId)});

            while (cursor.moveToNext()) {
                final FollowBean followBean = new FollowBean();
                followBean.setnType(typeTag);
                followBean.setYear(year);
                followBean.setBigQuestionNo(bigQuestionId);
                followBean.setQuestionNo(questionId);
                followBean.setParagraphNo(cursor.getInt(cursor.getColumnIndexOrThrow(
                        StringDecoder.decode("", ""))));
                followBean.setSentenceNo(cursor.getInt(cursor.getColumnIndexOrThrow(
                        StringDecoder.decode("", ""))));
                followBean.setRoleId(cursor.getInt(cursor.getColumnIndexOrThrow(
                        StringDecoder.decode("", ""))));
                followBean.setRoleName(cursor.getString(cursor.getColumnIndexOrThrow(
                        StringDecoder.decode("", ""))));
                // Start slightly earlier than stored, but never overlap the previous sentence
                long startTime = Integer.parseInt(CipherUtils.getInstance().decryptAes(cursor
                        .getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))),
                        StringDecoder.decode("", ""))) - 100;

                if (arrayList.size() > 0) {
                    final FollowBean previousBean = (FollowBean) arrayList.get(arrayList.size() - 1);
                    startTime = Math.max(startTime, previousBean.getEndTime() + 20L);
                }

                followBean.setStartTime(startTime);
                followBean.setEndTime(Integer.parseInt(CipherUtils.getInstance().decryptAes(
                        cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))),
                        StringDecoder.decode("", ""))));
                followBean.setText(CipherUtils.getInstance().decryptAes(cursor.getString(cursor
                        .getColumnIndexOrThrow(StringDecoder.decode("", ""))),
                        StringDecoder.decode("", "")));
                final StringBuilder recordBuilder = new StringBuilder();
                recordBuilder.append(AppFileUtils.getRecordDir());
                // The recording path is the record directory plus a name formatted from type, year
                // with a pattern removed, both numbers, and paragraph and sentence numbers.
                followBean.setRecordPath(recordBuilder.append(String.format(StringDecoder.decode("", ""),
                        typeTag, year.replace(StringDecoder.decode("", ""), ""), bigQuestionId,
                        questionId, followBean.getParagraphNo(), followBean.getSentenceNo())).toString());
                // Same concatenated key as the favourites; favAdded is true only when the delete
                // flag is 0.
                final String cacheKey = typeTag + year + bigQuestionId + questionId
                        + followBean.getParagraphNo() + followBean.getSentenceNo();

                if (favMap.containsKey(cacheKey)) {
                    followBean.setFavAdded(((FavSentenceBean) favMap.get(cacheKey)).getIsDel() == 0);
                }

                arrayList.add(followBean);
            }
        } catch (final Exception exception) {
            Logger2.logException(exception);
        } finally {
            closeQuietly(cursor);
            scheduleClose();
        }

        return arrayList;
    }

    /**
     * Searches sentences one page at a time. A first query, limited with pageIndex and the keyword
     * filter, yields rows whose four columns build a second query; results are added until
     * pageSize is reached and the title changes, so a title's rows are not split across pages.
     */
    public ArrayList searchSentences(final ArrayList cutKeywordList, final String characterId,
                                     final int pageIndex, final int pageSize) {

        final ArrayList arrayList = new ArrayList();
        Cursor cursor = null;

        try {
            final StringBuilder keywordFilterBuilder = new StringBuilder();

            if (cutKeywordList.size() > 0) {
                for (final String keyword : (ArrayList<String>) cutKeywordList) {
                    keywordFilterBuilder.append(StringDecoder.decode("", ""));
                    keywordFilterBuilder.append(keyword);
                    keywordFilterBuilder.append(StringDecoder.decode("", ""));
                    keywordFilterBuilder.append(StringDecoder.decode("", ""));
                }
                // Drops the separator after the last keyword.
                keywordFilterBuilder.delete(keywordFilterBuilder.length() - 1, keywordFilterBuilder
                        .length());
            }

            // Saved question ids, trimmed by BannedYearHelper, are bound from the second position
            // on.
            final List excludedTitles = RandomFragment.getSavedQuestionIds();
            BannedYearHelper.trimListE(excludedTitles);
            BannedYearHelper.trimListA(excludedTitles);
            final String[] bindValues;
            final StringBuilder sqlBuilder;

            if (!excludedTitles.isEmpty()) {
                final StringBuilder placeholderBuilder = new StringBuilder();
                final int size = excludedTitles.size();
                bindValues = new String[1 + size];

                for (int index = 0; index < size; index++) {
                    placeholderBuilder.append(StringDecoder.decode("", ""));
                    bindValues[1 + index] = (String) excludedTitles.get(index);
                    if (index != size - 1) {
                        placeholderBuilder.append(StringDecoder.decode("", ""));
                    }
                }
                sqlBuilder = new StringBuilder(StringDecoder.decode("", ""));
                sqlBuilder.append(placeholderBuilder);
                sqlBuilder.append(StringDecoder.decode("", ""));
            } else {
                bindValues = new String[1];
                sqlBuilder = new StringBuilder(StringDecoder.decode("", ""));
            }

            openDatabase();
            // pageIndex and pageSize are placed in the query text.
            sqlBuilder.append(pageIndex);

            if (cutKeywordList.size() > 0) {
                sqlBuilder.append(StringDecoder.decode("", ""));
                sqlBuilder.append(keywordFilterBuilder);
                sqlBuilder.append(StringDecoder.decode("", ""));
                sqlBuilder.append(pageSize);
            } else {
                sqlBuilder.append(StringDecoder.decode("", ""));
                sqlBuilder.append(pageSize);
            }

            cursor = database.rawQuery(sqlBuilder.toString(), bindValues);
            // The first page's rows are combined into a second query
            final StringBuilder unionBuilder = new StringBuilder(StringDecoder.decode("", ""));

            if (cutKeywordList.size() > 0) {
                unionBuilder.append(StringDecoder.decode("", ""));
            }

            while (cursor.moveToNext()) {
                unionBuilder.append(StringDecoder.decode("", ""));
                unionBuilder.append(cursor.getString(cursor.getColumnIndexOrThrow(
                        StringDecoder.decode("", ""))));
                unionBuilder.append(StringDecoder.decode("", ""));
                unionBuilder.append(cursor.getString(cursor.getColumnIndexOrThrow(
                        StringDecoder.decode("", ""))));
                unionBuilder.append(StringDecoder.decode("", ""));
                unionBuilder.append(cursor.getString(cursor.getColumnIndexOrThrow(
                        StringDecoder.decode("", ""))));
                unionBuilder.append(StringDecoder.decode("", ""));
                unionBuilder.append(cursor.getString(cursor.getColumnIndexOrThrow(
                        StringDecoder.decode("", ""))));
                unionBuilder.append(StringDecoder.decode("", ""));
            }

            final int firstPageCount = cursor.getCount();
            // A first query with no rows returns the empty list.
            final boolean shouldFetchExtraPage = firstPageCount != 0;

            if (!shouldFetchExtraPage) {
                return arrayList;
            }

            cursor.close();
            // Drops the last three characters, the separator after the final clause.
            unionBuilder.delete(unionBuilder.length() - 3, unionBuilder.length());

            if (cutKeywordList.size() > 0) {
                unionBuilder.append(StringDecoder.decode("", ""));
                unionBuilder.append(keywordFilterBuilder);
                unionBuilder.append(StringDecoder.decode("", ""));
            }

            cursor = database.rawQuery(unionBuilder.toString(), new String[0]);
            String previousTitle = "";

            while (cursor.moveToNext()) {
                final String currentTitle = cursor.getString(cursor.getColumnIndexOrThrow(
                        StringDecoder.decode("", "")));

                // Example: pageSize 10 and titles of four rows each gives 12 rows; the 11th and
                // 12th share the third title, and the first row of the fourth title stops the
                // loop.
                if (arrayList.size() >= pageSize && !previousTitle.equals(currentTitle)) {
                    break;
                }

                arrayList.add(cursor.getString(cursor.getColumnIndexOrThrow(
                        StringDecoder.decode("", ""))));
                previousTitle = currentTitle;
            }

            return arrayList;
        } catch (final Exception exception) {
            Logger2.logException(exception);
        } finally {
            closeQuietly(cursor);
            scheduleClose();
        }

        return arrayList;
    }

    /**
     * Same as loadFollowBeans, but only sentences whose recording file exists are returned, so the
     * 20 ms spacing compares with the previous sentence that has a recording.
     */
    public ArrayList loadExistingFollowBeans(final String typeTag, final String year, final int
            bigQuestionId, final int questionId, final HashMap favMap) {

        final ArrayList arrayList = new ArrayList();
        Cursor cursor = null;

        try {
            openDatabase();
            cursor = database.rawQuery(StringDecoder.decode("", ""), new String[]{typeTag, year, String
                    .valueOf(bigQuestionId), String.valueOf(questionId)});

            while (cursor.moveToNext()) {
                final FollowBean followBean = new FollowBean();
                followBean.setnType(typeTag);
                followBean.setYear(year);
                followBean.setBigQuestionNo(bigQuestionId);
                followBean.setQuestionNo(questionId);
                followBean.setParagraphNo(cursor.getInt(cursor.getColumnIndexOrThrow(
                        StringDecoder.decode("", ""))));
                followBean.setSentenceNo(cursor.getInt(cursor.getColumnIndexOrThrow(
                        StringDecoder.decode("", ""))));
                final StringBuilder recordBuilder = new StringBuilder();
                recordBuilder.append(AppFileUtils.getRecordDir());
                recordBuilder.append(String.format(StringDecoder.decode("", ""), typeTag,
                        year.replace(StringDecoder.decode("", ""), ""), bigQuestionId, questionId,
                        followBean.getParagraphNo(), followBean.getSentenceNo()));

                // Only sentences that already have a recording are returned
                if (!FileUtils.exists(recordBuilder.toString())) {
                    // A missing recording skips the row before its times are decrypted.
                    continue;
                }

                followBean.setRoleId(cursor.getInt(cursor.getColumnIndexOrThrow(
                        StringDecoder.decode("", ""))));
                followBean.setRoleName(cursor.getString(cursor.getColumnIndexOrThrow(
                        StringDecoder.decode("", ""))));
                long startTime = Integer.parseInt(CipherUtils.getInstance().decryptAes(cursor
                        .getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))),
                        StringDecoder.decode("", ""))) - 100;

                if (arrayList.size() > 0) {
                    final FollowBean previousBean = (FollowBean) arrayList.get(arrayList.size() - 1);
                    startTime = Math.max(startTime, previousBean.getEndTime() + 20L);
                }

                followBean.setStartTime(startTime);
                followBean.setEndTime(Integer.parseInt(CipherUtils.getInstance().decryptAes(
                        cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))),
                        StringDecoder.decode("", ""))));
                followBean.setText(CipherUtils.getInstance().decryptAes(cursor.getString(cursor
                        .getColumnIndexOrThrow(StringDecoder.decode("", ""))),
                        StringDecoder.decode("", "")));
                followBean.setRecordPath(AppFileUtils.getRecordDir() + String.format(
                        StringDecoder.decode("", ""), typeTag,
                        year.replace(StringDecoder.decode("", ""), ""), bigQuestionId,
                        questionId, followBean.getParagraphNo(), followBean.getSentenceNo()));
                final String cacheKey = typeTag + year + bigQuestionId + questionId
                        + followBean.getParagraphNo() + followBean.getSentenceNo();

                if (favMap.containsKey(cacheKey)) {
                    followBean.setFavAdded(((FavSentenceBean) favMap.get(cacheKey)).getIsDel() == 0);
                }

                arrayList.add(followBean);
            }
        } catch (final Exception exception) {
            Logger2.logException(exception);
        } finally {
            closeQuietly(cursor);
            scheduleClose();
        }

        return arrayList;
    }

    /**
     * Replaces the stored big questions: a clearing statement, then one insert with seven bound
     * values per bean with an id, all in one transaction.
     */
    public boolean updateBigQuestions(final ArrayList items) {
        try {
            openDatabase();

            if (!database.isOpen()) {
                return false;
            }

            database.beginTransaction();
            database.compileStatement(StringDecoder.decode("", "")).execute();
            final SQLiteStatement statement = database.compileStatement(StringDecoder.decode("", ""));

            for (final BigQuestionUpdateBean questionBean : (ArrayList<BigQuestionUpdateBean>) items) {
                // An empty id skips the bean, so it is gone after the clear.
                if (TextUtils.isEmpty(questionBean.getId())) {
                    continue;
                }

                statement.bindString(1, questionBean.getId());
                statement.bindString(2, questionBean.getnType() == null ? "" : questionBean
                        .getnType());
                statement.bindString(3, questionBean.getYear() == null ? "" : questionBean.getYear());
                statement.bindString(4, questionBean.getBigType() == null ? "" : questionBean
                        .getBigType());
                statement.bindLong(5, questionBean.getBigQuestionNo());
                statement.bindLong(6, questionBean.getQuestionNo());
                statement.bindString(7, questionBean.getBigQuestion() == null ? "" : questionBean
                        .getBigQuestion());
                statement.executeInsert();
            }

            database.setTransactionSuccessful();
            Logger2.log(LOG_TAG, StringDecoder.decode("", ""));
            // Success is marked after all inserts; any failure rolls back the clear as well.
            return true;
        } catch (final Exception exception) {
            Logger2.logException(exception);
            Logger2.log(LOG_TAG, StringDecoder.decode("", "") + exception.getMessage());
            return false;
        } finally {
            if (database != null && database.isOpen() && database.inTransaction()) {
                database.endTransaction();
            }

            scheduleClose();
        }
    }

    /**
     * Keeps the writing tasks of the papers (one per level, year and part) in this database, where
     * getWritingBean reads them.
     */
    public boolean updateWritings(final ArrayList<WritingUpdateBean> writings) {
        try {
            openDatabase();
            database.beginTransaction();
            // Created on first use; the primary key on level, year and part makes INSERT OR
            // REPLACE overwrite a repeated key, so the last entry for that key wins.
            database.execSQL("CREATE TABLE IF NOT EXISTS writing (n_type TEXT, year TEXT, part_no TEXT, description TEXT, keys TEXT, needs TEXT, sample_answer TEXT, PRIMARY KEY (n_type, year, part_no))");
            for (final WritingUpdateBean w : writings) {
                // Values are bound in table column order, so the bean order matches the CREATE
                // statement.
                database.execSQL("INSERT OR REPLACE INTO writing VALUES (?, ?, ?, ?, ?, ?, ?)",
                        new Object[]{w.getnType(), w.getYear(), w.getPart_no(), w.getDescription(), w.getKeys(), w.getNeeds(), w.getSampleAnswer()});
            }
            database.setTransactionSuccessful();
            return true;
        } catch (final Exception exception) {
            Logger2.logException(exception);
            return false;
        } finally {
            if (database != null && database.isOpen() && database.inTransaction()) {
                database.endTransaction();
            }
            scheduleClose();
        }
    }

    /**
     * The walkman item that plays the question of that id.
     */
    public WalkmanBean getWalkmanBean(final String id) {
        final QuestionBean bean = DatabaseUtils.getInstance().getQuestionBean(id);
        // Null when DatabaseUtils has no question for the id; this method opens no database
        // itself.
        return bean == null ? null : new WalkmanBean(bean.getYear(), bean.getnType(), bean.getBigQuestionNo(), bean.getQuestionNo());
    }

    /**
     * The questions of a paper grouped by big question: one indicator item heads each group, and
     * groups maps the indicator's id to the group's questions.
     */
    public ArrayList getGroupedQuestions(final String nType, final String year, final HashMap groups) {
        final ArrayList<QuestionBean> dataList = new ArrayList<>();
        QuestionBeanExtra indicator = null;
        String groupId = null;
        for (final QuestionBean bean : DatabaseUtils.getInstance().getQuestionList(nType, year)) {
            // The group id is the paper key, a dash and the big question number, e.g. big question
            // 3 gives paper key "-3"; indicator is tested first, so groupId is only compared once
            // set.
            if (indicator == null || !groupId.equals(DatabaseUtils.paperKey(nType, year) + "-" + bean.getBigQuestionNo())) {
                final QuestionBean header = new QuestionBean();
                header.setnType(bean.getnType());
                header.setYear(bean.getYear());
                header.setBigType(bean.getBigType());
                header.setBigQuestionNo(bean.getBigQuestionNo());
                header.setQuestionNo(bean.getQuestionNo());
                indicator = new QuestionBeanExtra();
                indicator.setIndicator(true);
                header.setQuestionBeanExtra(indicator);
                header.setId(groupId = DatabaseUtils.paperKey(nType, year) + "-" + bean.getBigQuestionNo());
                dataList.add(header);
                groups.put(groupId, new ArrayList<QuestionBean>());
            }
            // Practised questions add one to the header's progress, and every question adds one
            // child.
            if (bean.getQuestionBeanExtra().isHasExerciseRecord()) {
                indicator.addProgress();
            }
            indicator.addChildCount();
            ((ArrayList<QuestionBean>) groups.get(groupId)).add(bean);
        }
        return dataList;
    }

    /**
     * The questions of this database that the user keeps a record of that kind of (favourite,
     * wrong, answered) in DatabaseUtils, for the search index.
     */
    public ArrayList<QuestionBean2> loadRecordsOf(final String kind) {
        final ArrayList<QuestionBean2> records = new ArrayList<>();
        try {
            // Loads every record first and then keeps those of the given kind.
            final ArrayList<QuestionBean2> all = loadAllRecords();
            if (all != null) {
                for (final QuestionBean2 bean : all) {
                    // One hasRecord lookup per record.
                    if (DatabaseUtils.getInstance().hasRecord(kind, bean.getQuestionId())) {
                        records.add(bean);
                    }
                }
            }
        } catch (final Exception exception) {
            // Crypto exceptions from loadAllRecords are caught here, giving an empty list.
            Logger2.logException(exception);
        }
        return records;
    }

    public ArrayList<QuestionBean2> getCollects() {
        // Favourite records.
        return loadRecordsOf(DatabaseUtils.FAVORITE);
    }

    public ArrayList<QuestionBean2> getErrorQuestions() {
        // Wrong records.
        return loadRecordsOf(DatabaseUtils.WRONG);
    }

    public ArrayList<QuestionBean2> getPendingQuestions() {
        // Answered records.
        return loadRecordsOf(DatabaseUtils.ANSWER);
    }

    public ArrayList queryAllIds() {
        final ArrayList arrayList = new ArrayList();
        Cursor cursor = null;

        try {
            openDatabase();

            if (!database.isOpen()) {
                return arrayList;
            }

            // First column of every row of one table.
            cursor = database.query(StringDecoder.decode("", ""),
                    new String[]{StringDecoder.decode("", "")}, null, null, null, null,
                    null);

            while (cursor.moveToNext()) {
                arrayList.add(cursor.getString(0));
            }
        } catch (final Exception exception) {
            Logger2.logException(exception);
            Logger2.log(LOG_TAG, StringDecoder.decode("", "") + exception.getMessage());
        } finally {
            closeQuietly(cursor);
            scheduleClose();
        }

        return arrayList;
    }

    public void saveIndex(final int index) {
        // Sets the version on the current connection without opening it, so a connection must
        // already be open; the preference mirrors the value openDatabase stores.
        database.setVersion(index);
        PreferenceStore.getInstance().putInt(CACHE_KEY, index);
    }
}
