/*
 * Linear layout manager whose smoothScrollToPosition uses a custom scroller that ends with the
 * target item aligned to the top edge when scrolling vertically.
 */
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
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Direction toward the target is taken from the enclosing layout manager.
            return SmoothScrollLLM.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        public int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // The base value is milliseconds per pixel (25 ms per inch divided by densityDpi). At
            // 400 dpi it rises from 0.0625 to 0.625 ms, so 1000 pixels take about 625 ms.
            return super.calculateSpeedPerPixel(displayMetrics) * 10F;
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is built for each request and started by the layout manager.
        LinearSmoothScroller scroller = new TopSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
