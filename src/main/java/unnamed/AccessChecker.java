package unnamed;

import java.lang.reflect.AccessibleObject;

/**
 * Tells whether reflection may reach a member of an object (as {@link ReflectiveAccessChecker} asks
 * {@code AccessibleObject.canAccess}); the constructor's argument is always null.
 */
public abstract class AccessChecker {
    public AccessChecker(ConfigHolder2 configHolder2) {
    }

    public abstract boolean canAccess(AccessibleObject accessibleObject, Object obj);
}
