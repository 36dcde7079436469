/*
 * Final AbstractHolder and FullDefaultInterface whose superclass is built from
 * ContextProvider.getDefaultInstance().
 */
package unnamed;

public final class BaseHolder extends AbstractHolder implements FullDefaultInterface {
    public BaseHolder(ConfigHolder2 modelContext) {
        super(ContextProvider.getDefaultInstance());
    }
}
