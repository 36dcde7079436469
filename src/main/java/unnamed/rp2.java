package unnamed;

/**
 * The logger that logs nothing: {@link DelegatingLogger}'s until it is given a delegate.
 */
public final class rp2 implements gc2 {
    public static final gc2 a = new rp2();

    private rp2() {
    }

    @Override
    public String getName() {
        return "NOP";
    }

    @Override
    public boolean a() {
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
