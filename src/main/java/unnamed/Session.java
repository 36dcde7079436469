package unnamed;

import android.content.Context;

/** A session made by a {@link SessionBuilder}: its application context and its store. */
public final class Session {
    public final Context context;
    public final SessionStore store;

    public Session(SessionBuilder builder, ConfigHolder2 unused) {
        this.context = SessionBuilder.getContext(builder);
        this.store = SessionBuilder.getStore(builder);
    }
}
