package unnamed;

public final class ClientStub extends
        vs8
        implements vu8 {
    public ClientStub(tm8 ignored) {
        super(ee8.J());
    }
}
