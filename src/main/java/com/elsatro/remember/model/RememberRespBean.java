/*
 * Adds a long id to RememberBean; setId also stores the id's decimal text as the remote id, and
 * getRemoteUpdateTime returns the client update time instead.
 */
package com.elsatro.remember.model;

public class RememberRespBean extends RememberBean{

    private long id;

    public long getId() {
        return id;
    }

    @Override
    public String getRemoteId() {
        // With no remote id set, the id's text is returned, so a fresh bean reports "0".
        if(super.getRemoteId()==null){
            return String.valueOf(getId());
        }
        return super.getRemoteId();
    }

    @Override
    public String getRemoteUpdateTime() {
        return super.getClientUpdateTime();
    }

    public void setId(long id) {
        this.id = id;
        setRemoteId(String.valueOf(id));
    }
}
