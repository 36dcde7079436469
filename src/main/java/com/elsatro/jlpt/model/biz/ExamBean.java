/*
 * Serializable exam section holding a big question number, its text, an optional styled span and
 * lazily built prompt text, along with a list of questions and an optional passage.
 */
package com.elsatro.jlpt.model.biz;

import android.text.Spannable;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.AppFileUtils;

/**
 * Description: 记录试卷题目
 */

public class ExamBean implements Serializable{

    /**
     * 第几个问题下,如問題5(4),此处同时也是试题的ID
     */
    private int    bigQuestionNo;

    /**
     * 问题
     */
    private String bigQuestion;

    /**
     * Transient, so it is null after deserialization and must be set again before display.
     */
    private transient Spannable bigQuestionSpan;

    /**
     * 用于询问的问题文字
     */
    private String bigQuestionStr;

    /**
     * 通用的问题集合
     */
    private ArrayList<QuestionBean> questions;

    /**
     * Not transient, so serializing this bean requires PassageBean, like QuestionBean, to be
     * Serializable.
     */
    private PassageBean passageBean;

    /**
     * Questions start as an empty list rather than null; setQuestions can replace it.
     */
    public ExamBean() {
        questions = new ArrayList<QuestionBean>();
    }

    public String getBigQuestion() {
        return bigQuestion;
    }

    public int getBigQuestionNo() {
        return bigQuestionNo;
    }

    public Spannable getBigQuestionSpan() {
        return bigQuestionSpan;
    }

    public String getBigQuestionStr() {

        // Built once from this bean through AppFileUtils and then cached. Later changes to
        // bigQuestion do not refresh it, and no setter exists to clear it.
        if (bigQuestionStr == null) {
            bigQuestionStr = AppFileUtils.getBigQuestionText(this);
        }
        return bigQuestionStr;
    }

    public PassageBean getPassageBean() {
        return passageBean;
    }

    public ArrayList<QuestionBean> getQuestions() {
        return questions;
    }

    public void setBigQuestion(String bigQuestion) {
        this.bigQuestion = bigQuestion;
    }

    public void setBigQuestionNo(int bigQuestionNo) {
        this.bigQuestionNo = bigQuestionNo;
    }

    public void setBigQuestionSpan(Spannable bigQuestionSpan) {
        this.bigQuestionSpan = bigQuestionSpan;
    }

    public void setPassageBean(PassageBean passageBean) {
        this.passageBean = passageBean;
    }

    public void setQuestions(ArrayList<QuestionBean> questions) {
        this.questions = questions;
    }
}
