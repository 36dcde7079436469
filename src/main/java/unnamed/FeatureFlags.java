package unnamed;

public abstract class FeatureFlags {
    public static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }
}
