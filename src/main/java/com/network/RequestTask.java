/*
 * Turns a Request into an HTTP exchange over HttpURLConnection. execute runs processRequest
 * through the TaskManager and posts either the returned string or the throwable to the main
 * looper. processRequest sets timeouts and headers, writes a body chosen by request type (form,
 * JSON, multipart upload, otherwise a GET), and then reads the reply into a string or, for a
 * successful download, into the request's file. The helpers write, writeMultipart and formBody
 * build bodies, and copy moves bytes and closes the stream it reads. Nothing is shared between
 * calls except the timeout constants.
 */
package com.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.network.background.Task;
import com.network.background.TaskManager;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;

/**
 * Sends a {@link Request} over HttpURLConnection.
 */
public class RequestTask {
    /**
     * In milliseconds: 30 s to connect and 60 s per read; going over either throws a
     * SocketTimeoutException, which execute passes to error().
     */
    private static final int CONNECT_TIMEOUT = 30000;
    private static final int READ_TIMEOUT = 60000;

    /**
     * Runs the request on a worker thread and calls back on the main thread: response() with the
     * body (the file path for a download), or error() with what was thrown (timeouts, refused
     * connections, unknown hosts, malformed URLs, ...).
     */
    public static void execute(final Request request, final OnResponse onResponse) {
        TaskManager.getInstance().execute(new Task() {
            @Override
            protected void runInBackground() {
                // Created on the worker thread but bound to the main looper, so both callbacks run
                // on the main thread.
                Handler main = new Handler(Looper.getMainLooper());
                try {
                    final String body = processRequest(request);
                    main.post(() -> onResponse.response(body));
                } catch (final Throwable e) {
                    main.post(() -> onResponse.error(e));
                }
            }
        });
    }

    /**
     * Blocking form of execute. A non-2xx reply with a body returns the body, since the callers
     * read status and message from it; one without a body, or to a download, throws an IOException.
     */
    public static String processRequest(Request request) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            // Headers go on before any body is written, because request properties can no longer
            // be changed once the connection is established.
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // DOWNLOAD and any other unlisted type fall to the default branch and are sent as a
            // GET.
            switch (request.getType()) {
                case FORM:
                    write(connection, "application/x-www-form-urlencoded; charset=UTF-8", formBody(request.getData()));
                    break;
                case JSON:
                    write(connection, "application/json; charset=UTF-8", request.getJson().getBytes(StandardCharsets.UTF_8));
                    break;
                case UPLOAD:
                    writeMultipart(connection, request);
                    break;
                default:
                    connection.setRequestMethod("GET");
            }
            // Sends the request if it has not been sent yet and blocks until the status line
            // arrives.
            int code = connection.getResponseCode();
            boolean ok = code >= 200 && code < 300;
            // getErrorStream can return null when the reply has no body; the null check below
            // leaves body empty in that case.
            InputStream in = ok ? connection.getInputStream() : connection.getErrorStream();
            // Only a 2xx download goes to the file; a failed download is read as text and then
            // thrown below.
            if (ok && request.getType() == Request.Type.DOWNLOAD) {
                File file = new File(request.getFilePath());
                try (OutputStream out = new FileOutputStream(file)) {
                    copy(in, out);
                }
                return file.getAbsolutePath();
            }
            String body = "";
            if (in != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                copy(in, out);
                body = out.toString("UTF-8");
            }
            // Example: a 404 whose body is {"status":0} returns that body, while a 500 with a
            // blank body throws "HTTP 500 <message> for <url>".
            if (!ok && (body.trim().isEmpty() || request.getType() == Request.Type.DOWNLOAD)) {
                throw new IOException("HTTP " + code + " " + connection.getResponseMessage() + " for " + request.getUrl());
            }
            return body;
        } finally {
            // Runs on the success path, on the file-return path and on every throw.
            connection.disconnect();
        }
    }

    public static String toJson(Request request) {
        // Gson serialises the request's fields by reflection.
        return new Gson().toJson(request);
    }

    /**
     * Example: {"a":"x y","b":null} becomes "a=x+y&b=" in the map's iteration order; a null map
     * gives an empty body.
     */
    private static byte[] formBody(Map<String, String> data) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (data != null) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void write(HttpURLConnection connection, String contentType, byte[] body) throws IOException {
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType);
        // The length must be fixed before getOutputStream is called; a zero-length body is
        // allowed.
        connection.setFixedLengthStreamingMode(body.length);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
    }

    /**
     * multipart/form-data: every key of the JSON fields as a text part, then the file.
     */
    private static void writeMultipart(HttpURLConnection connection, Request request) throws Exception {
        // The timestamp only makes the boundary differ between calls; the part contents are not
        // checked against it.
        String boundary = "----RequestTask" + System.currentTimeMillis();
        String crlf = "\r\n";
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // Chunk size 0 selects the default size, since the total length is unknown while the file
        // is streamed.
        connection.setChunkedStreamingMode(0);
        File file = new File(request.getFilePath());
        try (OutputStream out = connection.getOutputStream()) {
            // getJson must parse as a JSON object, otherwise a JSONException reaches the caller;
            // opt writes each value through its toString, so a nested object is sent as its JSON
            // text.
            JSONObject fields = new JSONObject(request.getJson());
            Iterator<String> keys = fields.keys();
            StringBuilder sb = new StringBuilder();
            while (keys.hasNext()) {
                String key = keys.next();
                sb.append("--").append(boundary).append(crlf)
                        .append("Content-Disposition: form-data; name=\"").append(key).append('"').append(crlf).append(crlf)
                        .append(fields.opt(key)).append(crlf);
            }
            // Guessed from the file name's extension; when no type is known,
            // application/octet-stream is used.
            String mime = URLConnection.guessContentTypeFromName(file.getName());
            sb.append("--").append(boundary).append(crlf)
                    .append("Content-Disposition: form-data; name=\"").append(request.getPartName())
                    .append("\"; filename=\"").append(file.getName()).append('"').append(crlf)
                    .append("Content-Type: ").append(mime == null ? "application/octet-stream" : mime).append(crlf).append(crlf);
            out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
            try (InputStream in = new FileInputStream(file)) {
                copy(in, out);
            }
            // The CRLF ends the file part, and the trailing "--" marks the last boundary.
            out.write((crlf + "--" + boundary + "--" + crlf).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Closes only the input stream; callers close the output stream with try-with-resources.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        } finally {
            in.close();
        }
    }
}
