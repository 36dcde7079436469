/*
 * Wraps one shared default Gson for object mapping and Gson's JsonParser for tree parsing; several
 * methods forward to the same call, so they behave alike.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * JSON for the whole app, by one Gson: objects to text and back, and text to JsonObject.
 */
public final class JsonUtils {
    private static final JsonUtils instance = new JsonUtils();
    /**
     * A default Gson escapes HTML characters, so toJson and minifyJson write characters such as <
     * and > as Unicode escapes.
     */
    private static final Gson gson = new Gson();

    private JsonUtils() {
    }

    public static JsonUtils getInstance() {
        return instance;
    }

    public static Gson getGson() {
        return gson;
    }

    public static Gson getMapper() {
        return gson;
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public Object fromJsonType(String json, Type type) {
        return gson.fromJson(json, type);
    }

    /**
     * Throws JsonSyntaxException for malformed text, and IllegalStateException when the top-level
     * value is valid JSON but not an object, such as [1].
     */
    public JsonObject parseObject(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }

    public JsonObject parseJsonObject(String json) {
        return parseObject(json);
    }

    public JsonObject parseJson(String json) {
        return parseObject(json);
    }

    public JsonObject toJsonObject(String json) {
        return parseObject(json);
    }

    /**
     * Any JSON element counts, so [1] or 42 give true; only a syntax error gives false.
     */
    public boolean isValidJson(String text) {
        try {
            JsonParser.parseString(text);
            return true;
        } catch (JsonSyntaxException e) {
            return false;
        }
    }

    public static String formatJson(String json) {
        JsonElement element = JsonParser.parseString(json);
        // A new pretty-printing Gson is built on each call rather than kept.
        return new GsonBuilder().setPrettyPrinting().create().toJson(element);
    }

    public static String minifyJson(String json) {
        // Parsing again and writing through the compact shared Gson drops whitespace: { "a" : 1 }
        // becomes {"a":1}.
        return gson.toJson(JsonParser.parseString(json));
    }
}
