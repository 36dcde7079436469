/*
 * Hands the result of DispatcherWrapperProto.D() to the AbstractHolder base constructor.
 */
package unnamed;

public final class DispatcherWrapper extends AbstractHolder implements FullDefaultInterface {

    public DispatcherWrapper(ConfigHolder2 dispatcher) {
        super(DispatcherWrapperProto.D());
    }
}
