package unnamed;

/**
 * The token that a {@link StateHolder} is made with; it carries nothing.
 */
public final class StateHolderToken {
}
