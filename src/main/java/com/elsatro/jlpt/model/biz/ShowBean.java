package com.elsatro.jlpt.model.biz;

import com.elsatro.jlpt.data.network.model.resp.RespPointBean;

/**
 * One row of the points history as the points screen shows it: what the points were for, how many,
 * and when; the id is where the next page of the history begins.
 */
public class ShowBean {

    private long id;
    private String name;
    private int count;
    private String createTime;

    public ShowBean(RespPointBean bean) {
        this.id = bean.getId();
        this.name = bean.getReason();
        this.count = bean.getPoint();
        this.createTime = bean.getCreateTime();
    }

    public int getCount() {
        return count;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
