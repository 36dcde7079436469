/*
 * Provider that takes a ServiceDependency from the delegate provider, turns it into a
 * ProvidedService through ServiceModule.provideService, and rejects a null result.
 */
package unnamed;

import javax.inject.Provider;
import com.google.common.base.Preconditions;

public final class ProvidesFactory implements Provider {
  public final Provider delegate;

  public ProvidesFactory(Provider delegate) {
    this.delegate = delegate;
  }

  @Override
  public ProvidedService get() {
    return provideNonNull((ServiceDependency) delegate.get());
  }

  public static ProvidesFactory create(Provider delegate) {
    return new ProvidesFactory(delegate);
  }

  public static ProvidedService provideNonNull(ServiceDependency module) {
    // Preconditions.checkNotNull throws NullPointerException with this message when provideService
    // returns null.
    return (ProvidedService) Preconditions.checkNotNull(ServiceModule.provideService(module), "Cannot return null from a non-@Nullable @Provides method");
  }
}
