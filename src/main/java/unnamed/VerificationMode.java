package unnamed;

/**
 * What a {@link FailedAssertion} does when it is evaluated: throw, log, or stay quiet.
 */
public enum VerificationMode {
    STRICT,
    LOG,
    QUIET
}
