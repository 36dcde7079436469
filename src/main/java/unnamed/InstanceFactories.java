package unnamed;

/**
 * Makes new instances of the {@link ProtoLiteMessage}s for the lite {@link ProtoSchema}s; the
 * pieces only pass it to a schema.
 */
public final class InstanceFactories {
    private static final InstanceFactories LITE = new InstanceFactories();

    public static InstanceFactories lite() {
        return LITE;
    }
}
