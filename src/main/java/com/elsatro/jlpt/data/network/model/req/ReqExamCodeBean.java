package com.elsatro.jlpt.data.network.model.req;

import com.elsatro.jlpt.data.network.model.resp.RespBaseBean;

/**
 * An exam code: a named set of questions (their ids joined in one string) that the user shares by
 * the code's id, with its status (0 to 4, 4 once the user has withdrawn it). The code services
 * take it as the request and answer with it as RespExamCodeBean.
 */
public class ReqExamCodeBean extends RespBaseBean {

    private long userId;
    private String name;
    private String questionIds;
    private int status;

    public String getName() {
        return name;
    }

    public String getQuestionIds() {
        return questionIds;
    }

    public int getStatus() {
        return status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuestionIds(String questionIds) {
        this.questionIds = questionIds;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
