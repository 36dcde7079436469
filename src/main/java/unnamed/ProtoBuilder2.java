/*
 * A holder type built on the default ProtoDefaults instance; its constructor argument goes unused.
 */
package unnamed;

public final class ProtoBuilder2 extends AbstractHolder implements FullDefaultInterface {
    public ProtoBuilder2(ConfigHolder2 protoR) {
        super(ProtoDefaults.getDefaultInstance());
    }
}
