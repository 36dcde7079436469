/*
 * Interceptor that holds each request until release is called, first publishing connection details
 * so another thread can read them. Both methods synchronize on the object returned by
 * ConnectionImpl.a and use wait and notifyAll on it, so release may come from any thread. After
 * release, the request proceeds down the chain, rewritten first when its body is a RewritingBody.
 * The response is then stored on the connection.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.util.Objects;

public final class WaitingInterceptor implements RequestInterceptor {

    /**
     * Once set, it is never cleared, so after one release later requests pass without waiting.
     */
    public boolean released;
    public final ConnectionImpl connection;

    public WaitingInterceptor(ConnectionImpl connection) {
        Objects.requireNonNull(connection);
        this.connection = connection;
    }

    public final void release() {
        ConnectionImpl connection = this.connection;
        synchronized (ConnectionImpl.a(connection)) {
            this.released = true;
            ConnectionImpl.a(connection).notifyAll();
        }
    }

    @Override
    public final HttpResponse intercept(RequestInterceptor.Chain chain) {
        try {
            ConnectionImpl connection = this.connection;
            HttpRequest originalRequest = chain.request();
            synchronized (ConnectionImpl.a(connection)) {
                // State is written and waiters are woken before blocking, so a thread waiting on
                // the same lock sees the fields this request set.
                connection.l = false;
                connection.m = chain.b().a().b();
                connection.n = chain.b().b();
                ConnectionImpl.a(connection).notifyAll();
                // Holds the request until release() is called.
                try {
                    // The loop guards against spurious wakeups and against the notifyAll just sent
                    // for the state update.
                    while (!this.released) {
                        ConnectionImpl.a(connection).wait();
                    }
                } catch (InterruptedException e) {
                    // Restores the interrupt flag, then turns the interruption into an I/O error
                    // the chain can report.
                    Thread.currentThread().interrupt();
                    throw new InterruptedIOException();
                }
            }
            if (originalRequest.a() instanceof RewritingBody) {
                originalRequest = ((RewritingBody) originalRequest.a()).a(originalRequest);
            }
            HttpResponse response = chain.a(originalRequest);
            synchronized (ConnectionImpl.a(connection)) {
                connection.k = response;
                ConnectionImpl.b(connection, response.t0().j().u());
            }
            return response;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Generic rethrow that lets any Throwable, checked ones included, escape without wrapping.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
