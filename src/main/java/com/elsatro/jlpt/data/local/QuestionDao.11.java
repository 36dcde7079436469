package com.elsatro.jlpt.data.local;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.bytedance.gromore.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.model.biz.ExamBean;
import com.elsatro.jlpt.model.biz.PassageBean;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.model.biz.QuestionBeanExtra;
import com.elsatro.jlpt.modules.setting.SettingActivity;
import java.util.ArrayList;
import java.util.List;
import net.zetetic.database.sqlcipher.SQLiteDatabase;
import unnamed.AppFileUtils;
import unnamed.CipherUtils;
import unnamed.ColorUtils;
import unnamed.Logger2;
import unnamed.StringDecoder;

public class QuestionDao implements EncryptedDatabaseHelper.MigrationListener {
    public static final String DB_NAME = StringDecoder.decode("", "");
    public static final String LOG_TAG = StringDecoder.decode("", "");
    public static final String QUERY_TAG = StringDecoder.decode("", "");
    public static final String TEXT_TAG = StringDecoder.decode("", "");

    public SQLiteDatabase database;

    public EncryptedDatabaseHelper helper;

    public QuestionBeanExtra loadQuestionExtra(QuestionBean questionBean) {
        return DatabaseUtils.getInstance().getQuestionBeanExtra(questionBean);
    }

    public ArrayList loadExamBeans(SparseIntArray questionPageMap, SparseIntArray examPageMap,
                                   List questions, ArrayList questionIds) {
        ArrayList examBeans = new ArrayList();
        if (questionIds.size() == 0) return examBeans;
        boolean landscape = App.getInstance2().isOrientationLocked();
        boolean optimizeOptionPicture = SettingActivity.isOptionPEnabled();
        int accentColor = ColorUtils.getColor2(R.color.colorAccent);
        String bigQuestionPrev = null;
        Cursor c = null;
        try {
            openDatabase();
            StringBuilder sql = new StringBuilder(StringDecoder.decode("", ""));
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
            if (database.isOpen()) {
                c = database.rawQuery(sql.toString(), null);

                while (c.moveToNext()) {
                    ok = false;
                    QuestionBean questionBean = new QuestionBean();
                    try {
                        fillBean(questionBean, c);
                    } catch (Exception e) {
                        Logger2.logException(e);
                    }
                    //填充
                    questionBean.setQuestionBeanExtra(loadQuestionExtra(questionBean));

                    //主留与对比id不同,就加载新id的笔记
                    if (bigQuestionPrev == null ||
                            !bigQuestionPrev.equals(questionBean.getLinkTo())) {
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

                    if (!TextUtils.isEmpty(questionBean.getPassage()) || !TextUtils.isEmpty(questionBean.getResource())) {
                        //合并(阅),添加passage
                        PassageBean passageBean = new PassageBean(bigQuestionPrev, questionBean.getPassageTrans(),
                                questionBean.getPassage(), questionBean.getResource(), questionBean.getResourceTrans(),
                                questionBean);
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
                        tmpJ = questionBean.getBigQuestionNo();
                        tmpBigQuestion = questionBean.getBigQuestion();
                        examBean = new ExamBean();
                        examBean.setBigQuestion(questionBean.getBigQuestion());
                        examBean.setBigQuestionNo(questionBean.getBigQuestionNo());
                        buildBigQuestionSpan(examBean, tmpBigQuestion);
                        examBeans.add(examBean);
                    }
                    if (ok) {
                        questionPageMap.put(examBeans.size() - 1, questions.size() - 1);
                    }
                    if (examBean != null) {
                        if (TextUtils.isEmpty(examBean.getBigQuestion()) && tmpBigQuestion != null) {
                            examBean.setBigQuestion(tmpBigQuestion);
                        }
                        examBean.getQuestions().add(questionBean);
                    }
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
        if (!StringDecoder.decode("", "").equals(questionBean.getBigType())) return;
        Cursor c = null;
        try {
            openDatabase();
            if (database.isOpen()) {
                String Sql = StringDecoder.decode("", "");
                c = database.rawQuery(Sql, new String[]{
                        questionBean.getnType(),
                        questionBean.getYear(),
                        String.valueOf(questionBean.getBigQuestionNo()),
                        String.valueOf(questionBean.getQuestionNo())
                });
                int i = 0;
                // retry with earlier question numbers when nothing matches
                while (c.getCount() == 0 && ++i < 5) {
                    closeQuietly(c);
                    c = database.rawQuery(Sql, new String[]{
                            questionBean.getnType(),
                            questionBean.getYear(),
                            String.valueOf(questionBean.getBigQuestionNo()),
                            String.valueOf(questionBean.getQuestionNo() - i)
                    });
                }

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

    public ArrayList loadExamBeansAll(SparseIntArray pageMap, SparseIntArray pageMap2,
                                      List questions, ArrayList ids) {
        ArrayList examBeans = new ArrayList();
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

}
