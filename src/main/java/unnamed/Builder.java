/*
 * Fluent builder that fills an EntryMessage, starting from the default instance it hands to
 * AbstractHolder. Each setter first calls ensureMutable, then writes through a static EntryMessage
 * helper on the held instance and returns this builder for chaining.
 */
package unnamed;

public final class Builder extends AbstractHolder implements FullDefaultInterface {
    /**
     * The marker argument is not used; the held message always starts as the EntryMessage default
     * instance.
     */
    public Builder(ConfigHolder2 marker) {
        super(EntryMessage.getDefaultInstance());
    }

    public final Builder setTitle(String value) {
        ensureMutable();
        EntryMessage.setTitle((EntryMessage) instance, value);
        return this;
    }

    public final Builder setEnabled(boolean value) {
        ensureMutable();
        EntryMessage.setEnabled((EntryMessage) instance, value);
        return this;
    }

    public final Builder setSettings(OptionsBuilder3 value) {
        ensureMutable();
        // The options builder is built at call time, and its result is cast to OptionsMessage
        // before it is stored.
        EntryMessage.setSettings((EntryMessage) instance, (OptionsMessage) value.build());
        return this;
    }

    public final Builder setDescription(String value) {
        ensureMutable();
        EntryMessage.setDescription((EntryMessage) instance, value);
        return this;
    }

    public final Builder setVisible(boolean value) {
        ensureMutable();
        EntryMessage.setVisible((EntryMessage) instance, value);
        return this;
    }
}
