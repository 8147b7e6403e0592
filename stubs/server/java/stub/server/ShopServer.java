// Stand-in for the shop's server (not the real one): HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443.
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ShopServer {
    /** One endpoint. Keys: "A:users/app_login" (/api/..), "B:act/op" (act/op), "C:module/method" (/api/ module/method), "P:/path" (any other path). */
    public interface Handler { Resp handle(Req r) throws Exception; }

    static final Map<String, Handler> HANDLERS = new ConcurrentHashMap<>();
    private static boolean started;
    private static Store store;

    public static void on(String key, Handler h) { HANDLERS.put(key, h); }

    public static synchronized Store store() {
        if (store == null) {
            store = Store.load(Path.of(System.getProperty("stub.catalog", "stubs/server/catalog.json")));
            UserApi.register();
            EnvoyApi.register();
            OrderApi.register();
            AddressApi.register();
            MallApi.register();
            RentApi.register();
            TeamApi.register();
            ProfileApi.register();
            HomeApi.register();
            ForumApi.register();
        }
        return store;
    }

    public static synchronized void start() {
        if (started) return;
        store();
        try {
            InetAddress lo = InetAddress.getByName(System.getProperty("stub.ip", "127.0.0.1"));
            ServerSocket front;
            try {
                front = new ServerSocket(80, 50, lo);
            } catch (BindException e) {
                started = true;
                return;
            }
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "shop-stub");
                t.setDaemon(true);
                return t;
            });
            HttpServer http = HttpServer.create(new InetSocketAddress(lo, 0), 0);
            http.createContext("/", ShopServer::serve);
            http.setExecutor(pool);
            http.start();
            int inner = http.getAddress().getPort();
            serveFront(front, inner, pool);
            String ks = System.getProperty("stub.tls.keystore");
            if (ks == null) {
                System.err.println("stub.server: no -Dstub.tls.keystore, https is off");
            } else {
                char[] pw = System.getProperty("stub.tls.password", "").toCharArray();
                KeyStore k = KeyStore.getInstance("PKCS12");
                try (InputStream in = Files.newInputStream(Path.of(ks))) { k.load(in, pw); }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(k, pw);
                SSLContext ctx = SSLContext.getInstance("TLS");
                ctx.init(kmf.getKeyManagers(), null, null);
                serveFront(ctx.getServerSocketFactory().createServerSocket(443, 50, lo), inner, pool);
            }
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("stub server failed to start", e);
        }
    }

    /** Accepts the connections of a front (port 80, or 443 over TLS) and pipes each to the inner HTTP server. */
    static void serveFront(ServerSocket front, int inner, ExecutorService pool) {
        pool.execute(() -> {
            while (true) {
                try {
                    Socket c = front.accept();
                    pool.execute(() -> pipe(c, inner, pool));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fronts: the JDK server refuses a request target that starts with "//" (the app's avatar upload sends
     * one) or holds raw non-ASCII bytes, so the request line is mended here and the connection piped to the
     * HTTP server on its inner port, one request per connection.
     */
    static void pipe(Socket c, int inner, ExecutorService pool) {
        try (c; Socket s = new Socket(c.getLocalAddress(), inner)) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0 && b != '\n'; ) line.write(b);
            String l = line.toString(StandardCharsets.ISO_8859_1).trim();
            int a = l.indexOf(' '), z = l.lastIndexOf(' ');
            if (a < 0 || z <= a) return;
            StringBuilder t = new StringBuilder();
            for (char ch : l.substring(a + 1, z).replaceFirst("^/{2,}", "/").toCharArray()) {
                if (ch > ' ' && ch < 0x7f && "\"<>\\^`{|}[]".indexOf(ch) < 0) t.append(ch);
                else t.append('%').append(String.format("%02X", (int) ch & 0xff));
            }
            OutputStream out = s.getOutputStream();
            out.write((l.substring(0, a + 1) + t + l.substring(z) + "\r\nConnection: close\r\n").getBytes(StandardCharsets.ISO_8859_1));
            pool.execute(() -> {
                try {
                    in.transferTo(out);
                    s.shutdownOutput();
                } catch (IOException ignored) {
                }
            });
            s.getInputStream().transferTo(c.getOutputStream());
        } catch (IOException ignored) {
        }
    }

    static void serve(HttpExchange ex) {
        try {
            Resp r;
            try {
                r = dispatch(ex);
            } catch (Throwable t) {
                t.printStackTrace();
                r = Resp.json(500, Resp.obj("code", 500, "msg", String.valueOf(t)));
            }
            ex.getResponseHeaders().set("Content-Type", r.type);
            ex.getResponseHeaders().set("Connection", "close");   // the fronts pipe one request per connection
            ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
            ex.getResponseBody().write(r.body);
        } catch (IOException ignored) {
        } finally {
            ex.close();
        }
    }

    static Resp dispatch(HttpExchange ex) throws Exception {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
        Map<String, String> p = new LinkedHashMap<>();
        Map<String, Req.Part> files = new LinkedHashMap<>();
        int eq = path.indexOf('=');
        if (eq >= 0) { // act/op written into the path without '?'
            int s = path.lastIndexOf('/', eq);
            form(p, path.substring(s + 1));
            path = path.substring(0, s + 1);
        }
        path = decode(path, false);
        form(p, ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher b = Pattern.compile("(?i)multipart/.*boundary=\"?([^\";]+)").matcher(ct);
        if (b.find()) multipart(body, b.group(1), p, files);
        else form(p, new String(body, StandardCharsets.ISO_8859_1));

        String trimmed = path.replaceAll("^/+|/+$", "");
        String[] seg = trimmed.isEmpty() ? new String[0] : trimmed.split("/");
        String last = seg.length == 0 ? "" : seg[seg.length - 1];
        if (method.equals("GET") && last.toLowerCase().matches(".*\\.(png|jpe?g|gif)")) return image(path, last);
        String key, family;
        if (seg.length >= 3 && seg[0].equals("api")) {
            family = "A";
            key = seg[1] + "/" + seg[2];
        } else if (p.containsKey("module") && p.containsKey("method")) {
            family = "C";
            key = p.get("module") + "/" + p.get("method");
        } else if (p.containsKey("act") || p.containsKey("op") || (method.equals("POST") && seg.length == 0)) {
            family = "B";
            key = p.getOrDefault("act", "index") + "/" + p.getOrDefault("op", "index");
        } else {
            family = "P";
            key = path;
        }
        Handler h = HANDLERS.get(family + ":" + key);
        if (h == null) {
            byte[] up = store.upload(path);
            if (up != null) return new Resp(200, type(last), up);
            return Resp.json(404, Resp.obj("code", 404, "msg", "unknown endpoint"));
        }
        Req req = new Req(method, path, family, p, files);
        synchronized (store) {
            return h.handle(req);
        }
    }

    static Resp image(String path, String name) throws IOException {
        byte[] b = store.upload(path);
        Path dir = store.imgDir;
        if (b == null && Files.isRegularFile(dir.resolve(name))) b = Files.readAllBytes(dir.resolve(name));
        if (b == null) b = Files.readAllBytes(dir.resolve(name = "default.png"));
        return new Resp(200, type(name), b);
    }

    static String type(String name) {
        String t = URLConnection.guessContentTypeFromName(name);
        return t == null ? "application/octet-stream" : t;
    }

    static void form(Map<String, String> p, String s) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            p.put(decode(i < 0 ? kv : kv.substring(0, i), true), i < 0 ? "" : decode(kv.substring(i + 1), true));
        }
    }

    /** Percent-decoding that also takes raw UTF-8 (bytes seen as ISO-8859-1 chars) and already-decoded text. */
    static String decode(String s, boolean plus) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '+' && plus) out.write(' ');
            else if (c == '%' && hex(s, i + 1)) { out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16)); i += 2; }
            else if (c < 0x100) out.write(c);
            else {
                int cp = s.codePointAt(i);
                out.writeBytes(new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8));
                i += Character.charCount(cp) - 1;
            }
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static boolean hex(String s, int i) {
        return i + 1 < s.length() && Character.digit(s.charAt(i), 16) >= 0 && Character.digit(s.charAt(i + 1), 16) >= 0;
    }

    static void multipart(byte[] body, String boundary, Map<String, String> p, Map<String, Req.Part> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = {13, 10, 13, 10};
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next >= 2 && body[next - 2] == 13 ? next - 2 : next;
            int h = indexOf(body, crlf2, start);
            if (h >= 0 && h < end) {
                String head = new String(body, start, h - start, StandardCharsets.UTF_8);
                String name = attr(head, "(?:^|[;\\s])name"), file = attr(head, "filename");
                byte[] data = Arrays.copyOfRange(body, h + 4, end);
                if (name == null) name = "";
                if (file != null) {
                    Matcher t = Pattern.compile("(?im)^content-type:\\s*(\\S+)").matcher(head);
                    files.put(name, new Req.Part(name, file, t.find() ? t.group(1) : "application/octet-stream", data));
                } else {
                    p.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String re) {
        Matcher m = Pattern.compile("(?i)" + re + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] x, int from) {
        outer:
        for (int i = from; i <= a.length - x.length; i++) {
            for (int j = 0; j < x.length; j++) if (a[i + j] != x[j]) continue outer;
            return i;
        }
        return -1;
    }
}
