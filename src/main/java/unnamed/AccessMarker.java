package unnamed;

/**
 * The token that a {@link ReflectionFactory} is made with; it carries nothing.
 */
public final class AccessMarker {
}
