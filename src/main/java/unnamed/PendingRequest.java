/*
 * Mutable holder that pairs a callback with a primary entry and a secondary entry.
 */
package unnamed;

public abstract class PendingRequest {
    public Runnable callback;
    public PrimaryEntry primary;
    public SecondaryEntry secondary;
}
