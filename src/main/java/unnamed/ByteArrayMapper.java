/*
 * Passes a byte array through unchanged as an RxJava mapping function; any other non-null input
 * fails the cast.
 */
package unnamed;

import io.reactivex.functions.Function;

public final class ByteArrayMapper implements Function {
    @Override
    public final Object apply(Object obj) {
        return (byte[]) obj;
    }
}
