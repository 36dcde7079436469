/*
 * Subclasses ContextWrapper without overriding anything, so calls go to the wrapped context.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

public class SimpleWrapper extends ContextWrapper {
    public SimpleWrapper(Context context) {
        super(context);
    }
}
