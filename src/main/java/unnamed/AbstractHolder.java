package unnamed;

/**
 * The base of the builders of {@link ProtoLiteMessage}s: it holds the message being built, and
 * copies it before changing it again once it has been built.
 */
public abstract class AbstractHolder {
    public final ProtoLiteMessage defaultInstance;
    public ProtoLiteMessage instance;
    public boolean isBuilt;

    public AbstractHolder(ProtoLiteMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.instance = (ProtoLiteMessage) defaultInstance.dynamicMethod(4, null, null);
    }

    public final void ensureMutable() {
        if (isBuilt) {
            ProtoLiteMessage copy = (ProtoLiteMessage) defaultInstance.dynamicMethod(4, null, null);
            instance.copyTo(copy);
            instance = copy;
            isBuilt = false;
        }
    }

    public final ProtoLiteMessage build() {
        isBuilt = true;
        return instance;
    }
}
