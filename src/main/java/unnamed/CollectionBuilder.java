package unnamed;

/**
 * The base of the builders of unchanging collections, such as {@link ObjectArrayBuffer}.
 */
public abstract class CollectionBuilder {
}
