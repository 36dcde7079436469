/*
 * Supplies a datatransport Transport for byte arrays under the name FIREBASE_ML_SDK, declared as
 * JSON-encoded.
 */
package unnamed;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.TransportFactory;
import com.google.android.datatransport.Transformer;
import com.google.firebase.inject.Provider;

public final class TransportProvider implements Provider {
  public final TransportFactory factory;

  public TransportProvider(TransportFactory factory) {
    this.factory = factory;
  }

  @Override
  public final Object get() {
    // The identity transformer sends bytes unchanged, so callers must pass payloads already
    // serialized as JSON.
    return factory.getTransport(
        "FIREBASE_ML_SDK", byte[].class, Encoding.of("json"), (Transformer<byte[], byte[]>) bytes -> bytes);
  }
}
