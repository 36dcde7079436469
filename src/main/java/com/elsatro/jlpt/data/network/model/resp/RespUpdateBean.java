/*
 * Describes an update with a name, a content text and an int version; the accessors store and
 * return values unchanged, so comparing updateVersion with an installed version is left to the
 * caller.
 */
package com.elsatro.jlpt.data.network.model.resp;

public class RespUpdateBean extends RespBaseBean {

    private String updateContent;
    private String updateName;
    private int updateVersion;

    public String getUpdateContent() {
        return updateContent;
    }

    public String getUpdateName() {
        return updateName;
    }

    public int getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public void setUpdateName(String updateName) {
        this.updateName = updateName;
    }

    public void setUpdateVersion(int updateVersion) {
        this.updateVersion = updateVersion;
    }
}
