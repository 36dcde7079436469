/*
 * One sheet is shared through getInstance, with its state guarded by the class lock. create
 * inflates layout_pop, fills its list and keeps a weak reference to the activity's content view.
 * showAt measures the content, places it by margins worked out from the anchor's window position,
 * adds it to that view, fades it in and slides it according to animationType. The animator
 * listener drives the animating flag, which create and dismissAnimated check. Both dismiss paths
 * end in reset, which clears every view reference and sInstance, so the next getInstance hands out
 * a new sheet.
 */
package unnamed;

import android.animation.Animator;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.elsatro.jlpt.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's pick-one menu: a list of texts laid over the activity next to the view that opened it.
 * create(...) (and its other names) builds it, setListener(...) sets who hears the choice, a
 * set*(514) call the way it slides in (as Popup: 513 from the left, 514 from the top, 515 from the
 * right, 516 from the bottom) and showAt(anchor, anchorGravity, gravity) (and its other names) shows it.
 * A tap on an item calls the listener with its position; the callers dismiss the sheet themselves.
 */
public class ActionSheet extends BaseDialog implements View.OnClickListener, AdapterView.OnItemClickListener, Animator.AnimatorListener {
    public static final String TAG = ActionSheet.class.getName();
    /**
     * Cleared by reset, so it lives only from getInstance until the sheet is dismissed.
     */
    public static ActionSheet sInstance;

    public View sheetView;
    public ViewGroup contentLayout;
    public ListView listView;
    /**
     * Held weakly, so the sheet keeps no strong reference to the activity's content view; showAt
     * returns early once that view has been collected.
     */
    public WeakReference<ViewGroup> parentRef;
    public ActionSheetListener listener;
    /**
     * gravity says how the sheet lines up with the anchor, and anchorGravity says on which side of
     * the anchor it sits; showAt overwrites both.
     */
    public int gravity = Gravity.START;
    public int anchorGravity = Gravity.START;
    /**
     * 513 to 516 pick the slide direction; any other value gives the fade alone, with no slide.
     */
    public int animationType = 514;
    /**
     * The measured size of the content, set by showAt and used for both the placement and the
     * slide offsets.
     */
    public int width;
    public int height;
    public boolean cancelable = true;
    /**
     * True while the fade-in runs. create and dismissAnimated do nothing meanwhile, but dismiss
     * ignores the flag.
     */
    public boolean animating = false;

    public static ActionSheet getInstance() {
        if (sInstance == null) {
            synchronized (ActionSheet.class) {
                if (sInstance == null) {
                    sInstance = new ActionSheet();
                }
            }
        }
        return sInstance;
    }

    /** Builds the sheet for these items; choiceMode is a ListView choice mode, checked the item shown as chosen. */
    public ActionSheet create(Activity activity, boolean cancelable, List<String> items, int choiceMode, int checked) {
        synchronized (ActionSheet.class) {
            // A sheet already shown or fading in, a null activity or an empty list leaves the
            // state as it is and returns this, so a later showAt shows nothing new.
            if (animating || isShowing() || activity == null || items == null || items.isEmpty()) {
                return this;
            }
            ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
            // showAt adds the sheet to this content view, and layoutAnchor measures positions
            // relative to it.
            parentRef = new WeakReference<>((ViewGroup) root.findViewById(android.R.id.content));
            sheetView = View.inflate(activity, R.layout.layout_pop, null);
            sheetView.setTag(TAG);
            contentLayout = sheetView.findViewById(R.id.pop_content);
            listView = sheetView.findViewById(R.id.list_view);
            listView.setAdapter(new ArrayAdapter<>(activity, R.layout.layout_pop_item, R.id.pop_item, items));
            listView.setChoiceMode(choiceMode);
            // Nothing is marked when checked falls outside 0 to size - 1 or the mode is
            // CHOICE_MODE_NONE; otherwise the item is checked and the list scrolls to it.
            if (choiceMode != AbsListView.CHOICE_MODE_NONE && checked >= 0 && checked < items.size()) {
                listView.setItemChecked(checked, true);
                listView.setSelection(checked);
            }
            listView.setOnItemClickListener(this);
            this.cancelable = cancelable;
            // The sheet starts invisible, and showAt's alphaBy(1f) fades it from 0 to full alpha.
            sheetView.setAlpha(0f);
            // Taps on the root outside the list reach onClick, where they may cancel the sheet.
            sheetView.setOnClickListener(this);
        }
        return this;
    }

