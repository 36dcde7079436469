/*
 * Builder holder that starts from the shared default ProtoConfigMessage instance.
 */
package unnamed;

public final class AdsProtoBuilder extends AbstractHolder implements FullDefaultInterface {
    public AdsProtoBuilder(ConfigHolder2 configHolder2) {
        super(ProtoConfigMessage.getDefaultInstance());
    }
}
