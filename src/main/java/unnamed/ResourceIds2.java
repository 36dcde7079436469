/*
 * Exposes one fixed integer resource id, assigned once in a static initializer.
 */
package unnamed;

public abstract class ResourceIds2 {
    public static final int RESOURCE_ID;

    static {
        int resId;
        resId = 2131165331;
        RESOURCE_ID = resId;
    }
}
