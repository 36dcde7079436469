/*
 * Builds an AbstractHolder around the default ServiceClientMessage instance, passing it to the
 * superclass constructor.
 */
package unnamed;

public final class ServiceClientWrapper extends AbstractHolder implements FullDefaultInterface {
    public ServiceClientWrapper(ConfigHolder2 configHolder2) {
        super(ServiceClientMessage.getDefaultInstance());
    }
}
