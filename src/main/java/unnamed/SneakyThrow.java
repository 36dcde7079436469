/*
 * Throws any Throwable, checked ones too, without declaring it. The cast to T is erased, and T is
 * inferred as unchecked.
 */
package unnamed;

public abstract class SneakyThrow {

    public static void rethrowThrowable(Throwable exception) {
        rethrow(exception);
    }

    public static void rethrowException(Exception exception) {
        rethrow(exception);
    }

    private static <T extends Throwable> void rethrow(Throwable cause) throws T {
        throw (T) cause;
    }
}
