/*
 * Stand-in for the app's own servers, which can't be had here: the three API bases (pub pitaya,
 * dataanalysis, pitaya) and the object store (OSS). One in-process HTTP server on 127.0.0.1:18765
 * (the port in src/main/res/values/env.xml) answers the paths the app calls with JSON
 * (application/json; charset=utf-8, never gzipped), keeps users, devices and uploads in memory and
 * reads its drug data set from stubs/server/data.json.
 * Tests: StubServer.start(). By hand:
 * mvn -q test-compile exec:java -Dexec.mainClass=com.tortenix.medalert.stubserver.StubServer -Dexec.classpathScope=test
 */
package com.tortenix.medalert.stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

public final class StubServer {

    public static final int PORT = 18765;
    static final Gson GSON = new Gson();

    /** What the running server offers to tests. Published as an MBean, so that tests whose class
     * loaders differ (Robolectric keeps one per sandbox) share the one server that holds the port. */
    public interface Control {
        String lastCode(String phone);

        String lastLocation();

        long addUser(String phone, String password);

        void answerFeedback(String id, String answer);

        void reviewUpload(String boxId, String status);

        int publishArticle(String title, String fromName);

        void up() throws IOException;

        void down();
    }

    private static StubServer instance;
    private static ObjectName name;

    private final MBeanServer mbeans = ManagementFactory.getPlatformMBeanServer();

    public static synchronized StubServer start() {
        if (instance == null) {
            instance = new StubServer();
        }
        instance.call("up");
        return instance;
    }

    public static void main(String[] args) {
        start();
        System.out.println("StubServer listening on http://127.0.0.1:" + PORT + "/");
    }

