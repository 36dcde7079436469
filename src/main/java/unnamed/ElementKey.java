package unnamed;

public abstract class ElementKey implements ExecutionContext.Key {

    public final ExecutionContext.Key baseKey;
    public final Mapper safeCast;

    public ElementKey(ExecutionContext.Key baseKey, Mapper safeCast) {
        Assertions.f(baseKey, "baseKey");
        Assertions.f(safeCast, "safeCast");
        this.safeCast = safeCast;
        boolean isKeyInstance = baseKey instanceof ElementKey;
        this.baseKey = isKeyInstance ? ((ElementKey) baseKey).baseKey : baseKey;
    }

    public final boolean matches(ExecutionContext.Key key) {
        Assertions.f(key, "key");
        return key == this || this.baseKey == key;
    }

    public final ExecutionContext.Element tryCast(ExecutionContext.Element element) {
        Assertions.f(element, "element");
        return (ExecutionContext.Element) this.safeCast.invoke(element);
    }
}
