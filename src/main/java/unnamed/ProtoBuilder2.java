package unnamed;

public final class ProtoBuilder2 extends AbstractHolder implements FullDefaultInterface {
    public ProtoBuilder2(ProtoInput protoR) {
        super(ProtoDefaults.getDefaultInstance());
    }
}
