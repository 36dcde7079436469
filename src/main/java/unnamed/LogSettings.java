/*
 * A process-wide on/off switch for push logging, read and set through static methods.
 */
package unnamed;

/**
 * 推送日志开关
 */
public abstract class LogSettings {
    /**
     * Volatile, so a change made on one thread is seen by readers on any other; starts off.
     */
    public static volatile boolean enabled = false;

    public static void setEnabled(boolean enabled) {
        LogSettings.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
