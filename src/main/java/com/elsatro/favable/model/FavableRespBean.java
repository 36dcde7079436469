package com.elsatro.favable.model;

public class FavableRespBean extends FavableBean {
    private long id;

    public long getId() {
        return id;
    }

    /**
     * Falls back to the numeric id when no remote id has been set.
     */
    @Override
    public String getRemoteId() {
        if (super.getRemoteId() == null) {
            return String.valueOf(getId());
        }
        return super.getRemoteId();
    }

    /**
     * The remote update time is taken from the client update time.
     */
    @Override
    public String getRemoteUpdateTime() {
        return super.getClientUpdateTime();
    }

    public void setId(long id) {
        this.id = id;
        this.setRemoteId(String.valueOf(id));
    }
}
