/*
 * Abstract per-class reflection operations: availability, a field's accessor method, a constructor
 * and the field names.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class ReflectionFactory {
    public abstract boolean isAvailable(Class<?> cls);

    public abstract Method getAccessorMethod(Class<?> cls, Field field);

    public abstract Constructor<?> getConstructor(Class<?> cls);

    public abstract String[] getFieldNames(Class<?> cls);

    public ReflectionFactory(AccessMarker marker) {
    }
}
