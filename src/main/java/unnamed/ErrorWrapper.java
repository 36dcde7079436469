/*
 * ContextWrapper subclass that adds nothing, forwarding to the context given at construction.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

public class ErrorWrapper extends ContextWrapper {
	public ErrorWrapper(final Context context2) {
		super(context2);
	}
}
