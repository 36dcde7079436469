/*
 * Holder built around the default LiteWrapperAMessage; the constructor argument is ignored.
 */
package unnamed;

public final class LiteWrapperA extends AbstractHolder implements FullDefaultInterface {
    public LiteWrapperA(ConfigHolder2 statePair) {
        super(LiteWrapperAMessage.getDefaultInstance());
    }


}
