package unnamed;

/**
 * The extensions known when a {@link ProtoLiteMessage} is read; the pieces only pass it on.
 */
public final class ExtensionRegistry {
}
