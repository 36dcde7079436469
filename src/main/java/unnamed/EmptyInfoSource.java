/*
 * Answers no for every message class, so a caller that checks isSupported first never reaches
 * messageInfoFor, which throws.
 */
package unnamed;

/**
 * A {@link MessageInfoSource} that supports no class.
 */
public final class EmptyInfoSource implements MessageInfoSource {
    @Override
    public boolean isSupported(Class messageType) {
        return false;
    }

    @Override
    public MessageInfo messageInfoFor(Class messageType) {
        throw new IllegalStateException("This should never be called.");
    }
}
