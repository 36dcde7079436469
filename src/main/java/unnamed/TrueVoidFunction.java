/*
 * Guava Function that casts its input to Void and returns Boolean.TRUE.
 */
package unnamed;

import com.google.common.base.Function;

public final class TrueVoidFunction implements Function {

    @Override
    public final Object apply(Object input) {
        Void value = (Void) input;
        return Boolean.TRUE;
    }
}
