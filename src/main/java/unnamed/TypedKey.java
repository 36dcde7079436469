/*
 * Names one metadata value type and writes key/value pairs into a Flogger KeyValueHandler, either
 * directly or through the overridable write and writeAll. The constructor validates the name and
 * derives hashMask from the instance's identity hash. For a batched key at a recursion depth above
 * 20, writeValue and writeAllIterator skip the overridable methods and call the handler directly.
 */
package unnamed;

import com.google.common.flogger.MetadataKey.KeyValueHandler;
import com.google.common.flogger.backend.Platform;
import com.google.common.flogger.util.Checks;
import java.util.Iterator;

public class TypedKey {
    public final long hashMask;
    public final boolean batched;
    public final String name;
    public final Class type;
    public final boolean multiple;

    public TypedKey(String name, Class type, boolean multiple) {
        this(name, type, multiple, true);
    }

    /**
     * Single-valued, non-batched key; the three-argument constructor instead marks its keys
     * batched.
     */
    public static TypedKey create(String name, Class type) {
        return new TypedKey(name, type, false, false);
    }

    public void writeAll(Iterator iterator, KeyValueHandler sink) {
        while (iterator.hasNext()) {
            write(iterator.next(), sink);
        }

    }

    public void write(Object object, KeyValueHandler sink) {
        sink.handle(name, object);
    }

    public final long getHashMask() {
        return this.hashMask;
    }

    /**
     * Uses Class.cast: an instance of another type throws ClassCastException, while null passes
     * through.
     */
    public final Object cast(Object instance) {
        return this.type.cast(instance);
    }

    public final String getName() {
        return this.name;
    }

    public final void writeValue(Object value, KeyValueHandler encoder) {
        if (this.batched && Platform.getCurrentRecursionDepth() > 20) {
            encoder.handle(this.name, value);
        } else {
            write(value, encoder);
        }

    }

    public final void writeAllIterator(Iterator values, KeyValueHandler encoder) {
        // Repeated values are only allowed for a key built with multiple true; otherwise
        // checkArgument throws before any value is read.
        Checks.checkArgument(this.isMultiple(), "non repeating key");
        if (this.batched && Platform.getCurrentRecursionDepth() > 20) {
            for (; values.hasNext(); encoder.handle(this.name, values.next())) {
                ;
            }
        } else {
            writeAll(values, encoder);
        }

    }

    public final boolean isMultiple() {
        return this.multiple;
    }

    @Override
    public final String toString() {
        Class<?> typeClass = this.type;
        String simpleName1 = this.getClass().getName();
        String simpleName = typeClass.getName();
        // For a key named id of type String this gives unnamed.TypedKey/id[java.lang.String], with
        // a subclass's name in front instead when called on a subclass.
        return simpleName1 + '/' + this.name + '[' + simpleName + ']';
    }

    public TypedKey(String name, Class type, boolean flag, boolean flag1) {
        Checks.checkMetadataIdentifier(name);
        this.name = name;
        this.type = type;
        this.multiple = flag;
        this.batched = flag1;
        long l = 0L;
        int j = System.identityHashCode(this);
        // sets up to five bits picked from 6-bit slices of the identity hash
        for (int i = 0; i < 5; i++) {
            // Example: identity hash 65 sets bit 65&63 = 1; then 65>>>6 = 1 sets bit 1 again, and
            // the remaining slices are 0 and set bit 0, so hashMask is 3. Repeated slices leave
            // fewer than five bits set.
            l |= 1L << (j & 63);
            j >>>= 6;
        }

        this.hashMask = l;
    }

}
