/*
 * Builder that keeps the application context and a new SessionStore for a Session; static getters
 * expose both fields.
 */
package unnamed;

import android.content.Context;

import com.google.common.base.Preconditions;

public final class SessionBuilder {

    public final SessionStore store = new SessionStore();
    public final Context context;

    public SessionBuilder(Context context2, SessionOptions options) {
        boolean nonNull = context2 != null;
        Preconditions.checkArgument(nonNull, "Context cannot be null");
        // Storing the application context means a passed activity is not retained by the builder.
        context = context2.getApplicationContext();
    }

    public final Session build() {
        return new Session(this, null);
    }

    public static Context getContext(SessionBuilder sessionBuilder) {
        Context context2 = sessionBuilder.context;
        return context2;
    }

    public static SessionStore getStore(SessionBuilder sessionBuilder) {
        SessionStore sessionStore = sessionBuilder.store;
        return sessionStore;
    }
}
