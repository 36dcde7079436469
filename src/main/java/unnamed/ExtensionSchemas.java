package unnamed;

/**
 * The {@link ExtensionSchemaBase} of the lite messages.
 */
public abstract class ExtensionSchemas {
    private static final ExtensionSchemaBase LITE = new MapEntryWriter();

    public static ExtensionSchemaBase lite() {
        return LITE;
    }
}
