/*
 * Process-wide holder that creates the local, remote, shared-preferences and cached data sources
 * once and hands them out through getters.
 */
package unnamed;

import android.content.Context;

public class DataManager {
    public static DataManager instance;
    public LocalDataStore localDataStore;
    public RemoteDataSource remoteDataSource;
    public SharedPrefsStore sharedPrefsStore;
    public CachedDataSource cachedDataSource;

    public DataManager(Context context, ErrorHandler errorHandler) {
        // Each source gets the application context, so the long-lived singleton keeps no reference
        // to a shorter-lived context passed in.
        Context appContext = context.getApplicationContext();
        this.localDataStore = new LocalDataStore(appContext, errorHandler);
        this.remoteDataSource = new RemoteDataSource(appContext, errorHandler);
        this.sharedPrefsStore = new SharedPrefsStore(appContext, errorHandler);
        this.cachedDataSource = new CachedDataSource(appContext, errorHandler);
    }

    public synchronized static DataManager getInstance(Context context, ErrorHandler errorHandler) {
        // Only the first call's context and errorHandler are used; later arguments are ignored,
        // and synchronized stops two threads building separate instances.
        if (instance == null) {
            instance = new DataManager(context, errorHandler);
        }
        return instance;
    }

    public LocalDataStore getLocalDataStore() {
        return this.localDataStore;
    }

    public RemoteDataSource getRemoteDataSource() {
        return this.remoteDataSource;
    }

    public SharedPrefsStore getSharedPrefsStore() {
        return this.sharedPrefsStore;
    }

    public CachedDataSource getCachedDataSource() {
        return this.cachedDataSource;
    }
}
