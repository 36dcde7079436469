package unnamed;

/**
 * The token that an {@link OptionsDefaultBuilder} is made with; it carries nothing.
 */
public final class OptionsBuilderToken {
}
