package unnamed;

/**
 * The policy that a {@link RequestBuilder3} sets for its requests; the pieces call nothing on it.
 */
public interface RequestPolicy {
}
