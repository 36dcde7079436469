package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * What a {@link DatabaseLoaderCallback} resolves its future through: the host takes a request (null
 * for the one it holds) and the completer to complete, and gives the tag that tells what the future
 * waits on.
 */
public abstract class ResolverHost {
    /** A request that a host resolves; the pieces call nothing on it. */
    public interface Request {
    }

    public static Object resolve(ResolverHost host, Request request, CallbackToFutureAdapter.Completer completer) {
        return host.resolve(request, completer);
    }

    public abstract Object resolve(Request request, CallbackToFutureAdapter.Completer completer);
}
