/*
 * Filter backed by the shared-preferences store from DataManager. A row is available when its
 * state is set, and an argument is accepted only when it is Boolean false.
 */
package unnamed;

import android.content.Context;

public class InvertingFilter extends FilterBase {

    public InvertingFilter(Context context, ErrorHandler sharedPreferencesProvider) {
        super(DataManager.getInstance(context, sharedPreferencesProvider).getSharedPrefsStore());
    }

    @Override
    public boolean isAvailable(ListItem row) {
        return row.state.isSet();
    }

    @Override
    public boolean accepts(Object arg) {
        return invert((Boolean) arg);
    }

    public boolean invert(Boolean original) {
        return !original;
    }
}
