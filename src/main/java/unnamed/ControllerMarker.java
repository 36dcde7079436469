package unnamed;

/**
 * The token that a {@link ControllerImpl} is made with; it carries nothing.
 */
public final class ControllerMarker {
}
