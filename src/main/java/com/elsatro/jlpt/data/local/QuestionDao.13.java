package com.elsatro.jlpt.data.local;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.bytedance.gromore.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.model.biz.ExamBean;
import com.elsatro.jlpt.model.biz.PassageBean;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.model.biz.writing.WritingBean;
import com.elsatro.jlpt.modules.setting.SettingActivity;
import java.util.ArrayList;
import java.util.List;
import net.zetetic.database.sqlcipher.SQLiteDatabase;
import unnamed.AppLogger;
import unnamed.ColorUtils;
import unnamed.StringDecoder;
import unnamed.AppFileUtils;

public class QuestionDao implements EncryptedDatabaseHelper.MigrationListener {

    public final static String QUERY_TAG_I = StringDecoder.decode("", "");
    public final static String DB_NAME2 = StringDecoder.decode("", "");
    public SQLiteDatabase database;
    public EncryptedDatabaseHelper helper;

    public final static String LOG_TAG = StringDecoder.decode("", "");

    public final static String DEFAULT_TEXT = StringDecoder.decode("", "");

    public WritingBean getWritingBean(String sectionId, String partId, String id) {
        WritingBean bean = new WritingBean();
        Cursor writingCursor = null;
        try {
            openDatabase();
            database.t();
            if (database.isOpen()) {
                writingCursor = database.D1(StringDecoder.decode("", ""), new String[]{sectionId, partId, id});
                if (writingCursor.moveToNext()) {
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
            if (null != database && database.isOpen() && database.B1()) {
                database.c0();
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
        ArrayList<ExamBean> exams = new ArrayList<>();
        if (whiteList.size() == 0) {
            return exams;
        }

        boolean isLandScape = App.getInstance2().isOrientationLocked();
        boolean defaultGrayOpt = SettingActivity.isOptionPEnabled();
        String shallowCopy = null;
        int bigQuestionNo = -1;
        int themeColorInt = ColorUtils.getColor2(R.color.colorAccent);
        String bigQuestion = null;
        ExamBean exam = null;

        Cursor cursor = null;

        try {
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

                cursor = database.D1(sb.toString(), null);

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

    public ArrayList<String> queryIds(String sectionId, boolean isWebApp, ArrayList<String> excludes) {
        ArrayList<String> ids = new ArrayList<>();
        Cursor cursor = null;

        try {
            openDatabase();
            StringBuilder sb = new StringBuilder();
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
                    cursor = database.D1(sql, new String[]{sectionId, StringDecoder.decode("", "")});
                } else {
                    cursor = database.D1(StringDecoder.decode("", ""), new String[]{sectionId, StringDecoder.decode("", "")});
                }
                String child;
                String last;
                int follow;
                while (cursor.moveToNext()) {
                    child = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")));
                    ids.add(child);

                    int index = child.lastIndexOf(StringDecoder.decode("", "")) + 1;
                    last = child.substring(index);
                    follow = Integer.parseInt(last) + 1;
                    child = child.substring(0, index) + follow;
                    if (!excludes.contains(child)) {
                        ids.add(child);
                    }
                }
                cursor.close();
                if (excludes.size() > 0) {
                    sql = StringDecoder.decode("", "") + sb + StringDecoder.decode("", "");
                    cursor = database.D1(sql, new String[]{sectionId, StringDecoder.decode("", "")});
                } else {
                    cursor = database.D1(StringDecoder.decode("", ""), new String[]{sectionId, StringDecoder.decode("", "")});
                }
            } else {
                StringBuilder docketNos1 = new StringBuilder();
                StringBuilder docketNos2 = new StringBuilder();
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
                cursor = database.D1(sql1.toString(), new String[]{sectionId});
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
                cursor = database.D1(sql2.toString(), new String[]{sectionId});

                // Build a further query from the rows of the previous one
                StringBuilder sql3 = new StringBuilder(StringDecoder.decode("", ""));
                if (excludes.size() > 0) {
                    sql3.append(StringDecoder.decode("", ""));
                }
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
                sql3.delete(sql3.length() - 3, sql3.length());
                if (excludes.size() > 0) {
                    sql3.append(StringDecoder.decode("", ""));
                    sql3.append(sb);
                    sql3.append(StringDecoder.decode("", ""));
                }

                cursor = database.D1(sql3.toString(), new String[]{});
            }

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
}
