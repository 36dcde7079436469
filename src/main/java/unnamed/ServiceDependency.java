package unnamed;

/** What a {@link ProvidedService} is got from. */
public interface ServiceDependency {
    ProvidedService getService();
}
