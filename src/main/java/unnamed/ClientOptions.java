package unnamed;

/** A part that the library pieces hand on (ClientOptions); they call nothing on it. */
public interface ClientOptions {
}
