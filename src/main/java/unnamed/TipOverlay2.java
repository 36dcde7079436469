/*
 * Shows a full-window tip overlay on an Activity's decor view, reports clicks and dismissal to a
 * TipListener, and has two modes: a sequence of titles stepped through with the left button, or a
 * single title with up to three buttons. One shared instance from getInstance holds the inflated
 * views, the tip lists, the step index and the listener, and every show, dismiss and remove path
 * locks on the class object. A show is ignored while a fade is running or an overlay is attached,
 * so callers must dismiss before showing again. Both dismiss paths end in reset, which clears the
 * view and list fields and the static instance, so the next getInstance call builds a fresh
 * object.
 */
package unnamed;

import com.elsatro.jlpt.R;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/**
 * Serves as the click listener for the overlay's views and as the listener of its fade animations,
 * whose start and end callbacks flip the animating flag.
 */
public class TipOverlay2 extends BaseDialog implements View.OnClickListener, Animator.AnimatorListener {
    /**
     * Cleared by reset, so it refers to an object only until that object's overlay is dismissed or
     * removed.
     */
    public static TipOverlay2 instance;
    /**
     * Set as the view tag on overlays whose background was not overridden; restoreFrom searches
     * the decor view for this tag.
     */
    public static final String TAG = StringDecoder.decode("", "");
    public View rootView;
    public TextView titleView;
    /**
     * Left button; in the stepped mode its text comes from messages, and clicking it advances to
     * the next tip.
     */
    public TextView nextButton;
    public TextView skipButton;
    public TextView doneButton;
    public TipListener listener;
    /**
     * Titles for the stepped mode; onClick treats null as having no further steps.
     */
    public List<CharSequence> titles;
    /**
     * Labels for the left button, read with the same index as titles, so it needs at least as many
     * entries as titles.
     */
    public List<String> messages;
    /**
     * Checked only for clicks on the view whose id is v_bg.
     */
    public boolean cancelable = true;
    /**
     * True between onAnimationStart and onAnimationEnd of a fade; while it is set, the show
     * methods and dismissAnimated do nothing.
     */
    public boolean animating = false;

    /**
     * Zero-based position in titles and messages of the tip on screen; set to 0 on each stepped
     * show.
     */
    public int index = 0;

    public interface TipListener {
        void onDoneClicked();

        void onLastStep();

        boolean onSecondaryClick(View view);

        void onPreviousClicked();

        void onDismissed(boolean fromClick);
    }

    /**
     * Reads rootView at call time; the delayed removal in dismissAnimated calls it when its
     * runnable runs, 200 ms after the fade starts.
     */
    public static View getRootView(TipOverlay2 overlay) {
        return overlay.rootView;
    }

    public static abstract class TipListenerAdapter implements TipListener {
        @Override
        public void onDoneClicked() {
            //ignore
        }

        @Override
        public void onLastStep() {
            //ignore
        }

        /**
         * Returning true tells onClick to dismiss after the skip button is clicked; returning
         * false keeps the overlay up.
         */
        @Override
        public boolean onSecondaryClick(View view) {
            return true;
        }

        @Override
        public void onPreviousClicked() {
            //ignore
        }

        @Override
        public void onDismissed(boolean fromClick) {
            // Subclasses can override the no-argument hook instead when the source of the
            // dismissal does not matter.
            onDismissedHook();
        }

        public void onDismissedHook() {

        }
    }

    public static abstract class Listener extends TipListenerAdapter {
    }

    // A two-button tip: the first button cancels, the second confirms.
    public static abstract class Callback extends TipListenerAdapter {
        public void onCancel() {
        }

        public void onConfirm() {
        }

        @Override
        public void onPreviousClicked() {
            // onClick calls onPreviousClicked for a left-button click only while the right button
            // is visible, which the showTips path never allows because it hides that button.
            onCancel();
        }

        @Override
        public void onDoneClicked() {
            // Runs on a right-button click, after dismissAnimated has started the fade.
            onConfirm();
        }
    }

    public static TipOverlay2 getInstance() {
        if (instance == null) {
            synchronized (TipOverlay2.class) {
                if (instance == null) {
                    instance = new TipOverlay2();
                }
            }
        }
        return instance;
    }

