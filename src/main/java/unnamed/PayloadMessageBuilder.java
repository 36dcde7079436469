/*
 * A builder-style holder that starts from PayloadMessage's shared default instance.
 */
package unnamed;

public final class PayloadMessageBuilder extends AbstractHolder implements FullDefaultInterface {
    public PayloadMessageBuilder(ConfigHolder2 access) {
        super(PayloadMessage.getDefaultInstance());
    }
}
