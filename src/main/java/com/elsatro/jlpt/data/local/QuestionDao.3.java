package com.elsatro.jlpt.data.local;

import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import com.elsatro.jlpt.model.biz.FavSentenceBean;
import com.elsatro.jlpt.model.biz.ListenListBean;
import com.elsatro.jlpt.model.biz.ProgressStatusBean;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.model.biz.QuestionBeanExtra;

import java.util.ArrayList;
import java.util.HashMap;
import net.zetetic.database.sqlcipher.SQLiteDatabase;
import unnamed.CipherUtils;
import unnamed.ColorUtils;
import unnamed.BannedYearHelper;
import unnamed.Logger2;
import unnamed.StringDecoder;

public class QuestionDao implements EncryptedDatabaseHelper.MigrationListener {

    public static final String LOG_TAG = StringDecoder.decode("", "");
    public static final String QUERY_TAG_I = StringDecoder.decode("", "");
    public static final String DEFAULT_TEXT = StringDecoder.decode("", "");

    public EncryptedDatabaseHelper helper;
    public SQLiteDatabase database;

    public ArrayList loadQuestionGroups(String questionType, String examSeason, String recTag
            , HashMap<String, ArrayList<QuestionBean>> groupMap, HashMap<String, ProgressStatusBean> progressMap) {

        // 取り出したデータをlistにのせる
        ArrayList<QuestionBean> dataList = new ArrayList<>();

        // 大問ごとのインディケータ用オブジェクト、子の進捗と件数をここに数える
        QuestionBeanExtra t = null;
        QuestionBeanExtra tExtra = null;

        String groupTitle = null;
        Cursor dbCursor = null;
        int curBigNo = -1;
        try {
            openDatabase();
            if (database.isOpen()) {
                //query db
                dbCursor = database.D1(StringDecoder.decode("", ""), new String[]{questionType, examSeason, recTag});
                while (dbCursor.moveToNext()) {
                    QuestionBean bean = new QuestionBean();
                    bean.setId(dbCursor.getString(dbCursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));
                    String[] temp = bean.getId().split(StringDecoder.decode("", ""));
                    bean.setnType(temp[0]);
                    bean.setYear(temp[1]);
                    bean.setBigType(temp[2]);
                    bean.setQuestionType(dbCursor.getString(dbCursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));
                    bean.setBigQuestionNo(Integer.parseInt(temp[3]));
                    bean.setQuestion(CipherUtils.getInstance().decryptAes(dbCursor.getString(dbCursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))), StringDecoder.decode("", "")));
                    bean.setSubQuestion(dbCursor.getString(dbCursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));
                    bean.setQuestionNo(Integer.parseInt(temp[4]));

                    // ここで是否記録を取り出す
                    ProgressStatusBean progress =  progressMap.get(bean.getId());
                    int right = 0;
                    int wrong = 0;
                    if(progress != null) {
                        right = progress.getRightCount();
                        wrong = progress.getWrongCount();
                    }

                    // 大問が変わったらインディケータを追加する
                    if (curBigNo != bean.getBigQuestionNo()) {
                        QuestionBean t_bean = new QuestionBean();
                        t_bean.setnType(bean.getnType());
                        t_bean.setYear(bean.getYear());
                        t_bean.setBigType(bean.getBigType());
                        t_bean.setBigQuestionNo(bean.getBigQuestionNo());
                        t_bean.setQuestionNo(bean.getQuestionNo());

                        t = new QuestionBeanExtra();
                        t.setIndicator(true);
                        t.setProgress(0);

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
                    if (right + wrong > 0 && dbCursor.getInt(dbCursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))) == 0) {
                        if (tExtra != null) {
                            tExtra.addProgress();
                        }
                        t.setHasExerciseRecord(true);
                    }
                    if (tExtra != null) {
                        tExtra.addChildCount();
                    }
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
        SpannableStringBuilder sentence = new SpannableStringBuilder();
        SpannableStringBuilder afterSentence = new SpannableStringBuilder();

        Cursor dbCursor = null;
        try {
            openDatabase();
            String subQuestion;
            dbCursor = database.D1(StringDecoder.decode("", ""), new String[]{qDto.getnType(), qDto.getYear(), String.valueOf(qDto.getBigQuestionNo()), String.valueOf(qDto.getQuestionNo())});
            int count = 0;
            // 見つからなければ前の問題番号で最大4回探し直す
            while (dbCursor.getCount() == 0 && ++count < 5) {
                dbCursor = database.D1(StringDecoder.decode("", ""), new String[]{qDto.getnType(), qDto.getYear(), String.valueOf(qDto.getBigQuestionNo()), String.valueOf(qDto.getQuestionNo() - count)});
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
                if (subQuestionNo != questionNoTemp) {
                    if (questionNoTemp != -1) {
                        sentence.append("\n");
                        if (afterSentence.length() > 0) {
                            afterSentence.append("\n");
                        }
                    }
                    questionNoTemp = subQuestionNo;
                }
                sentenceIdBase = qDto.getnType() + qDto.getYear() + qDto.getBigQuestionNo() + qDto.getQuestionNo() + subQuestionNo + sentenceNo;
                isF = false;
                if (favorite.containsKey(sentenceIdBase) == true && favorite.get(sentenceIdBase).getIsDel() == 0) {
                    isF = true;
                }

                if (isF) {
                    start = sentence.length();
                }

                sentence.append(CipherUtils.getInstance().decryptAes(dbCursor.getString(dbCursor.getColumnIndexOrThrow(StringDecoder.decode("", "")))
                        , StringDecoder.decode("", "")));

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
                if (afterSentence.length() > 0) {
                    sentence.append(StringDecoder.decode("", ""));
                    sentence.append(afterSentence);
                }
                return sentence;
            }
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
        return sentence;
    }

    //リスニング大問を年度ごとにまとめる
    public ArrayList loadListenGroups(String questionType, ArrayList<HashMap<String, ArrayList<ListenListBean>>> mGroups
            , HashMap<String, Float> progressMap, HashMap<String, String> recMap) {
        // 取り出したデータをlistにのせる
        ArrayList<ArrayList<ListenListBean>> dataList = new ArrayList<>();
        ListenListBean bean = null;
        Cursor dbCursor = null;
        try {
            openDatabase();
            if (database.isOpen()) {
                String strJson;
                dbCursor = database.D1(StringDecoder.decode("", ""), new String[]{questionType});
                ListenListBean tmpBean;
                String year1 = null;
                String year2 = null;
                int questionCount = -1, questionProgressCount = -1;

                ArrayList<ListenListBean> tmpGroup = null;

                while (dbCursor.moveToNext()) {
                    tmpBean = new ListenListBean();
                    tmpBean.setnType(dbCursor.getString(dbCursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));
                    tmpBean.setYear(dbCursor.getString(dbCursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));
                    if (BannedYearHelper.isHiddenTag(tmpBean.getYear())) {
                        continue;
                    }
                    tmpBean.setBigQuestionNo(dbCursor.getInt(dbCursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));
                    tmpBean.setQuestionNo(dbCursor.getInt(dbCursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));
                    tmpBean.setId(tmpBean.getnType() + tmpBean.getYear() + tmpBean.getBigQuestionNo());
                    strJson = StringDecoder.decode("", "");
                    String progressKey = String.format(strJson, tmpBean.getnType(), tmpBean.getYear(), StringDecoder.decode("", ""), tmpBean.getBigQuestionNo(), tmpBean.getQuestionNo());
                    String flag = null;
                    if (recMap.containsKey(progressKey)) {
                        flag = recMap.get(progressKey);
                    }

                    if (!tmpBean.getYear().equals(year1)) {
                        //年度の進捗計算
                        if (questionCount > 0) {
                            progressMap.put(year1, (float) questionProgressCount / (float) questionCount);
                        }
                        year1 = tmpBean.getYear();
                        tmpGroup = new ArrayList<>();
                        dataList.add(tmpGroup);
                        mGroups.add(new HashMap<>());
                        questionCount = 0;
                        questionProgressCount = 0;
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
                        mGroups.get(mGroups.size() - 1).put(year2, new ArrayList<>());

                        tmpGroup.add(bean);
                    }

                    //進捗管理
                    questionCount++;
                    if (!TextUtils.isEmpty(flag) && StringDecoder.decode("", "").equals(flag)) {
                        questionProgressCount++;
                        tmpBean.setExercise(true);
                        bean.addProgress();
                    }
                    bean.addChildCount();

                    mGroups.get(mGroups.size() - 1).get(year2).add(tmpBean);
                }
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
                dbCursor = database.D1(StringDecoder.decode("", ""), new String[]{questionType, dataYear});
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
                    String flag = recMap.get(String.format(strJson, t_bean.getnType(), t_bean.getYear(), StringDecoder.decode("", ""), t_bean.getBigQuestionNo(), t_bean.getQuestionNo()));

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
}
