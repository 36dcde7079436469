/*
 * Factory whose create call builds a new ModelImpl, passing null, on every call.
 */
package unnamed;

public final class ModelFactory extends FactoryBase {
    @Override
    public final Object create() {
        return new ModelImpl(null);
    }
}
