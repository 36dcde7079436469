/*
 * Builder that hands ServiceStubMessage's default instance to AbstractHolder as its starting
 * message.
 */
package unnamed;

public final class ServiceStubBuilder extends AbstractHolder implements FullDefaultInterface {
    public ServiceStubBuilder(ConfigHolder2 config) {
        super(ServiceStubMessage.getDefaultInstance());
    }
}
