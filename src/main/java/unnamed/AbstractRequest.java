package unnamed;

/** The base of {@link BaseRequest}; the pieces call nothing on it. */
public abstract class AbstractRequest {
}
