package unnamed;

/** The configuration a {@link Request} carries; the pieces read nothing of it. */
public interface RequestConfig {
}
