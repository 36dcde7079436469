/*
 * Singleton overlay popup that shows a checkable list inside an Activity's content view, placed
 * beside an anchor view and slid in with a view animation. A show method (showList or
 * showStringArray) must run first. It inflates the layout, keeps a weak reference to the content
 * parent and builds a CheckAdapter. showAnchored then positions the popup and attaches it. Confirm
 * and background clicks go to the Callback and to dismissAnimated. dismiss and destroy detach the
 * view, and reset drops the view references and the singleton. Shared state is guarded by the
 * class lock, and the animating flag blocks new show calls and animated dismissals while an
 * animation runs.
 */
package unnamed;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elsatro.jlpt.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class Popup extends BaseDialog implements View.OnClickListener, android.animation.Animator.AnimatorListener {

    public static final String tag = StringDecoder.decode("", "");
    public View popupView;
    public ViewGroup contentLayout;
    public ViewGroup anchorLayout;
    public ListView listView;
    public CheckAdapter adapter;
    /**
     * Held weakly so the singleton does not keep the Activity's content view reachable.
     */
    public WeakReference<ViewGroup> parentRef;
    /**
     * Sets how the popup aligns along the chosen side of the anchor; applyGravityMargins reads it.
     */
    public int gravity = Gravity.START;
    /**
     * Picks which side of the anchor the popup sits on; layoutAnchor reads it.
     */
    public int anchorGravity = Gravity.START;
    // 513: slides in from the left, 514: from the top, 515: from the right, 516: from the bottom
    public int animationType = 514;
    /**
     * Measured size of the content. It is used as the slide distance and when placing the popup
     * against the anchor.
     */
    public int width;
    public int height;
    public boolean cancelable = true;
    /**
     * The animator listener callbacks set this: true from animation start until animation end.
     */
    public boolean animating = false;
    public static HashMap cache = new HashMap();
    public static Popup sInstance = null;
    public Callback listener;
    /**
     * Creates the shared instance lazily with double-checked locking. Because reset sets sInstance
     * to null, the first call after a dismiss creates a new Popup.
     */
    public static Popup getInstance() {
        if (sInstance == null) {
            synchronized (Popup.class) {
                if (sInstance == null) {
                    sInstance = new Popup();
                }
            }
        }
        return sInstance;
    }
    /**
     * Moves the content off-screen by its own size, then slides it back to zero offset. Example:
     * with type 514 and height 300, translationY goes from -300 to 0 over 200 ms.
     */
    public final void animateIn() {
        switch (animationType) {
            case 514: {
                contentLayout.setTranslationY(-height);
                contentLayout.animate().setListener(this).translationYBy(height).setDuration(200).start();
                break;
            }
            case 513: {
                contentLayout.setTranslationX(-width);
                contentLayout.animate().setListener(this).translationXBy(width).setDuration(200).start();
                break;
            }
            case 515: {
                contentLayout.setTranslationX(width);
                contentLayout.animate().setListener(this).translationXBy(-width).setDuration(200).start();
                break;
            }
            case 516: {
                contentLayout.setTranslationY(height);
                contentLayout.animate().setListener(this).translationYBy(-height).setDuration(200).start();
            }
        }
    }
    /**
     * Runs the exit slide with this popup as the listener, so animating stays true until the slide
     * ends. dismissAnimated removes the view after the same 200 ms.
     */
    public final void animateOut() {
        switch (animationType) {
            case 514: {
                contentLayout.animate().translationY(height).setListener(this).translationYBy(-height).setDuration(200).start();
                break;
            }
            case 513: {
                contentLayout.animate().translationX(width).setListener(this).translationXBy(-width).setDuration(200).start();
                break;
            }
            case 515: {
                contentLayout.animate().translationX(-width).setListener(this).translationXBy(width).setDuration(200).start();
                break;
            }
            case 516: {
                contentLayout.animate().translationY(-height).setListener(this).translationYBy(height).setDuration(200).start();
            }
        }
    }
    /**
     * Hands showAnchored to BackgroundExecutor. The position argument becomes the anchor-side
     * gravity, and gravity becomes the popup's own alignment.
     */
    public void showAsync(final  View anchor,final int position,final int gravity) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public  void run() {
                showAnchored(anchor, position, gravity);
            }
        });
    }
    /**
     * Drops the view references, the listener and the singleton. The adapter, the sizes, the
     * animation type and the cache are kept.
     */
    public void reset() {
        if (parentRef != null) {
            parentRef.clear();

        }
        parentRef = null;
        contentLayout = null;
        anchorLayout = null;
        listView = null;
        listener = null;
        popupView = null;
        sInstance = null;
    }
    public  void destroy() {

        // Dismiss, reset and cache clearing run under the same lock the show methods take, so no
        // show can run between these steps.
        synchronized (Popup.class) {
            dismiss();
            reset();
            cache.clear();
        }
    }
    public void dismissForActivity(Activity activity) {
        // Tears down only when the popup was inflated with this exact Activity, compared by
        // identity.
        if (popupView != null && popupView.getContext() == activity) {
             destroy();
        }
    }

    public void dismissAnimated() {
        synchronized (Popup.class) {
            // While an animation runs, this call does nothing, so repeated taps do not start a
            // second exit.
            if(animating)
                return;
            if (isShowing()) {
                    if(popupView.getParent() != null && popupView.getParent() instanceof ViewGroup){
                        final ViewGroup parent = (ViewGroup) popupView.getParent();
                        animateOut();
                        // Removal waits the 200 ms animation length so the slide-out can be seen.
                        // The listener, however, is told right away, before the view is removed.
                        parent.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                parent.removeView(popupView);
                            }
                        }, 200);
                    }
                    if (listener != null) {
                        listener.onDismiss();
                    }
            }
        }
    }

    public void dismiss() {
        synchronized (Popup.class) {
            if (isShowing()) {
                    if(popupView.getParent() != null && popupView.getParent() instanceof ViewGroup) {
                        ViewGroup parent = (ViewGroup) popupView.getParent();
                        parent.removeView(popupView);
                        animating = false;
                    }
                    if (listener != null) {
                        listener.onDismiss();
                    }
            }
            // reset runs even when nothing was showing, so references left by a show call that was
            // never anchored are dropped too.
            reset();
        }
    }

    /**
     * Does nothing unless a show method set parentRef and that parent still exists. The anchor
     * margins are set first. The view is removed from any old parent, added to the content parent,
     * faded in, and then the content slides in.
     */
    public final void showAnchored(View anchor, int anchorGravity, int gravity) {
        ViewGroup parent;
        if(parentRef != null && (parent = parentRef.get()) != null) {
            this.anchorGravity = anchorGravity;
            this.gravity = gravity;
            layoutAnchor(anchor);
            if (popupView.getParent() != null) {
                ViewGroup oldParent = (ViewGroup) popupView.getParent();
                oldParent.removeView(popupView);
            }
            parent.addView(popupView);
            // alphaBy(1) raises the alpha, which the show methods set to 0, up to fully opaque.
            popupView.animate().setDuration(200).setListener(this).alphaBy(1f).start();
            // The sizes are read again after the view is attached, and animateIn uses them as
            // slide distances.
            width = contentLayout.getMeasuredWidth();
            height = contentLayout.getMeasuredHeight();
            animateIn();
        }
    }

    /**
     * Sets the anchor container's frame margins from the anchor's on-screen location and size.
     * First it picks the side given by anchorGravity, then applyGravityMargins sets the alignment
     * along that side. Example: an anchor at (100, 400), 80 wide, with END gives leftMargin 180
     * and topMargin 400.
     */
    public final void layoutAnchor(View anchor) {
        FrameLayout.LayoutParams anchorParam = (FrameLayout.LayoutParams) anchorLayout.getLayoutParams();
        int[] coords = new int[2];
        int width, height;
        width = anchor.getMeasuredWidth();
        height = anchor.getMeasuredHeight();
        anchor.getLocationOnScreen(coords);
        switch(anchorGravity){
            case Gravity.START:
                // START and TOP subtract the popup's stored size so its edge meets the anchor.
                anchorParam.leftMargin = coords[0] - this.width;
                anchorParam.topMargin = coords[1];
                applyGravityMargins(coords, width, height, false, anchorParam);
                break;
            case Gravity.END:
                anchorParam.leftMargin = coords[0] + width;
                anchorParam.topMargin = coords[1];
                applyGravityMargins(coords,  width, height, false, anchorParam);
                break;
            case Gravity.BOTTOM:
                anchorParam.leftMargin = coords[0];
                anchorParam.topMargin = coords[1] + anchor.getMeasuredHeight();
                applyGravityMargins(coords,  width, height, true, anchorParam);
                break;
            case Gravity.TOP: {
                anchorParam.leftMargin = coords[0];
                anchorParam.topMargin = coords[1] - this.height;
                applyGravityMargins(coords, width, height, true, anchorParam);
                break;
            }
        }
    }
    /**
     * Changes only the margin across the placement axis. horizontal is true for TOP and BOTTOM
     * placement, where only leftMargin can change, and false for START and END, where only
     * topMargin can change. A gravity that does not fit the axis leaves the margin from
     * layoutAnchor. Example: CENTER with anchor top 400, anchor height 100 and popup height 60
     * gives topMargin 400 + 50 - 30 = 420.
     */
    public final void applyGravityMargins(int[] coords, int anchorWidth, int anchorHeight, boolean horizontal, FrameLayout.LayoutParams layoutParams){
        switch (this.gravity) {
            case Gravity.TOP: {
                if (!horizontal)
                    layoutParams.topMargin = coords[1];
                break;
            }
            case Gravity.BOTTOM: {
                if (!horizontal)
                    layoutParams.topMargin = coords[1] + anchorHeight - height;
                break;
            }
            case  Gravity.START: {
                if (horizontal)
                    layoutParams.leftMargin = coords[0];
                break;
            }
            case  Gravity.END: {
                if (horizontal){
                    // With no measured width yet, the popup is pinned to the left edge instead.
                    if(this.width > 0)
                        layoutParams.leftMargin = coords[0] + anchorWidth - this.width;
                    else
                        layoutParams.leftMargin = 0;
                }
                break;
            }
            case  Gravity.CENTER: {
                if (horizontal)
                    layoutParams.leftMargin = coords[0] + anchorWidth / 2 - this.width / 2;
                else
                    layoutParams.topMargin = coords[1] + anchorHeight / 2 - this.height / 2;
                break;
            }

        }
    }

    /**
     * Prepares the popup but does not attach it. It returns unchanged while animating or showing,
     * when the list is empty, or when the context is not an Activity. The title shows negative,
     * the confirm button shows positive, and items found in values start checked. values must be
     * non-null because CheckAdapter searches it for each item. Call showAnchored afterwards to
     * display the popup.
     */
    public Popup showList(Context context,boolean cancelable ,List list, List values, int popupWidth, int popupHeight, String negative, String positive) {

        synchronized (Popup.class) {

            if(animating || isShowing())
                return this;

            if (list != null && list.size() > 0) {
                if(context instanceof Activity) {
                    ViewGroup root = (ViewGroup) ((Activity) context).getWindow().getDecorView();
                    // showAnchored later adds the view to this android.R.id.content parent.
                    parentRef = new WeakReference<ViewGroup>((ViewGroup) root.findViewById(android.R.id.content));
                    popupView = View.inflate(context, R.layout.popup_view, null);
                    // restoreFromTag finds this view in the decor tree by this tag.
                    popupView.setTag(tag);
                    contentLayout = (ViewGroup) popupView.findViewById(R.id.content);
                    anchorLayout = (ViewGroup) popupView.findViewById(R.id.anchor);
                    listView = (ListView) contentLayout.findViewById(R.id.list_view);
                    TextView confirm = (TextView) contentLayout.findViewById(R.id.confirm);
                    confirm.setText(positive);
                    confirm.setOnClickListener(this);
                    if(popupWidth > 0)
                        contentLayout.setMinimumWidth(popupWidth);
                    if(popupHeight > 0)
                        contentLayout.setMinimumHeight(popupHeight);
                    TextView title = contentLayout.findViewById(R.id.title);
                    title.setText(negative);
                    listView.setAdapter(adapter = new CheckAdapter(list, values));
                    // These are read before the view is attached or measured. showAnchored reads
                    // them again after attaching.
                    width = contentLayout.getMeasuredWidth();
                    height = contentLayout.getMeasuredHeight();
                    this.cancelable = cancelable;
                    // Starts invisible so that the fade in showAnchored runs from 0 to 1.
                    popupView.setAlpha(0f);
                    // The root view shares onClick with the confirm button.
                    popupView.setOnClickListener(this);
                }
            }
        }
        return this;
    }
    /**
     * Same steps as showList, with both arrays wrapped by Arrays.asList. values must be non-null
     * here too.
     */
    public Popup showStringArray(Context context,boolean cancelable ,String[] list, String[] values, int popupWidth, int popupHeight, String negative, String positive) {

         synchronized (Popup.class) {

            if(animating || isShowing())
                return this;

            if (list != null && list.length > 0) {

                if(context instanceof Activity) {
                    ViewGroup root = (ViewGroup) ((Activity) context).getWindow().getDecorView();
                    parentRef = new WeakReference<ViewGroup>((ViewGroup) root.findViewById(android.R.id.content));
                    popupView = View.inflate(context, R.layout.popup_view, null);
                    popupView.setTag(tag);
                    contentLayout = (ViewGroup) popupView.findViewById(R.id.content);
                    anchorLayout = (ViewGroup) popupView.findViewById(R.id.anchor);
                    listView = (ListView) contentLayout.findViewById(R.id.list_view);
                    TextView confirm = (TextView) contentLayout.findViewById(R.id.confirm);
                    confirm.setText(positive);
                    confirm.setOnClickListener(this);
                    if (popupWidth > 0)
                        contentLayout.setMinimumWidth(popupWidth);
                    if (popupHeight > 0)
                        contentLayout.setMinimumHeight(popupHeight);
                    TextView title = (TextView) contentLayout.findViewById(R.id.title);
                    title.setText(negative);
                    listView.setAdapter(adapter = new CheckAdapter(Arrays.asList(list), Arrays.asList(values)));
                    width = contentLayout.getMeasuredWidth();
                    height = contentLayout.getMeasuredHeight();
                    this.cancelable = cancelable;
                    popupView.setAlpha(0f);
                    popupView.setOnClickListener(this);
                }
            }
        }
        return this;
    }
    /**
     * Showing means inflated, attached to a window and having a ViewGroup parent. A popup that is
     * prepared but not yet anchored counts as not showing.
     */
    public boolean isShowing() {
        synchronized (Popup.class) {
             return popupView != null
                    && popupView.isAttachedToWindow()
                    && popupView.getParent() != null
                    && popupView.getParent() instanceof ViewGroup;
        }
    }
    /**
     * Both the fade and the slide animators use this popup as their listener, so either one
     * toggles animating.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        animating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animating = false;

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onClick(View v) {
        // Confirm passes the selected indices to the callback, and its return value decides
        // whether the popup closes. With no callback, confirm always closes it. Background taps
        // close it only when cancelable is set.
        switch (v.getId()) {
            case R.id.confirm: {
                if (listener != null) {
                    boolean shouldDismiss = listener.onConfirm(adapter.getSelectedIndices());
                    if (shouldDismiss) {
                        dismissAnimated();
                    }
                } else {
                    dismissAnimated();
                }
                break;
            }
            case R.id.v_bg: {
                if (cancelable) {
                    dismissAnimated();
                }
            }
        }
    }
    /**
     * Re-links the singleton to a popup view already in this Activity's decor tree, found by tag,
     * and reports whether it is still showing. Other references such as contentLayout and
     * parentRef are not restored.
     */
    public boolean restoreFromTag(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        Object o = decor.findViewWithTag(tag);
        if(o != null) {
            popupView = (View) o;
            return isShowing();
        }
        return false;
    }
    public Popup setAnimationType(int animation) {
        this.animationType = animation;
        return this;
    }

    /**
     * To get item-check events, call this after a show method, because each show creates a new
     * adapter with no callback.
     */
    public Popup setCallback(Callback listener) {
        this.listener = listener;
        if(adapter != null)
            adapter.setListener4(listener);
        return this;
    }
    public interface Callback{
         boolean onConfirm(List items);
         void onDismiss();
         void onItemChecked(int position, boolean checked);
    }

    /**
     * Adapter over item strings that tracks the selected positions as Integers. values lists the
     * items that start checked, matched with contains.
     */
    public static class CheckAdapter extends BaseAdapter implements View.OnClickListener {
        public List items;
        public List values;
        public Callback listener;
        public List selectedIndices = new ArrayList();
        public CheckAdapter(List items, List values) {
            this.items = items;
            this.values = values;
            // Example: items [a, b, c] with values [c] give selected indices [2].
            for (int i = 0; i < items.size(); i ++) {
                if (values.contains(items.get(i)))
                    selectedIndices.add(i);
            }
        }

        public List getSelectedIndices() {
            return selectedIndices;
        }

        public void setListener4(Callback listener) {
            this.listener = listener;
        }
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CheckedTextView view;
            if(convertView == null) {
                 view = (CheckedTextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.check_item, parent, false);
            }else {
                 view = (CheckedTextView) convertView;
            }
            // Items must be Strings, and each is shown upper-cased.
            String value = (String) items.get(position);
            view.setOnClickListener(this);
            // The position tag tells onClick which item was tapped, because row views are reused.
            view.setTag(position);
            view.setText(value.toUpperCase());
            view.setChecked(selectedIndices.contains(position));
            if (view.isChecked()) {
                // Checked rows use white text and unchecked rows the disabled color; onClick
                // applies the same rule.
                view.setTextColor(ColorUtils.getColor2(R.color.white));
            }else {
                view.setTextColor(ColorUtils.getColor2(R.color.legacy_primary_disable));
            }
            return view;
        }

        /**
         * Toggles the row, updates its color and the selection list, then reports the change to
         * the callback.
         */
        @Override
        public void onClick(View v) {
            CheckedTextView view = (CheckedTextView) v;
            view.toggle();
            if (view.isChecked()) {
                view.setTextColor(ColorUtils.getColor2(R.color.white));
            }else {
                view.setTextColor(ColorUtils.getColor2(R.color.legacy_primary_disable));
            }
            if (v.getTag() != null && v.getTag() instanceof Integer) {
                int position = (int) v.getTag();
                if (view.isChecked()) {
                    selectedIndices.add((Integer) v.getTag());
                }else {
                    // Casting to Integer selects remove(Object), so the position value is removed
                    // rather than the element at that index.
                    selectedIndices.remove((Integer) v.getTag());
                }
                if (listener != null) {
                    listener.onItemChecked(position, view.isChecked());
                }
            }
        }
    }
    public Popup() {}
}
