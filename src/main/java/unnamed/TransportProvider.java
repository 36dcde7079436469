package unnamed;

public final class TransportProvider implements ProviderHolder2 {
  public final TransportFactory factory;

  public TransportProvider(TransportFactory factory) {
    this.factory = factory;
  }

  @Override
  public final Object get() {
    return factory.create(
        "FIREBASE_ML_SDK", byte[].class, Encoding.of("json"), Transformer.INSTANCE);
  }
}
