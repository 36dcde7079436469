/*
 * Separates horizontal drags from taps on a card and reports them to an optional SwipeListener. A
 * down event records raw screen coordinates. Moves start a swipe once horizontal travel passes 10
 * px and then stream offsets from the down point. Up ends the swipe, or clicks if no swipe began,
 * and cancel aborts it. Raw coordinates are used, so offsets stay steady if the card itself moves.
 */
package com.elsatro.jlpt.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.cardview.widget.CardView;

import unnamed.StringDecoder;

public class SwipeCardView extends CardView
{
    public static final String swipeLookupKey = StringDecoder.decode("", "");
    public float downRawX;
    public float downRawY;
    public float lastDx;
    public float lastDy;
    public SwipeListener swipeListener;
    /**
     * Reset on every down event, so each gesture starts as a potential click.
     */
    public boolean swiping = false;

    public SwipeCardView(Context context)
    {
        this(context, null);
    }

    public SwipeCardView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public SwipeCardView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                swiping = false;
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                float distanceX = event.getRawX() - downRawX;
                float distanceY = event.getRawY() - downRawY;

                // Only horizontal travel starts a swipe: 11 px right or left starts it, 9 px does
                // not, and vertical movement alone never does. After it starts, both axes are
                // reported.
                if (!swiping && Math.abs(distanceX) > 10)
                {
                    swiping = true;
                    if (swipeListener != null)
                        swipeListener.onSwipeStart();
                }

                if (swiping)
                {
                    if (swipeListener != null)
                    {
                        swipeListener.onSwiping(distanceX, distanceY);
                        // The last offsets are stored only when a listener exists, and onSwipeEnd
                        // receives the offsets of the last move, not of the up event.
                        lastDx = distanceX;
                        lastDy = distanceY;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                setPressed(false);
                // A release without a swipe becomes performClick, which also fires the card's
                // click listener.
                if (!swiping)
                    performClick();
                else if (swipeListener != null)
                    swipeListener.onSwipeEnd(lastDx, lastDy);
                break;

            case MotionEvent.ACTION_CANCEL:
                // Cancel does not reset swiping; the next down event does.
                if (swiping)
                {
                    if (swipeListener != null)
                        swipeListener.onSwipeCancel();
                }
                break;
        }

        // Every event is consumed, taps included, so the card keeps receiving the whole gesture
        // stream after the down event.
        return true;
    }

    public void setOnSwipeListener(SwipeListener swipeListener)
    {
        this.swipeListener = swipeListener;
    }

    public interface SwipeListener
    {
        public void onSwiping(float distanceX, float distanceY);

        public void onSwipeStart();

        public void onSwipeEnd(float distanceX, float distanceY);

        public void onSwipeCancel();
    }
}
