package com.elsatro.jlpt.data.local;

import android.database.Cursor;
import android.text.TextUtils;

import com.bytedance.gromore.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.model.biz.FavSentenceBean;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.model.biz.QuestionBeanExtra;
import com.elsatro.jlpt.model.biz.SentenceShowBean;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import net.zetetic.database.sqlcipher.SQLiteDatabase;
import unnamed.BytesCodec;
import unnamed.AppLogger;
import unnamed.ColorUtils;
import unnamed.PreferenceStore2;
import unnamed.CompletionChecker;
import unnamed.StringDecoder;

public class QuestionDao implements EncryptedDatabaseHelper.MigrationListener {

    public static final String LOG_TAG = StringDecoder.decode("", "");
    public static final String CACHE_KEY = StringDecoder.decode("", "");
    public static QuestionDao instance;
    public static final String DB_NAME = StringDecoder.decode("", "");
    public static final String DB_NAME2 = StringDecoder.decode("", "");
    public static final String DEFAULT_TEXT = StringDecoder.decode("", "");
    public static final String QUERY_TAG = StringDecoder.decode("", "");
    public static final String LABEL_TEXT = StringDecoder.decode("", "");
    public EncryptedDatabaseHelper helper;
    public SQLiteDatabase database;
    public final AtomicInteger openCount = new AtomicInteger();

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
                String text_li = StringDecoder.decode(text_fu, text_zang);
                cursor = database.D1(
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

    public HashMap findExistingNames(List list) {
        HashMap ret = new HashMap();
        try {
            openDatabase();
            if (database.isOpen()) {
                HashSet names = new HashSet();
                Cursor cursor = database.D1(StringDecoder.decode(
                        "", ""), null);
                while (cursor.moveToNext()) {
                    names.add(cursor.getString(0));
                }
                cursor.close();

                cursor = database.D1(StringDecoder.decode("",
                        ""), (String[]) null);
                while (cursor.moveToNext()) {
                    names.add(cursor.getString(0));
                }
                cursor.close();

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
                cursor =
                        filterForward ? database.query(StringDecoder.decode("",
                                        ""),
                                new String[]{StringDecoder.decode("", "")},
                                StringDecoder.decode("",
                                        ""),
                                new String[]{userId},
                                StringDecoder.decode("",
                                        ""), null, CompletionChecker.getOrderBy())
                                : database.query(StringDecoder.decode("",
                                        ""),
                                        new String[]{StringDecoder.decode("",
                                                "")},
                                        StringDecoder.decode("",
                                                ""),
                                        new String[]{userId},
                                        StringDecoder.decode("",
                                                ""), null,
                                        CompletionChecker.getOrderBy());
                while (cursor.moveToNext()) {
                    ret.add(cursor.getString(0));
                }
                CompletionChecker.filterList(ret);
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
        DatabaseUtils.fillQuestionFromCursor(bean, cursor, database);
    }


    public SQLiteDatabase openDatabase() {
        synchronized (QuestionDao.class) {
            // the first opener creates the helper and adds missing columns
            if (openCount.incrementAndGet() == 1) {
                helper = new EncryptedDatabaseHelper(App.getInstance2(),
                        DB_NAME, null, /*DB_VERSION*/990, this);
                database = helper.getWritableDatabase();
                if (!hasColumn(database,
                        StringDecoder.decode("",
                                ""),
                        StringDecoder.decode("",
                                ""))) {
                    database.B(StringDecoder.decode("",
                            ""));
                    database.B(StringDecoder.decode("",
                            ""));
                    database.B(StringDecoder.decode("",
                            ""));
                    database.B(StringDecoder.decode("",
                            ""));
                    database.B(StringDecoder.decode("", ""));
                }
                PreferenceStore2.getInstance().putInt(CACHE_KEY, database.getVersion());
            }
        }

        return database;
    }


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

    public ArrayList getQuestionsByIds(ArrayList list) {
        ArrayList<QuestionBean> questionBeans = new ArrayList<>();
        PreferenceStore2.getInstance().putString(StringDecoder.decode("",
                ""), StringDecoder.decode("", ""));

        int hightLightColor = ColorUtils.getColor2(R.color.colorAccent); //呈现高亮选项
        Cursor cursor = null;
        try {
            StringBuilder builder = new StringBuilder(StringDecoder.decode(
                    "",
                    ""));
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
                cursor = database.D1(builder.toString(), null);
                while (cursor.moveToNext()) {
                    QuestionBean questionBean = new QuestionBean();
                    questionBean.setId(cursor.getString(cursor.getColumnIndexOrThrow(
                            StringDecoder.decode("", ""))));
                    String[] fsArray = questionBean.getId().split(StringDecoder.decode(
                            "",
                            ""));
                    questionBean.setnType(fsArray[0]);
                    questionBean.setYear(fsArray[1]);
                    if (CompletionChecker.isExcluded(questionBean.getYear())) {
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
                    questionText = BytesCodec.getInstance().decrypt(questionText,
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

    public ArrayList getSentencesByFavorites(
            String title, HashMap favorites) {
        ArrayList<SentenceShowBean> questionBeans = new ArrayList<>();
        if (favorites.size() == 0) {
            return questionBeans;  //直接返回
        }
        PreferenceStore2.getInstance().putString(StringDecoder.decode("",
                ""), StringDecoder.decode("", ""));
        Cursor cursor = null;
        try {
            openDatabase();
            if (database.isOpen()) {
                StringBuilder builder = new StringBuilder(StringDecoder.decode("",
                        ""));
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
                    builder.append(String.format(StringDecoder.decode("",
                            ""), mz, mz, mz, mz));
                }

                cursor = database.D1(builder.toString(), null);
                while (cursor.moveToNext()) {
                    SentenceShowBean questionBean = new SentenceShowBean();
                    questionBean.setnType(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("",
                            ""))));
                    questionBean.setYear(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("",
                            ""))));
                    if (CompletionChecker.isExcluded(questionBean.getYear())) {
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
                    questionText = BytesCodec.getInstance().decrypt(questionText,
                            StringDecoder.decode("", ""));
                    questionBean.setSentence(questionText);
                    questionBean.setSentenceId(questionBean.getnType() + questionBean.getYear() + questionBean.getBigQuestionNo() + questionBean.getQuestionNo() + questionBean.getParagraphNo() + questionBean.getSentenceNo());
                    String startTime = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("",
                            "")));
                    startTime = BytesCodec.getInstance().decrypt(startTime, StringDecoder.decode("", ""));
                    if (TextUtils.isEmpty(startTime)) {
                        continue;
                    }
                    questionBean.setStartTime(Integer.parseInt(startTime));
                    String endTime = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("",
                            "")));
                    endTime = BytesCodec.getInstance().decrypt(endTime, StringDecoder.decode("", ""));
                    questionBean.setEndTime(Integer.parseInt(endTime));

                    //这里记录最近更新时间
                    FavSentenceBean favSentenceBeanTemp = (FavSentenceBean) favorites.get(questionBean.getSentenceId());
                    questionBean.setClientUpdateTime(favSentenceBeanTemp.getUpdateTime());   //标记更新时间

                    questionBeans.add(questionBean);
                }
                if (title.contains(App.getInstance2().getString(R.string.sentence_history))) {
                    Collections.sort(questionBeans, new Comparator<SentenceShowBean>() {
                        @Override
                        public int compare(SentenceShowBean o1, SentenceShowBean o2) {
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
            version = database.getVersion();
            AppLogger.logDebug(LOG_TAG, StringDecoder.decode("",
                    "") + version);
        } catch (Exception e) {
            AppLogger.logError(e);
            version = /*DB_VERSION*/990;
        } finally {
            scheduleClose();
        }

        return version;
    }
}
