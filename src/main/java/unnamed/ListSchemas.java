package unnamed;

/**
 * How the lite {@link ProtoSchema}s keep repeated fields: as {@link ProtoList}s.
 */
public final class ListSchemas {
    private static final ListSchemas LITE = new ListSchemas();

    public static ListSchemas lite() {
        return LITE;
    }
}
