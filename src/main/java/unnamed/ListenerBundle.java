/*
 * Joins TickSource.Listener and FullDefaultInterface into one type with no members of its own.
 */
package unnamed;

public interface ListenerBundle extends TickSource.Listener, FullDefaultInterface {}
