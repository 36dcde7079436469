/*
 * Wraps InputMethodManager to show the keyboard for an edit text and to hide it for a view's
 * window; hideKeyboardOnTouch installs a listener that hides it on each touch-down, and the other
 * public methods only forward to these three.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard: for an edit text that takes the focus, for the window of a view,
 * and whenever a touch lands on a screen's background (the attach/...OnTouch names).
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static void showKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        // Focus comes first, since the input method shows the keyboard only for the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null; then nothing is shown.
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * The activity is ignored.
     */
    public static void showKeyboard(Activity activity, EditText editText) {
        showKeyboard(editText);
    }

    public static void showSoftInput(EditText editText) {
        showKeyboard(editText);
    }

    public static void showSoftInput(Activity activity, EditText editText) {
        showKeyboard(editText);
    }

    public static void focusAndShowSoftInput(EditText editText) {
        showKeyboard(editText);
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        // Only the view's window token is used, so any attached view of the same window serves.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }

    /** Hides the keyboard, and takes the focus from the edit text that has it, when a touch reaches view. */
    public static void hideKeyboardOnTouch(View view, final Activity activity) {
        if (view == null) {
            return;
        }
        // Replaces any touch listener already set on view; activity is read at each touch-down, so
        // it must not be null.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    View focused = activity.getCurrentFocus();
                    if (focused instanceof EditText) {
                        focused.clearFocus();
                    }
                    // Hides through the focused view's window, or the touched view's when nothing
                    // has focus.
                    hideKeyboard(focused != null ? focused : v);
                }
                // Returning false leaves the touch unconsumed, so clicks and scrolling on view
                // still work.
                return false;
            }
        });
    }

    public static void attach(View view, Activity activity) {
        hideKeyboardOnTouch(view, activity);
    }

    public static void setupHideOnTouch(View view, Activity activity) {
        hideKeyboardOnTouch(view, activity);
    }

    public static void setupKeyboardDismiss(View view, Activity activity) {
        hideKeyboardOnTouch(view, activity);
    }
}
