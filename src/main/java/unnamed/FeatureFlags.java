package unnamed;

public abstract class FeatureFlags {
    public static final FeatureFlags INSTANCE = new FeatureFlags() {
    };
    public static final FeatureFlags instance = INSTANCE;
    public static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    // the question screen's extra panels (notes, highlights, tips) follow the one switch
    public boolean isPanelEnabled() {
        return enabled;
    }

    public boolean isNoteEnabled() {
        return enabled;
    }

    public boolean isHighlightEnabled() {
        return enabled;
    }

    public boolean isTipEnabled() {
        return enabled;
    }
}