    public ActionSheet create(Activity activity, boolean cancelable, Object[] items, int choiceMode) {
        List<String> texts = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                // String.valueOf turns a null element into the text "null". A null array gives an
                // empty list, so create returns without building anything.
                texts.add(String.valueOf(item));
            }
        }
        return create(activity, cancelable, texts, choiceMode, -1);
    }

    public ActionSheet create(Activity activity, boolean cancelable, Object[] items) {
        return create(activity, cancelable, items, AbsListView.CHOICE_MODE_NONE);
    }

    public ActionSheet create(Activity activity, boolean cancelable, String[] items, int choiceMode) {
        return create(activity, cancelable, (Object[]) items, choiceMode);
    }

    public ActionSheet create(Activity activity, boolean cancelable, String[] items) {
        return create(activity, cancelable, (Object[]) items);
    }

    public ActionSheet build(Activity activity, boolean cancelable, String[] items) {
        return create(activity, cancelable, items);
    }

    public ActionSheet init(Activity activity, boolean cancelable, String[] items) {
        return create(activity, cancelable, items);
    }

    public ActionSheet setup(Activity activity, boolean cancelable, String[] items) {
        return create(activity, cancelable, items);
    }

    public ActionSheet setup(Activity activity, boolean cancelable, String[] items, int choiceMode) {
        return create(activity, cancelable, items, choiceMode);
    }

    public ActionSheet show(Activity activity, boolean cancelable, String[] items) {
        return create(activity, cancelable, items);
    }

    public ActionSheet show(Activity activity, boolean cancelable, String[] items, int choiceMode) {
        return create(activity, cancelable, items, choiceMode);
    }

    public ActionSheet showList(Activity activity, boolean cancelable, String[] items) {
        return create(activity, cancelable, items);
    }

    public ActionSheet showItems(Activity activity, boolean cancelable, String[] items) {
        return create(activity, cancelable, items);
    }

    public ActionSheet setItems(Activity activity, boolean cancelable, String[] items, int choiceMode) {
        return create(activity, cancelable, items, choiceMode);
    }

    public ActionSheet setListener(ActionSheetListener listener) {
        this.listener = listener;
        return this;
    }

    public ActionSheet setOnItemClickListener(OnItemClickListener listener) {
        return setListener(listener);
    }

    /**
     * Stores only the slide direction. This method and each alias from here through
     * setWindowAnimation write the same field, whatever their names say.
     */
    public ActionSheet setOptions(int animationType) {
        this.animationType = animationType;
        return this;
    }

    public ActionSheet setFlags(int animationType) {
        return setOptions(animationType);
    }

    public ActionSheet setGravityFlags(int animationType) {
        return setOptions(animationType);
    }

    public ActionSheet setStyle(int animationType) {
        return setOptions(animationType);
    }

    public ActionSheet setMode(int animationType) {
        return setOptions(animationType);
    }

    public ActionSheet setWidthMode(int animationType) {
        return setOptions(animationType);
    }

    public ActionSheet setWidth(int animationType) {
        return setOptions(animationType);
    }

    public ActionSheet setWindowAnimation(int animationType) {
        return setOptions(animationType);
    }

    /** Shows the built sheet beside anchor: anchorGravity says on which side, gravity how it lines up with it. */
    public void showAt(View anchor, int anchorGravity, int gravity) {
        ViewGroup parent;
        synchronized (ActionSheet.class) {
            // Does nothing without an earlier create, once the content view is gone, or while the
            // sheet is already shown.
            if (sheetView == null || parentRef == null || (parent = parentRef.get()) == null || isShowing()) {
                return;
            }
            this.anchorGravity = anchorGravity;
            this.gravity = gravity;
            // Measuring AT_MOST with the parent's size keeps the sheet within the parent's bounds.
            // width and height then feed layoutAnchor and animateIn, so measuring has to come
            // first.
            contentLayout.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.AT_MOST));
            width = contentLayout.getMeasuredWidth();
            height = contentLayout.getMeasuredHeight();
            layoutAnchor(anchor);
            // A view can have only one parent, so any leftover attachment is dropped before the
            // sheet is added.
            if (sheetView.getParent() != null) {
                ((ViewGroup) sheetView.getParent()).removeView(sheetView);
            }
            parent.addView(sheetView);
            // Passing this as the listener lets the fade set animating at its start and clear it
            // at its end.
            sheetView.animate().setDuration(200).setListener(this).alphaBy(1f).start();
            animateIn();
        }
    }

    public void show(View anchor, int anchorGravity, int gravity) {
        showAt(anchor, anchorGravity, gravity);
    }

    public void showAsDropDown(View anchor, int anchorGravity, int gravity) {
        showAt(anchor, anchorGravity, gravity);
    }

    public void showAtAnchor(View anchor, int anchorGravity, int gravity) {
        showAt(anchor, anchorGravity, gravity);
    }

    public void showAtGravity(View anchor, int anchorGravity, int gravity) {
        showAt(anchor, anchorGravity, gravity);
    }

    public void showAtView(View anchor, int anchorGravity, int gravity) {
        showAt(anchor, anchorGravity, gravity);
    }

    public void showAtLocation(View anchor, int anchorGravity, int gravity) {
        showAt(anchor, anchorGravity, gravity);
    }

    public final void layoutAnchor(View anchor) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        int[] coords = new int[2];
        int[] origin = new int[2];
        anchor.getLocationInWindow(coords);
        parentRef.get().getLocationInWindow(origin);
        // Subtracting the parent's window position gives the anchor's offset inside the parent,
        // which is what the margins are measured from. Example: an anchor at (300, 500) inside a
        // parent at (0, 80) gives (300, 420).
        coords[0] -= origin[0];
        coords[1] -= origin[1];
        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();
        // Only Gravity.START, END and TOP are matched exactly; any other value, BOTTOM or LEFT
        // included, puts the sheet below the anchor.
        switch (anchorGravity) {
            case Gravity.START:
                // Continuing the example with width 200, leftMargin becomes 100, so the sheet's
                // right edge meets the anchor's left edge.
                params.leftMargin = coords[0] - width;
                params.topMargin = coords[1];
                alignMargins(coords, anchorWidth, anchorHeight, false, params);
                break;
            case Gravity.END:
                params.leftMargin = coords[0] + anchorWidth;
                params.topMargin = coords[1];
                alignMargins(coords, anchorWidth, anchorHeight, false, params);
                break;
            case Gravity.TOP:
                params.leftMargin = coords[0];
                params.topMargin = coords[1] - height;
                alignMargins(coords, anchorWidth, anchorHeight, true, params);
                break;
            default:
                params.leftMargin = coords[0];
                params.topMargin = coords[1] + anchorHeight;
                alignMargins(coords, anchorWidth, anchorHeight, true, params);
                break;
        }
        // Negative margins become 0, so a sheet that would begin left of or above the parent
        // starts at its edge instead.
        params.leftMargin = Math.max(0, params.leftMargin);
        params.topMargin = Math.max(0, params.topMargin);
        contentLayout.setLayoutParams(params);
    }

    /**
     * horizontal is true when the sheet sits above or below the anchor, and then only START, END
     * and CENTER move it along x. When the sheet sits beside the anchor, only TOP, BOTTOM and
     * CENTER move it along y. Any other combination keeps the margin layoutAnchor set.
     */
    public final void alignMargins(int[] coords, int anchorWidth, int anchorHeight, boolean horizontal, FrameLayout.LayoutParams params) {
        switch (gravity) {
            case Gravity.TOP:
                if (!horizontal) params.topMargin = coords[1];
                break;
            case Gravity.BOTTOM:
                // Aligns the bottoms: with anchor y 420, anchor height 60 and sheet height 240,
                // topMargin becomes 240.
                if (!horizontal) params.topMargin = coords[1] + anchorHeight - height;
                break;
            case Gravity.START:
                if (horizontal) params.leftMargin = coords[0];
                break;
            case Gravity.END:
                if (horizontal) params.leftMargin = coords[0] + anchorWidth - width;
                break;
            case Gravity.CENTER:
                if (horizontal) params.leftMargin = coords[0] + anchorWidth / 2 - width / 2;
                else params.topMargin = coords[1] + anchorHeight / 2 - height / 2;
                break;
        }
    }

    public final void animateIn() {
        switch (animationType) {
            case 513:
                // Each case starts the content one full width or height off its final place on
                // that side, then slides it back to 0 over the same 200 ms as the fade.
                contentLayout.setTranslationX(-width);
                contentLayout.animate().translationX(0).setDuration(200).start();
                break;
            case 514:
                contentLayout.setTranslationY(-height);
                contentLayout.animate().translationY(0).setDuration(200).start();
                break;
            case 515:
                contentLayout.setTranslationX(width);
                contentLayout.animate().translationX(0).setDuration(200).start();
                break;
            case 516:
                contentLayout.setTranslationY(height);
                contentLayout.animate().translationY(0).setDuration(200).start();
                break;
        }
    }

    public boolean isShowing() {
        synchronized (ActionSheet.class) {
            // Showing means the root is attached to a parent, so a sheet that is built but not
            // shown, or reset, does not count as showing.
            return sheetView != null && sheetView.getParent() instanceof ViewGroup;
        }
    }

    /** Removes the sheet at once and tells the listener. */
    public void dismiss() {
        synchronized (ActionSheet.class) {
            // Read before reset clears it, so the callback still reaches the listener that was
            // set.
            ActionSheetListener l = listener;
            boolean showing = isShowing();
            if (showing) {
                // Cancelling fires onAnimationCancel, which clears animating.
                sheetView.animate().cancel();
                ((ViewGroup) sheetView.getParent()).removeView(sheetView);
            }
            reset();
            // Runs under the class lock; calls back into the sheet from this same thread re-enter
            // it, since Java locks are reentrant.
            if (showing && l != null) {
                l.onDismiss();
            }
        }
    }

    /** Fades the sheet out, then removes it; tells the listener. */
    public void dismissAnimated() {
        synchronized (ActionSheet.class) {
            if (animating || !isShowing()) {
                return;
            }
            // The view and its parent are kept in locals because reset below nulls the fields
            // before the delayed removal runs.
            final View view = sheetView;
            final ViewGroup parent = (ViewGroup) view.getParent();
            ActionSheetListener l = listener;
            // Dropping the listener keeps this fade-out from changing animating on the sheet after
            // reset.
            view.animate().setDuration(200).setListener(null).alpha(0f).start();
            // Removal waits for the 200 ms fade. Meanwhile isShowing already reports false, so a
            // new sheet can be created while this one fades out.
            parent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    parent.removeView(view);
                }
            }, 200);
            reset();
            if (l != null) {
                l.onDismiss();
            }
        }
    }

    public void hide() {
        dismissAnimated();
    }

    public void close() {
        dismiss();
    }

    public void release() {
        dismiss();
    }

    public void destroy() {
        dismiss();
    }

    public void resetSelection() {
        dismiss();
    }

    public void reset() {
        if (parentRef != null) {
            parentRef.clear();
        }
        parentRef = null;
        contentLayout = null;
        listView = null;
        listener = null;
        sheetView = null;
        animating = false;
        // With sInstance null, getInstance builds a fresh sheet next time, and any reference kept
        // to this one points at an emptied object.
        sInstance = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the list given to create, and the sheet stays open after the call.
        if (listener != null) {
            listener.onItemSelected(position);
        }
    }

    @Override
    public void onClick(View v) {
        // Only taps on the root itself count, and only when create was given cancelable true.
        if (v == sheetView && cancelable) {
            dismissAnimated();
        }
    }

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
        animating = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    /**
     * Hears the sheet. The callers name the one callback of a chosen item in several ways: each
     * name hands on to the next, so the one a listener overrides is the one that is called.
     */
    public interface ActionSheetListener {
        /**
         * Example: a listener that overrides only onSelected receives a tap through
         * onItemSelected, onItemClick and onOptionSelected in turn. One that overrides two of the
         * names is called only in the one that comes earlier in the chain.
         */
        default void onItemSelected(int position) {
            onItemClick(position);
        }

        default void onItemClick(int position) {
            onOptionSelected(position);
        }

        default void onOptionSelected(int position) {
            onSelected(position);
        }

        default void onSelected(int position) {
            onSelect(position);
        }

        /**
         * This is the end of the chain, so a listener that overrides none of the names ignores
         * taps.
         */
        default void onSelect(int position) {
        }

        /**
         * Called by both dismiss paths, but only when the sheet was showing.
         */
        default void onDismiss() {
        }
    }

    public interface Listener extends ActionSheetListener {
    }

    public interface OnItemClickListener extends ActionSheetListener {
    }
}
