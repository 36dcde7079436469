/*
 * Helpers for Kotlin's Result encoding, in which a failure is stored as a kotlin.Result.Failure
 * wrapper and a success as the plain value.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class FailureHelper {

    public static final Object createFailure(Throwable exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        return new kotlin.Result.Failure(exception);
    }

    /**
     * Any other value, null included, passes without throwing; a failure's exception is rethrown
     * as it is, checked or not.
     */
    public static final void throwOnFailure(Object result) {
        try {
            if (result instanceof kotlin.Result.Failure) {
                throw ((kotlin.Result.Failure) result).exception;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
