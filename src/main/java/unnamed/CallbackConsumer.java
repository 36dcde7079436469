/*
 * Wraps a Kotlin one-argument function as a LiveData Observer, passing each changed value straight
 * to that function.
 */
package unnamed;

import androidx.lifecycle.Observer;
import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackConsumer implements Observer, FunctionAdapter {
    public final Function1 mapper;

    public CallbackConsumer(Function1 mapper) {
        Intrinsics.checkNotNullParameter(mapper, StringDecoder.decode("", ""));
        this.mapper = mapper;
    }

    @Override
    public final Function getFunctionDelegate() {
        return mapper;
    }

    @Override
    public final void onChanged(Object value) {
        mapper.invoke(value);
    }

    @Override
    public final boolean equals(Object other) {
        // Equality looks only at the wrapped function: another object that is both an Observer and
        // a FunctionAdapter is equal when its delegate is equal. hashCode uses the same delegate,
        // so two wrappers of one function count as one observer.
        return other instanceof Observer && other instanceof FunctionAdapter ? Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate()) : false;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
