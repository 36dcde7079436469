package unnamed;

/** Provides the service that a {@link ServiceDependency} stands for ({@link ProvidesFactory}). */
public abstract class ServiceModule {
    public static ProvidedService provideService(ServiceDependency dependency) {
        return dependency.getService();
    }
}
