/*
 * Describes an error report on a question, on top of DeviceBaseBean's fields. It holds the
 * reported content, a contact way, the reporting user id, the question id, isClear and isGive
 * ints, a clearDes text and a count. Six display strings are also loaded from the app's string
 * resources into class constants.
 */
package com.elsatro.jlpt.data.network.model.resp;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.data.network.model.req.DeviceBaseBean;

public class RespErrorReport extends DeviceBaseBean {
    /**
     * All six constants are resolved once, when the class is first initialised, through
     * App.getInstance2() and the app's string resources. They keep the text of the language active
     * at that moment and do not follow a later locale change, and the class can only be first used
     * once App.getInstance2() can serve resources.
     */
    public static final String DES_TYPE_WAIT = App.getInstance2().getString(R.string.des_type_wait_for_user_show);
    public static final String DES_TYPE_NOT_FIRSTLY = App.getInstance2().getString(R.string.des_type_not_firstly_for_user_show);
    public static final String DES_TYPE_ACCEPT = App.getInstance2().getString(R.string.des_type_accept_for_user_show);
    public static final String DES_TYPE_NEED_MORE_DETAIL = App.getInstance2().getString(R.string.des_type_need_more_detail_for_user_show);
    public static final String DES_TYPE_FUNCTION_PROBLEM = App.getInstance2().getString(R.string.des_type_function_problem_for_user_show);
    public static final String DES_TYPE_MORE_WAIT = App.getInstance2().getString(R.string.des_type_more_wait_for_user_show);

    private String clearDes;
    private String contactWay;
    private String errorContent;
    private int isClear;
    private int isGive;
    private String questionId;
    private long userId;
    /**
     * Starting at -1 instead of Java's default 0 lets a report whose vip was never set be told
     * apart from one explicitly set to 0.
     */
    private int vip = -1;
    /**
     * The explicit 0 equals Java's default, so unlike vip there is no marker for an unset count.
     */
    private int count = 0;

    public String getClearDes() {
        return clearDes;
    }

    public String getContactWay() {
        return contactWay;
    }

    public int getCount() {
        return count;
    }

    public String getErrorContent() {
        return errorContent;
    }

    public int getIsClear() {
        return isClear;
    }

    public int getIsGive() {
        return isGive;
    }

    public String getQuestionId() {
        return questionId;
    }

    public long getUserId() {
        return userId;
    }

    public int getVip() {
        return vip;
    }

    public void setClearDes(String clearDes) {
        this.clearDes = clearDes;
    }

    public void setContactWay(String contactWay) {
        this.contactWay = contactWay;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setErrorContent(String errorContent) {
        this.errorContent = errorContent;
    }

    public void setIsClear(int isClear) {
        this.isClear = isClear;
    }

    public void setIsGive(int isGive) {
        this.isGive = isGive;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }
}
