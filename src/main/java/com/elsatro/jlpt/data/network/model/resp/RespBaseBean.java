package com.elsatro.jlpt.data.network.model.resp;

import java.util.Objects;

/**
 * The fields every record of the services carries: the server's id and the two timestamps, kept as
 * the strings received. Two beans of the same class are equal when their ids are; subclasses add
 * their own fields to that.
 */
public class RespBaseBean {

    protected long id;

    protected String createTime;

    protected String updateTime;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RespBaseBean that = (RespBaseBean) o;
        return id == that.id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getId() {
        return id;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
