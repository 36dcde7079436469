/*
 * Mutable record of one mark: start and end positions, a color, a status, a mark id, a remote id,
 * and client and remote update times, all read and written through plain accessors. Equality and
 * hashing depend only on markId, start and end, so two beans that differ in color, status, remote
 * id or times still match.
 */
package com.elsatro.mark.model;

import java.util.Arrays;

public class MarkBean {
    private String clientUpdateTime;
    private int color;
    private int end;
    private String markId;
    private String remoteId;
    private String remoteUpdateTime;
    private int start;
    private int status;

    public MarkBean() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a MarkRespBean never equals a plain MarkBean, even when
        // markId, start and end are the same.
        if (o == null || getClass() != o.getClass()) return false;

        MarkBean that = (MarkBean) o;

        // For example, two beans with markId "m1", start 3 and end 8 are equal even if one has
        // color 1 and the other color 2.
        return start == that.start &&
                end == that.end &&
                markId.equals(that.markId);
    }

    public String getClientUpdateTime() {
        return clientUpdateTime;
    }

    public int getColor() {
        return color;
    }

    public int getEnd() {
        return end;
    }

    public String getMarkId() {
        return markId;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public String getRemoteUpdateTime() {
        return remoteUpdateTime;
    }

    public int getStart() {
        return start;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal beans always give the same
        // hash code and behave consistently as keys in hash-based collections.
        return Arrays.hashCode(new Object[]{markId, start, end});
    }

    public void setClientUpdateTime(String clientUpdateTime) {
        this.clientUpdateTime = clientUpdateTime;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setMarkId(String markId) {
        this.markId = markId;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public void setRemoteUpdateTime(String remoteUpdateTime) {
        this.remoteUpdateTime = remoteUpdateTime;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
