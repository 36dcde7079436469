/*
 * Holds one shared map entry descriptor with string keys and ValueMessage values.
 */
package unnamed;

public abstract class MessageDescriptors {
    public static final MapEntryDescriptor descriptor =
            MapEntryDescriptor.create(FieldKind.STRING, "", FieldKind.MESSAGE, ValueMessage.getDefaultInstance());
}
