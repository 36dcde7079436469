package unnamed;

/**
 * An extension of a message: the default instance of its message value and its descriptor.
 */
public final class GeneratedExtensionInfo {
    public final ProtoLiteMessage defaultInstance;
    public final ExtensionDescriptor descriptor;

    public GeneratedExtensionInfo(ProtoLiteMessage defaultInstance, ExtensionDescriptor descriptor) {
        this.defaultInstance = defaultInstance;
        this.descriptor = descriptor;
    }
}
