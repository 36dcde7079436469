package unnamed;

/**
 * What a {@link ProtoLiteMessage} gives for dynamicMethod(3, ...): its default instance and its
 * layout, the info string and the objects that it names. The info's first character holds the
 * flags: 1 for proto2 syntax, 2 for a message set.
 */
public final class MessageInfo {
    public final ProtoLiteMessage defaultInstance;
    public final String info;
    public final Object[] objects;
    public final int flags;

    public MessageInfo(ProtoLiteMessage defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
        this.flags = info.isEmpty() ? 0 : info.charAt(0);
    }

    public ProtoLiteMessage getDefaultInstance() {
        return defaultInstance;
    }

    public boolean isMessageSet() {
        return (flags & 2) == 2;
    }

    /** 1 for proto2, 2 for proto3. */
    public int getSyntax() {
        return (flags & 1) == 1 ? 1 : 2;
    }
}
