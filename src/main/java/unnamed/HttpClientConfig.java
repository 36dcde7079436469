package unnamed;

/**
 * The settings of the HTTP client that {@link HttpConnectionFactory} is made with; the pieces read
 * nothing of them.
 */
public final class HttpClientConfig {
}