    private StubServer() {
        try {
            name = new ObjectName("com.tortenix.medalert:type=StubServer");
            if (!mbeans.isRegistered(name)) {
                mbeans.registerMBean(new StandardMBean(new Backend(), Control.class), name);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last SMS or voice code issued for the phone, or null. */
    public String lastCode(String phone) {
        return (String) call("lastCode", phone);
    }

    /** The locationInfo of the last registerForLocation call, or null. */
    public String lastLocation() {
        return (String) call("lastLocation");
    }

    /** Registers a user directly with the password as the app hashes it; returns the userId. */
    public long addUser(String phone, String password) {
        return (Long) call("addUser", phone, password);
    }

    /** The service's staff answer a feedback: the text becomes its confirmContent, its status "1". */
    public void answerFeedback(String id, String answer) {
        call("answerFeedback", id, answer);
    }

    /** The service's staff review a drug-box upload: status "1" passed, "2" failed, "9" malicious. */
    public void reviewUpload(String boxId, String status) {
        call("reviewUpload", boxId, status);
    }

    /** The service's staff publish an article (no picture) dated now; returns its id. */
    public int publishArticle(String title, String fromName) {
        return (Integer) call("publishArticle", title, fromName);
    }

    /** Closes the port (start() opens it again, keeping the data). */
    public void stop() {
        call("down");
    }

    private Object call(String op, String... args) {
        String[] sig = new String[args.length];
        java.util.Arrays.fill(sig, String.class.getName());
        try {
            return mbeans.invoke(name, op, args, sig);
        } catch (Exception e) {
            throw new IllegalStateException(op + " failed", e);
        }
    }

    /** The server itself. */
    static final class Backend implements Control {
        private final Map<String, Route> routes = new HashMap<>();
        private final Map<String, byte[]> objects = new HashMap<>();
        private final Map<String, String> objectTypes = new HashMap<>();
        final Accounts accounts;
        final Drugs drugs;
        private HttpServer http;

        Backend() {
            DataSet data = DataSet.load();
            accounts = new Accounts(this, data);
            drugs = new Drugs(this, data, accounts);
            accounts.routes();
            drugs.routes();
            for (String key : data.pictureKeys()) {
                putObject(data.publicBucket + "/" + key, png(key), "image/png");
            }
            // An empty zip stands in for the new version's package.
            putObject(data.publicBucket + "/" + data.version.apk, new byte[] {0x50, 0x4b, 5, 6, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, "application/vnd.android.package-archive");
        }

        /** A small solid PNG whose colour follows the key. */
        static byte[] png(String key) {
            BufferedImage img = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
            int rgb = 0x404040 | (key.hashCode() & 0xbfbfbf);
            for (int y = 0; y < img.getHeight(); y++) {
                for (int x = 0; x < img.getWidth(); x++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        }

        void route(String base, String path, Route r) {
            routes.put("/" + base + "/" + path, r);
        }

        synchronized void putObject(String path, byte[] bytes, String type) {
            objects.put(path, bytes);
            objectTypes.put(path, type);
        }

        @Override
        public synchronized String lastCode(String phone) {
            return accounts.codes.get(phone);
        }

        @Override
        public synchronized String lastLocation() {
            return accounts.lastLocation;
        }

        @Override
        public synchronized long addUser(String phone, String password) {
            return accounts.newUser(phone, Accounts.md5("PASSWORD_SALT" + password)).userId;
        }

        @Override
        public synchronized void answerFeedback(String id, String answer) {
            accounts.answerFeedback(id, answer);
        }

        @Override
        public synchronized void reviewUpload(String boxId, String status) {
            Accounts.Box box = accounts.box(Integer.parseInt(boxId));
            if (box != null) {
                box.status = status;
            }
        }

        @Override
        public synchronized int publishArticle(String title, String fromName) {
            return drugs.publish(title, fromName);
        }

        @Override
        public synchronized void up() throws IOException {
            if (http == null) {
                http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 16);
                http.createContext("/", this::serve);
                http.start();
            }
        }

        @Override
        public void down() {
            HttpServer running;
            synchronized (this) {
                running = http;
                http = null;
            }
            if (running != null) {
                running.stop(0);
            }
        }

        private void serve(HttpExchange ex) throws IOException {
            try {
                Req req = new Req(ex);
                if (req.path.startsWith("/oss/")) {
                    oss(ex, req);
                    return;
                }
                Object reply;
                Route route = routes.get(req.path);
                synchronized (this) {
                    reply = route == null ? null : route.handle(req);
                }
                if (reply == null) {
                    send(ex, 404, "application/json; charset=utf-8",
                            GSON.toJson(ng("404", "no such path: " + req.path)).getBytes(StandardCharsets.UTF_8), null);
                } else {
                    send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8),
                            req.setCookie);
                }
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, 500, "application/json; charset=utf-8",
                        GSON.toJson(ng("500", String.valueOf(e))).getBytes(StandardCharsets.UTF_8), null);
            } finally {
                ex.close();
            }
        }

        /** PUT stores the bytes under /oss/bucket/key, GET serves them. */
        private void oss(HttpExchange ex, Req req) throws IOException {
            String key = req.path.substring("/oss/".length());
            // Stores any PUT under bucket/key without checking its Authorization or Date headers,
            // whereas OSS rejects a request whose signature does not match.
            if ("PUT".equals(req.method) && key.indexOf('/') > 0) {
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                putObject(key, req.raw, type == null ? "application/octet-stream" : type);
                // A stored upload is answered with a JSON body here, whereas OSS answers a
                // PutObject with an empty body and an ETag header.
                send(ex, 200, "application/json; charset=utf-8",
                        GSON.toJson(ok()).getBytes(StandardCharsets.UTF_8), null);
                return;
            }
            byte[] bytes;
            String type;
            synchronized (this) {
                bytes = objects.get(key);
                type = objectTypes.get(key);
            }
            // Serves a stored object to any GET and ignores Expires and Signature in the query,
            // whereas OSS refuses an expired or wrongly signed URL for a private object; a miss
            // gets a JSON error here, where OSS sends an XML one.
            if (bytes == null || !"GET".equals(req.method)) {
                send(ex, 404, "application/json; charset=utf-8",
                        GSON.toJson(ng("404", "no such object: " + key)).getBytes(StandardCharsets.UTF_8), null);
            } else {
                send(ex, 200, type, bytes, null);
            }
        }

        private static void send(HttpExchange ex, int status, String type, byte[] body, String cookie)
                throws IOException {
            ex.getResponseHeaders().set("Content-Type", type);
            if (cookie != null) {
                ex.getResponseHeaders().set("Set-Cookie", cookie);
            }
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    interface Route {
        Object handle(Req req) throws Exception;
    }

    /** One request: query, JSON or form body, cookies; a handler may set a token cookie. */
    static final class Req {
        final String method;
        final String path;
        final String host;
        final byte[] raw;
        final Map<String, String> query = new HashMap<>();
        final Map<String, Object> body = new HashMap<>();
        final Map<String, String> cookies = new HashMap<>();
        String setCookie;

        @SuppressWarnings("unchecked")
        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getRawPath();
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h == null ? "127.0.0.1:" + PORT : h;
            parseForm(ex.getRequestURI().getRawQuery(), query);
            raw = readAll(ex.getRequestBody());
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                body.putAll(GSON.fromJson(text, Map.class));
            } else if (!text.isEmpty() && !path.startsWith("/oss/")) {
                Map<String, String> form = new HashMap<>();
                parseForm(text, form);
                body.putAll(form);
            }
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            if (cookie != null) {
                for (String part : cookie.split(";")) {
                    int eq = part.indexOf('=');
                    if (eq > 0) {
                        cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
                    }
                }
            }
        }

        String q(String key) {
            return query.get(key);
        }

        /** A body value as text; JSON numbers lose a ".0". */
        String p(String key) {
            Object v = body.get(key);
            if (v instanceof Double && (Double) v == Math.rint((Double) v)) {
                return String.valueOf(((Double) v).longValue());
            }
            return v == null ? null : String.valueOf(v);
        }

        /** A full URL of an object in the public bucket, on the host the app used. */
        String publicUrl(String bucket, String key) {
            return "http://" + host + "/oss/" + bucket + "/" + key;
        }

        private static void parseForm(String s, Map<String, String> into) {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    static Map<String, Object> ok() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("rsStatus", "ok");
        m.put("code", 0);
        return m;
    }

    static Map<String, Object> ok(String key, Object value) {
        Map<String, Object> m = ok();
        m.put(key, value);
        return m;
    }

    static Map<String, Object> ng(String code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("rsStatus", "ng");
        Map<String, Object> err = new LinkedHashMap<>();
        err.put("errCode", code);
        err.put("errMessage", message);
        m.put("errInfo", err);
        m.put("code", Integer.parseInt(code));
        return m;
    }
}
