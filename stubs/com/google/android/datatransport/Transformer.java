// Stand-in for Google's data transport (see TransportFactory): turns a payload into what is sent.
package com.google.android.datatransport;

public interface Transformer<T, U> {
    U apply(T input);
}
