package unnamed;

import android.content.res.TypedArray;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public class EditTextEmojiHelper {
    public final EditText editText;
    public final oy0 helper;

    public EditTextEmojiHelper(EditText editText) {
        this.editText = editText;
        this.helper = new oy0(editText, false);
    }

    public KeyListener filterKeyListener(KeyListener keyListener) {
        return this.isFilterable(keyListener) ? this.helper.a(keyListener) : keyListener;
    }

    public boolean isFilterable(KeyListener keyListener) {
        return !(keyListener instanceof NumberKeyListener);
    }

    public void loadAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray getTypedArray = editText.getContext().obtainStyledAttributes(attrs, ph3.i0, defStyleAttr, 0);
        boolean isEnabled = true;
        try {
            int value = ph3.w0;
            if (getTypedArray.hasValue(value)) {
                isEnabled = getTypedArray.getBoolean(value, true);
            }
        } finally {
            getTypedArray.recycle();
        }
        this.setEnabled(isEnabled);
    }

    public InputConnection onCreateInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
        return this.helper.b(inputConnection, editorInfo);
    }

    public void setEnabled(boolean isEnabled) {
        this.helper.c(isEnabled);
    }
}
