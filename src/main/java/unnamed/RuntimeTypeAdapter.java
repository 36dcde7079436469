/*
 * Wraps a Gson delegate for a declared type. Reading always goes to the delegate. Writing chooses
 * between the delegate and the adapter Gson gives for the value's runtime class.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Reads through the adapter of the declared type; writes each value through the adapter of its own
 * class where that is more specific than a reflective one of the declared type.
 */
public final class RuntimeTypeAdapter extends TypeAdapter {
    private final Gson context;
    private final TypeAdapter delegate;
    private final Type type;

    public RuntimeTypeAdapter(Gson context, TypeAdapter delegate, Type type) {
        this.context = context;
        this.delegate = delegate;
        this.type = type;
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        return delegate.read(in);
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        TypeAdapter chosen = delegate;
        Type runtimeType = type;
        // The runtime class replaces the declared type only for Object, type variables and plain
        // Classes; parameterized types keep the declared type. A null value always keeps the
        // delegate.
        if (value != null && (type == Object.class || type instanceof TypeVariable || type instanceof Class)) {
            runtimeType = value.getClass();
        }
        // A value whose class is the declared class yields the same Class object, so it keeps the
        // delegate without a lookup.
        if (runtimeType != type) {
            TypeAdapter runtimeAdapter = context.getAdapter(TypeToken.get(runtimeType));
            // The runtime adapter wins unless it is only reflective while the delegate is not. For
            // example, a declared Animal with a registered adapter and a runtime Dog without one
            // keeps the Animal adapter.
            if (!(runtimeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter)
                    || delegate instanceof ReflectiveTypeAdapterFactory.Adapter) {
                chosen = runtimeAdapter;
            }
        }
        chosen.write(out, value);
    }
}
