/*
 * Carries one spoken sentence of a dialogue. It holds the sentence's position (year, nType, big
 * question, question, paragraph and sentence numbers), its speaker role, text and trans, and a
 * start and end time. ChatBean and FollowBean extend it. No equals or hashCode is defined here, so
 * base instances compare by identity. getDisplayYear formats year through QuestionBeanBase, while
 * getYear returns the raw value.
 */
package com.elsatro.jlpt.model.biz.speaking;

import com.elsatro.jlpt.model.biz.QuestionBeanBase;

public class BaseSpeakingBean
{
    private int bigQuestionNo;
    /**
     * The times are held as long, while ListenSentenceUpdateBean keeps them as Strings. Nothing
     * here converts between the two or checks that endTime is not before startTime.
     */
    private long endTime;
    private String id;
    private int paragraphNo;

    private int questionNo;
    /**
     * roleId and roleName are set separately, and nothing here keeps them consistent with each
     * other.
     */
    private int roleId;
    private String roleName;
    private int sentenceNo;
    private long startTime;
    private String text;
    private String trans;
    private String year;
    private String nType;

    public int getBigQuestionNo()
    {
        return bigQuestionNo;
    }

    public String getDisplayYear()
    {
        // Delegates the formatting to QuestionBeanBase. The stored year is not changed.
        return QuestionBeanBase.getDisplayYear(year);
    }

    public long getEndTime()
    {
        return endTime;
    }

    public String getId()
    {
        return id;
    }

    public int getParagraphNo()
    {
        return paragraphNo;
    }

    public int getQuestionNo()
    {
        return questionNo;
    }

    public int getRoleId()
    {
        return roleId;
    }

    public String getRoleName()
    {
        return roleName;
    }

    public int getSentenceNo()
    {
        return sentenceNo;
    }

    public long getStartTime()
    {
        return startTime;
    }

    public String getText()
    {
        return text;
    }

    public String getTrans()
    {
        return trans;
    }

    public String getYear()
    {
        return year;
    }

    public String getnType()
    {
        return nType;
    }

    public void setBigQuestionNo(int bigQuestionNo)
    {
        this.bigQuestionNo = bigQuestionNo;
    }

    public void setEndTime(long endTime)
    {
        this.endTime = endTime;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setParagraphNo(int paragraphNo)
    {
        this.paragraphNo = paragraphNo;
    }

    public void setQuestionNo(int questionNo)
    {
        this.questionNo = questionNo;
    }

    public void setRoleId(int roleId)
    {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName)
    {
        this.roleName = roleName;
    }

    public void setSentenceNo(int sentenceNo)
    {
        this.sentenceNo = sentenceNo;
    }

    public void setStartTime(long startTime)
    {
        this.startTime = startTime;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public void setTrans(String trans)
    {
        this.trans = trans;
    }

    public void setYear(String year)
    {
        this.year = year;
    }

    public void setnType(String nType)
    {
        this.nType = nType;
    }
}
