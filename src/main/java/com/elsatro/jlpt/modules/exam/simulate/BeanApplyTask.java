package com.elsatro.jlpt.modules.exam.simulate;

public class BeanApplyTask implements Runnable {

    public final BeanUpdateTask owner;

    public BeanApplyTask(BeanUpdateTask task) {
        this.owner = task;
    }

    @Override
    public void run() {
        if (!this.owner.fragment.isActivityAttached()) {
            return;
        }
        QuestionFragment.applyBeanFields(this.owner.fragment, this.owner.bean);
        QuestionFragment.applyBeanAnswers(this.owner.fragment, this.owner.bean);
    }
}
