/*
 * Checks each finger-down against the two handles; on a hit it takes the whole gesture from its
 * children, reports each move with raw positions and which handle moves, and on release reports
 * the raw height and the handle's view id. Other touches go on to the children as usual.
 */
package com.elsatro.jlpt.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The frame of the text selection popup: it lets the user drag the left and right selection
 * handles and reports each move (in window coordinates) and the release to its listener.
 */
public final class CusFrameLayout extends FrameLayout {

    public interface DragListener {
        void onHandleDrag(float y, int viewId);

        void onDragMove(float x, float y, boolean isDraggingLeft);
    }

    public DragListener dragListener;
    public View viewLeft;
    public View viewRight;
    public View draggedView;
    public final Rect hitRect = new Rect();

    public CusFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CusFrameLayout(Context context) {
        super(context);
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setViewLeft(View viewLeft) {
        this.viewLeft = viewLeft;
    }

    public void setViewRight(View viewRight) {
        this.viewRight = viewRight;
    }

    private boolean hits(View handle, MotionEvent event) {
        if (handle == null || handle.getVisibility() != View.VISIBLE) {
            return false;
        }
        // getHitRect gives bounds in this frame's coordinates, the space of event.getX and getY
        // here, which holds only when the handle is a direct child.
        handle.getHitRect(hitRect);
        return hitRect.contains((int) event.getX(), (int) event.getY());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Left is tested first, so where the handles overlap the left one wins; a down outside
            // both clears any handle kept from an earlier gesture.
            draggedView = hits(viewLeft, event) ? viewLeft : hits(viewRight, event) ? viewRight : null;
        }
        // True on a handle hit sends the rest of the gesture to onTouchEvent here instead of the
        // child under the finger.
        return draggedView != null || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (draggedView == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragListener != null) {
                    dragListener.onDragMove(event.getRawX(), event.getRawY(), draggedView == viewLeft);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragListener != null) {
                    dragListener.onHandleDrag(event.getRawY(), draggedView.getId());
                }
                // Cleared on up and on cancel so the next gesture starts fresh; a cancel reports
                // nothing.
                draggedView = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                draggedView = null;
                break;
            default:
                break;
        }
        return true;
    }
}
