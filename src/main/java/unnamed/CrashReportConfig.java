package unnamed;

/**
 * The build values that App hands to ACRA as its build config class (ACRA reports each static
 * field): whether crash reporting is on.
 */
public final class CrashReportConfig {
    public static final Boolean enabled = Boolean.TRUE;
}
