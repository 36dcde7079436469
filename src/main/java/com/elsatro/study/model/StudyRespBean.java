/*
 * Adds a numeric id to StudyBean and redirects both remote getters.
 */
package com.elsatro.study.model;

public class StudyRespBean extends StudyBean{
    private long id;

    public long getId() {
        return id;
    }

    @Override
    public String getRemoteId(){
        // If no remote id was set and setId was never called, id is zero and this returns "0".
        return super.getRemoteId() == null ? String.valueOf(getId()) : super.getRemoteId();
    }

    @Override
    public String getRemoteUpdateTime(){
        return super.getClientUpdateTime();
    }

    public void setId(long id) {
        this.id = id;
        setRemoteId(String.valueOf(id));
    }
}
