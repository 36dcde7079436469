/*
 * Common read-only view of a question's level, year, numbers and big type.
 */
package com.elsatro.jlpt.model.biz;

/**
 * Description: 主要用于兼容题目属性,如题目编号,大类型
 */

public interface IQuestionBean {
    String getnType();
    String getYear();
    int getBigQuestionNo();
    int getQuestionNo();
    String getBigType();

}
