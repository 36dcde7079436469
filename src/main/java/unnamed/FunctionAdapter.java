/*
 * Wraps a Kotlin Function1 as a LiveData Observer, passing each changed value to the function.
 * Equality and hash code follow the wrapped function, so two adapters around the same function
 * compare equal.
 */
package unnamed;

import androidx.lifecycle.Observer;
import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionAdapter implements Observer, kotlin.jvm.internal.FunctionAdapter {
    public final Function1 function;

    public FunctionAdapter(Function1 function) {
        String label = StringDecoder.decode("", "");
        Intrinsics.checkParameterIsNotNull(function, label);
        this.function = function;
    }

    @Override
    public final Function getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final void onChanged(Object object) {
        this.function.invoke(object);
    }

    @Override
    public final boolean equals(Object other) {
        // Any object that is both an Observer and a Kotlin FunctionAdapter can match, not only
        // this class, as long as its delegate equals this one.
        return other instanceof Observer && other instanceof kotlin.jvm.internal.FunctionAdapter ? Intrinsics.areEqual(this.getFunctionDelegate(), ((kotlin.jvm.internal.FunctionAdapter) other).getFunctionDelegate()) : false;
    }

    @Override
    public final int hashCode() {
        // Consistent with equals: both use only the delegate.
        return this.getFunctionDelegate().hashCode();
    }
}
