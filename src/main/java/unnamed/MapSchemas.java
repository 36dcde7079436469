package unnamed;

/**
 * How the lite {@link ProtoSchema}s keep map fields.
 */
public final class MapSchemas {
    private static final MapSchemas LITE = new MapSchemas();

    public static MapSchemas lite() {
        return LITE;
    }
}
