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

public class QuestionDao implements DatabaseHelper.DatabaseCallback {
    public final AtomicInteger openCount = new AtomicInteger();
    public final Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            QuestionDao.this.closeDatabaseIfUnused();
        }
    };

    public DatabaseHelper helper;
    public SQLiteDatabase database;
    public static QuestionDao instance;

    public QuestionDao() {
        if (!App.getInstance().isNativeLoaded())
            App.getInstance().loadNativeLibrary();
    }

    // 获取单例实例
    public static QuestionDao getInstance() {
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

        if (oldVersion == 1) {
            db.execSQL(StringDecoder.decode("",""));
            db.execSQL(StringDecoder.decode("","" ));
        }
    }

    public static void runClose(QuestionDao dao) {
        dao.closeDatabaseIfUnused();
    }

    // 引用计数归零时关闭数据库和帮助类
    private void closeDatabaseIfUnused() {
        synchronized (DatabaseUtils.class) {
            if (openCount.decrementAndGet() == 0) {
                try {
                    SQLiteClosable closable = database;
                    if (closable != null) {
                        closable.close();
                        database = null;
                    }
                    DatabaseHelper databaseHelper = helper;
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

    private void prefixOptionLabels(QuestionBean bean) {
        if (bean.getOptionList() == null) {
            return;
        }
        for (int i = 0; i < bean.getOptionList().size(); i++) {
            bean.getOptionList().set(i, String.format(StringDecoder.decode("",""), i + 1,
                    bean.getOptionList().get(i)));
        }
    }

    private void processOptions(boolean isMock,
                                QuestionBean questionBean,
                                String analysis,
                                int fontColor,
                                boolean shuffle) {
        if (isMock || questionBean.getBigQuestionNo() <= 2) {
            loadTimeRange(questionBean);
        }

        // 处理选项
        String optionRaw = questionBean.getOption();
        if (!TextUtils.isEmpty(optionRaw) && optionRaw.contains(StringDecoder.decode("",""))) {
            // === 有选项的题目处理 ===

            String[] optionArray = optionRaw.split(StringDecoder.decode("", ""));

            // 去除每个选项的前后空格
            for (int i = 0; i < optionArray.length; i++) {
                optionArray[i] = optionArray[i].trim();
            }

            // 转为列表方便 shuffle
            ArrayList<String> optionList = new ArrayList<>(Arrays.asList(optionArray));

            // 默认正确选项为原答案对应的选项
            String correctOption = null;

            // 判断是否需要乱序
            boolean needShuffle = !isMock && questionBean.getBigQuestionNo() != 1 && shuffle;

            if (needShuffle) {
                // 乱序选项
                long seed = System.nanoTime();
                Collections.shuffle(optionList, new Random(seed));

                // 生成顺序映射，并重新编号答案
                for (int i = 0; i < optionArray.length; i++) {
                    questionBean.getOptionOrderMap().append(optionList.indexOf(optionArray[i]), i);
                }

                correctOption = optionArray[questionBean.getAnswerNo() - 1];
                questionBean.setRightAnswerNo(optionList.indexOf(correctOption) + 1);

            } else {
                // 不乱序
                if (questionBean.getAnswerNo() > 10) {
                    questionBean.setRightAnswerNo(questionBean.getAnswerNo());
                } else {
                    questionBean.setRightAnswerNo(questionBean.getAnswerNo());
                    correctOption = optionArray[questionBean.getAnswerNo() - 1];
                }

                // 顺序就是原顺序
                for (int i = 0; i < optionArray.length; i++) {
                    questionBean.getOptionOrderMap().append(i, i);
                }
            }

            // 生成展示用选项（包含序号 + 样式解析）
            if (!TextUtils.isEmpty(correctOption) &&
                    correctOption.contains(StringDecoder.decode("",""))) {

                ArrayList<Spannable> styledOptions = new ArrayList<>(optionArray.length);

                for (int i = 0; i < optionList.size(); i++) {
                    String formatted = String.format(StringDecoder.decode("",""),
                            (i + 1),
                            optionList.get(i));

                    // 解析样式标签
                    SpannableStringBuilder spannable = new SpannableStringBuilder();
                    int startIndex = formatted.indexOf(StringDecoder.decode("",""));
                    int endIndex = formatted.indexOf(StringDecoder.decode("","")) - 1;
                    formatted = formatted.replaceAll(StringDecoder.decode("",""), "");
                    spannable.append(formatted);
                    AppFileUtils.applyStyleSpan(spannable, startIndex, endIndex, fontColor);
                    styledOptions.add(spannable);
                }

                questionBean.setOptionSpanList(styledOptions);

            } else {
                questionBean.setOptionList(optionList);
            }

            // 处理解析
            if (!TextUtils.isEmpty(analysis) && !TextUtils.isEmpty(analysis)) {
                if (shuffle) {
                    // 如果乱序，对解析中的选项编号进行重新编号
                    analysis = AppFileUtils.renumberReferences(optionArray, optionList, analysis);
                }

                // 解析带样式，转换为Spannable
                if (analysis.contains(StringDecoder.decode("",""))) {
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
                for (int i = 0; i < 3; i++) {
                    questionBean.getOptionOrderMap().append(i, i);
                }
                questionBean.setRightAnswerNo(questionBean.getAnswerNo());

                if (!TextUtils.isEmpty(analysis)) {
                    questionBean.setAnalysisSpan(new SpannableString(analysis));
                }
            } else {
                for (int i = 0; i < 4; i++) {
                    questionBean.getOptionOrderMap().append(i, i);
                }
                questionBean.setRightAnswerNo(questionBean.getAnswerNo());
            }
        }

        // 如果没有解析，填充默认解析
        if (questionBean.getAnalysisSpan() == null) {
            questionBean.setAnalysisSpan(new SpannableString(
                    String.format(App.getInstance()
                            .getString(R.string.text_none_answer), questionBean.getDisplayAnswer())));
        }

        DatabaseUtils.applyQuestionAnalysis(questionBean, fontColor, analysis);

        // 最后给选项加序号
        prefixOptionLabels(questionBean);
    }

    private Spannable buildBigQuestionSpan(ExamBean examBean, String substring) {
        Spannable parse = null;
        if (substring != null && substring.contains(StringDecoder.decode("",""))) {
            examBean.setBigQuestionSpan(parse = AppFileUtils.buildStyledText(
                    examBean.getBigQuestionStr(),
                    StringDecoder.decode("",""), StringDecoder.decode("",""), 0));
        }
        return parse;
    }

    public String queryStringById(String idQuery) {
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
            if (cursor.moveToNext()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            Logger2.logThrowable(e);
            Logger2.log(LOG_TAG, StringDecoder.decode("","") + e.getMessage());
        } finally {
            closeQuietly(cursor);
            closeDatabase();
        }
        return null;
    }

    private static boolean hasColumn(SQLiteDatabase db, String tableName, String columnName) {
        Cursor c = null;
        try {
            if (!db.isOpen()) return false;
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

    public static void addJlptBean(ArrayList<JlptBean> jlptList, String level, String stageTitle, String part, int no) {
        JlptBean jlptBean = new JlptBean(part, level, stageTitle, part, no);
        jlptList.add(jlptBean);
    }

    private static void closeQuietly(Closeable cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                Logger2.logThrowable(e);
            }
        }
    }

    public static Cursor loadBeanList(SQLiteDatabase database, String level, String stage, ArrayList<JlptBean> jlptList, String part) {
        // 条件：level + title
        Cursor cursor = database.rawQuery(
                StringDecoder.decode("", ""),
                new String[]{level, stage}
        );
        // 第一条是标题项
        JlptBean titleBean = new JlptBean(part, level, stage, part, 0);
        titleBean.setType(true);
        jlptList.add(titleBean);
        // 遍历所有题目
        while (cursor.moveToNext()) {
            int no = cursor.getInt(0);
            addJlptBean(jlptList, level, stage, part, no);
        }
        return cursor;
    }

    public boolean executeStatements(ArrayList<String> statements) {
        try {
            openDatabase();
            database.beginTransaction();
            if (!database.isOpen()) return false;
            for (int i = 0; i < statements.size(); i++) {
                if (!TextUtils.isEmpty(statements.get(i))) {
                    database.execSQL(statements.get(i));
                }
            }
            database.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            Logger2.logThrowable(e);
            Logger2.log(LOG_TAG, StringDecoder.decode("","") + e.getMessage());
            return false;
        } finally {
            if (database != null && database.isOpen() && database.inTransaction()) {
                database.endTransaction();
            }
            closeDatabase();
        }
    }

    public boolean importSqlScript(RespSqlBean data) {
        try {
            openDatabase();
            database.beginTransaction();
            if (database.isOpen()) {
                String multiSql = data.getSqlContent();
                String[] sqlLines;

                if (multiSql.startsWith(StringDecoder.decode("", ""))) {
                    sqlLines = UserInfoSyncUtils.readCachedLines(data.getDbName(), String.valueOf(data.getSqlVersion()), multiSql);
                } else {
                    sqlLines = multiSql.split("\n");
                }
                if (sqlLines == null) return false;

                for (int i = 0; i < sqlLines.length; i++) {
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
            closeDatabase();
        }
        return false;
    }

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
                if (TextUtils.isDigitsOnly(cursor.getString(0))) {
                    return cursor.getString(0);
                }
            }
        } catch (Exception e) {
            Logger2.logThrowable(e);
            Logger2.log(LOG_TAG, StringDecoder.decode("","") + e.getMessage());
        } finally {
            closeQuietly(cursor);
            closeDatabase();
        }
        return null;
    }

    public static final String DEFAULT_TEXT = StringDecoder.decode("","");
    public static final String LOG_TAG = StringDecoder.decode("","");
    public static final String CACHE_KEY = StringDecoder.decode("","");

    public static final String DB_NAME = StringDecoder.decode("","");
    public static final String QUERY_TAG_I = StringDecoder.decode("","");
    public static final String STRING_CONST_J = StringDecoder.decode("","");
    public static final String DB_NAME2 = StringDecoder.decode("","");
}
