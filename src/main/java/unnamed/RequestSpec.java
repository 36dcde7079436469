package unnamed;

/**
 * A request that a {@link RequestExecutor} runs as it describes; the pieces read nothing of it.
 */
public class RequestSpec {
}
