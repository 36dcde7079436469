/*
 * Applies a bean's saved state to its fragment and then selects that question, doing nothing once
 * the fragment's activity is detached.
 */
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
        this.owner.fragment.applyQuestionState(this.owner.bean);
        this.owner.fragment.selectQuestion(this.owner.bean, true, false);
    }
}
