/*
 * Holds three long ids from a board action response; each is initialised to 0, the same as the
 * long default, and the rId accessors are named getrId and setrId.
 */
package com.elsatro.jlpt.model.resp.bbs;

public class BBSActionRespBean {

    private long dwId = 0;
    private long upId = 0;
    private long rId = 0;

    public long getDwId() {
        return dwId;
    }

    public long getUpId() {
        return upId;
    }

    public long getrId() {
        return rId;
    }

    public void setDwId(long dwId) {
        this.dwId = dwId;
    }

    public void setUpId(long upId) {
        this.upId = upId;
    }

    public void setrId(long rId) {
        this.rId = rId;
    }
}
