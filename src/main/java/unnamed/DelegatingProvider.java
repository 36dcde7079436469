/*
 * Provider that forwards each get() to the wrapped provider, so every call reaches the delegate
 * and no value is held here.
 */
package unnamed;

public final class DelegatingProvider implements Provider {

    public final Provider delegate;

    public static DelegatingProvider wrap(Provider provider) {
        return new DelegatingProvider(provider);
    }

    public DelegatingProvider(Provider provider) {
        this.delegate = provider;
    }

    @Override public Object get() {
        return delegate.get();
    }
}
