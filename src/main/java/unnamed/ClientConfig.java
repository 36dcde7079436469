package unnamed;

/** The settings a {@link ServiceClient} is made with; the pieces read nothing of them. */
public final class ClientConfig {
}
