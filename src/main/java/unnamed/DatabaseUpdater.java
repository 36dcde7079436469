/*
 * Copies content from a versioned SQLCipher database into the app's question data and search
 * index, one table group at a time, through DatabaseUtils and QuestionDao update calls. A
 * reference count changed by open() and release() under the class lock keeps one helper and
 * connection alive while any caller holds it. doUpdate therefore opens once, and each read
 * method's own open/release pair only moves the count. Each table group has its own preference
 * flag, so a failed or interrupted run skips the groups already done and retries the rest. A
 * version-keyed flag, read by isUpdateRequired and written by setUpdated, decides whether
 * updateIfNeeded runs the copy at all.
 */
package unnamed;

import android.database.Cursor;

import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.data.local.EncryptedDatabaseHelper;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.data.local.QuestionDao;
import com.elsatro.jlpt.model.biz.update.BigQuestionUpdateBean;
import com.elsatro.jlpt.model.biz.update.ListenSentenceUpdateBean;
import com.elsatro.jlpt.model.biz.update.PassageUpdateBean;
import com.elsatro.jlpt.model.biz.update.QuestionUpdateBean;
import com.elsatro.jlpt.model.biz.writing.WritingUpdateBean;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * The db and helper fields are assigned by the open() call that takes refCount from 0 to 1 and
 * cleared by the release() that takes it back to 0. Any use of db must therefore sit between a
 * matching open and release.
 */
public class DatabaseUpdater {

    //日志目标
    public static final String TAG = StringDecoder.decode("", "");

    //数据库名称
    public static final String dbName = StringDecoder.decode("", "");

    //数据库操作管理者
    public static DatabaseUpdater instance;

    //SQLCipher版本数据库管理助手
    public EncryptedDatabaseHelper helper;

    //SQLCipher版本数据库管理
    public SQLiteDatabase db;

    //数据库引用计数
    public final AtomicInteger refCount = new AtomicInteger();

    /**
     * 获取数据库管理者实例
     * @return 返回数据库管理者实例
     */
    public static DatabaseUpdater getInstance() {
        // Double-checked creation: the unlocked check skips the lock once an instance exists. The
        // second check, made under the class lock, stops two threads that both saw null from each
        // creating an instance.
        if (instance == null) {
            synchronized (DatabaseUpdater.class) {
                if (instance == null) {
                    instance = new DatabaseUpdater();
                }
            }
        }
        return instance;
    }

    /**
     * 获取数据库路径
     * @return 返回数据库路径
     */
    public final String getDbPath() {
        // Both replaceOldDatabase and the helper built in open() take their directory from here,
        // so the file that is checked and the file that is opened are in the same place.
        return AppFileUtils.getDbDir();
    }

