/*
 * Abstract handler that takes a StatusException through handleEvent and has a separate release
 * hook.
 */
package unnamed;

public abstract class EventHandler {
    public abstract void handleEvent(StatusException exception);

    public abstract void release();
}
