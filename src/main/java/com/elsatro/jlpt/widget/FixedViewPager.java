/*
 * A ViewPager that swallows exceptions thrown by its superclass during touch handling and layout.
 * It can also replace its page-scroll animator through reflection, so that page changes run for a
 * fixed duration. The nested FixedPagerScroller forces that duration on every scroll, and
 * initScroller or setPagerTransitionDuration installs one. The nested RecyclingPagerAdapter keeps
 * its own copy of the data and caches live page views by position. It reuses views removed by
 * destroyItem for later pages of the same view type.
 */
package com.elsatro.jlpt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Stack;

import unnamed.Logger2;
import androidx.viewpager.widget.PagerAdapter;
import unnamed.StringDecoder;

public class FixedViewPager extends ViewPager {
    public FixedViewPager(@NonNull Context context) {
        super(context);
    }

    public FixedViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Installs a scroller that makes every page transition take 400 ms with a decelerating curve.
     */
    public void initScroller() {
        setCusScroller(new FixedPagerScroller(getContext(), new DecelerateInterpolator()) {
            @Override
            public int getScrollDuration() {
                return 400;
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Any throwable from the superclass is treated as an intercepted event, so the gesture goes to
     * this pager instead of the error propagating.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept;
        try {
            intercept = super.onInterceptTouchEvent(ev);
        } catch (Throwable t) {
            intercept = true;
        }
        return intercept;
    }

    /**
     * An error from the superclass counts as a consumed event, so the failing touch is dropped
     * instead of the error propagating.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean consumed;
        try {
            consumed = super.onTouchEvent(ev);
        } catch (Throwable t) {
            consumed = true;
        }
        return consumed;
    }

    /**
     * Layout errors are logged through Logger2, and the rest of that layout pass is skipped.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (Throwable t2) {
            Logger2.logError(t2);
        }
    }

    /**
     * Writes the given scroller into a ViewPager field whose name comes from StringDecoder. A null
     * argument does nothing. Any reflection failure is ignored, which leaves the previous scroller
     * in place.
     */
    public void setCusScroller(FixedPagerScroller fixedScroller) {
        if (fixedScroller != null) {
            try {
                Field declaredField = ViewPager.class.getDeclaredField(StringDecoder.decode("", ""));
                declaredField.setAccessible(true);
                declaredField.set(this, fixedScroller);
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Works like initScroller, but with a caller-chosen duration in milliseconds that the
     * anonymous subclass captures.
     */
    public void setPagerTransitionDuration(final int duration) {
        setCusScroller(new FixedPagerScroller(getContext(), new DecelerateInterpolator()) {
            @Override
            public int getScrollDuration() {
                return duration;
            }
        });
    }

    /**
     * Pages are plain Views. views holds the live view for each instantiated position, and
     * recycler holds detached views grouped by view type. Subclasses supply getViewType,
     * createView and bindView. Item clicks are reported with the page position when a listener is
     * given.
     */
    public static abstract class RecyclingPagerAdapter extends PagerAdapter implements View.OnClickListener {
        public ArrayList items = new ArrayList();
        public SparseArray views = new SparseArray();
        public ViewRecycler recycler = new ViewRecycler();
        // number of upcoming destroyItem calls whose views are not recycled after a data reset
        public int skipDestroyCount = 0;

        public interface OnPageItemClickListener {
            void onItemClick(int position, Object item);
        }

        public OnPageItemClickListener itemClickListener;

        public RecyclingPagerAdapter(ArrayList items) {
            if (items != null) this.items.addAll(items);
        }

        public RecyclingPagerAdapter(ArrayList items, OnPageItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            if (items != null) this.items.addAll(items);

        }

        /**
         * Passing the adapter's own list only refreshes. A different list replaces the contents,
         * drops cached and scrapped views, and sets skipDestroyCount to 3. The next three
         * destroyItem calls then only remove their views, and from the fourth call on, views go
         * back into scrap. A null list is ignored entirely.
         */
        public void setItems(ArrayList data) {
            if (data != null) {
                if (data != items) {
                    views.clear();
                    recycler.clear();
                    items.clear();
                    items.addAll(data);
                    skipDestroyCount = 3;
                }
                notifyDataSetChanged();
            }
        }

        public abstract int getViewType(int position);

        public abstract View createView(ViewGroup container, int position, int viewType);

        public abstract void bindView(View view, int position, int viewType, Object item);

        /**
         * The counter is decremented on every call, including calls that recycle. Once it reaches
         * zero it keeps going negative, so recycling stays on.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View v = (View) object;
            container.removeView(v);
            if (skipDestroyCount <= 0) {
                recycler.putScrap(getViewType(position), v);
                views.remove(position);
            }
            skipDestroyCount--;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        /**
         * Returning -2, the PagerAdapter POSITION_NONE value, makes ViewPager destroy and
         * re-instantiate every page on each notifyDataSetChanged.
         */
        @Override
        public int getItemPosition(Object object) {
            return -2;
        }

        /**
         * Reuses a scrapped view of the same type when one exists, and otherwise creates one. The
         * click listener is attached only to newly created views. When no item listener is set,
         * the view's listener is cleared instead. The position is stored as a tag keyed by the
         * view's id so that onClick can look it up.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int type = getViewType(position);
            View v;
            if (recycler.isScrapEmpty(type)) {
                v = createView(container, position, type);
                if (itemClickListener != null) v.setOnClickListener(this);
            } else {
                v = recycler.takeScrap(type);
            }
            if (itemClickListener != null) {
                v.setTag(v.getId() , position);
            } else {
                v.setOnClickListener(null);
            }
            container.addView(v);
            bindView(v, position, type, items.get(position));
            views.put(position, v);
            return v;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Reads the position saved by instantiateItem and passes it, with the matching item, to
         * the listener.
         */
        @Override
        public void onClick(View v) {
            if (v.getTag(v.getId()) != null && v.getTag(v.getId()) instanceof Integer) {
                int position = (int) v.getTag(v.getId());
                if (itemClickListener != null) itemClickListener.onItemClick(position, items.get(position));
            }
        }

        public ViewRecycler getRecycler() {
            return recycler;
        }

        public ArrayList getItems() {
            return items;
        }

        public View getViewAt(int pos) {
            return (View) views.get(pos);
        }

        public Object getItemAt(int i) {
            return items.get(i);
        }

        /**
         * Keeps one stack of detached views per view type. takeScrap returns the most recently
         * stored view, and may be called only after isScrapEmpty has returned false for that type.
         */
        public static class ViewRecycler {

            public SparseArray<Stack<View>> scrapViews;

            public void clear() {
                scrapViews.clear();
            }

            public ViewRecycler() {
                scrapViews = new SparseArray<>();
            }

            public SparseArray<Stack<View>> getScrapViews() {
                return scrapViews;
            }

            public boolean isScrapEmpty(int viewType) {
                return scrapViews.get(viewType) == null
                        || scrapViews.get(viewType).isEmpty();
            }

            public View takeScrap(int viewType) {
                return scrapViews.get(viewType).pop();
            }

            /**
             * Views with a negative type are discarded instead of stored.
             */
            public void putScrap(int viewType, View scrap) {
                if (viewType >= 0) {
                    if (scrapViews.get(viewType) == null) {
                        scrapViews.put(viewType, new Stack<View>());
                    }
                    scrapViews.get(viewType).push(scrap);
                }
            }
        }
    }

    /**
     * Both startScroll overloads ignore any duration passed in and use getScrollDuration, so
     * ViewPager's own duration calculation has no effect.
     */
    public static abstract class FixedPagerScroller extends Scroller {

        public FixedPagerScroller(Context context) {
            super(context);
        }

        public FixedPagerScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, getScrollDuration());
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, getScrollDuration());
        }

        public abstract int getScrollDuration();
    }
}
