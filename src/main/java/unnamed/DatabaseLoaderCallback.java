/*
 * Implements a CallbackToFutureAdapter resolver that, once handed a completer, passes the stored
 * host, a null argument and that completer to ResolverHost.resolve.
 */
package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class DatabaseLoaderCallback implements CallbackToFutureAdapter.Resolver {
    public final ResolverHost owner;

    public DatabaseLoaderCallback(ResolverHost host, ResolverHost.Request request) {
        this.owner = host;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return ResolverHost.resolve(this.owner, null, completer);
    }
}
