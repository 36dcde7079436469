/*
 * Adapts a Kotlin Function1 into a LiveData Observer: each onChanged passes the value to mapper
 * and drops whatever it returns. equals and hashCode go through the wrapped function, so two
 * wrappers around the same function count as the same observer.
 */
package com.elsatro.jlpt.modules.convert;

import androidx.lifecycle.Observer;
import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;


public final class ConvertFavObserver implements Observer, FunctionAdapter {
    public final Function1 mapper;

    public ConvertFavObserver(Function1 mapper) {
        this.mapper = mapper;
    }

    @Override
    public final void onChanged(Object value) {
        mapper.invoke(value);
    }

    @Override
    public final Function getFunctionDelegate() {
        return this.mapper;
    }

    @Override
    public final boolean equals(Object other) {
        // Any object that is both an Observer and a FunctionAdapter can match, not only this
        // class.
        if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
            return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
