package unnamed;

/**
 * A named logger as {@link DelegatingLogger} forwards it: a() and d() tell whether two of its levels
 * are on; b, e, f and g log a message at a level, c a message with its throwable.
 */
public interface NamedLogger {
    String getName();

    boolean a();

    void b(String msg);

    void c(String msg, Throwable t);

    boolean d();

    void e(String msg);

    void f(String msg);

    void g(String msg);
}
