/*
 * Favorite entry extending MarkBean, tagged by an int type constant and carrying a display name, a
 * reference id and a count. Identity is refId alone: equals and hashCode ignore type, name and
 * count. Adding a second bean with the same refId to a set therefore keeps only the first.
 */
package com.elsatro.jlpt.model.biz;

import com.elsatro.mark.model.MarkBean;

import unnamed.StringDecoder;

public class BizMarkBean extends MarkBean {

    /**
     * 0:题目收藏;
     * 1:语法收藏;
     * 2:单词收藏;
     * 3:听力句子收藏
     */
    public static final int MARK_TYPE_QUESTION = 0;
    public static final int MARK_TYPE_GRAMMAR  = 1;
    public static final int MARK_TYPE_WORD     = 2;
    public static final int MARK_TYPE_LISTENING     = 3;


    public static final String SUFFIX_GRAMMAR = null;
    public static final String SUFFIX_WORD = null;
    public static final String SUFFIX_LISTENING = StringDecoder.decode("", "");



    /**
     * 收藏类型，主要分为 语法,单词,听力句子收藏
     */
    private int markType;
    /**
     * 语法,单词的名字
     */
    private String name;
    /**
     * 除了题目意外的其它收藏唯一索引标志
     */
    private String refId;
    /**
     * 收藏次数
     */
    private int markCount;

    /**
     * Starts with a count of zero; markType stays 0, the question type, and name stays null.
     */
    public BizMarkBean(String refId) {
        markCount = 0;
        this.refId = refId;
    }

    /**
     * @param name      语法的主题,单词的单词名
     * @param refId     收藏唯一索引标志
     * @param markCount 收藏次数
     */
    public BizMarkBean(String name, String refId, int markCount) {
        this.name = name;
        this.refId = refId;
        this.markCount = markCount;
    }

    /**
     * @param markType         收藏类型
     * @param name             语法的主题,单词的单词名
     * @param refId            收藏唯一索引标志
     * @param markCount        收藏次数
     * @param clientUpdateTime 更新时间
     */
    public BizMarkBean(int markType, String name, String refId, int markCount, String clientUpdateTime) {
        this.markType = markType;
        this.name = name;
        this.refId = refId;
        this.markCount = markCount;
        // The update time is passed as a string to the inherited setter.
        this.setClientUpdateTime(clientUpdateTime);
    }

    /**
     * Increments by one, with no upper bound.
     */
    public void addMarkCount() {
        markCount++;
    }

    public int getMarkCount() {
        return markCount;
    }

    public int getMarkType() {
        return markType;
    }

    public String getName() {
        return name;
    }

    public String getRefId() {
        return refId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        BizMarkBean that = (BizMarkBean) o;

        // refId must be non-null here because it is dereferenced directly, and the same holds in
        // hashCode.
        return refId.equals(that.refId);

    }

    @Override
    public int hashCode() {
        return refId.hashCode();
    }

    public void setMarkCount(int markCount) {
        this.markCount = markCount;
    }

    public void setMarkType(int markType) {
        this.markType = markType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }


}
