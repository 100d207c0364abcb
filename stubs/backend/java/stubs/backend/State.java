// Stands in for the app's backend servers: the in-memory data (seeded from seed.json) and served files.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One entity list per top-level key of the seed ("salons", "staff", "clients", ...). Callers lock on it. */
final class State {
    final JsonObject root;
    /** Served under /files/: a placeholder PNG for each "files/..." image the seed names, plus uploads. */
    final Map<String, byte[]> files = new HashMap<>();

    State(JsonObject root) throws IOException {
        this.root = root;
        addPlaceholders(root);
    }

    static State load(Path seed) throws IOException {
        return new State(JsonParser.parseString(Files.readString(seed, StandardCharsets.UTF_8)).getAsJsonObject());
    }

    /** The list of an entity, created empty on first use so writes can add to it. */
    JsonArray list(String entity) {
        if (!root.has(entity) || !root.get(entity).isJsonArray()) root.add(entity, new JsonArray());
        return root.getAsJsonArray(entity);
    }

    JsonObject find(String entity, String key, String value) {
        return Json.find(list(entity), key, value);
    }

    List<JsonObject> filter(String entity, String key, String value) {
        return Json.filter(list(entity), key, value);
    }

    /** One more than the highest numeric value of key in the entity's list. */
    String nextId(String entity, String key) {
        long max = 0;
        for (JsonElement e : list(entity)) {
            try {
                max = Math.max(max, Long.parseLong(Json.str(e.getAsJsonObject(), key)));
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    private void addPlaceholders(JsonElement e) throws IOException {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) addPlaceholders(m.getValue());
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) addPlaceholders(x);
        } else if (e.isJsonPrimitive() && e.getAsString().startsWith("files/") && e.getAsString().endsWith(".png")) {
            String name = e.getAsString().substring("files/".length());
            if (!files.containsKey(name)) files.put(name, placeholder(name));
        }
    }

    /** A 64 x 64 PNG in a colour taken from the name, with a lighter square in the middle. */
    static byte[] placeholder(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Color c = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.8f);
        g.setColor(c);
        g.fillRect(0, 0, 64, 64);
        g.setColor(c.brighter());
        g.fillRect(16, 16, 32, 32);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