    /**
     * Leaves cancelable and animating as they are; animating is cleared by the animation end
     * callback or by removeFromParent.
     */
    public void reset() {
        rootView = null;
        titleView = null;
        index = 0;
        titles = null;
        messages = null;
        doneButton = null;
        skipButton = null;
        nextButton = null;
        listener = null;
        // Drops the shared reference, so getInstance returns a new object afterwards even though
        // callers may still hold this one.
        instance = null;
    }

    public void hideImmediately() {
        synchronized (TipOverlay2.class) {
            removeFromParent();
            reset();
        }
    }

    /**
     * Compares by identity with the context the overlay was inflated with, so only the Activity
     * hosting the overlay tears it down, without a fade.
     */
    public void onActivityDestroyed(Activity activity) {
        if (rootView != null && rootView.getContext() == activity) {
            hideImmediately();
        }
    }

    public void dismiss() {
        dismissAnimated(false);
    }

    /**
     * Does nothing while a fade runs or nothing is showing. The listener hears onDismissed at
     * once, before the view fades and goes away; fromClick is true when reached from onClick.
     */
    public final void dismissAnimated(boolean fromClick) {
        synchronized (TipOverlay2.class) {
            if (!animating) {
                if (isShowing()) {
                    if (rootView.getParent() != null && rootView.getParent() instanceof ViewGroup) {
                        final ViewGroup parent = (ViewGroup) rootView.getParent();
                        // alphaBy(-1) from the full alpha reached by the show fade takes the view
                        // to 0 over 200 ms, and onAnimationStart sets animating meanwhile.
                        rootView.animate().setDuration(200).setListener(this).alphaBy(-1.0F).start();
                        // remove the view once the fade-out has finished
                        parent.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                parent.removeView(getRootView(TipOverlay2.this));
                                reset();
                            }
                        }, 200);
                    }
                    if (listener != null) {
                        listener.onDismissed(fromClick);
                    }
                }
            }
        }
    }

    /**
     * Removes the view at once with no fade and clears animating, since no fade end will follow;
     * the listener sees onDismissed(false) and the state is reset. Does nothing when isShowing is
     * false.
     */
    public void removeFromParent() {
        synchronized (TipOverlay2.class) {
            if (isShowing()) {
                if (rootView.getParent() != null && rootView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) rootView.getParent()).removeView(rootView);
                    animating = false;
                }

                if (listener != null) {
                    listener.onDismissed(false);
                }
                reset();
            }
        }
    }

    public View getView() {
        return rootView;
    }

    public boolean isShowing() {
        synchronized (TipOverlay2.class) {
            // A view that was inflated but is not attached, or has no ViewGroup parent, counts as
            // not showing.
            boolean showing = rootView != null && rootView.isAttachedToWindow() && rootView.getParent() != null && rootView.getParent() instanceof ViewGroup;
            return showing;
        }
    }

    /**
     * Adopts a tagged overlay left in the Activity's decor view as rootView and returns whether it
     * is showing. The other view and list fields are left as they are, and overlays shown with a
     * custom background in showTips carry no tag and are not found.
     */
    public boolean restoreFrom(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View tagged = decorView.findViewWithTag(TAG);
        if (tagged != null) {
            rootView = tagged;
            return isShowing();
        } else {
            return false;
        }
    }

    public TipOverlay2 setListener5(TipListener listener) {
        this.listener = listener;
        return this;
    }

    public TipOverlay2 setListener(TipListener listener) {
        return setListener5(listener);
    }

    public TipOverlay2 setCallback(Callback callback) {
        return setListener5(callback);
    }

    public View getContentView() {
        return getView();
    }

    public void show(Context context, boolean cancelable, CharSequence title, String message) {
        showMessage(context, cancelable, title, message);
    }

    /**
     * cancelText labels the left button and confirmText the right one, matching Callback's
     * onCancel and onConfirm.
     */
    public void show(Context context, boolean cancelable, CharSequence title, String cancelText, String confirmText) {
        showDetailed(context, cancelable, title, cancelText, confirmText);
    }

    public void showDialog(Context context, boolean cancelable, CharSequence title, String cancelText, String confirmText) {
        showDetailed(context, cancelable, title, cancelText, confirmText);
    }

    public void showList(Context context, boolean cancelable, CharSequence[] titles, String[] messages) {
        showTipsArray(context, cancelable, titles, messages);
    }

    public void showMessage(Context context, boolean cancelable, CharSequence title, String message) {
        showMessageFlagged(context, cancelable, title, message, false);
    }

    public void showMessageWithTextSize(Context context, boolean cancelable, CharSequence title, String message, int textSize) {
        showMessageWithTextSizeFlagged(context, cancelable, title, message, textSize, false);
    }

    public void showMessageWithTextSizeFlagged(Context context, boolean cancelable, CharSequence title, String message, int textSize, boolean withActionBar) {
        // Arrays.asList wraps the single title and label into one-element lists, so the tip has
        // one step and the first left-button click dismisses it.
        showTipsWithTextSize(context, cancelable, Arrays.asList(title), Arrays.asList(message), textSize, withActionBar);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        animating = false;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        animating = true;
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id, so only views from the inflated layout with these ids react, and
        // any other id falls to default.
        switch (view.getId()) {
            case R.id.tv_option_center: // skip button
                if (listener != null) {
                    // Without a listener a skip click always dismisses; with one, its return value
                    // decides.
                    if (listener.onSecondaryClick(view)) {
                        dismissAnimated(true);
                    }
                    break;
                }
                dismissAnimated(true);
                break;
            case R.id.tv_option_left: // next button
                if (listener != null) {
                    // The stepped mode hides the right button, so a visible one means the left
                    // button acts as cancel; otherwise onLastStep fires only when the click lands
                    // on the last title.
                    if (doneButton.getVisibility() == View.VISIBLE) {
                        listener.onPreviousClicked();
                    } else if (titles == null || titles.size() == index + 1) {
                        listener.onLastStep();
                    }
                }
                // advance to the next tip, or dismiss after the last one
                if (titles != null && titles.size() != index + 1) {
                    ++index;
                    titleView.setText(titles.get(index));
                    // The title is shifted 200 px left and slid back over 400 ms, so each new step
                    // visibly enters.
                    titleView.setTranslationX(-200.0F);
                    titleView.animate().setDuration(400).translationXBy(200.0F).start();
                    nextButton.setText(messages.get(index));
                    break;
                }
                dismissAnimated(true);
                break;
            // Dismisses before notifying, so the listener gets onDismissed(true) first and then
            // onDoneClicked, while the fade is starting.
            case R.id.tv_option_right: // done button
                dismissAnimated(true);
                if (listener != null) {
                    listener.onDoneClicked();
                }
                break;
            // Dismissal through this case passes fromClick as false, because dismiss forwards to
            // dismissAnimated(false).
            case R.id.v_bg:
                if (cancelable) {
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    public void showMessageFlagged(Context context, boolean cancelable, CharSequence title, String message, boolean withActionBar) {
        showTipsArrayFlagged(context, cancelable, new CharSequence[]{title}, new String[]{message}, withActionBar);
    }

    /**
     * Does nothing unless context is an Activity and no overlay or fade is active. titles and
     * messages must have an entry at index 0. A textSize above zero is applied in scaled pixels; a
     * background of 0 keeps the layout's background and tags the view for restoreFrom.
     */
    public void showTips(Context context, boolean cancelable, List<CharSequence> titles, List<String> messages, int textSize, int background, boolean withActionBar) {
        synchronized (TipOverlay2.class) {
            if (!animating && !isShowing()) {
                if (context instanceof Activity) {
                    index = 0;
                    this.titles = titles;
                    this.messages = messages;
                    ViewGroup decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
                    if (withActionBar) {
                        rootView = View.inflate(context, R.layout.layout_tips_with_actionbar, null);
                        // Bottom padding by the navigation bar height from ScreenMetrics keeps the
                        // action-bar layout's content clear of that bar.
                        rootView.setPadding(0, 0, 0, ScreenMetrics.getInstance().getNavigationBarHeight());
                    } else {
                        rootView = View.inflate(context, R.layout.layout_tips, null);
                    }

                    // only overlays with the default background can be found again via restoreFrom
                    if (background == 0) {
                        rootView.setTag(TAG);
                    }

                    titleView = rootView.findViewById(R.id.TITLE);
                    if (textSize > 0) {
                        titleView.setTextSize(2, textSize);
                    }

                    if (background != 0) {
                        rootView.findViewById(R.id.v_bg).setBackgroundResource(background);
                    }

                    nextButton = rootView.findViewById(R.id.tv_option_left);
                    skipButton = rootView.findViewById(R.id.tv_option_center);
                    doneButton = rootView.findViewById(R.id.tv_option_right);
                    titleView.setText(titles.get(index));
                    nextButton.setText(messages.get(index));
                    // The stepped mode hides the right and center buttons and registers clicks
                    // only on the root and the left button.
                    doneButton.setVisibility(View.GONE);
                    // Starting from alpha 0, alphaBy(1) fades in to fully opaque over 200 ms, and
                    // animating stays true for that time.
                    rootView.setAlpha(0.0F);
                    this.cancelable = cancelable;
                    rootView.setOnClickListener(this);
                    skipButton.setVisibility(View.GONE);
                    nextButton.setOnClickListener(this);
                    // Added directly to the decor view, so the overlay covers the Activity's whole
                    // window content.
                    decorView.addView(rootView);
                    rootView.animate().setDuration(200).setListener(this).alphaBy(1.0F).start();
                }
            }
        }
    }

    public void showTipsWithTextSize(Context context, boolean cancelable, List<CharSequence> titles, List<String> messages, int textSize, boolean withActionBar) {
        showTips(context, cancelable, titles, messages, textSize, 0, withActionBar);
    }

    public void showTipsFlagged(Context context, boolean cancelable, List<CharSequence> titles, List<String> messages, boolean withActionBar) {
        showTipsWithTextSize(context, cancelable, titles, messages, 0, withActionBar);
    }

    public void showTipsArray(Context context, boolean cancelable, CharSequence[] titles, String[] messages) {
        showTipsArrayFlagged(context, cancelable, titles, messages, false);
    }

    public void showTipsArrayFlagged(Context context, boolean cancelable, CharSequence[] titles, String[] messages, boolean withActionBar) {
        showTipsFlagged(context, cancelable, Arrays.asList(titles), Arrays.asList(messages), withActionBar);
    }

    public void showDetailed(Context context, boolean cancelable, CharSequence title, String nextText, String doneText) {
        showDetailedWithButton(context, cancelable, title, nextText, doneText, null);
    }

    public void showDetailedWithBackground(Context context, boolean cancelable, CharSequence title, String nextText, String doneText, int background) {
        showDetailedFull(context, cancelable, title, nextText, doneText, null, background);
    }

    public void showDetailedWithButton(Context context, boolean cancelable, CharSequence title, String nextText, String doneText, String skipText) {
        showDetailedFull(context, cancelable, title, nextText, doneText, skipText, 0);
    }

    /**
     * Uses the same guards as showTips. The left, right and optional center buttons all get the
     * click listener. The right button's visibility is not changed here, and when it is visible,
     * onClick sends left-button clicks to onPreviousClicked. titles, messages and index are not
     * set, and the view is tagged whatever the background.
     */
    public void showDetailedFull(Context context, boolean cancelable, CharSequence title, String nextText, String doneText, String skipText, int background) {
        synchronized (TipOverlay2.class) {
            if (!animating && !isShowing()) {
                if (context instanceof Activity) {
                    ViewGroup decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
                    rootView = View.inflate(context, R.layout.layout_tips, null);
                    rootView.setTag(TAG);
                    if (background != 0) {
                        rootView.findViewById(R.id.v_bg).setBackgroundResource(background);
                    }

                    titleView = rootView.findViewById(R.id.TITLE);
                    nextButton = rootView.findViewById(R.id.tv_option_left);
                    skipButton = rootView.findViewById(R.id.tv_option_center);
                    doneButton = rootView.findViewById(R.id.tv_option_right);
                    titleView.setText(title);
                    nextButton.setText(nextText);
                    doneButton.setText(doneText);
                    // An empty or null skipText hides the center button, leaving a two-button tip.
                    if (!TextUtils.isEmpty(skipText)) {
                        skipButton.setVisibility(View.VISIBLE);
                        skipButton.setText(skipText);
                    } else {
                        skipButton.setVisibility(View.GONE);
                    }

                    rootView.setAlpha(0.0F);
                    this.cancelable = cancelable;
                    rootView.setOnClickListener(this);
                    nextButton.setOnClickListener(this);
                    skipButton.setOnClickListener(this);
                    doneButton.setOnClickListener(this);
                    decorView.addView(rootView);
                    rootView.animate().setDuration(200).setListener(this).alphaBy(1.0F).start();
                }
            }
        }
    }
}
