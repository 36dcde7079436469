package unnamed;

/**
 * A {@link ProtoLiteMessage} that holds extensions besides its fields.
 */
public abstract class ExtendableLiteMessage extends ProtoLiteMessage {
    public ExtensionFieldSet extensions = new ExtensionFieldSet();
}
