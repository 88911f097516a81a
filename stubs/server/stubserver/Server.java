// Stand-in for the app's API server (the real one cannot be had); this is NOT the real server.
// One process on 127.0.0.1: the JSON API under /api/ (see Api), the Qiniu form upload (POST /)
// and the uploaded files (GET /<key>). State lives in memory (Store), seeded from seed.json.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;

public final class Server {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i);\\s*filename=\"([^\"]*)\"");

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Api api;
    private volatile boolean verbose;

    private Server(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        this.api = new Api(store);
        this.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Starts the stand-in on 127.0.0.1 (port 0 = a free port) with the data of seedPath. */
    public static Server start(int port, String seedPath) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
            Server s = new Server(http, Store.load(seedPath, base));
            http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The latest unused SMS code sent to tel (without +cc), as the console shows it; null if none. For in-process tests. */
    public String smsCode(String tel) {
        synchronized (store) {
            Store.Sms e = store.sms.get(tel);
            return e == null ? null : e.code();
        }
    }

    /** Sets the app version GET version reports (tests start the stand-in with a newer one). */
    public void setVersion(String version) {
        synchronized (store) {
            store.version = version;
        }
    }

    /** Runs r while the API holds its replies back (its requests wait until r ends), as a slow network would (for tests). */
    public void holdingReplies(Runnable r) {
        synchronized (store) {
            r.run();
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** What order orderId's clock-in ("start") or clock-out ("end") recorded, or null (for tests). */
    public Map<String, String> workCheck(int orderId, String type) {
        Store.Order o = store.orders.get(orderId);
        return o == null ? null : type.equals("start") ? o.checkIn : o.checkOut;
    }

    /** Arguments: [port, default 18080] [seed path, default stubs/server/seed.json]. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        String seed = args.length > 1 ? args[1] : "stubs/server/seed.json";
        Server s = start(port, seed);
        s.verbose = true;
        System.out.println("stand-in listening on http://127.0.0.1:" + s.port() + "/api/");
    }

    // ---------------------------------------------------------------- requests and replies

    static final class Part { // one multipart part with a filename
        String name, filename, type;
        byte[] data;
    }

    static final class Req {
        final String method, path;
        final Headers headers;
        /** Query parameters plus body fields (body wins); missing values read as "". */
        final Map<String, String> f = new LinkedHashMap<>();
        final Map<String, Part> files = new LinkedHashMap<>();

        Req(String method, String path, Headers headers) {
            this.method = method;
            this.path = path;
            this.headers = headers;
        }

        String get(String k) {
            String v = f.get(k);
            return v == null ? "" : v;
        }

        String header(String name) {
            return headers.getFirst(name); // Headers look names up case-insensitively
        }
    }

    record Reply(int code, byte[] body, String type) {
    }

    static Reply json(int code, Object body) {
        return new Reply(code, GSON.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private void handle(HttpExchange ex) {
        try {
            Req r = read(ex);
            Reply rep;
            if (r.path.startsWith("/api/")) {
                rep = api.handle(r, r.path.substring(5));
            } else if (r.method.equals("POST") && r.path.equals("/")) {
                rep = upload(r);
            } else if (r.method.equals("GET") && r.path.length() > 1) {
                Store.StoredFile file;
                synchronized (store) {
                    file = store.files.get(r.path.substring(1));
                }
                rep = file == null ? json(404, Map.of("error", "no such file")) : new Reply(200, file.bytes(), file.type());
            } else {
                rep = json(404, Map.of("error", "not found"));
            }
            if (verbose) System.out.println(r.method + " " + ex.getRequestURI() + " -> " + rep.code());
            send(ex, rep);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, json(500, Map.of("status", 0, "error", "stand-in error: " + e)));
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, Reply rep) throws IOException {
        ex.getResponseHeaders().set("Content-Type", rep.type());
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString().replace("-", "")); // the Qiniu SDK wants one
        ex.sendResponseHeaders(rep.code(), rep.body().length == 0 ? -1 : rep.body().length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(rep.body());
        }
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req(ex.getRequestMethod().toUpperCase(), ex.getRequestURI().getPath(), ex.getRequestHeaders());
        String rawQuery = ex.getRequestURI().getRawQuery();
        if (rawQuery != null) form(rawQuery, r.f);
        byte[] body = ex.getRequestBody().readAllBytes();
        String ctype = r.header("Content-Type") == null ? "" : r.header("Content-Type");
        if (body.length == 0) return r;
        if (ctype.toLowerCase().startsWith("multipart/")) { // the Qiniu upload
            multipart(body, boundary(ctype), r);
        } else {
            form(new String(body, StandardCharsets.UTF_8), r.f);
        }
        return r;
    }

    /** application/x-www-form-urlencoded (the app's API requests; also used for query strings), UTF-8. */
    static void form(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            into.put(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static String boundary(String ctype) {
        for (String p : ctype.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                String b = p.substring(9);
                return b.startsWith("\"") && b.endsWith("\"") && b.length() > 1 ? b.substring(1, b.length() - 1) : b;
            }
        }
        throw new IllegalArgumentException("multipart body without boundary");
    }

    /** Small multipart/form-data parser (CRLF line ends, as OkHttp writes them): text parts go to r.f, parts with a filename to r.files. */
    static void multipart(byte[] b, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2; // past the delimiter's CRLF
            int next = indexOf(b, delim, start);
            if (next < 0) break; // pos was the closing delimiter
            int end = next - 2; // the CRLF before the next delimiter belongs to it
            int sep = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (sep >= 0 && sep <= end) {
                Part part = new Part();
                for (String line : new String(b, start, sep - start, StandardCharsets.UTF_8).split("\r\n")) {
                    int c = line.indexOf(':');
                    if (c < 0) continue;
                    String h = line.substring(0, c).trim().toLowerCase(), v = line.substring(c + 1).trim();
                    if (h.equals("content-disposition")) {
                        Matcher m = NAME.matcher(v);
                        if (m.find()) part.name = m.group(1);
                        m = FILENAME.matcher(v);
                        if (m.find()) part.filename = m.group(1);
                    } else if (h.equals("content-type")) {
                        part.type = v;
                    }
                }
                part.data = Arrays.copyOfRange(b, sep + 4, end);
                if (part.name != null) {
                    if (part.filename != null) r.files.put(part.name, part);
                    else r.f.put(part.name, new String(part.data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- Qiniu form upload stand-in

    private Reply upload(Req r) throws Exception {
        String token = r.get("token");
        Part file = r.files.get("file");
        synchronized (store) {
            Long deadline = store.uploadTokens.get(token);
            if (deadline == null) return json(401, Map.of("error", "bad token"));
            if (deadline < System.currentTimeMillis() / 1000) return json(401, Map.of("error", "expired token"));
            if (file == null) return json(400, Map.of("error", "file is required"));
            String hash = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(file.data));
            String key = r.get("key").isEmpty() ? hash : r.get("key");
            store.files.put(key, new Store.StoredFile(file.data, contentType(key, file.type)));
            return json(200, Map.of("key", key, "hash", hash));
        }
    }

    /** The part's own type, else the one of the key's extension, else PNG. */
    private static String contentType(String key, String partType) {
        if (partType != null && !partType.isEmpty() && !partType.startsWith("application/octet-stream")) return partType;
        String byName = URLConnection.guessContentTypeFromName(key);
        return byName != null ? byName : "image/png";
    }
}
