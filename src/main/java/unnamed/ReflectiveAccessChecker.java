package unnamed;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Method;

public final class ReflectiveAccessChecker extends AccessChecker {
    public final Method canAccessMethod;

    public ReflectiveAccessChecker(Method method) {
        super(null);
        this.canAccessMethod = method;
    }

    @Override
    public final boolean canAccess(AccessibleObject accessibleObject, Object obj) {
        try {
            return ((Boolean) this.canAccessMethod.invoke(accessibleObject, obj)).booleanValue();
        } catch (Exception e) {
            throw new RuntimeException("Failed invoking canAccess", e);
        }
    }
}
