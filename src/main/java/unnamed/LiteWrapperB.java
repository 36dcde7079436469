/*
 * Holder built around the default LiteWrapperBMessage; the constructor argument is ignored.
 */
package unnamed;

public final class LiteWrapperB extends AbstractHolder implements FullDefaultInterface {
    public LiteWrapperB(ConfigHolder2 statePair) {
        super(LiteWrapperBMessage.getDefaultInstance());
    }
}
