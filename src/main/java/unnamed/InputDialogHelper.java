/*
 * Shows one input dialog at a time by inflating a layout into the activity's decor view and fading
 * it in and out, then reports each click, with the input text, to a Callback. The shared instance
 * comes from getInstance. reset clears the view fields, the listener and the static instance once
 * the dialog goes away, so the next getInstance builds a fresh helper. The class monitor guards
 * showing, dismissing and the showing check. The animating flag, driven by this object's Animator
 * callbacks, blocks new shows and dismissals during a fade.
 */
package unnamed;

import com.elsatro.jlpt.R;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

public class InputDialogHelper extends BaseDialog implements View.OnClickListener, Animator.AnimatorListener {
    /**
     * Set as the tag of each inflated view so that restore can find the view again in the decor
     * view.
     */
    public final static String TAG = StringDecoder.decode(
            "",
            ""
    );
    /**
     * Created lazily in getInstance and set back to null by reset.
     */
    public static InputDialogHelper instance;

    public TextView titleView;
    public TextView messageView;
    public TextView positiveButton;
    public TextView negativeButton;
    public EditText inputField;
    public Callback listener;
    public View view;

    /**
     * Decides whether an outer_container click dismisses the dialog, and each createAndShow call
     * overwrites it.
     */
    public boolean cancelable = true;
    /**
     * True from the start to the end of any fade that has this helper as listener, and while it is
     * set createAndShow and dismiss do nothing. removeImmediately clears it when it detaches the
     * view.
     */
    public boolean animating = false;

    public InputDialogHelper() {
    }

    /**
     * Creates the helper with a double check under the class lock. The outer check skips locking
     * once an instance exists, and the inner one stops two threads that both saw null from
     * creating two helpers.
     */
    public static InputDialogHelper getInstance() {
        if (instance == null) {
            //noinspection SynchronizeOnNonFinalField
            synchronized (InputDialogHelper.class) {
                if (instance == null) {
                    instance = new InputDialogHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Shows the dialog with no positive button. The title and the input hint are resource strings
     * formatted with language, the message line shows the cancel text and the negative button
     * shows the reset text. A negative-button tap reaches onNeutral, which runs afterDismiss when
     * it is non-null.
     */
    public static void show(Activity activity, final Runnable afterDismiss, final String language) {
        InputDialogHelper.getInstance()
                .setListener(new CallbackAdapter() {
                    @Override
                    public void onNegative(String value) {
                        super.onNegative(value);
                    }

                    @Override
                    public void onNeutral(String value) {
                        super.onNeutral(value);
                        if (afterDismiss != null) {
                            afterDismiss.run();
                        }
                    }
                })
                .showWithInput(activity,
                        false,
                        String.format(
                                activity.getString(R.string.reset_cache),
                                language
                        ),
                        String.format(
                                activity.getString(R.string.authentication_missing_description),
                                language
                        ),
                        "",
                        activity.getString(R.string.cancel),
                        activity.getString(R.string.reset_authentication));
    }

    /**
     * Drops every view reference and the listener and clears the shared instance, so getInstance
     * then creates a new helper. cancelable and animating keep their values.
     */
    public void reset() {
        view = null;
        inputField = null;
        titleView = null;
        negativeButton = null;
        messageView = null;
        positiveButton = null;
        listener = null;
        instance = null;
    }

    /**
     * Removes the view without a fade and then clears state, all under the class lock.
     */
    public void dismissNow() {
        //noinspection SynchronizeOnNonFinalField
        synchronized (InputDialogHelper.class) {
            removeImmediately();
            reset();
        }
    }

    /**
     * Acts only when the current view belongs to this activity, so a view from another activity is
     * left alone.
     */
    public void dismissIfShown(final Activity activity) {
        if (view != null && view.getContext() == activity) {
            dismissNow();
        }
    }

    /**
     * Fades the view out over 200 ms, then a 200 ms post on the parent removes the view and
     * resets. Because of that delay the fields stay usable right after this call, which onClick
     * relies on when it reads inputField. onDismiss fires at once, before the removal, and the
     * call is ignored while a fade runs.
     */
    public void dismiss() {
        //noinspection SynchronizeOnNonFinalField
        synchronized (InputDialogHelper.class) {
            if (animating) {
                return;
            }
            if (isShowing()) {
                if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                    final ViewGroup parent = (ViewGroup) view.getParent();
                    view.animate().setDuration(200)
                            .setListener(this)
                            .alphaBy(-1f)
                            .start();
                    parent.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            parent.removeView(view);
                            reset();
                        }
                    }, 200);
                }
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        }
    }

    /**
     * Detaches the view at once and reports onDismiss only if the view was showing. It always
     * resets, even when nothing was shown.
     */
    public void removeImmediately() {
        //noinspection SynchronizeOnNonFinalField
        synchronized (InputDialogHelper.class) {
            if (isShowing()) {
                if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                    animating = false;
                }
                if (listener != null) {
                    listener.onDismiss();
                }
            }
            reset();
        }
    }

    /**
     * True only when a view exists, is attached to a window and has a ViewGroup parent, so an
     * inflated view that has not been added counts as not showing.
     */
    public boolean isShowing() {
        //noinspection SynchronizeOnNonFinalField
        synchronized (InputDialogHelper.class) {
            //noinspection SimplifiableIfStatement
            if (view == null || !view.isAttachedToWindow() ||
                    view.getParent() == null || !(view.getParent() instanceof ViewGroup)) {
                return false;
            }
            return true;
        }
    }

