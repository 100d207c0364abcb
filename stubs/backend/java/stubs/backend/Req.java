// Stands in for the app's backend servers: one parsed request (query, form, multipart or JSON body).
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsExchange;

import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Req {
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("\\bfilename=\"([^\"]*)\"");

    /** A file part of a multipart body. */
    record Upload(String fileName, byte[] bytes) {
    }

    final String method;
    /** Path segments, without empty ones and without "index.php" (some hosts put it before the path). */
    final List<String> segments = new ArrayList<>();
    /** Query, form, multipart text fields and the top-level values of a JSON object body. */
    final Map<String, String> params = new HashMap<>();
    final Map<String, Upload> uploads = new HashMap<>();
    /** The JSON body when there is one, else null. */
    JsonElement json;
    /** The request's headers (names ignore case). */
    final com.sun.net.httpserver.Headers headers;
    private final String base;

    Req(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod();
        headers = ex.getRequestHeaders();
        String host = ex.getRequestHeaders().getFirst("Host");
        base = (ex instanceof HttpsExchange ? "https://" : "http://") + (host == null ? "127.0.0.1" : host) + "/";
        URI uri = ex.getRequestURI();
        // A target starting with "//" (base URL ending in "/" plus a path starting with "/") parses as an authority
        String path = uri.getScheme() == null && uri.getAuthority() != null ? uri.getAuthority() + "/" + uri.getPath() : uri.getPath();
        for (String s : path.split("/")) {
            if (!s.isEmpty() && !s.equalsIgnoreCase("index.php")) segments.add(s);
        }
        form(uri.getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher b = BOUNDARY.matcher(type);
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.toLowerCase().startsWith("multipart/") && b.find()) {
            multipart(body, b.group(1));
        } else if (type.toLowerCase().contains("json") || text.startsWith("{") || text.startsWith("[")) {
            try {
                json = JsonParser.parseString(text);
            } catch (JsonParseException e) {
                form(text);
            }
            if (json != null && json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        } else {
            form(text);
        }
    }

    /** The first non-empty parameter among the given names (the app's requests name some fields in more than one way). */
    String get(String... names) {
        for (String n : names) {
            String v = params.get(n);
            if (v != null && !v.trim().isEmpty()) return v.trim();
        }
        return "";
    }

    /** Scheme and host the request came to, ending in "/". */
    String base() {
        return base;
    }

    /** A "files/..." path of the seed as an absolute URL on the host the app called; other values unchanged. */
    String url(String value) {
        return value != null && value.startsWith("files/") ? base + value : value == null ? "" : value;
    }

    private void form(String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            if (!k.isEmpty()) params.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** Splits on the boundary working on ISO-8859-1 text, so file bytes pass through unchanged. */
    private void multipart(byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), data = part.substring(h + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            Matcher n = NAME.matcher(head), f = FILENAME.matcher(head);
            if (!n.find()) continue;
            byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
            if (f.find()) uploads.put(n.group(1), new Upload(f.group(1), bytes));
            else params.put(n.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }

    @Override
    public String toString() {
        return method + " /" + String.join("/", segments) + " " + params.keySet() + (uploads.isEmpty() ? "" : " files " + uploads.keySet())
                + (json == null ? "" : " json");
    }
}
