/*
 * Holds a fragment and a question bean, and when run hands a BeanApplyTask built from itself to
 * BackgroundExecutor, which reads both fields back.
 */
package com.elsatro.jlpt.modules.exam.simulate;

import com.elsatro.jlpt.model.biz.QuestionBean;

import unnamed.BackgroundExecutor;

public class BeanUpdateTask implements Runnable {

    public final QuestionFragment fragment;
    public final QuestionBean bean;

    public BeanUpdateTask(QuestionFragment fragment, QuestionBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void run() {
        BackgroundExecutor.getInstance().execute(new BeanApplyTask(this));
    }
}
