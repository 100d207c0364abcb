// Stands in for the app's backend servers (every host of stubs/hosts): HTTP on 127.0.0.1:80, HTTPS on :443, data from seed.json.
package stubs.backend;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Routes on the path alone (the host does not matter): the longest registered key that the path starts with wins
 * and the remaining segments are the route's arguments ("" matches the root only). Keys are matched ignoring case. Each area class adds its
 * routes in {@link #routes()}.
 */
public class BackendStandIn {
    /** 127.0.0.1 unless -Dstub.address names another loopback address (a second checkout's tests, with its own hosts file). */
    static final InetAddress LOOPBACK = loopback();
    static final String STORE_PASSWORD = "stubstore";
    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static State state;
    private static Process process;

    /** One endpoint: computes the reply from the request, its path arguments and the state (locked while it runs). */
    interface Route {
        Reply handle(Req req, List<String> args, State state) throws IOException;
    }

    record Reply(int code, String type, byte[] body) {
        static Reply json(JsonElement e) {
            return new Reply(200, "application/json; charset=utf-8", Json.GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
        }

        static Reply html(String page) {
            return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }
    }

    static void routes() {
        AuthApi.register(ROUTES);
        SalonApi.register(ROUTES);
        SettingsApi.register(ROUTES);
        OwnerApi.register(ROUTES);
        CheckinApi.register(ROUTES);
        ProfileApi.register(ROUTES);
        AppointmentsApi.register(ROUTES);
        MySalonApi.register(ROUTES);
        BookingApi.register(ROUTES);
        ReportsApi.register(ROUTES);
        ChatApi.register(ROUTES);
        StaffReportsApi.register(ROUTES);
        BizReportsApi.register(ROUTES);
        TasksApi.register(ROUTES);
        TrainingApi.register(ROUTES);
        SocialMediaApi.register(ROUTES);
        OlderScreensApi.register(ROUTES);
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        state = State.load(Path.of(System.getProperty("stub.seed", "stubs/backend/seed.json")));
        routes();
        HttpServer http = HttpServer.create(new InetSocketAddress(LOOPBACK, 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(LOOPBACK, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext(System.getProperty("stub.tls.store", "target/stub-tls.p12"))));
        for (HttpServer s : List.of(http, https)) {
            s.createContext("/", BackendStandIn::handle);
            s.setExecutor(Executors.newCachedThreadPool());
            s.start();
        }
        System.out.println("backend stand-in: listening on " + LOOPBACK.getHostAddress() + ":80 and :443");
    }

    private static SSLContext sslContext(String store) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            ks.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, STORE_PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req req = new Req(ex);
            System.out.println(req);
            reply = route(req);
        } catch (Exception e) {
            e.printStackTrace(System.out);
            reply = new Reply(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type());
        ex.sendResponseHeaders(reply.code(), reply.body().length == 0 ? -1 : reply.body().length);
        ex.getResponseBody().write(reply.body());
        ex.close();
    }

    private static Reply route(Req req) throws IOException {
        List<String> segs = req.segments;
        for (int n = segs.size(); n >= (segs.isEmpty() ? 0 : 1); n--) {
            Route r = ROUTES.get(String.join("/", segs.subList(0, n)).toLowerCase());
            if (r != null) {
                synchronized (state) {
                    return r.handle(req, new ArrayList<>(segs.subList(n, segs.size())), state);
                }
            }
        }
        Reply missing = Reply.json(Json.obj("status", false, "message", "No endpoint for /" + String.join("/", segs)));
        return new Reply(404, missing.type(), missing.body());
    }

    private static InetAddress loopback() {
        try {
            return InetAddress.getByName(System.getProperty("stub.address", "127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * For tests and the start command: starts the stand-in as a separate process unless something already answers on
     * 127.0.0.1:443, waits up to 20 s for it, and stops it when this JVM exits. Output goes to target/backend.log.
     */
    public static synchronized void ensureRunning() {
        if (answers()) return;
        File dir = new File(System.getProperty("user.dir"));
        try {
            if (process == null || !process.isAlive()) {
                Path log = dir.toPath().resolve("target/backend.log");
                Files.createDirectories(log.getParent());
                List<String> cmd = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString()));
                for (String p : List.of("stub.tls.store", "stub.seed", "stub.address")) {
                    if (System.getProperty(p) != null) cmd.add("-D" + p + "=" + System.getProperty(p));
                }
                cmd.addAll(List.of("-cp", System.getProperty("java.class.path"), BackendStandIn.class.getName()));
                boolean first = process == null;
                process = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).redirectOutput(log.toFile()).start();
                if (first) Runtime.getRuntime().addShutdownHook(new Thread(() -> process.destroy()));
            }
            long end = System.currentTimeMillis() + 20_000;
            while (!answers()) {
                if (!process.isAlive() || System.currentTimeMillis() > end) {
                    throw new IllegalStateException("backend stand-in did not start; see target/backend.log");
                }
                Thread.sleep(100);
            }
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("backend stand-in could not be started", e);
        }
    }

    private static boolean answers() {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(LOOPBACK, 443), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
