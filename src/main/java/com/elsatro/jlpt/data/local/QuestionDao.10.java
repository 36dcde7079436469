package com.elsatro.jlpt.data.local;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.bytedance.gromore.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.model.biz.ExamBean;
import com.elsatro.jlpt.model.biz.PassageBean;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.modules.home.RandomFragment;
import com.elsatro.jlpt.modules.setting.SettingActivity;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import net.zetetic.database.sqlcipher.SQLiteDatabase;

import unnamed.BannedYearHelper;
import unnamed.ColorUtils;
import unnamed.JlptLevels;
import unnamed.Logger2;
import unnamed.StringDecoder;

/**
 * 数据库查询类。
 */
public class QuestionDao implements EncryptedDatabaseHelper.MigrationListener {

    public static final String DB_NAME2 = StringDecoder.decode("", "");
    public static final String LOG_TAG = StringDecoder.decode("", "");
    public static final String DEFAULT_TEXT = StringDecoder.decode("", "");

    public EncryptedDatabaseHelper helper;
    public SQLiteDatabase database;

    /**
     * 加载题目：读取到的题目放入 beanStack，分组后的 {@link ExamBean} 作为返回值。
     *
     * @param bigIndexMap  分组下标到题目下标的映射
     * @param beanIndexMap 题目下标到分组下标的映射
     * @param beanStack    读取到的题目
     * @return {@link ArrayList<Object>}
     */
    public ArrayList queryQuestions(SparseIntArray bigIndexMap, SparseIntArray beanIndexMap, List beanStack
            , String level, String year, String moon, int random, boolean subject, int count
            , Collection ids, boolean isAll, ArrayList<String> type) {
        ArrayList<Object> questionBeanList = new ArrayList<>();
        boolean isUseModularity = App.getInstance2().isOrientationLocked();
        boolean isUseChoice = SettingActivity.isOptionLEnabled();
        boolean isUseChoiceAll = isUseChoice && SettingActivity.isOptionNEnabled();
        boolean isUseChoicePic = SettingActivity.isOptionPEnabled();
        int accentColor = ColorUtils.getColor2(R.color.colorAccent);
        Cursor cursor = null;
        try {
            openDatabase();
            if (!database.isOpen()) {
                return questionBeanList;
            }
            // 为 true 时先只收集关联 id，之后再逐个查询
            boolean isListening = false;
            if (!subject) {
                cursor = database.rawQuery(StringDecoder.decode("", ""),
                        new String[]{level, year, moon}
                );
            } else {
                if (ids != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(StringDecoder.decode("", ""));
                    String[] selectionArgs = new String[ids.size()];
                    Iterator iterator = ids.iterator();
                    boolean isFirst = true;
                    int inner_i = 0;
                    while (iterator.hasNext()) {
                        String id = (String) iterator.next();
                        if (!isFirst) {
                            sb.append(StringDecoder.decode("", ""));
                        }
                        sb.append(StringDecoder.decode("", ""));
                        selectionArgs[inner_i] = id;
                        inner_i++;
                        isFirst = false;
                    }
                    sb.append(StringDecoder.decode("", ""));
                    sb.append(StringDecoder.decode("",
                            ""));
                    cursor = database.rawQuery(sb.toString(), selectionArgs);
                } else {
                    List<String> listId = RandomFragment.getSavedQuestionIds();
                    BannedYearHelper.trimListE(listId);
                    BannedYearHelper.trimListA(listId);
                    StringBuilder stringBuilder = new StringBuilder();
                    int size = listId.size();
                    if (size > 0) {
                        StringBuilder listInQuery = new StringBuilder();
                        String[] args = new String[size + 4];
                        for (int i = 0; i < size; i++) {
                            listInQuery.append(StringDecoder.decode("", ""));
                            args[i] = listId.get(i);
                            if (i != size - 1) {
                                listInQuery.append(StringDecoder.decode("", ""));
                            }
                        }
                        args[size] = level;
                        args[size + 1] = year;
                        args[size + 2] = String.valueOf(random);
                        args[size + 3] = String.valueOf(count);
                        stringBuilder.append(StringDecoder.decode("", ""));
                        stringBuilder.append(StringDecoder.decode("", ""));
                        stringBuilder.append(listInQuery);
                        stringBuilder.append(StringDecoder.decode("", ""));
                        if (type.size() > 0) {
                            stringBuilder.append(StringDecoder.decode("", ""));
                            for (String typeStr : type) {
                                stringBuilder.append(StringDecoder.decode("", ""));
                                stringBuilder.append(typeStr);
                                stringBuilder.append(StringDecoder.decode("", ""));
                            }
                            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                            stringBuilder.append(StringDecoder.decode("", ""));
                        }
                        stringBuilder.append(StringDecoder.decode("", ""));
                        stringBuilder.append(StringDecoder.decode("", ""));
                        stringBuilder.append(StringDecoder.decode("", ""));
                        stringBuilder.append(StringDecoder.decode("", ""));
                        cursor = database.rawQuery(
                                stringBuilder.toString(), args
                        );
                    } else {
                        stringBuilder.append(StringDecoder.decode("", ""));
                        if (type.size() > 0) {
                            stringBuilder.append(StringDecoder.decode("", ""));
                            for (String typeStr : type) {
                                stringBuilder.append(StringDecoder.decode("", ""));
                                stringBuilder.append(typeStr);
                                stringBuilder.append(StringDecoder.decode("", ""));
                            }
                            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                            stringBuilder.append(StringDecoder.decode("", ""));
                        } else {
                            stringBuilder.append(StringDecoder.decode("", ""));
                        }
                        stringBuilder.append(StringDecoder.decode("", ""));
                        stringBuilder.append(StringDecoder.decode("", ""));
                        stringBuilder.append(StringDecoder.decode("", ""));
                        cursor = database.rawQuery(
                                stringBuilder.toString(),
                                new String[]{level, year, String.valueOf(random), String.valueOf(count)}
                        );
                    }
                    isListening = JlptLevels.matchesLevelAnswer(level, year);
                }
            }
            String bigQuestion = null;
            int bigQuestionNo = -1;
            QuestionBean questionBean;
            String linkTo = null;
            String yearValue = null;
            ExamBean examBean = null;
            HashSet linkSet = new HashSet<>();
            while (cursor.moveToNext()) {
                if (isListening) {
                    linkSet.add(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));
                    continue;
                }
                questionBean = new QuestionBean();
                try {
                    fillBean(questionBean, cursor);
                } catch (Exception e) {
                    Logger2.logException(e);
                    continue;
                }
                questionBean.setQuestionBeanExtra(loadQuestionExtra(questionBean));
                if (linkTo != null && linkTo.equals(questionBean.getLinkTo())) {

                } else {
                    DatabaseUtils.loadLinkContent(questionBean, database);
                }
                linkTo = questionBean.getLinkTo();
                if (!TextUtils.isEmpty(questionBean.getQuestion())) {
                    questionBean.setQuestion(questionBean.getQuestion().trim());
                }
                beanStack.add(questionBean);
                boolean ListeningMode = questionBean.isListening();
                processOptions(ListeningMode, questionBean, questionBean.getExplain(), accentColor, isUseChoicePic);
                boolean isPassage = false;
                if (questionBean.getQaType() != 9 && (!TextUtils.isEmpty(questionBean.getPassage()) ||
                        !TextUtils.isEmpty(questionBean.getResource()))) {
                    PassageBean passageBean = new PassageBean(linkTo, questionBean.getPassageTrans(), questionBean.getPassage(),
                            questionBean.getResource(), questionBean.getResourceTrans(), questionBean
                    );
                    passageBean.setTitle(questionBean.getTitle());
                    passageBean.setQuestionBean(questionBean);
                    examBean = new ExamBean();
                    examBean.setPassageBean(passageBean);
                    if (!TextUtils.isEmpty(questionBean.getBigQuestion())) {
                        examBean.setBigQuestion(questionBean.getBigQuestion());
                        examBean.setBigQuestionNo(questionBean.getBigQuestionNo());
                        bigQuestionNo = questionBean.getBigQuestionNo();
                        yearValue = questionBean.getYear();
                        buildBigQuestionSpan(examBean, questionBean.getBigQuestion());
                    } else {
                        examBean.setBigQuestion(bigQuestion);
                        examBean.setBigQuestionNo(bigQuestionNo);
                        buildBigQuestionSpan(examBean, bigQuestion);
                    }
                    DatabaseUtils.formatPassage(passageBean, accentColor);
                    questionBeanList.add(examBean);
                    isPassage = true;
                }
                if (isUseChoice || !isUseModularity) {
                    if (!isUseChoiceAll && isUseModularity) {
                        if (!questionBean.getYear().equals(yearValue) || isPassage
                                || questionBean.getBigQuestionNo() != bigQuestionNo) {
                            bigQuestionNo = questionBean.getBigQuestionNo();
                            yearValue = questionBean.getYear();
                            examBean = new ExamBean();
                            examBean.setBigQuestion(questionBean.getBigQuestion());
                            examBean.setBigQuestionNo(questionBean.getBigQuestionNo());
                            buildBigQuestionSpan(examBean, bigQuestion);
                            questionBeanList.add(examBean);
                            isPassage = true;
                        }
                    } else if (!questionBean.getYear().equals(yearValue)
                            || questionBean.getBigQuestionNo() != bigQuestionNo) {
                        bigQuestionNo = questionBean.getBigQuestionNo();
                        yearValue = questionBean.getYear();
                        examBean = new ExamBean();
                        examBean.setBigQuestion(questionBean.getBigQuestion());
                        examBean.setBigQuestionNo(questionBean.getBigQuestionNo());
                        buildBigQuestionSpan(examBean, bigQuestion);
                        questionBeanList.add(examBean);
                        isPassage = true;
                    }
                } else {
                    bigQuestionNo = questionBean.getBigQuestionNo();
                    yearValue = questionBean.getYear();
                    examBean = new ExamBean();
                    examBean.setBigQuestion(questionBean.getBigQuestion());
                    examBean.setBigQuestionNo(questionBean.getBigQuestionNo());
                    buildBigQuestionSpan(examBean, bigQuestion);
                    questionBeanList.add(examBean);
                    isPassage = true;
                }
                if (isPassage) {
                    bigIndexMap.put(questionBeanList.size() - 1, beanStack.size() - 1);
                }
                if (examBean != null) {
                    if (TextUtils.isEmpty(examBean.getBigQuestion()) && !TextUtils.isEmpty(bigQuestion)) {
                        examBean.setBigQuestion(bigQuestion);
                    }
                    examBean.getQuestions().add(questionBean);
                    if (!TextUtils.isEmpty(questionBean.getBigQuestion())) {
                        bigQuestion = questionBean.getBigQuestion();
                    }
                }
                beanIndexMap.put(beanStack.size() - 1, questionBeanList.size() - 1);
            }
            if (!linkSet.isEmpty()) {
                boolean isFirst = RandomFragment.isFirstFlagSet();
                boolean isSecond = RandomFragment.isSecondFlagSet();
                Iterator list = linkSet.iterator();
                String targetId;
                while (list.hasNext()) {
                    targetId = (String) list.next();
                    cursor.close();
                    cursor = database.rawQuery(StringDecoder.decode("", ""),
                            new String[]{targetId}
                    );
                    while (cursor.moveToNext()) {
                        questionBean = new QuestionBean();
                        try {
                            fillBean(questionBean, cursor);
                        } catch (Exception e) {
                            Logger2.logException(e);
                            continue;
                        }
                        questionBean.setQuestionBeanExtra(loadQuestionExtra(questionBean));
                        if (isFirst) {
                            if (isSecond && questionBean.getQuestionBeanExtra().getWrongTime() < questionBean.getQuestionBeanExtra().getRightTime()) {
                                continue;
                            }
                            if (questionBean.getQuestionBeanExtra().getWrongCount() + questionBean.getQuestionBeanExtra().getRightCount() > 0) {
                                continue;
                            }
                        }
                        if (linkTo != null && linkTo.equals(questionBean.getLinkTo())) {

                        } else {
                            DatabaseUtils.loadLinkContent(questionBean, database);
                        }
                        linkTo = questionBean.getLinkTo();
                        if (!TextUtils.isEmpty(questionBean.getQuestion())) {
                            questionBean.setQuestion(questionBean.getQuestion().trim());
                        }
                        beanStack.add(questionBean);
                        boolean ListeningMode = questionBean.isListening();
                        processOptions(ListeningMode, questionBean, questionBean.getExplain(), accentColor, isUseChoicePic);
                        boolean isPassage = false;
                        if (questionBean.getQaType() != 9 && (!TextUtils.isEmpty(questionBean.getPassage()) ||
                                !TextUtils.isEmpty(questionBean.getResource()))) {
                            PassageBean passageBean = new PassageBean(linkTo,
                                    questionBean.getPassageTrans(), questionBean.getPassage(),
                                    questionBean.getResource(), questionBean.getResourceTrans(),
                                    questionBean
                            );
                            passageBean.setTitle(questionBean.getTitle());
                            passageBean.setQuestionBean(questionBean);
                            examBean = new ExamBean();
                            examBean.setPassageBean(passageBean);
                            if (!TextUtils.isEmpty(questionBean.getBigQuestion())) {
                                examBean.setBigQuestion(questionBean.getBigQuestion());
                                examBean.setBigQuestionNo(questionBean.getBigQuestionNo());
                                bigQuestionNo = questionBean.getBigQuestionNo();
                                yearValue = questionBean.getYear();
                                buildBigQuestionSpan(examBean, questionBean.getBigQuestion());
                            } else {
                                examBean.setBigQuestion(bigQuestion);
                                examBean.setBigQuestionNo(bigQuestionNo);
                                buildBigQuestionSpan(examBean, bigQuestion);
                            }
                            DatabaseUtils.formatPassage(passageBean, accentColor);
                            questionBeanList.add(examBean);
                            isPassage = true;
                        }
                        if (isUseChoice || !isUseModularity) {
                            if (!isUseChoiceAll && isUseModularity) {
                                if (!questionBean.getYear().equals(yearValue) || isPassage
                                        || questionBean.getBigQuestionNo() != bigQuestionNo) {
                                    bigQuestionNo = questionBean.getBigQuestionNo();
                                    yearValue = questionBean.getYear();
                                    examBean = new ExamBean();
                                    examBean.setBigQuestion(questionBean.getBigQuestion());
                                    examBean.setBigQuestionNo(questionBean.getBigQuestionNo());
                                    buildBigQuestionSpan(examBean, bigQuestion);
                                    questionBeanList.add(examBean);
                                    isPassage = true;
                                }
                            } else if (!questionBean.getYear().equals(yearValue)
                                    || questionBean.getBigQuestionNo() != bigQuestionNo) {
                                bigQuestionNo = questionBean.getBigQuestionNo();
                                yearValue = questionBean.getYear();
                                examBean = new ExamBean();
                                examBean.setBigQuestion(questionBean.getBigQuestion());
                                examBean.setBigQuestionNo(questionBean.getBigQuestionNo());
                                buildBigQuestionSpan(examBean, bigQuestion);
                                questionBeanList.add(examBean);
                                isPassage = true;
                            }
                        } else {
                            bigQuestionNo = questionBean.getBigQuestionNo();
                            yearValue = questionBean.getYear();
                            examBean = new ExamBean();
                            examBean.setBigQuestion(questionBean.getBigQuestion());
                            examBean.setBigQuestionNo(questionBean.getBigQuestionNo());
                            buildBigQuestionSpan(examBean, bigQuestion);
                            questionBeanList.add(examBean);
                            isPassage = true;
                        }
                        if (isPassage) {
                            bigIndexMap.put(questionBeanList.size() - 1, beanStack.size() - 1);
                        }
                        if (examBean != null) {
                            if (TextUtils.isEmpty(examBean.getBigQuestion()) && !TextUtils.isEmpty(bigQuestion)) {
                                examBean.setBigQuestion(bigQuestion);
                            }
                            examBean.getQuestions().add(questionBean);
                            if (!TextUtils.isEmpty(questionBean.getBigQuestion())) {
                                bigQuestion = questionBean.getBigQuestion();
                            }
                        }
                        beanIndexMap.put(beanStack.size() - 1, questionBeanList.size() - 1);
                    }
                    if (beanStack.size() >= count) {
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            Logger2.logException(ex);
            Logger2.logMessage(LOG_TAG, StringDecoder.decode("", "") + ex.getMessage());
        } finally {
            closeQuietly(cursor);
            scheduleClose();
        }
        return questionBeanList;
    }

}
