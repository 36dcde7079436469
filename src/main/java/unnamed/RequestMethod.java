package unnamed;

/**
 * Part of an {@link AttributedRequest}; the pieces read nothing of it.
 */
public class RequestMethod {
}
