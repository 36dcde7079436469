package unnamed;

/**
 * Makes an object on request, as {@link ModelFactory} makes its model.
 */
public abstract class FactoryBase {
    public abstract Object create();
}
