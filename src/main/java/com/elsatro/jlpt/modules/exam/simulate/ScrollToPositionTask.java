/*
 * Starts a smooth scroll of the RecyclerView to a position, then follows up with the fragment's
 * own scroll handling; DelayedRefreshTask reads the fields back.
 */
package com.elsatro.jlpt.modules.exam.simulate;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

public class ScrollToPositionTask implements Runnable {

    public final QuestionFragment fragment;
    public final PagerSnapHelper smoother;
    public final RecyclerView.LayoutManager state;
    public final int position;
    public final RecyclerView recyclerView;


    public ScrollToPositionTask(QuestionFragment fragment, RecyclerView recyclerView, int position, RecyclerView.LayoutManager state, PagerSnapHelper smoother) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        this.position = position;
        this.state = state;
        this.smoother = smoother;
    }

    @Override
    public void run() {
        this.recyclerView.smoothScrollToPosition(this.position);
        // The follow-up is posted on the RecyclerView to run 100 ms after the scroll starts, and
        // it passes the layout manager and PagerSnapHelper to smoothScrollToItem.
        this.recyclerView.postDelayed(new DelayedRefreshTask(this), 100L);
    }
}
