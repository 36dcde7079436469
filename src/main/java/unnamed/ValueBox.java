package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds a value ({@link ValueWrapper}, the payload of a {@link TypedAction}); one made forced on
 * the main thread changes its value there.
 */
public class ValueBox {
    public volatile Object value;
    public final boolean forcedOnMainThread;

    public ValueBox(Object value) {
        this(value, false);
    }

    public ValueBox(Object defValue, boolean forcedOnMainThread) {
        this.value = defValue;
        this.forcedOnMainThread = forcedOnMainThread;
    }

    public Object getValue() {
        return value;
    }

    public void updateValue(Object newValue) {
        if (forcedOnMainThread && Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> this.value = newValue);
        } else {
            this.value = newValue;
        }
    }
}
