package unnamed;

public abstract class Describable {
    @Override
    public String toString() {
        return DebugStrings.typeName(this) + "@" + DebugStrings.identity(this);
    }

    public abstract Object transform(Object op);
}
