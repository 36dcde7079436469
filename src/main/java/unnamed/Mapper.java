package unnamed;

/**
 * A check of a value against a condition (FailedAssertion is the case where it failed): evaluate()
 * gives the value, or acts as the verification mode says when the check failed.
 */
public abstract class Mapper {

    public abstract Object evaluate();

    public abstract Mapper withMessage(String message, Condition condition);

    protected final String buildMessage(Object value, String message) {
        return message + " value: " + value;
    }
}
