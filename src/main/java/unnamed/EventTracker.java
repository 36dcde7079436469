package unnamed;

/**
 * A part of the library pieces' configuration (see ConfigHolder, PendingRequest, ProviderFactory)
 * that they only hold and pass on.
 */
public class EventTracker {
}
