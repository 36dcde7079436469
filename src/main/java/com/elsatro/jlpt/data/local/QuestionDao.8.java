package com.elsatro.jlpt.data.local;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.bytedance.gromore.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.model.biz.ExamBean;
import com.elsatro.jlpt.model.biz.PassageBean;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.modules.setting.SettingActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import net.zetetic.database.sqlcipher.SQLiteDatabase;
import unnamed.AppFileUtils;
import unnamed.BannedYearHelper;
import unnamed.CipherUtils;
import unnamed.ColorUtils;
import unnamed.Logger2;
import unnamed.StringDecoder;

public class QuestionDao implements EncryptedDatabaseHelper.MigrationListener {

    public static final String DB_NAME2 = StringDecoder.a("", "");
    public static final String LOG_TAG = StringDecoder.a("", "");
    public static final String DEFAULT_TEXT = StringDecoder.a("", "");
    public EncryptedDatabaseHelper helper;
    public SQLiteDatabase database;

    public ArrayList<QuestionBean> queryQuestionsByIds(HashMap<String, String> idToAnswer) {
        ArrayList<QuestionBean> results = new ArrayList<>();
        if (idToAnswer.size() == 0) {
            return results;
        }
        Cursor cursor = null;
        try {
            StringBuilder sb = new StringBuilder(StringDecoder.a("", ""));
            for (String id : idToAnswer.keySet()) {
                sb.append(StringDecoder.a("", "")).append(id).append(StringDecoder.a("", "")).append(StringDecoder.a("", ""));
            }
            // drop the trailing separator
            sb.deleteCharAt(sb.length() - 1);
            sb.append(StringDecoder.a("", ""));
            openDatabase();
            if (database.isOpen()) {
                cursor = database.D1(sb.toString(), null);
                while (cursor.moveToNext()) {
                    QuestionBean question = new QuestionBean();
                    question.setId(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.a("", ""))));
                    String[] idArr = question.getId().split(StringDecoder.a("", ""));
                    question.setnType(idArr[0]);
                    question.setYear(idArr[1]);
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
                    if (!TextUtils.isEmpty(subQuestion)) {
                        question.setSubQuestion(StringDecoder.a("", ""));
                    } else {
                        question.setSubQuestion("");
                    }
                    question.setQuestionNo(Integer.parseInt(idArr[4]));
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
        ArrayList<ExamBean> exams = new ArrayList<>();
        int colorAccent = ColorUtils.getColor(R.color.colorAccent);
        boolean sequential = App.getInstance().isSequentialMode();
        boolean showSubtitle = SettingActivity.isShowSubtitle();
        boolean collapseSameBig = showSubtitle && SettingActivity.isCollapseSameBig();
        boolean keepAnswerHtml = SettingActivity.isKeepAnswerHtml();

        Cursor cursor = null;

        try {
            openDatabase();
            if (!database.isOpen()) {
                return exams;
            }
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

            int lastBigGroupNo = -1;
            String lastBigQuestion = null;
            String lastPassage = null;
            ExamBean currentExam = null;

            while (cursor.moveToNext()) {
                QuestionBean question = new QuestionBean();
                try {
                    fillBean(question, cursor);
                } catch (Exception e) {
                    Logger2.logThrowable(e);
                }

                question.setQuestionBeanExtra(loadQuestionExtra(question));

                if (!TextUtils.isEmpty(question.getSubQuestion()) && question.getSubQuestion().contains(StringDecoder.a("", ""))) {
                    question.setLocalFileName(AppFileUtils.toLocalFileName(question.getSubQuestion()));
                }
                if (!TextUtils.isEmpty(question.getQuestion())) {
                    question.setQuestion(question.getQuestion().trim());
                }

                bizQuestions.add(question);
                boolean markedBigType = false;

                if (!TextUtils.isEmpty(question.getBigType()) && question.getBigType().contains(StringDecoder.a("", ""))) {
                    markedBigType = true;
                }

                processOptions(markedBigType, question, CipherUtils.getInstance().decrypt(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.a("", ""))), StringDecoder.a("", "")), colorAccent, keepAnswerHtml);

                boolean newBigQuestion;
                String currentPassage;
                if ((!TextUtils.isEmpty(question.getPassage()) || !TextUtils.isEmpty(question.getResource()))
                        && (currentPassage = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.a("", "")))) != null
                        && !currentPassage.equals(lastPassage)) {
                    PassageBean passage = new PassageBean(currentPassage, question.getPassageTrans(), question.getPassage(), question.getResource(), question.getResourceTrans(), question);
                    passage.setTitle(question.getTitle());
                    passage.setQuestionBean(question);

                    currentExam = new ExamBean();
                    currentExam.setPassageBean(passage);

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
                    DatabaseUtils.applyPassageColor(passage, colorAccent);
                    exams.add(currentExam);
                    lastPassage = currentPassage;
                    newBigQuestion = true;
                } else {
                    newBigQuestion = false;
                }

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
                    groupIndex.put(exams.size() - 1, bizQuestions.size() - 1);
                }
                if (currentExam != null) {
                    if (TextUtils.isEmpty(currentExam.getBigQuestion()) && lastBigQuestion != null) {
                        currentExam.setBigQuestion(lastBigQuestion);
                    }
                    currentExam.getQuestions().add(question);
                }

                // each question points to the group it belongs to
                questionIndex.put(bizQuestions.size() - 1, exams.size() - 1);
            }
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

}
