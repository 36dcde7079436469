package unnamed;

/**
 * Gives the {@link MessageInfo} of the message classes it supports.
 */
public interface MessageInfoSource {
    boolean isSupported(Class messageType);

    MessageInfo messageInfoFor(Class messageType);
}
