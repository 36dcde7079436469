/*
 * Extends MarkBean with a numeric id that also feeds the remote id. setId copies the id into
 * remoteId as text, and getRemoteId falls back to the id when remoteId is null.
 */
package com.elsatro.mark.model;

public class MarkRespBean extends MarkBean {
    private long id;

    public MarkRespBean() {
    }

    public long getId() {
        return id;
    }

    @Override
    public String getRemoteId() {
        // If remoteId was never set, this yields the id as text, so an unset id gives "0"; after
        // setId(42) it gives "42".
        if (super.getRemoteId() == null) {
            return String.valueOf(getId());
        }
        return super.getRemoteId();
    }

    @Override
    public String getRemoteUpdateTime() {
        // Returns the client update time, so a value stored with setRemoteUpdateTime is never
        // reported by this getter.
        return super.getClientUpdateTime();
    }

    public void setId(long id) {
        this.id = id;
        setRemoteId(String.valueOf(id));
    }
}
