package com.elsatro.jlpt.data.local;

import android.database.Cursor;
import android.text.TextUtils;
import com.elsatro.jlpt.model.biz.JlptBean;
import com.elsatro.jlpt.model.biz.NYearBean;
import com.elsatro.jlpt.model.biz.QuestionBeanBase;
import com.elsatro.jlpt.model.biz.update.ListenSentenceUpdateBean;
import com.elsatro.jlpt.model.biz.update.PassageUpdateBean;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteStatement;

import unnamed.JlptLevels;
import unnamed.Logger2;
import unnamed.BannedYearHelper;
import unnamed.StringDecoder;
import unnamed.AppFileUtils;

public class QuestionDao implements DatabaseHelper.DatabaseCallback {

    public static final String QUERY_TAG_I = StringDecoder.decode("", "");

    public static final String LOG_TAG = StringDecoder.decode("", "");

    public static final String DEFAULT_TEXT = StringDecoder.decode("", "");

    public DatabaseHelper helper;

    public SQLiteDatabase database;

    public static QuestionDao instance;

    public boolean deleteFilteredItems(List<String> conditionTypes) {
        try {

            openDatabase();

            database.beginTransaction();

            if (database.isOpen()) {

                for (int i = 0; i < conditionTypes.size(); i++) {

                    String conditionType = conditionTypes.get(i);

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

        return true;
    }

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

                resultBeans = new ArrayList<>();

                ArrayList<JlptBean> items1 = new ArrayList<>();

                while (cursor.moveToNext()) {
                    String pathStr = cursor.getString(0);
                    String[] pathElems = pathStr.split(StringDecoder.decode("", ""));
                    JlptBean bean = new JlptBean(pathElems[0].toUpperCase() + " " + pathElems[1], pathElems[0], pathElems[1], pathElems[2]);
                    items1.add(bean);
                }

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

    public ArrayList<JlptBean> loadProgressBeans(String type, String year) {

        ArrayList<JlptBean> items = null;
        Cursor cursor = null;

        try {

            openDatabase();

            if (database.isOpen()) {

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

                HashMap<String, Integer> resultMap = DatabaseUtils.getInstance().loadProgressMap(type, year);

                cursor = database.rawQuery(
                        StringDecoder.decode("", ""),
                        new String[]{type, year}
                );

                items = new ArrayList<>();

                JlptBean group = null;
                String bigNo = null;

                while (cursor.moveToNext()) {
                    String pathStr = cursor.getString(0);
                    String[] pathElems = pathStr.split(StringDecoder.decode("", ""));
                    int questionNo = Integer.valueOf(pathElems[0x3]);
                    // a new group header starts whenever the third path element changes
                    if (TextUtils.isEmpty(bigNo) || !bigNo.equals(pathElems[2])) {
                        bigNo = pathElems[2];
                        group = new JlptBean(bigNo, pathElems[0], pathElems[1], bigNo, questionNo);
                        group.setType(true);
                        items.add(group);
                    }
                    int progress = 0;
                    if (resultMap.containsKey(String.format(StringDecoder.decode("", ""), type, year, questionNo)) == true) {
                        progress = resultMap.get(String.format(StringDecoder.decode("", ""), type, year, questionNo));
                        if (progress > 0) {
                            group.addProgress();
                        }
                    }
                    JlptBean bean = new JlptBean(AppFileUtils.getDisplayNo(questionNo), pathElems[0], pathElems[1], pathElems[2], questionNo, progress, cursor.getInt(2));
                    items.add(bean);
                }

                cursor.close();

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
                    String yearStr = cursor.getString(0);
                    bean.setName(QuestionBeanBase.getDisplayYear(yearStr));
                    bean.setnType(type);
                    bean.setYear(yearStr);
                    if (progressMap.containsKey(yearStr) == true) {
                        bean.setProgress(progressMap.get(yearStr) * 100 / cursor.getInt(1));
                    }
                    items.add(bean);
                }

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

    public boolean saveListenSentences(ArrayList<ListenSentenceUpdateBean> list) {

        try {

            openDatabase();

            if (database.isOpen()) {

                database.beginTransaction();

                String clearSql = StringDecoder.decode("", "");
                database.compileStatement(clearSql).C();

                String insertSql = StringDecoder.decode("", "");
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
                    statement.G0();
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

    public boolean savePassages(ArrayList<PassageUpdateBean> list) {

        try {

            openDatabase();

            if (database.isOpen()) {

                database.beginTransaction();

                String clearSql = StringDecoder.decode("", "");
                database.compileStatement(clearSql).C();

                String insertSql = StringDecoder.decode("", "");
                SQLiteStatement statement = database.compileStatement(insertSql);

                for (PassageUpdateBean bean : list) {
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
                        statement.G0();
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

}
