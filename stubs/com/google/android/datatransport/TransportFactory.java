// Stand-in for Google's data transport (com.google.android.datatransport, not served by any registry
// reached here): the factory of the transports that SDKs send their telemetry through. Only what the
// project's unnamed.TransportProvider calls; nothing here sends anything.
package com.google.android.datatransport;

public interface TransportFactory {
    <T> Transport<T> getTransport(String name, Class<T> payloadType, Encoding payloadEncoding,
            Transformer<T, byte[]> payloadTransformer);
}
