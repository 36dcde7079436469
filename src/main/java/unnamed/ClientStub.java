/*
 * Stub whose constructor ignores its argument and passes ClientStubProto.J() to AbstractHolder.
 */
package unnamed;

public final class ClientStub extends
        AbstractHolder
        implements FullDefaultInterface {
    public ClientStub(ConfigHolder2 ignored) {
        super(ClientStubProto.J());
    }
}
