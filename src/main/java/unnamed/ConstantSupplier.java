/*
 * Firebase component factory that ignores the container and returns the object it was built with
 * on every create call. of is a static shorthand for the constructor.
 */
package unnamed;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ConstantSupplier implements ComponentFactory {
    public final Object value;

    public ConstantSupplier(Object obj) {
        this.value = obj;
    }

    public static ComponentFactory of(Object obj) {
        return new ConstantSupplier(obj);
    }

    @Override
    public Object create(ComponentContainer providerBase) {
        return this.value;
    }
}
