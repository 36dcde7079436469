/*
 * Adds a numeric id that doubles as the remote id, and reports the client update time as its
 * remote update time.
 */
package com.elsatro.notable.model;

public class NotableRespBean extends NotableBean {
    private long id;

    public long getId() {
        return id;
    }

    @Override
    public String getRemoteId() {
        // With no remote id set, the numeric id is used, so an untouched instance with id 0 reads
        // as "0".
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
        this.setRemoteId(String.valueOf(id));
    }
}
