/*
 * Request parameter holder carrying two string markers drawn from local diary data; both are null
 * until set and are stored without parsing or validation.
 */
package com.elsatro.dately.model;

/*
 * @Name: DatelyReqParamsBean
 * @Description: 日记列表所需数据实体
 */
public class DatelyReqParamsBean {

    private String maxRemoteId;//本地数据当中最大remoteId
    private String maxRemoteUpdateTime;//本地数据当中最大更新时间


    public String getMaxRemoteId() {
        return maxRemoteId;
    }

    public String getMaxRemoteUpdateTime() {
        return maxRemoteUpdateTime;
    }

    public void setMaxRemoteId(String maxRemoteId) {
        this.maxRemoteId = maxRemoteId;
    }

    public void setMaxRemoteUpdateTime(String maxRemoteUpdateTime) {
        this.maxRemoteUpdateTime = maxRemoteUpdateTime;
    }
}
