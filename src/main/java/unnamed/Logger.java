package unnamed;

/**
 * Where a {@link FailedAssertion} in {@link VerificationMode#LOG} writes its message, under a tag.
 */
public interface Logger {
    void log(String tag, String message);
}
