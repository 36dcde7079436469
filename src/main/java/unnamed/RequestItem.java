package unnamed;

/**
 * One of the requests that a {@link RequestExecutor} runs; the pieces read nothing of it.
 */
public class RequestItem {
}
