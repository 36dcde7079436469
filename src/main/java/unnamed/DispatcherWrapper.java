package unnamed;

public final class DispatcherWrapper extends gt6 implements vu6 {

    public DispatcherWrapper(d36 dispatcher) {
        super(f36.D());
    }
}
