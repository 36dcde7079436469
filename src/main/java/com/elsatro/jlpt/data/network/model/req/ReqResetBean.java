/*
 * Request for a reset of user progress, naming what to reset by one of fifteen int codes from 0 to
 * 14, and whose data by user id.
 */
package com.elsatro.jlpt.data.network.model.req;

import com.elsatro.jlpt.model.biz.BizResetBean;

public class ReqResetBean {

    /**
     * Codes are sent as plain ints, and nothing in this class checks that resetType is one of
     * them.
     */
    public static final int RESET_TYPE_QUESTION = 0;
    public static final int RESET_TYPE_LISTEN_ARTICLE_RECORD = 1;
    public static final int RESET_TYPE_ANALYSIS_RECORD = 2;
    public static final int RESET_TYPE_LISTEN_SENTENCE_RECORD = 3;
    public static final int RESET_TYPE_TEST_RECORD = 4;
    public static final int RESET_TYPE_WORD = 5;
    public static final int RESET_TYPE_WORD_RECITE = 6;
    public static final int RESET_TYPE_GRAMMAR = 7;
    public static final int RESET_TYPE_GRAMMAR_RECITE = 8;
    public static final int RESET_TYPE_QUESTION_ALL = 9;
    public static final int RESET_TYPE_GRAMMAR_ALL = 10;
    public static final int RESET_TYPE_WORD_ALL = 11;
    public static final int RESET_TYPE_ALL = 12;
    public static final int RESET_TYPE_NOTABLE_GRAMMAR = 13;
    public static final int RESET_TYPE_NOTABLE_WORD = 14;

    private int resetType;
    private long userId;

    /**
     * Copies type and user id from a BizResetBean; a null argument throws NullPointerException.
     */
    public ReqResetBean(BizResetBean bizResetBean) {
        this.resetType = bizResetBean.getResetType();
        this.userId = bizResetBean.getUserId();
    }

    public int getResetType() {
        return resetType;
    }

    public long getUserId() {
        return userId;
    }

    public void setResetType(int resetType) {
        this.resetType = resetType;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Direct form taking a type code, such as RESET_TYPE_ALL (12), and a user id.
     */
    public ReqResetBean(int resetType, long userId) {
        this.resetType = resetType;

        this.userId = userId;
    }
}
