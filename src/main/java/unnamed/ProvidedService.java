package unnamed;

/** The service a {@link ProvidesFactory} provides; the pieces call nothing on it. */
public interface ProvidedService {
}
