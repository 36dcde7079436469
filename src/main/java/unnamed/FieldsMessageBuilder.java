/*
 * Builds a FieldsMessage from the shared default, adding map entries through
 * FieldsMessage.putField.
 */
package unnamed;

/**
 * The builder of {@link FieldsMessage}.
 */
public final class FieldsMessageBuilder extends AbstractHolder implements FullDefaultInterface {
    public FieldsMessageBuilder(ConfigHolder2 configHolder2) {
        // The argument is not read.
        super(FieldsMessage.getDefaultInstance());
    }

    /**
     * Returns the builder so calls can chain.
     */
    public final FieldsMessageBuilder putField(String key, ValueMessage value) {
        ensureMutable();
        FieldsMessage.putField((FieldsMessage) instance, key, value);
        return this;
    }
}
