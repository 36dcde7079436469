/*
 * A LinearLayoutManager that behaves like its parent, except that it reports no support for
 * predictive item animations.
 */
package com.elsatro.jlpt.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

public class FixedLinearLayoutManager extends LinearLayoutManager {
    public FixedLinearLayoutManager(Context context) {
        super(context);
    }

    public FixedLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public FixedLinearLayoutManager(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returning false tells RecyclerView to skip the predictive pre-layout pass, so item changes
     * use simple appear and disappear animations instead.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
