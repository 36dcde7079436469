package unnamed;

/**
 * The token that an {@link ExperimentConfigBuilder} is made with; it carries nothing.
 */
public final class ExperimentAccess {
}
