/*
 * Calls smoothScrollToItem on the owning ScrollToPositionTask's fragment with that task's
 * position, RecyclerView, layout manager and snap helper.
 */
package com.elsatro.jlpt.modules.exam.simulate;

public class DelayedRefreshTask  implements Runnable {

    public final ScrollToPositionTask owner;

    public DelayedRefreshTask(ScrollToPositionTask task) {
        this.owner = task;
    }

    @Override
    public void run() {
        this.owner.fragment.smoothScrollToItem(this.owner.position, this.owner.recyclerView, this.owner.state, this.owner.smoother);
    }
}
