// Stand-in for ViewfinderView (com.github.jenly1314:viewfinderview), which no registry serves: it keeps
// the result points it is shown, and a tap near one of them calls the item-click listener with its
// index.
package com.king.view.viewfinderview;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewfinderView extends View {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final List<Point> resultPoints = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public ViewfinderView(Context context) {
        super(context);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * This stub has no onDraw, so neither the scanner frame the library paints nor the result
     * points are drawn; the stored points serve only the tap test below.
     */
    public void showScanner() {
        resultPoints.clear();
        invalidate();
    }

    public void showResultPoints(List<Point> points) {
        resultPoints.clear();
        resultPoints.addAll(points);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && onItemClickListener != null) {
            float radius = 24 * getResources().getDisplayMetrics().density;
            for (int index = 0; index < resultPoints.size(); index++) {
                Point point = resultPoints.get(index);
                if (Math.hypot(event.getX() - point.x, event.getY() - point.y) <= radius) {
                    onItemClickListener.onItemClick(index);
                    return true;
                }
            }
        }
        return !resultPoints.isEmpty();
    }
}
