package unnamed;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * Shows a text (a question's vocabulary and the like) in a dialog with a title and one button.
 */
public class DialogHelper {
    public static final DialogHelper instance = new DialogHelper();

    public static DialogHelper getInstance() {
        return instance;
    }

    public AlertDialog showTextDialog(Activity activity, boolean cancelable, CharSequence text, String title, int theme) {
        AlertDialog dialog = new AlertDialog.Builder(activity, theme)
                .setTitle(title)
                .setMessage(text)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.show();
        return dialog;
    }
}
