/*
 * Base class that stores a DelegateTarget in a public, reassignable field.
 */
package unnamed;

public abstract class DelegatingBase {
    public DelegateTarget delegate;

    public DelegatingBase(final DelegateTarget delegate) {
        this.delegate = delegate;
    }
}
