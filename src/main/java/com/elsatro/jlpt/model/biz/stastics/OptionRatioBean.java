/*
 * Pairs a questionId with a map from String keys to Float ratios. The HashMap is stored and
 * returned by reference, so it is shared with whoever set it.
 */
package com.elsatro.jlpt.model.biz.stastics;

import java.util.HashMap;

public class OptionRatioBean
{
    private String questionId;
    private HashMap<String, Float> rationMap;

    public String getQuestionId()
    {
        return questionId;
    }

    public HashMap<String, Float> getRationMap()
    {
        return rationMap;
    }

    public void setQuestionId(String questionId)
    {
        this.questionId = questionId;
    }

    public void setRationMap(HashMap<String, Float> rationMap)
    {
        this.rationMap = rationMap;
    }
}
