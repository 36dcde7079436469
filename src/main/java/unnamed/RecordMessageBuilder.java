/*
 * A builder-style holder seeded with RecordMessage's shared default instance.
 */
package unnamed;

public final class RecordMessageBuilder extends AbstractHolder implements FullDefaultInterface {
    public RecordMessageBuilder(ConfigHolder2 access) {
        super(RecordMessage.getDefaultInstance());
    }
}
