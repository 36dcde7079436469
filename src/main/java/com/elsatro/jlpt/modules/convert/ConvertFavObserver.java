package com.elsatro.jlpt.modules.convert;

import unnamed.FunctionBase;
import unnamed.FunctionDelegateOwner;
import unnamed.ObjectUtils;
import unnamed.UnaryFunction;
import unnamed.ValueObserver;

public final class ConvertFavObserver implements ValueObserver, FunctionDelegateOwner {
    public final UnaryFunction mapper;

    public ConvertFavObserver(UnaryFunction mapper) {
        this.mapper = mapper;
    }

    @Override
    public final void onChanged(Object value) {
        mapper.invoke(value);
    }

    @Override
    public final FunctionBase getFunctionDelegate() {
        return this.mapper;
    }

    @Override
    public final boolean equals(Object other) {
        if ((other instanceof ValueObserver) && (other instanceof FunctionDelegateOwner)) {
            return ObjectUtils.areEqual(getFunctionDelegate(), ((FunctionDelegateOwner) other).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
