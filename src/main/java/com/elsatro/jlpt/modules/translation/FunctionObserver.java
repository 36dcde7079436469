/*
 * Wraps a Kotlin one-argument function as a LiveData Observer, forwarding each changed value to
 * it, and bases equality and hashing on that function, so two wrappers around the same function
 * count as the same observer.
 */
package com.elsatro.jlpt.modules.translation;

import androidx.lifecycle.Observer;
import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

import unnamed.StringDecoder;

public final class FunctionObserver implements Observer, FunctionAdapter {
    public final Function1 mapper;

    public FunctionObserver(Function1 mapper2) {
        Intrinsics.checkNotNullParameter(mapper2, StringDecoder.decode("", ""));
        this.mapper = mapper2;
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
        // Any other object that is both an Observer and a FunctionAdapter is compared by its
        // delegate function, so equality does not depend on this exact class.
        if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
            return false;
        }
        return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
