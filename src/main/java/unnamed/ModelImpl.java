package unnamed;

/**
 * The model that {@link ModelFactory} makes; its constructor's argument is always null.
 */
public final class ModelImpl {
    public ModelImpl(ConfigHolder2 configHolder2) {
    }
}
