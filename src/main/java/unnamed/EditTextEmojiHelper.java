/*
 * Wraps the androidx EmojiEditTextHelper for one EditText, routing key listeners and input
 * connections through it and switching it on or off from a styled attribute.
 */
package unnamed;

import android.content.res.TypedArray;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import androidx.emoji2.viewsintegration.EmojiEditTextHelper;
import com.elsatro.jlpt.R;

public class EditTextEmojiHelper {
    public final EditText editText;
    public final EmojiEditTextHelper helper;

    public EditTextEmojiHelper(EditText editText) {
        this.editText = editText;
        this.helper = new EmojiEditTextHelper(editText, false);
    }

    /**
     * NumberKeyListener instances are returned unwrapped; every other listener, including null, is
     * passed through the emoji helper.
     */
    public KeyListener filterKeyListener(KeyListener keyListener) {
        return this.isFilterable(keyListener) ? this.helper.getKeyListener(keyListener) : keyListener;
    }

    public boolean isFilterable(KeyListener keyListener) {
        return !(keyListener instanceof NumberKeyListener);
    }

    /**
     * emojiCompatEnabled defaults to true when the attribute is absent. The TypedArray is recycled
     * in finally before the value is applied, so it is released even if reading it throws.
     */
    public void loadAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray getTypedArray = editText.getContext().obtainStyledAttributes(attrs, R.styleable.EditTextEmojiHelper, defStyleAttr, 0);
        boolean isEnabled = true;
        try {
            int value = R.styleable.EditTextEmojiHelper_emojiCompatEnabled;
            if (getTypedArray.hasValue(value)) {
                isEnabled = getTypedArray.getBoolean(value, true);
            }
        } finally {
            getTypedArray.recycle();
        }
        this.setEnabled(isEnabled);
    }

    public InputConnection onCreateInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
        return this.helper.onCreateInputConnection(inputConnection, editorInfo);
    }

    public void setEnabled(boolean isEnabled) {
        this.helper.setEnabled(isEnabled);
    }
}
