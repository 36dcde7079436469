/*
 * A RecyclerView whose height is capped by a maximum read from the mrh_height attribute; a value
 * of -1 means there is no cap.
 */
package com.elsatro.jlpt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;

public class MaxHeightRecyclerView extends RecyclerView {

    public float maxHeight = -1;

    public MaxHeightRecyclerView(Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.maxHeightRecyclerViewAttrs, 0, defStyleAttr);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case R.styleable.maxHeightRecyclerViewAttrs_mrh_height:
                    maxHeight = a.getDimension(attr, -1);
                    break;
            }
        }
        a.recycle();
    }

    /**
     * Replaces the height spec with AT_MOST maxHeight when the offered size is at least the cap,
     * or when the height is unconstrained. With a 500 px cap, an EXACTLY 800 spec becomes AT_MOST
     * 500, while an AT_MOST 300 spec is kept as it is.
     */
    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        int h = MeasureSpec.getSize(heightSpec);
        if ((maxHeight <= h || MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED) && maxHeight != -1) {
            heightSpec = MeasureSpec.makeMeasureSpec(Float.valueOf(maxHeight).intValue(), MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
