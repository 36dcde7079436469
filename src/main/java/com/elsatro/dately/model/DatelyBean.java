/*
 * Plain data holder for one diary entry: an int type code, a creation date and content, plus a
 * remote id and two update timestamps that track the local copy against the server copy. Every
 * field except type is a String with a plain getter and setter, and nothing is parsed or
 * validated.
 */
package com.elsatro.dately.model;

/*
 * @Name: DatelyBean
 * @Description: 日记所用到的实体类
 */
public class DatelyBean  {

    /**
     * 日记类型
     */
    private int type;
    /**
     * 创建时的时间
     */
    private String date;
    /**
     * 日记内容
     */
    private String content;
    /**
     * 请求后返回的远程id
     */
    private String remoteId;
    /**
     *
     * 最终-更新时间-远程
     */
    private String remoteUpdateTime;
    /**
     * 客户端，用户本地操作后更新时间
     */
    private String clientUpdateTime;

    public String getClientUpdateTime() {
        return clientUpdateTime;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public String getRemoteUpdateTime() {
        return remoteUpdateTime;
    }

    public int getType() {
        return type;
    }

    public void setClientUpdateTime(String clientUpdateTime) {
        this.clientUpdateTime = clientUpdateTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public void setRemoteUpdateTime(String remoteUpdateTime) {
        this.remoteUpdateTime = remoteUpdateTime;
    }

    public void setType(int type) {
        this.type = type;
    }


    /**
     * Leaves type at 0 and every String field null.
     */
    public DatelyBean() {
    }

    /**
     * Sets only the locally known fields, so remoteId and both update times stay null until their
     * setters run.
     */
    public DatelyBean(int type, String date, String content) {
        this.type = type;
        this.date = date;
        this.content = content;
    }

}
