package com.elsatro.jlpt.model.biz.listening;

/**
 * A listening question of the walkman's play list with the length of its audio. It equals the
 * WalkmanBean of the same question, so the player finds it in its own list.
 */
public class WalkmanPlayBean extends WalkmanBean
{
    private int duration;

    public WalkmanPlayBean(WalkmanBean bean, int duration)
    {
        setYear(bean.getYear());
        setnType(bean.getnType());
        setBigQuestionNo(bean.getBigQuestionNo());
        setQuestionNo(bean.getQuestionNo());
        this.duration = duration;
    }

    public int getDuration()
    {
        return duration;
    }
}
