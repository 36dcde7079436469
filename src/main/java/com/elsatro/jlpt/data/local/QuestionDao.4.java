package com.elsatro.jlpt.data.local;

import android.database.Cursor;
import android.text.TextUtils;

import com.bytedance.gromore.R;
import com.google.gson.JsonObject;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.model.biz.ListenListBean;
import com.elsatro.jlpt.model.biz.ProgressStatusBean;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.model.biz.download.DownloadInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import net.zetetic.database.sqlcipher.SQLiteDatabase;

import unnamed.JlptLevels;
import unnamed.Logger;
import unnamed.ColorUtils;
import unnamed.BannedYearHelper;
import unnamed.StringDecoder;
import unnamed.AppUpdateManager;
import unnamed.JsonUtils;
import unnamed.AppFileUtils;

public class QuestionDao implements DatabaseHelper.DatabaseCallback {
    public static final String QUERY_COLUMN = StringDecoder.decode("", "");
    public static final String TAG = StringDecoder.decode("", "");
    public static final String EXTRA_KEY = StringDecoder.decode("", "");
    public static final String PATH_KEY = StringDecoder.decode("", "");
    public DatabaseHelper helper;
    public SQLiteDatabase database;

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
        ArrayList<List<ListenListBean>> listenYearGroups = new ArrayList<>();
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
                String progressKey = String.format(
                        StringDecoder.decode("", ""),
                        bean.getnType(),
                        bean.getYear(),
                        StringDecoder.decode("", ""),
                        bean.getBigQuestionNo(),
                        bean.getQuestionNo()
                );
                bean.setId(bean.getnType() + bean.getYear() + bean.getBigQuestionNo());
                if (!bean.getYear().equals(lastYearKey)) {
                    if (playCount > 0) {
                        years.put(lastYearKey, (float) playCount2 / (float) playCount);
                    }
                    lastYearKey = bean.getYear();
                    playCount = 0;
                    playCount2 = 0;
                    listenYearGroups.add(new ArrayList<>());
                    listenGroup.add(new HashMap<>());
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
                if (isVip && listenTime > listenDuration) {
                    playCount2++;
                    bean.setExercise(true);
                    exerciseGroup.addProgress();
                }
                exerciseGroup.addChildCount();
                listenGroup.get(listenGroup.size()-1).get(lastExerciseKey).add(bean);
            }
            if (playCount > 0) {
                years.put(lastYearKey, (float) playCount2 / (float) playCount);
            }
        } catch (Exception e) {
            Logger.logException(e);
            Logger.logMessage(TAG, StringDecoder.decode("", "") + e.getMessage());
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
        ArrayList<ListenListBean> beans = new ArrayList<>();
        Cursor cursor = null;
        try {
            openDatabase();
            if (!database.isOpen()) {
                return beans;
            }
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
                if (listenTime > listenDuration) {
                    bean.setExercise(true);
                    lastExercise.addProgress();
                }
                lastExercise.addChildCount();
                groups.get(lastExerciseKey).add(bean);
            }
        } catch (Exception e) {
            Logger.logException(e);
            Logger.logMessage(TAG, StringDecoder.decode("", "") + e.getMessage());
        } finally {
            closeQuietly(cursor);
            scheduleClose();
        }
        return beans;
    }

    public QuestionBean loadQuestion(String type, String year, int idOffset, int bigQuestionNo) {
        QuestionBean bean = new QuestionBean();
        Cursor cursor = null;
        try {
            idOffset = AppFileUtils.normalizeSectionIndex(idOffset);
            openDatabase();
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
                processOptions(true, bean, bean.getExplain(), color, false);
            } else {
                String key = AppFileUtils.buildKey(type, year, JlptLevels.getLevelSuffix(type), idOffset, bigQuestionNo);
                bean = new QuestionBean(key);
            }
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            closeQuietly(cursor);
            scheduleClose();
        }
        return bean;
    }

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
                    fillBean(bean, cursor);
                } catch (Exception e) {
                    Logger.logException(e);
                    continue;
                }
                if (bean.getId().equals(currentQuestionId)) {
                    continue;
                }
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
                processOptions(true, bean, bean.getExplain(), color, false);
            }
        } catch (Exception e) {
            Logger.logException(e);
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
            Logger.logException(e);
        } finally {
            closeQuietly(cursor);
            scheduleClose();
        }
        return 0;
    }

    public ArrayList loadTableValues(String table) {
        try {
            openDatabase();
            return DatabaseUtils.queryValues(database, QUERY_COLUMN, table);
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            scheduleClose();
        }
        return null;
    }

    public ArrayList<DownloadInfo> loadDownloadInfos(
            String table,
            ArrayList<String> localVideos,
            Integer position
    ) {
        JsonObject jsonObject = null;
        JsonObject videoData = null;
        String baseAddress;
        boolean isMakeSafeAddress = TextUtils.isEmpty(AppUpdateManager.getInstance().readUpdateKeyF());
        if (!isMakeSafeAddress) {
            baseAddress = AppUpdateManager.getInstance().readUpdateKeyF() + StringDecoder.decode("", "") + table;
        } else {
            baseAddress = AppUpdateManager.getInstance().readUpdateKeyA();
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
                if (index > 0) {
                    // 含分隔符的记录交给 DatabaseUtils 生成
                    beans.add(DatabaseUtils.buildMatch(index, table, year));
                } else if (isMakeSafeAddress) {
                    String videoKey = table + year.replaceAll(StringDecoder.decode("", ""), "");
                    if (jsonObject != null && jsonObject.has(videoKey)) {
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
                    beans.add(new DownloadInfo(table, year,
                            table.toUpperCase() + StringDecoder.decode("", "") + year + StringDecoder.decode("", ""),
                            table + year + StringDecoder.decode("", ""),
                            baseAddress + StringDecoder.decode("", "")
                                    + year.replaceAll(StringDecoder.decode("", ""), "")
                                    + StringDecoder.decode("", "")
                    ));
                }
                BannedYearHelper.trimListB(beans);
            } // loop ends
        } catch (Exception e) {
            Logger.logException(e);
            Logger.logMessage(TAG, StringDecoder.decode("",  "") + e.getMessage());
        } finally {
            closeQuietly(cursor);
            scheduleClose();
        }
        return beans;
    }

}// ends
