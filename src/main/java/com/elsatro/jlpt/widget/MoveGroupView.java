/*
 * Lets the user drag this container inside its parent by rewriting its top and left margins, while
 * still delivering taps and long presses. Touch events compute a new position from the finger
 * offset, clamp it to the parent's measured size, and write it through updateLayoutParams.
 * onLayout and onMeasure keep the current position and the first child's size up to date for that
 * calculation. Only FrameLayout and RelativeLayout parameters are moved; any other layout params
 * leave the view where it is.
 */
package com.elsatro.jlpt.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * @file 自由变换位置的View
 */
public class MoveGroupView extends FrameLayout {
    /**
     * Time of the last ACTION_DOWN, used to tell a tap shorter than 400 ms from a long press.
     */
    public long downTime = 0;
    public boolean moved = false;
    public float downX;
    public float downY;
    /**
     * Posted on every press and removed on movement or an early release, so a long click fires
     * only after a still hold of 400 ms.
     */
    public Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            MoveGroupView.this.performLongClick();
        }
    };
    /**
     * Edges of the proposed position in the parent's coordinates; left and top are the values
     * written as margins.
     */
    public int rightPos;
    public int bottomPos;
    public int leftPos;
    public int topPos;
    public boolean verticalOnly;
    public boolean horizontalOnly;
    public int childWidth;
    public int childHeight;

    public MoveGroupView(Context context) {
        this(context, null);
    }

    public MoveGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoveGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.leftPos = left;
        this.topPos = top;
    }

    /**
     * Clamping uses the first child's size, or this view's own size when it has no children.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 0) {
            childWidth = getChildAt(0).getMeasuredWidth();
            childHeight = getChildAt(0).getMeasuredHeight();
        } else {
            childWidth = getMeasuredWidth();
            childHeight = getMeasuredHeight();
        }
    }

    /**
     * Returns true for every event so that the whole gesture stays with this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                downX = event.getX();
                downY = event.getY();
                downTime = System.currentTimeMillis();
                postDelayed(longPressRunnable, 400L);
                animate().alpha(0.5f).setDuration(200L).start();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = event.getX() - downX;
                float deltaY = event.getY() - downY;
                // Movements within 10 px of the press point count as jitter and do not start a
                // drag.
                if (Math.abs(deltaX) > 10f || Math.abs(deltaY) > 10f) {
                    removeCallbacks(longPressRunnable);
                    moved = true;
                    if (!verticalOnly) {
                        leftPos = (int) (getLeft() + deltaX);
                        rightPos = leftPos + childWidth;
                        // Clamping keeps the child inside the parent. With a 1080 px parent and a
                        // 200 px child, a left edge of 950 gives a right edge of 1150, so the
                        // right edge is set to 1080 and the left edge to 880.
                        if (leftPos < 0) {
                            leftPos = 0;
                            rightPos = childWidth;
                        } else if (rightPos > getParentWidth()) {
                            rightPos = getParentWidth();
                            leftPos = rightPos - childWidth;
                        }
                    }
                    if (!horizontalOnly) {
                        topPos = (int) (getTop() + deltaY);
                        bottomPos = topPos + childHeight;
                        if (topPos < 0) {
                            topPos = 0;
                            bottomPos = childHeight;
                        } else if (bottomPos > getParentHeight()) {
                            bottomPos = getParentHeight();
                            topPos = bottomPos - childHeight;
                        }
                    }
                    updateLayoutParams();
                }
                break;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                animate().alpha(1f).setDuration(200L).start();
                // A release within 400 ms cancels the pending long press. If the finger also did
                // not move, that release counts as a click.
                if (System.currentTimeMillis() - downTime < 400L) {
                    removeCallbacks(longPressRunnable);
                }
                if (!moved) {
                    if (System.currentTimeMillis() - downTime < 400L) {
                        performClick();
                    }
                } else {
                    updateLayoutParams();
                }
                break;
        }
        return true;
    }

    /**
     * Anchors the view to the top-left corner so the margins alone set its position. For
     * RelativeLayout, the right-align and vertical-centre rules are cleared for the same reason.
     */
    public final void updateLayoutParams() {
        ViewGroup.LayoutParams lp = this.getLayoutParams();
        if (lp instanceof LayoutParams) {
            LayoutParams vlp = (LayoutParams) lp;
            vlp.topMargin = topPos;
            vlp.leftMargin = leftPos;
            vlp.rightMargin = 0;
            vlp.bottomMargin = 0;
            vlp.gravity = Gravity.TOP | Gravity.START;
            this.setLayoutParams(vlp);
        } else if (lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) lp;
            rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            rlp.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            rlp.setMargins(leftPos, topPos, 0, 0);
            this.setLayoutParams(rlp);
        }
    }

    private int getParentHeight() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) return ((ViewGroup) parent).getMeasuredHeight();
        return 0;
    }

    private int getParentWidth() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) return ((ViewGroup) parent).getMeasuredWidth();
        return 0;
    }

    public void setVerticalOnly(boolean verticalOnly) {
        this.verticalOnly = verticalOnly;
    }

    public void setHorizontalOnly(boolean horizontalOnly) {
        this.horizontalOnly = horizontalOnly;
    }

    /**
     * Moves the view to the given top-left margins at once, for example to restore a position
     * saved from getStartPosition.
     */
    public void setStartPosition(Point lp) {
        this.leftPos = lp.x;
        this.topPos = lp.y;
        updateLayoutParams();
    }

    public Point getStartPosition() {
        return new Point(leftPos, topPos);
    }
}
