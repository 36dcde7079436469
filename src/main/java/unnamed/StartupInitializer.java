package unnamed;

/**
 * App creates one at start-up; the first commit gives it no work that its callers show, so
 * creating it does nothing more.
 */
public class StartupInitializer {
}
