package unnamed;

/**
 * A condition that a value must meet, as {@link FailedAssertion#withMessage} takes it; the pieces
 * call nothing on it.
 */
public interface Condition {
}
