/*
 * Shows one progress overlay at a time on an activity: show builds a dimmed frame that catches
 * clicks, with a centred message and a bar from 0 to 100, and adds it to the activity's content
 * view. updateProgress writes into that frame, and dismiss or the frame's own detachment clears
 * the shared fields. All state sits on the single static instance, so each show first removes the
 * previous overlay.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A progress overlay over the current screen while something runs (a download, saving the
 * answers): a message and a progress bar, updated by updateProgress, removed by dismiss.
 */
public class ProgressDialogHelper {
    public static final ProgressDialogHelper instance = new ProgressDialogHelper();
    public View overlay;
    public TextView messageView;
    public ProgressBar progressBar;

    public static ProgressDialogHelper getInstance() {
        return instance;
    }

    public void show(Context context) {
        show(context, false, null);
    }

    public void show(Context context, final boolean cancelable, String message) {
        // A context that is not an activity has no content view to attach to, so nothing is shown.
        if (!(context instanceof Activity)) {
            return;
        }
        // Removing any earlier overlay first keeps a single one on screen and the fields pointing
        // at it.
        dismiss();
        Activity activity = (Activity) context;
        FrameLayout frame = new FrameLayout(activity);
        frame.setBackgroundColor(0x88000000);
        // Clickable, so touches stop here instead of reaching the screen beneath; a click closes
        // the overlay only when cancelable.
        frame.setClickable(true);
        frame.setOnClickListener(v -> {
            if (cancelable) {
                dismiss();
            }
        });
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        messageView = new TextView(activity);
        messageView.setTextColor(0xffffffff);
        messageView.setText(message);
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        // Max 100 matches updateProgress, which turns a fraction into a percentage.
        progressBar.setMax(100);
        box.addView(messageView);
        box.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        frame.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        frame.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Cleared only when the detached frame is still the current overlay, so a late
                // detach of an old frame does not wipe a newer one.
                if (overlay == v) {
                    overlay = null;
                    messageView = null;
                    progressBar = null;
                }
            }
        });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(frame);
        overlay = frame;
    }

    public void updateProgress(String message, float fraction) {
        if (overlay != null) {
            messageView.setText(message);
            // fraction runs from 0 to 1: 0.375 gives Math.round(37.5) = 38.
            progressBar.setProgress(Math.round(fraction * 100));
        }
    }

    public void dismiss() {
        // Removed only while it still has a parent; the fields are cleared either way.
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
        messageView = null;
        progressBar = null;
    }
}
