package com.elsatro.jlpt.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothScrollLLM extends FixedLinearLayoutManager {

    public SmoothScrollLLM(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    // snaps the target item to the start and scrolls ten times slower than the default
    public class TopSmoothScroller extends LinearSmoothScroller{

        public TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF a(int targetPosition) {
            return SmoothScrollLLM.this.a(targetPosition);
        }

        @Override
        public int B() {
            return SNAP_TO_START;
        }

        @Override
        public float v(DisplayMetrics displayMetrics) {
            return super.v(displayMetrics) * 10F;
        }
    }

    @Override
    public void J1(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new TopSmoothScroller(recyclerView.getContext());
        scroller.p(position);
        startSmoothScroll(scroller);
    }
}
