/*
 * Holder whose state comes from ServiceFactory.getInstance() through AbstractHolder's constructor.
 */
package unnamed;

public final class DefaultServiceImpl extends AbstractHolder implements FullDefaultInterface {
    public DefaultServiceImpl(ConfigHolder2 generator) {
        super(ServiceFactory.getInstance());
    }
}
