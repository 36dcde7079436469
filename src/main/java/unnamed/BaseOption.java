package unnamed;

/** An option that is on or off ({@link NamedOption} adds its name). */
public abstract class BaseOption {
    public final boolean enabled;

    public BaseOption(boolean enabled) {
        this.enabled = enabled;
    }
}
