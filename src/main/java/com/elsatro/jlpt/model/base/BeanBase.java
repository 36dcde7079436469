/*
 * Base bean keyed by objectId, with createdAt and updatedAt kept as strings; equals and hashCode
 * rest on objectId alone.
 */
package com.elsatro.jlpt.model.base;

import unnamed.StringDecoder;

public class BeanBase {

    protected String objectId;
    protected String createdAt;
    protected String updatedAt;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Because getClass is compared, a subclass instance never equals a base instance, even
        // with the same objectId.
        if (o == null || getClass() != o.getClass())
            return false;

        BeanBase base = (BeanBase) o;

        // Two beans whose objectId is null count as equal, and timestamps are ignored, so a
        // later-edited bean still equals its older copy.
        return objectId != null ? objectId.equals(base.objectId) : base.objectId == null;

    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    @Override
    public int hashCode() {
        // A null objectId hashes to 0, which agrees with equals treating two nulls as equal.
        return objectId != null ? objectId.hashCode() : 0;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public String toString() {
        // Builds the text from three decoded label strings, each followed by a field value and a
        // closing quote, and ends with a brace.
        return StringDecoder.decode("", "") + objectId + "'"
                + StringDecoder.decode("", "") + createdAt + "'"
                + StringDecoder.decode("", "") + updatedAt + "'}";
    }
}
