/*
 * Externalizable wrapper that writes a map as a zero flag byte, an int size and then alternating
 * keys and values, and reads that layout back into a built map. readResolve swaps the wrapper for
 * its map, so deserialization hands callers the map itself.
 */
package unnamed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Iterator;
import java.util.Map;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.collections.MapsKt;

public final class SerializedMap implements Externalizable {
    private static final long serialVersionUID = 0;
    public static final Companion Companion = new Companion(null);
    public Map map;

    public SerializedMap(Map map) {
        this.map = map;
    }

    /**
     * Called by Java serialization after readExternal; returns the rebuilt map in place of this
     * wrapper.
     */
    private final Object readResolve() {
        return this.map;
    }

    @Override
    public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
        // Any non-zero flag byte is rejected, matching the 0 that writeExternal writes.
        int flags = input.readByte();
        if (flags != 0) {
            throw new InvalidObjectException("Unsupported flags value: " + flags);
        }
        int size = input.readInt();
        // A negative size means corrupt input, while a size of zero yields an empty map.
        if (size < 0) {
            throw new InvalidObjectException("Illegal size value: " + size + ".");
        }
        Map map = MapsKt.createMapBuilder(size);
        for (int index = 0; index < size; index++) {
            // The key is read before the value, the same order writeExternal uses. A repeated key
            // keeps the later value.
            map.put(input.readObject(), input.readObject());
        }
        // build finalizes the builder into the map that readResolve returns.
        this.map = MapsKt.build(map);
    }

    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        output.writeByte(0);
        output.writeInt(this.map.size());
        Iterator<Map.Entry<?, ?>> entrySetIterator = this.map.entrySet().iterator();
        while (entrySetIterator.hasNext()) {
            Map.Entry<?, ?> entry = entrySetIterator.next();
            output.writeObject(entry.getKey());
            output.writeObject(entry.getValue());
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }
    }
}
