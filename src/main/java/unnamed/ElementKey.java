/*
 * Coroutine context key for a subtype of elements stored under a base key; a cast function picks
 * out matching elements.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class ElementKey implements CoroutineContext.Key {

    public final CoroutineContext.Key baseKey;
    public final Function1 safeCast;

    public ElementKey(CoroutineContext.Key baseKey, Function1 safeCast) {
        Intrinsics.checkNotNullParameter(baseKey, "baseKey");
        Intrinsics.checkNotNullParameter(safeCast, "safeCast");
        this.safeCast = safeCast;
        boolean isKeyInstance = baseKey instanceof ElementKey;
        // Chained keys collapse to the root base key, so matches needs only one comparison however
        // deeply keys are nested.
        this.baseKey = isKeyInstance ? ((ElementKey) baseKey).baseKey : baseKey;
    }

    public final boolean matches(CoroutineContext.Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // True for this key itself or for the root base key, so lookups by either key reach
        // elements of this subtype.
        return key == this || this.baseKey == key;
    }

    public final CoroutineContext.Element tryCast(CoroutineContext.Element element) {
        Intrinsics.checkNotNullParameter(element, "element");
        // The result is whatever safeCast returns for the element, cast to Element.
        return (CoroutineContext.Element) this.safeCast.invoke(element);
    }
}
