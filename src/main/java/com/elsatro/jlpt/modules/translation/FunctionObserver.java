package com.elsatro.jlpt.modules.translation;

import unnamed.Assertions;
import unnamed.FunctionRef;
import unnamed.FunctionWrapper;
import unnamed.Mapper;
import unnamed.ObserverMarker;
import unnamed.StringDecoder;

public final class FunctionObserver implements ObserverMarker, FunctionWrapper {
    public final Mapper mapper;

    public FunctionObserver(Mapper mapper2) {
        Assertions.checkNotNullParameter(mapper2, StringDecoder.decode("", ""));
        this.mapper = mapper2;
    }

    @Override
    public final FunctionRef getFunctionDelegate() {
        return this.mapper;
    }

    @Override
    public final void onChanged(Object obj) {
        this.mapper.invoke(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ObserverMarker) || !(obj instanceof FunctionWrapper)) {
            return false;
        }
        return Assertions.areEqual(getFunctionDelegate(), ((FunctionWrapper) obj).getFunctionDelegate());
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
