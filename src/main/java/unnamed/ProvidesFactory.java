package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ProvidesFactory implements ValueFactory {
  public final ValueProvider delegate;

  public ProvidesFactory(ValueProvider delegate) {
    this.delegate = delegate;
  }

  @Override
  public ProvidedService get() {
    return provideNonNull((ServiceDependency) delegate.get());
  }

  public static ProvidesFactory create(ValueProvider delegate) {
    return new ProvidesFactory(delegate);
  }

  public static ProvidedService provideNonNull(ServiceDependency module) {
    return (ProvidedService) Intrinsics.checkNotNull(ServiceModule.provideService(module), "Cannot return null from a non-@Nullable @Provides method");
  }
}
