package unnamed;

public final class Providers {
    public static final Providers INSTANCE = new Providers();
    public static final ExecutionContext primaryContext = PrimaryContextSource.context;
    public static final ExecutionContext secondaryContext = SecondaryContextSource.context;
    public static final ExecutionContext fallbackContext = FallbackContextSource.context;

    public static final ExecutionContext getPrimaryContext() {
        return primaryContext;
    }

    public static final ExecutionContext getFallbackContext() {
        return fallbackContext;
    }

    public static final Reporter getDefaultReporter() {
        return ReporterSource.reporter;
    }
}
