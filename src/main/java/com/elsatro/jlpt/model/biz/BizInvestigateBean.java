/*
 * Survey question or option built on RespInvestigateRecordBean. It can be created from a stored
 * record or from a survey definition, and it holds a list of option beans of the same type plus a
 * separately set checked option.
 */
package com.elsatro.jlpt.model.biz;

import com.elsatro.jlpt.data.network.model.resp.RespInvestigateBean;
import com.elsatro.jlpt.data.network.model.resp.RespInvestigateRecordBean;

import java.util.ArrayList;
import java.util.List;

public class BizInvestigateBean extends RespInvestigateRecordBean {

    private RespInvestigateBean investigateBean;

    /**
     * 记录当前问题下的评价选项列表
     */
    private List<BizInvestigateBean> options;

    /**
     * This class does not tie it to options; the caller sets it, and it can be null.
     */
    private BizInvestigateBean checkedOption;

    /**
     * The String and no-argument constructors leave options null; only the two copying
     * constructors create an empty list.
     */
    public BizInvestigateBean(String defaultValue) {
        super(defaultValue);
    }

    public BizInvestigateBean() {

    }

    /**
     * Copies six fields from the record into this object's inherited fields and keeps no reference
     * to the record.
     */
    public BizInvestigateBean(RespInvestigateRecordBean recordBean) {
        this.setRankPositive(recordBean.getRankPositive());
        this.setInvestigateCode(recordBean.getInvestigateCode());
        this.setSchoolCode(recordBean.getSchoolCode());
        this.setRankNegative(recordBean.getRankNegative());
        this.setName(recordBean.getName());
        this.setRatingAble(recordBean.getRatingAble());
        this.options = new ArrayList<>();
    }

    /**
     * Keeps a reference to the definition and maps its code onto investigateCode; school code and
     * ranks are not copied.
     */
    public BizInvestigateBean(RespInvestigateBean investigateBean) {
        this.investigateBean = investigateBean;
        this.setInvestigateCode(investigateBean.getCode());
        this.setName(investigateBean.getName());
        this.setRatingAble(investigateBean.getRatingAble());
        this.options = new ArrayList<>();
    }



    public BizInvestigateBean getCheckedOption() {
        return checkedOption;
    }

    public RespInvestigateBean getInvestigateBean() {
        return investigateBean;
    }

    public List<BizInvestigateBean> getOptions() {
        return options;
    }

    public void setCheckedOption(BizInvestigateBean checkedOption) {
        this.checkedOption = checkedOption;
    }

    public void setInvestigateBean(RespInvestigateBean investigateBean) {
        this.investigateBean = investigateBean;
    }

    public void setOptions(List<BizInvestigateBean> options) {
        this.options = options;
    }
}
