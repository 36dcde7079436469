package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class ElementKey implements ExecutionContext.Key {

    public final ExecutionContext.Key baseKey;
    public final Function1 safeCast;

    public ElementKey(ExecutionContext.Key baseKey, Function1 safeCast) {
        Intrinsics.checkNotNullParameter(baseKey, "baseKey");
        Intrinsics.checkNotNullParameter(safeCast, "safeCast");
        this.safeCast = safeCast;
        boolean isKeyInstance = baseKey instanceof ElementKey;
        this.baseKey = isKeyInstance ? ((ElementKey) baseKey).baseKey : baseKey;
    }

    public final boolean matches(ExecutionContext.Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return key == this || this.baseKey == key;
    }

    public final ExecutionContext.Element tryCast(ExecutionContext.Element element) {
        Intrinsics.checkNotNullParameter(element, "element");
        return (ExecutionContext.Element) this.safeCast.invoke(element);
    }
}
