package unnamed;

import android.content.Context;

/**
 * One of the stores of a {@link DataManager}; the pieces only make it.
 */
public class CachedDataSource {
    public final Context context;
    public final ErrorHandler errorHandler;

    public CachedDataSource(Context context, ErrorHandler errorHandler) {
        this.context = context;
        this.errorHandler = errorHandler;
    }
}