    /**
     * 如果需要则更新数据库
     */
    public void updateIfNeeded() {
        // isUpdateRequired returns the stored flag, which defaults to false, so nothing runs until
        // the flag for the current version has been stored as true.
        if (isUpdateRequired()) {
            Logger2.log(TAG, StringDecoder.decode("", ""));
            doUpdate();
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // This is the same class lock that open() uses, so a count change and the closing of the
        // connection cannot interleave with a concurrent open that creates a new one.
        synchronized (DatabaseUpdater.class) {
            // Only the last holder closes the connection: with two outstanding opens, the first
            // release leaves the count at 1 and returns here.
            if (refCount.decrementAndGet() != 0) {
                return;
            }
            // Close failures are logged instead of thrown, so a release called from a read
            // method's finally block does not replace an exception already in flight.
            try {
                db.close();
                db = null;
                helper.close();
                helper = null;
            } catch (Throwable throwable) {
                Logger2.logError(throwable);
            }
        }
    }

    /**
     * 替换老的数据库
     */
    public final void replaceOldDatabase() {
        // The file path is the directory followed by dbName; if no file exists there, the method
        // does nothing.
        final String path = getDbPath() + dbName;
        // An existing file is renamed to a path built by replacing part of the original path with
        // text formatted from 990.
        if (FileUtils.isFileExists(path)) {
            // 旧数据库文件
            final File oldFile = new File(path);
            // 新数据库文件
            final File newFile = new File(path.replace(StringDecoder.decode("", ""),
                    String.format(StringDecoder.decode("", ""), Integer.valueOf(990))));
            // 重命名数据库文件
            oldFile.renameTo(newFile);
            // Cleanup is applied to the old path, then to the renamed path, then to the whole
            // database directory.
            FileUtils.cleanUp(oldFile);
            FileUtils.cleanUp(newFile);
            FileUtils.cleanUpDir(getDbPath());
        }
    }

    /**
     * 读取问题列表
     * @return 问题列表，数据库未打开时返回null
     */
    public final ArrayList<QuestionUpdateBean> readQuestions() {
        // Inside doUpdate, this open raises the count from 1 to 2, and the release in finally
        // drops it back to 1, so the connection stays up for the next read. Called on its own, the
        // pair opens and closes the database.
        open();
        Cursor cursor = null;
        ArrayList<QuestionUpdateBean> beanArrayList = null;
        try {
            // When the connection is not open, the list stays null and that null is what the
            // caller receives.
            if (db.isOpen()) {
                // Only a projection is passed, with null selection, grouping and order, so every
                // row of the table is read with no filter and no sort.
                cursor = db.query(StringDecoder.decode("", ""),
                        new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), StringDecoder.decode("", "")},
                        null, null, null, null, null);
                // The list is created only after the query returns, so an open database with an
                // empty table yields an empty list rather than null.
                beanArrayList = new ArrayList<QuestionUpdateBean>();
                while (cursor.moveToNext()) {
                    QuestionUpdateBean bean = new QuestionUpdateBean();
                    // Getter indices follow the projection order, from 0 for the first of the
                    // nineteen columns to 18 for the last, so reordering the column array requires
                    // reordering these calls.
                    bean.setId(cursor.getString(0));
                    bean.setnType(cursor.getString(1));
                    bean.setYear(cursor.getString(2));
                    bean.setBigType(cursor.getString(3));
                    // Columns 4, 5, 16, 17 and 18 are read as int and all the others as strings.
                    bean.setBigQuestionNo(cursor.getInt(4));
                    bean.setQuestionNo(cursor.getInt(5));
                    bean.setSubType(cursor.getString(6));
                    bean.setQuestion(cursor.getString(7));
                    bean.setSubQuestion(cursor.getString(8));
                    bean.setQuestionOption(cursor.getString(9));
                    bean.setQuestionKeyWord(cursor.getString(10));
                    bean.setQuestionAnswer(cursor.getString(11));
                    bean.setLink(cursor.getString(12));
                    bean.setExplain(cursor.getString(13));
                    bean.setQuestionTrans(cursor.getString(14));
                    bean.setOptionTrans(cursor.getString(15));
                    bean.setOptionCount(cursor.getInt(16));
                    bean.setQaType(cursor.getInt(17));
                    bean.setIsListening(cursor.getInt(18));
                    beanArrayList.add(bean);
                }
            }
        } finally {
            // The cursor is still null if the database was not open or the query threw, hence the
            // check before closing it.
            if (cursor != null) {
                cursor.close();
            }
            // release() runs even when the query or a getter throws, which keeps refCount balanced
            // with the open() above.
            release();
        }
        return beanArrayList;
    }

    /**
     * 读取文章列表
     * @return 文章列表，数据库未打开时返回null
     */
    public final ArrayList<PassageUpdateBean> readPassages() {
        // Follows the same open, query, map and release pattern as readQuestions, with ten columns
        // mapped by position 0 to 9.
        open();
        Cursor cursor = null;
        ArrayList<PassageUpdateBean> beanArrayList = null;
        try {
            if (db.isOpen()) {
                cursor = db.query(StringDecoder.decode("", ""),
                        new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", "")},
                        null, null, null, null, null);
                beanArrayList = new ArrayList<PassageUpdateBean>();
                while (cursor.moveToNext()) {
                    PassageUpdateBean bean = new PassageUpdateBean();
                    bean.setId(cursor.getString(0));
                    bean.setnType(cursor.getString(1));
                    bean.setYear(cursor.getString(2));
                    bean.setBigType(cursor.getString(3));
                    bean.setBigQuestionNo(cursor.getInt(4));
                    bean.setQuestionNo(cursor.getInt(5));
                    bean.setPassage(cursor.getString(6));
                    bean.setResource(cursor.getString(7));
                    bean.setTitle(cursor.getString(8));
                    bean.setPassageTrans(cursor.getString(9));
                    beanArrayList.add(bean);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            release();
        }
        return beanArrayList;
    }

    /**
     * 读取大题列表
     * @return 大题列表，数据库未打开时返回null
     */
    public final ArrayList<BigQuestionUpdateBean> readBigQuestions() {
        // Seven columns, at indices 0 to 6. The first six fill the same fields as in readQuestions
        // and readPassages, and column 6 holds the big-question text.
        open();
        Cursor cursor = null;
        ArrayList<BigQuestionUpdateBean> beanArrayList = null;
        try {
            if (db.isOpen()) {
                cursor = db.query(StringDecoder.decode("", ""),
                        new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), StringDecoder.decode("", "")},
                        null, null, null, null, null);
                beanArrayList = new ArrayList<BigQuestionUpdateBean>();
                while (cursor.moveToNext()) {
                    BigQuestionUpdateBean bean = new BigQuestionUpdateBean();
                    bean.setId(cursor.getString(0));
                    bean.setnType(cursor.getString(1));
                    bean.setYear(cursor.getString(2));
                    bean.setBigType(cursor.getString(3));
                    bean.setBigQuestionNo(cursor.getInt(4));
                    bean.setQuestionNo(cursor.getInt(5));
                    bean.setBigQuestion(cursor.getString(6));
                    beanArrayList.add(bean);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            release();
        }
        return beanArrayList;
    }

    /**
     * 读取听力题句子列表
     * @return 句子列表，数据库未打开时返回null
     */
    public final ArrayList<ListenSentenceUpdateBean> readListenSentences() {
        // Twelve columns, at indices 0 to 11. There is no id column, so index 0 here is nType, not
        // the id that the question readers take from index 0.
        open();
        Cursor cursor = null;
        ArrayList<ListenSentenceUpdateBean> beanArrayList = null;
        try {
            if (db.isOpen()) {
                cursor = db.query(StringDecoder.decode("", ""),
                        new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", "")},
                        null, null, null, null, null);
                beanArrayList = new ArrayList<ListenSentenceUpdateBean>();
                while (cursor.moveToNext()) {
                    ListenSentenceUpdateBean bean = new ListenSentenceUpdateBean();
                    bean.setnType(cursor.getString(0));
                    bean.setYear(cursor.getString(1));
                    bean.setBigQuestionNo(cursor.getInt(2));
                    bean.setQuestionNo(cursor.getInt(3));
                    bean.setParagraphNo(cursor.getInt(4));
                    bean.setSentenceNo(cursor.getInt(5));
                    bean.setSentence(cursor.getString(6));
                    bean.setSentenceCn(cursor.getString(7));
                    bean.setStartTime(cursor.getString(8));
                    bean.setEndTime(cursor.getString(9));
                    bean.setRoleId(cursor.getInt(10));
                    bean.setRoleName(cursor.getString(11));
                    beanArrayList.add(bean);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            release();
        }
        return beanArrayList;
    }

    /**
     * 读取写作列表
     * @return 写作列表，数据库未打开时返回null
     */
    public final ArrayList<WritingUpdateBean> readWritings() {
        // Seven columns, all read as strings, including the part number, which the other readers
        // would read as an int.
        open();
        Cursor cursor = null;
        ArrayList<WritingUpdateBean> beanArrayList = null;
        try {
            if (db.isOpen()) {
                cursor = db.query(StringDecoder.decode("", ""),
                        new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", "")},
                        null, null, null, null, null);
                beanArrayList = new ArrayList<WritingUpdateBean>();
                while (cursor.moveToNext()) {
                    WritingUpdateBean bean = new WritingUpdateBean();
                    bean.setnType(cursor.getString(0));
                    bean.setYear(cursor.getString(1));
                    bean.setPart_no(cursor.getString(2));
                    bean.setDescription(cursor.getString(3));
                    bean.setKeys(cursor.getString(4));
                    bean.setNeeds(cursor.getString(5));
                    bean.setSampleAnswer(cursor.getString(6));
                    beanArrayList.add(bean);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            release();
        }
        return beanArrayList;
    }

    /**
     * 判断是否需要更新库
     * @return 返回是否需要更新库
     */
    public boolean isUpdateRequired() {
        // The question database is opened and its close scheduled before the flag is read; the
        // returned value does not depend on either call.
        QuestionDao.getInstance().openDatabase();
        QuestionDao.getInstance().scheduleClose();
        int versionCode = AppVersionInfo.getVersionCode(App.getInstance2());
        // The key combines dbName, the app's version code and 990. After an upgrade to a new
        // version code, the old key is no longer read and the answer is false until a flag is
        // stored under the new key.
        String key = String.format(StringDecoder.decode("", ""), dbName, versionCode, 990);
        return PreferenceStore.getInstance().getBoolean(key, false);
    }

    /**
     * 打开连接
     */
    public void open() {
        synchronized (DatabaseUpdater.class) {
            /** 如果引用计数为1，则新建 */
            if (refCount.incrementAndGet() == 1) {
                /** 新建sqlcipher数据库管理助手 */
                helper = new EncryptedDatabaseHelper(App.getInstance2(), dbName, getDbPath(), null, 990);
                /** 设置目标版本号 */
                helper.setTargetVersion(990);
                /** 获取数据库 */
                db = helper.getWritableDatabase();

            }
        }
    }

    /**
     * 设置是否需要升级的标记
     * @param updated 标记值
     */
    public void setUpdated(boolean updated) {
        int versionCode = AppVersionInfo.getVersionCode(App.getInstance2());
        // This must format exactly the same key as isUpdateRequired. doUpdate passes false here
        // after a full success, so the next isUpdateRequired returns false.
        String key = String.format(StringDecoder.decode("", ""), dbName, versionCode, 990);
        PreferenceStore.getInstance().putBoolean(key, updated);
    }

    /**
     * 执行升级
     */
    public final void doUpdate() {
        // success becomes true only when all four table groups report being updated. Because the
        // catch returns early, this flag guards the final replaceOldDatabase.
        boolean success = false;
        // Calling open() before the reads keeps one connection alive across all five read methods,
        // since their own open/release pairs then move refCount between 1 and 2 instead of 0 and
        // 1. The matching release is in finally.
        try {
            /** 替换老的数据库文件名为新的版本号 */
            replaceOldDatabase();
            /** 打开数据库 */
            open();
            /** 打开问题数据库 */
            QuestionDao.getInstance().openDatabase();
            // Each group reads its stored flag first, and a true flag counts the group as done
            // without rereading it. For example, if questions succeeded in an earlier run and
            // passages failed, a rerun rereads only the groups whose flags are still false.
            boolean questionsUpdated = PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), false);
            if (!questionsUpdated) {
                /** 如果问题列表需要更新，则列出所有的问题列表 */
                final ArrayList<QuestionUpdateBean> questions = this.readQuestions();
                /** 更新问题列表 */
                questionsUpdated = DatabaseUtils.getInstance().updateQuestions(questions);
                // The update result is stored as the group's flag, so a false result leaves the
                // group to be retried on the next run.
                PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), questionsUpdated);
            }
            boolean bigQuestionsUpdated = PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), false);
            if (!bigQuestionsUpdated) {
                /** 如果大题需要更新，则列出大题数组 */
                final ArrayList<BigQuestionUpdateBean> bigQuestions = this.readBigQuestions();
                /** 更新大题 */
                bigQuestionsUpdated = DatabaseUtils.getInstance().updateBigQuestions(bigQuestions);
                PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), bigQuestionsUpdated);
            }
            boolean passagesUpdated = PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), false);
            if (!passagesUpdated) {
                /** 如果文章需要更新，则列出所有文章 */
                final ArrayList<PassageUpdateBean> passages = this.readPassages();
                /** 更新文章列表 */
                passagesUpdated = DatabaseUtils.getInstance().updatePassages(passages);
                PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), passagesUpdated);
            }
            boolean sentencesUpdated = PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), false);
            if (!sentencesUpdated) {
                /** 如果句子需要更新，则列出所有句子 */
                final ArrayList<ListenSentenceUpdateBean> listenSentences = this.readListenSentences();
                /** 更新句子列表 */
                sentencesUpdated = DatabaseUtils.getInstance().updateListenSentences(listenSentences);
                PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), sentencesUpdated);
            }
            // Writing data has a flag of its own and goes to QuestionDao rather than
            // DatabaseUtils. Its result is stored, but it is not part of the success condition
            // below.
            if (!PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), false)) {
                /** 读出所有写作数据 */
                final ArrayList<WritingUpdateBean> writings = this.readWritings();
                /** 更新写作列表 */
                boolean writingsUpdated = QuestionDao.getInstance().updateWritings(writings);
                PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), writingsUpdated);
            }
            /** 读出所有问题，并插入到搜索中 */
            final ArrayList loadAllRecords = QuestionDao.getInstance().loadAllRecords();
            // Every record loaded from QuestionDao is handed to the search repository on each run,
            // whether or not any group was updated this time.
            SearchRepository.getInstance().insertItems(loadAllRecords);
            // When all four flags hold, the version flag is cleared. Otherwise it stays set, and
            // the next updateIfNeeded reruns only the groups still marked false.
            if (sentencesUpdated && bigQuestionsUpdated && passagesUpdated && questionsUpdated) {
                /** 清除需要升级的标记 */
                this.setUpdated(false);
                Logger2.log(TAG, StringDecoder.decode("", ""));
                success = true;
            } else {
                Logger2.log(TAG, StringDecoder.decode("", ""));
            }
        } catch (Exception e) {
            // An exception in any step is logged and ends the method. The finally block still runs
            // before the return, and the replaceOldDatabase after it is skipped.
            Logger2.log(TAG, StringDecoder.decode("", ""));
            Logger2.logError(e);
            return;
        } finally {
            /** 关闭数据库 */
            QuestionDao.getInstance().scheduleClose();
            // This release balances the open() at the start of the try and runs after the question
            // database's close is scheduled, on success, on failure and on the early return alike.
            this.release();
        }

        if (success) {
            // This runs after release, so when no other caller holds the connection, the helper
            // and connection are already closed when the file is checked and renamed again.
            this.replaceOldDatabase();
        }
    }
}
