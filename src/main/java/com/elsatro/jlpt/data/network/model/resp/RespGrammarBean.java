/*
 * Links a grammar item to client-side create and update times and an isDelete flag, on top of
 * RespBaseBean's fields. The item is given by its int grammarId and category. grammarId is
 * separate from the inherited id, so the two should not be confused.
 */
package com.elsatro.jlpt.data.network.model.resp;

public class RespGrammarBean extends RespBaseBean {

    private int category;

    private long clientCreateTime;

    private long clientUpdateTime;

    private int grammarId;

    /**
     * Stored as an int rather than a boolean, and nothing here limits it to 0 or 1.
     */
    private int isDelete;

    public int getCategory() {
        return category;
    }

    public long getClientCreateTime() {
        return clientCreateTime;
    }

    public long getClientUpdateTime() {
        return clientUpdateTime;
    }

    public int getGrammarId() {
        return grammarId;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setClientCreateTime(long clientCreateTime) {
        this.clientCreateTime = clientCreateTime;
    }

    public void setClientUpdateTime(long clientUpdateTime) {
        this.clientUpdateTime = clientUpdateTime;
    }

    public void setGrammarId(int grammarId) {
        this.grammarId = grammarId;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }
}
