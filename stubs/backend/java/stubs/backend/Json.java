// Stands in for the app's backend servers: small helpers on Gson's JsonObject for the stand-in.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Json {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private Json() {
    }

    /** Value of key as text; "" when absent or null, the JSON text for arrays and objects. */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The array under key, or a new empty one (not attached). */
    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The object under key, or a new empty one (not attached). */
    static JsonObject child(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** Builds an object from key, value pairs; values are strings, numbers, booleans or JSON elements. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    static void put(JsonObject o, String key, Object v) {
        if (v instanceof JsonElement) o.add(key, (JsonElement) v);
        else if (v instanceof Number) o.addProperty(key, (Number) v);
        else if (v instanceof Boolean) o.addProperty(key, (Boolean) v);
        else o.addProperty(key, v == null ? "" : v.toString());
    }

    /** Objects of a whose key equals value, ignoring case. */
    static List<JsonObject> filter(JsonArray a, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) {
            if (e.isJsonObject() && str(e.getAsJsonObject(), key).equalsIgnoreCase(value)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    static JsonObject find(JsonArray a, String key, String value) {
        List<JsonObject> hits = filter(a, key, value);
        return hits.isEmpty() ? null : hits.get(0);
    }

    static JsonArray toArray(List<? extends JsonElement> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }
}