    /**
     * Takes back a dialog view that is already in the decor view, found by TAG, and reports
     * whether it is showing. Only the view field is restored; the child view fields and the
     * listener stay as they are.
     */
    public boolean restore(Activity activity) {
        View foundView = ((ViewGroup) activity.getWindow().getDecorView()).findViewWithTag(TAG);
        if (foundView != null) {
            view = foundView;
            return isShowing();
        }
        return false;
    }

    /**
     * Stores the callback and returns this helper so a show call can be chained. setListener2 and
     * setCallback do the same.
     */
    public InputDialogHelper setListener(Callback callback) {
        this.listener = callback;
        return this;
    }

    public InputDialogHelper setListener2(Callback callback) {
        return setListener(callback);
    }

    public InputDialogHelper setCallback(Callback callback) {
        return setListener(callback);
    }

    /**
     * Passes null for both button texts, and TextUtils.isEmpty treats null as empty, so both
     * buttons are hidden.
     */
    public void showMessage(Context context, boolean cancelable, String message, String editPlaceholder, String editTextString, String messageText) {
        createAndShow(context, cancelable, message, editPlaceholder, editTextString, messageText, null, null);
    }

    /**
     * Only the negative button can appear, and it is hidden too when negativeString is empty.
     */
    public void showWithInput(Context context, boolean cancelable, String message, String editPlaceholder, String editTextString, String messageText, String negativeString) {
        createAndShow(context, cancelable, message, editPlaceholder, editTextString, messageText, null, negativeString);
    }

    /**
     * Does nothing while a fade runs, while a dialog is showing or when context is not an
     * Activity. Otherwise it inflates and fills the layout, adds the view to the decor view at
     * alpha 0, fades it in over 200 ms and shows the keyboard for the input.
     */
    public void createAndShow(Context context, boolean cancelable, String message, String editPlaceholder, String editTextString, String messageText, String positiveString, String negativeString) {
        //noinspection SynchronizeOnNonFinalField
        synchronized (InputDialogHelper.class) {
            if (animating) {
                return;
            }
            if (isShowing()) {
                return;
            }
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView();
                view = View.inflate(context, R.layout.view_input_dialog, null);
                view.setTag(TAG);
                titleView = (TextView) view.findViewById(R.id.dialog_title);
                messageView = (TextView) view.findViewById(R.id.dialog_message);
                positiveButton = (TextView) view.findViewById(R.id.dialog_positive_button);
                negativeButton = (TextView) view.findViewById(R.id.dialog_negative_button);
                inputField = (EditText) view.findViewById(R.id.input);
                inputField.setHint(editPlaceholder);
                inputField.setText(editTextString);
                this.cancelable = cancelable;
                titleView.setText(message);
                messageView.setText(messageText);
                positiveButton.setText(positiveString);
                // For example, a null positiveString makes isEmpty true, so the button becomes
                // GONE and onClick never reports onPositive.
                positiveButton.setVisibility(TextUtils.isEmpty(positiveString) ? View.GONE : View.VISIBLE);
                negativeButton.setText(negativeString);
                negativeButton.setVisibility(TextUtils.isEmpty(negativeString) ? View.GONE : View.VISIBLE);
                view.setAlpha(0f);
                // One listener serves the root, the message line and both buttons, and onClick
                // tells them apart by view id.
                view.setOnClickListener(this);
                messageView.setOnClickListener(this);
                positiveButton.setOnClickListener(this);
                negativeButton.setOnClickListener(this);
                parent.addView(view);
                view.animate().setDuration(200)
                        .setListener(this)
                        .alphaBy(1f)
                        .start();
                KeyboardUtils.showKeyboard(activity, inputField);
            }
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
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    /**
     * Every branch hides the keyboard first. A root click dismisses only when cancelable; the
     * other branches dismiss and then notify the listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.outer_container:
                KeyboardUtils.hideKeyboard(view);
                if (cancelable) {
                    dismiss();
                }
                break;
            case R.id.dialog_positive_button:
                KeyboardUtils.hideKeyboard(view);
                dismiss();
                // onPositive fires only while the positive button is visible.
                if (listener != null && positiveButton.getVisibility() == View.VISIBLE) {
                    listener.onPositive(inputField.getText().toString());
                }
                break;
            case R.id.dialog_message:
                KeyboardUtils.hideKeyboard(view);
                dismiss();
                if (listener != null) {
                    // A message-line click goes to onNegative while the negative button is visible
                    // and to onAlternative when it is hidden.
                    if (negativeButton.getVisibility() == View.VISIBLE) {
                        listener.onNegative(inputField.getText().toString());
                    } else {
                        listener.onAlternative(inputField.getText().toString());
                    }
                }
                break;
            case R.id.dialog_negative_button:
                KeyboardUtils.hideKeyboard(view);
                dismiss();
                if (listener != null) {
                    listener.onNeutral(inputField.getText().toString());
                }
                break;
        }
    }

    /**
     * Receives the dialog's outcomes, and every method except onDismiss gets the input text read
     * at click time.
     */
    public interface Callback {
        void onPositive(String value);

        void onNegative(String value);

        void onAlternative(String value);

        void onNeutral(String value);

        void onDismiss();
    }

    /**
     * Gives every Callback method an empty body, so a caller overrides only what it needs, as show
     * does.
     */
    public abstract static class CallbackAdapter implements Callback {

        @Override
        public void onPositive(String value) {

        }

        @Override
        public void onNegative(String value) {

        }

        @Override
        public void onAlternative(String value) {

        }

        @Override
        public void onNeutral(String value) {

        }

        @Override
        public void onDismiss() {

        }
    }
}
