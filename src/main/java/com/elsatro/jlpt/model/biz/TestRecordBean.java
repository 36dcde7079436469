/*
 * Adds a listening flag, false until set, to an inherited test record, and turns its year into
 * display text through QuestionBeanBase.
 */
package com.elsatro.jlpt.model.biz;

import com.elsatro.jlpt.model.base.TestRecordBaseBean;

public class TestRecordBean extends TestRecordBaseBean {
    private boolean isListen = false;

    public String getDisplayYear() {
        return QuestionBeanBase.getDisplayYear(getYear());
    }

    public boolean isListen() {
        return isListen;
    }

    public void setListen(boolean listen) {
        isListen = listen;
    }
}
