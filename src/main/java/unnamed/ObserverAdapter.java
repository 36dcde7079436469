/*
 * Adapts a Kotlin function to a LiveData Observer, passing each changed value to it. Equality and
 * hash code follow the wrapped function, so two adapters around the same function are equal.
 */
package unnamed;

import androidx.lifecycle.Observer;
import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class ObserverAdapter implements Observer, FunctionAdapter {
    public final Function1 mapper;

    public ObserverAdapter(Function1 mapper) {
        Intrinsics.checkNotNullParameter(mapper, StringDecoder.decode("", ""));
        this.mapper = mapper;
    }

    @Override
    public final Function getFunctionDelegate() {
        return this.mapper;
    }

    @Override
    public final void onChanged(Object obj) {
        this.mapper.invoke(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        // Any object that is both an Observer and a FunctionAdapter compares by its delegate, not
        // only instances of this class.
        if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
            if (!Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate())) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Kept consistent with equals: equal delegates give equal hashes.
        return getFunctionDelegate().hashCode();
    }
}
