/*
 * Represents a failed check that reacts according to its verification mode. The constructor
 * rejects null arguments and builds the strict-mode exception at once, so its stack trace points
 * at where the assertion was created rather than where evaluate runs. evaluate then logs the built
 * message, throws that stored exception, or does nothing. Further messages or conditions added
 * through withMessage leave it unchanged.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

public final class FailedAssertion extends Mapper {

    // value of property
    public final Object value;

    public final String tag;
    public final String message;

    // the logger used in LOG mode
    public final Logger logger;

    // decides whether evaluate() throws, logs or stays quiet
    public final VerificationMode verificationMode;

    /**
     * the exception thrown in STRICT mode.
     */
    public final StrictModeException exception;

    public FailedAssertion(Object value, String tag, String message, Logger logger,
                           VerificationMode verificationMode) {
        super();
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(logger, "logger");
        Intrinsics.checkNotNullParameter(verificationMode, "verificationMode");
        this.value = value;
        this.tag = tag;
        this.message = message;
        this.logger = logger;
        this.verificationMode = verificationMode;
        // The exception is created here, so the two innermost frames of its trace are this
        // constructor and the code that invoked it. Dropping both makes the trace start further up
        // the caller chain.
        final StrictModeException exception = new StrictModeException(buildMessage(value, message));
        final StackTraceElement[] stackTrace = exception.getStackTrace();
        Intrinsics.checkNotNullExpressionValue(stackTrace, "stackTrace");

        final Collection<StackTraceElement> elements = (Collection<StackTraceElement>) ArraysKt.drop(stackTrace, 2);
        final StackTraceElement[] array = new StackTraceElement[0];

        exception.setStackTrace(elements.toArray(array));
        this.exception = exception;
    }

    @Override
    public Mapper withMessage(String message, Condition condition) {
        // Arguments are still null-checked even though they are ignored, so a failed assertion
        // keeps its first message.
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(condition, "condition");
        return this; // returns itself unchanged
    }

    @Override
    public Object evaluate() {
        final VerificationMode verificationMode = this.verificationMode;
        switch (verificationMode) {
            case LOG:
                logger.log(tag, buildMessage(value, message));
                return null;
            case STRICT:
                throw FailedAssertion.<RuntimeException>sneakyThrow(exception);
            case QUIET:
                return null;
            default:
                // Reached only for a mode constant outside the three cases handled above.
                throw new NoWhenBranchMatchedException();
        }
    }

    // rethrows without requiring a throws clause
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any Throwable, checked or not, leaves unchanged.
        // The declared return type lets callers write throw before the call.
        throw (T) thrown;
    }

}
