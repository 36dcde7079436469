package com.elsatro.jlpt.data.local;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.bytedance.gromore.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.model.biz.ExamBean;
import com.elsatro.jlpt.model.biz.PassageBean;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.modules.manager.TranslationListActivity;
import com.elsatro.jlpt.modules.setting.SettingActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import net.zetetic.database.sqlcipher.SQLiteDatabase;
import unnamed.CipherUtils;
import unnamed.ColorUtils;
import unnamed.AppFileUtils;
import unnamed.Logger2;
import unnamed.StringDecoder;

public class QuestionDao implements EncryptedDatabaseHelper.MigrationListener {

    public static final String DB_NAME2 = StringDecoder.decode("", "");
    public static final String LOG_TAG = StringDecoder.decode("", "");
    public static final String DEFAULT_TEXT = StringDecoder.decode("", "");
    public EncryptedDatabaseHelper helper;
    public SQLiteDatabase db;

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
            if (db.isOpen()) {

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
                if (!hasKeyList) {
                    // no matching key, nothing to query
                    return examModels;
                }
                queryBuilder.deleteCharAt(queryBuilder.length() - 1);
                queryBuilder.append(StringDecoder.decode("", ""));

                cursor = db.rawQuery(queryBuilder.toString(), null);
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
                        DatabaseUtils.loadLinkedData(questionBean, db);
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

                    // decide whether this question starts a new big question group
                    boolean startsNewGroup;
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

    public List loadTranslationList(boolean getSimpleList, HashMap<String, String> keyTranslation) {
        List translationEntries = new ArrayList<>();
        Cursor cursor = null;
        try {
            openDatabase();
            if (db.isOpen()) {
                if (getSimpleList) {
                    cursor = db.rawQuery(StringDecoder.decode("", ""), new String[0]);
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
                    cursor = db.rawQuery(StringDecoder.decode("", ""), new String[0]);
                    while (cursor.moveToNext()) {
                        translationEntries.add(new TranslationListActivity.TranslationEntry(
                                cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))),
                                StringDecoder.decode("", ""),
                                AppFileUtils.buildKey(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))),
                                        cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))),
                                        StringDecoder.decode("", ""),
                                        cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))),
                                        cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")))
                                ) ) );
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
            if (db.isOpen()) {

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
                if (!hasKeyList) {
                    // no matching key, nothing to query
                    return examModels;
                }
                queryBuilder.deleteCharAt(queryBuilder.length() - 1);
                queryBuilder.append(StringDecoder.decode("", ""));

                cursor = db.rawQuery(queryBuilder.toString(), null);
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
                        DatabaseUtils.loadLinkedData(questionBean, db);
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
}
