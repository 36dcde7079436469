package unnamed;

/** A part that the library pieces hand on (ServiceRepository); they call nothing on it. */
public interface ServiceRepository {
}
