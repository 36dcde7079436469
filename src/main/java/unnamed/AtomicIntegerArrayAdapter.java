/*
 * Gson TypeAdapter that reads a JSON array of numbers into an AtomicIntegerArray of the same
 * length and order.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicIntegerArray;

/**
 * Adapt an atomic integer array to a Json array of numbers.
 */
public final class AtomicIntegerArrayAdapter extends TypeAdapter<AtomicIntegerArray> {

    /**
     * Values are buffered in a list first because an AtomicIntegerArray's length is fixed at
     * construction. A value nextInt cannot turn into an int surfaces as JsonSyntaxException, and
     * an empty JSON array gives a zero-length array.
     */
    @Override public AtomicIntegerArray read(JsonReader in) throws IOException {
        List<Integer> list = new ArrayList<Integer>();
        in.beginArray();
        while (in.hasNext()) {
            try {
                int value = in.nextInt();
                list.add(value);
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }
        in.endArray();
        int length = list.size();
        AtomicIntegerArray array = new AtomicIntegerArray(length);
        for (int i = 0; i < length; ++i) {
            array.set(i, list.get(i));
        }
        return array;
    }

    @Override public void write(JsonWriter out, AtomicIntegerArray value) {
        throw null;
    }
}
