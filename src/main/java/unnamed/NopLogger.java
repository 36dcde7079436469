/*
 * A logger that does nothing, available as one shared instance.
 */
package unnamed;

/**
 * The logger that logs nothing: {@link DelegatingLogger}'s until it is given a delegate.
 */
public final class NopLogger implements NamedLogger {
    public static final NamedLogger a = new NopLogger();

    /**
     * Private, so the only instance is a.
     */
    private NopLogger() {
    }

    @Override
    public String getName() {
        return "NOP";
    }

    @Override
    public boolean a() {
        // a() and d() are false, so callers that check a level first skip building their message.
        return false;
    }

    @Override
    public void b(String msg) {
    }

    @Override
    public void c(String msg, Throwable t) {
    }

    @Override
    public boolean d() {
        return false;
    }

    @Override
    public void e(String msg) {
    }

    @Override
    public void f(String msg) {
    }

    @Override
    public void g(String msg) {
    }
}
