package unnamed;

/**
 * The field number and the wire type of an extension.
 */
public final class ExtensionDescriptor {
    public final int number;
    public final FieldKind type;

    public ExtensionDescriptor(int number, FieldKind type) {
        this.number = number;
        this.type = type;
    }
}
