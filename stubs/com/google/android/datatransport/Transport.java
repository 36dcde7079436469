// Stand-in for Google's data transport (see TransportFactory): a channel that events of one payload
// type go out through; the project calls nothing on it.
package com.google.android.datatransport;

public interface Transport<T> {
}
