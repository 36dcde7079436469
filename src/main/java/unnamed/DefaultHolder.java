/*
 * Lazily created singleton; getInstance is synchronized so concurrent first callers share one
 * instance.
 */
package unnamed;

public final class DefaultHolder {
    public static DefaultHolder instance;

    public DefaultHolder() {
    }

    public static synchronized DefaultHolder getInstance() {
        if (instance == null) {
            instance = new DefaultHolder();
        }
        return instance;
    }
}
