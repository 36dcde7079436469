/*
 * Shows one shared tip overlay over an activity's window. show inflates a layout into the decor
 * view, fades it in over 200 ms and posts this Runnable to refresh a waited-time message every
 * minute. dismissAnimated fades the overlay out and removes it 200 ms later, while
 * removeImmediately and dismissNow cancel animations and remove it at once. Each dismissal path
 * ends in reset, which clears the views and the static instance so that the next getInstance
 * builds a new one. The animating flag blocks show, dismissAnimated and updateMessage while a fade
 * is running.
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

public class TipOverlay extends BaseDialog implements View.OnClickListener, Animator.AnimatorListener, Runnable {
    public static final String VIEW_TAG;
    public static TipOverlay instance;
    /**
     * Set when show starts a fade and by onAnimationStart; cleared by onAnimationEnd and by reset.
     */
    public boolean animating;
    public boolean dismissOnTap;
    public TextView messageView;
    public String message;
    /**
     * Time of the latest show call; run measures the waited time from it.
     */
    public long shownAt;
    public View tipView;

    public static TextView getMessageView(TipOverlay tipOverlay) {
        return tipOverlay.messageView;
    }

    public static View getTipView(TipOverlay tipOverlay) {
        return tipOverlay.tipView;
    }

    public static void setMessageView(TipOverlay tipOverlay, TextView textView) {
        tipOverlay.messageView = textView;
    }

    static {
        VIEW_TAG = StringDecoder.decode("", "");
        instance = null;
    }

    public TipOverlay() {
        this.dismissOnTap = true;
        this.animating = false;
        this.shownAt = 0L;
    }

    /**
     * Created lazily under the class lock; reset nulls the field, so the instance returned after a
     * dismissal can be a different one.
     */
    public static TipOverlay getInstance() {
        if (instance == null) {
            synchronized (TipOverlay.class) {
                if (instance == null) {
                    instance = new TipOverlay();
                }
            }
        }
        return instance;
    }

    public void reset() {
        this.animating = false;
        this.tipView = null;
        this.messageView = null;
        instance = null;
    }

    public void dismissNow() {
        synchronized (TipOverlay.class) {
            removeImmediately();
            reset();
        }
    }

    /**
     * Compares the identity of the context the view was inflated with, so only an overlay shown
     * from this activity is removed.
     */
    public void dismissIfOwnedBy(Activity activity) {
        View view = this.tipView;
        if (view != null && view.getContext() == activity) {
            dismissNow();
        }
    }

    public void dismissAnimated() {
        final ViewGroup viewGroup;
        synchronized (TipOverlay.class) {
            if (!this.animating && isShowing()) {
                // Cancels the pending minute timer so that run cannot change the text during the
                // fade.
                this.messageView.removeCallbacks(this);
                if (this.tipView.getParent() != null && (this.tipView.getParent() instanceof ViewGroup)) {
                    viewGroup = (ViewGroup) this.tipView.getParent();
                    // alphaBy(-1) takes alpha from 1 to 0 over the same 200 ms that the removal
                    // below waits.
                    this.tipView.animate().setDuration(200L).setListener(this).alphaBy(-1.0f).start();
                    // Remove the view once the fade-out has finished.
                    viewGroup.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewGroup.removeView(getTipView(TipOverlay.this));
                            TipOverlay.this.reset();
                        }
                    }, 200L);
                }
            }
        }
    }

    public void removeImmediately() {
        synchronized (TipOverlay.class) {
            if (isShowing() || this.animating) {
                this.tipView.animate().cancel();
                this.tipView.clearAnimation();
                this.messageView.removeCallbacks(this);
                if (this.tipView.getParent() != null && (this.tipView.getParent() instanceof ViewGroup)) {
                    ((ViewGroup) this.tipView.getParent()).removeView(this.tipView);
                    this.animating = false;
                }
            }
            // reset runs even when nothing was showing, so the static instance is cleared either
            // way.
            reset();
        }
    }

    public void removeAsync() {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                TipOverlay.this.removeImmediately();
            }
        });
    }

    public boolean isShowing() {
        synchronized (TipOverlay.class) {
            TextView textView = this.messageView;
            if (textView != null) {
                View view = this.tipView;
                // Counts as showing only with a message view and a tip view that is attached and
                // has a ViewGroup parent.
                if (view != null && view.isAttachedToWindow() && this.tipView.getParent() != null && (this.tipView.getParent() instanceof ViewGroup)) {
                    return true;
                }
            }
            return false;
        }
    }

    public boolean attachToExisting(Activity activity) {
        View findViewWithTag = ((ViewGroup) activity.getWindow().getDecorView()).findViewWithTag(VIEW_TAG);
        if (findViewWithTag == null) {
            return false;
        }
        this.tipView = findViewWithTag;
        // Only tipView is set here, so this returns true only if messageView was already non-null.
        return isShowing();
    }

    public void show(Context context) {
        synchronized (TipOverlay.class) {
            if (!this.animating && !isShowing()) {
                // Other contexts are ignored without error, because the decor view comes from the
                // activity's window.
                if (!(context instanceof Activity)) {
                    return;
                }
                View decorView = ((Activity) context).getWindow().getDecorView();
                View inflate = View.inflate(context, R.layout._loadingview, null);
                this.tipView = inflate;
                inflate.setTag(VIEW_TAG);
                // Starts transparent so that the alphaBy(1) fade below ends at full opacity.
                this.tipView.setAlpha(0.0f);
                this.tipView.setOnClickListener(this);
                TextView textView = (TextView) this.tipView.findViewById(R.id.tv_tip_text);
                this.messageView = textView;
                // A null or empty message falls back to the default loading string.
                if (!TextUtils.isEmpty(this.message)) {
                    this.messageView.setText(this.message);
                } else {
                    this.messageView.setText(R.string.frb_loading);
                }
                ((ViewGroup) decorView).addView(this.tipView);
                this.tipView.animate().setDuration(200L).setListener(this).alphaBy(1.0f).start();
                this.shownAt = System.currentTimeMillis();
                this.messageView.postDelayed(this, 60000L);
                this.animating = true;
                return;
            }
            // When already showing or mid-fade, only the text and start time change, so the
            // waited-time count restarts; updateMessage drops the text if a fade is running.
            updateMessage(this.message);
            this.shownAt = System.currentTimeMillis();
        }
    }

    public void showWithTapDismiss(Context context, boolean z) {
        this.dismissOnTap = z;
        this.message = null;
        show(context);
    }

    public void showMessage(Context context, boolean z, String str) {
        this.dismissOnTap = z;
        this.message = str;
        show(context);
    }

    /**
     * showWithMessage and the three-argument show forward to showMessage; the two-argument show
     * and showLoading forward to showWithTapDismiss, which clears the message.
     */
    public void showWithMessage(Context context, boolean z, String str) {
        showMessage(context, z, str);
    }

    public void show(Context context, boolean z, String str) {
        showMessage(context, z, str);
    }

    public void show(Context context, boolean z) {
        showWithTapDismiss(context, z);
    }

    public void showLoading(Context context, boolean z) {
        showWithTapDismiss(context, z);
    }

    public void showProgress(Context context) {
        show(context);
    }

    public void dismiss() {
        dismissAnimated();
    }

    public void hide() {
        dismissAnimated();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.animating = true;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Also ends the animating state that show sets, which lets dismissAnimated act once the
        // fade-in is done.
        this.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onClick(View view) {
        // The listener sits on tipView, so a tap fades the overlay out only if that view's id is
        // tip_root and dismissOnTap is set.
        if (view.getId() == R.id.tip_root && this.dismissOnTap) {
            dismissAnimated();
        }
    }

    public void updateMessage(final String str) {
        synchronized (TipOverlay.class) {
            // While animating, the new text is dropped rather than stored for later.
            if (!this.animating) {
                this.message = str;
                if (isShowing()) {
                    // The update runs later on the view's queue, so showing is checked again in
                    // case the overlay was removed in between.
                    this.tipView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!TipOverlay.this.isShowing()) {
                                return;
                            }
                            if (getMessageView(TipOverlay.this) == null) {
                                TipOverlay overlay = TipOverlay.this;
                                setMessageView(overlay, (TextView) getTipView(overlay).findViewById(R.id.tv_tip_text));
                            }
                            if (!TextUtils.isEmpty(str)) {
                                getMessageView(TipOverlay.this).setText(str);
                            } else {
                                getMessageView(TipOverlay.this).setText(R.string.frb_loading);
                            }
                        }
                    });
                }
            }
        }
    }

    // Updates the waited-time text every minute; after 30 minutes shows a final hint instead.
    @Override
    public void run() {
        if (isShowing() && this.messageView.getText() != null) {
            // 1800000 ms is 30 minutes; this branch does not repost, so the minute updates stop
            // after the final hint.
            if (System.currentTimeMillis() - this.shownAt >= 1800000) {
                this.messageView.setText(R.string.frb_mindNetwork);
            } else {
                TextView textView = this.messageView;
                // Example: shown 5 minutes ago, the elapsed 300000 ms is formatted by TimeHelper
                // and put into the waited string, then the next update is queued a minute later.
                textView.setText(String.format(textView.getContext().getString(R.string.frb_haveWaited), TimeHelper.getInstance().formatDurationWithHours(System.currentTimeMillis() - this.shownAt)));
                this.messageView.postDelayed(this, 60000L);
            }
        }
    }
}
