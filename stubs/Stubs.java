// Stand-in runner, not part of j-Kontó: one process that answers for the outside hosts the program
// calls (stubs/hosts maps their names to 127.0.0.1). It listens on 127.0.0.1:80 (HTTP) and :443 (HTTPS,
// with the certificate that stubs/start.sh makes) and hands each request to the stand-in of its Host.
// Arguments: the stubs folder (its data files) and the work folder (certificate, what the stand-ins store).
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Stubs {

    static final Map<String, HttpHandler> HOSTS = new HashMap<>();

    public static void main(String[] args) throws Exception {
        Path data = Path.of(args[0], "data"), work = Path.of(args[1]);
        Vendor vendor = new Vendor(data, work.resolve("vendor"));
        HOSTS.put("vendor.example", vendor);
        HOSTS.put("center.example", new Center(work.resolve("center")));
        HOSTS.put("activation.example", Stubs::refuse);
        HOSTS.put("www.newsletter.example", new Hlm(work.resolve("hlm")));
        HOSTS.put("www.mnb.hu", new Mnb(data));
        Nav nav = new Nav(data, work.resolve("nav"));
        HOSTS.put("api-test.onlineszamla.taltatia.gov.hu", nav);
        HOSTS.put("api.onlineszamla.taltatia.gov.hu", nav);
        Google google = new Google(work.resolve("google"));
        HOSTS.put("www.googleapis.com", google);
        HOSTS.put("oauth2.googleapis.com", google);
        HOSTS.put("accounts.google.com", google);
        HOSTS.put("timestamp.example", new Tsa());

        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(work.resolve("stubs.p12"))) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer s : new HttpServer[] {http, https}) {
            s.createContext("/", Stubs::dispatch);
            s.setExecutor(Executors.newCachedThreadPool());
            s.start();
        }
        System.out.println("stand-ins ready on 127.0.0.1:80 and :443");
    }

    static void dispatch(HttpExchange ex) throws IOException {
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase();
        HttpHandler h = HOSTS.get(host);
        try {
            if (h == null) {
                send(ex, 404, "text/plain", "no stand-in for " + host);
            } else {
                h.handle(ex);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    // activation.example, the licence server of the registration: it always refuses
    static void refuse(HttpExchange ex) throws IOException {
        send(ex, 403, "text/plain", new byte[0]);
    }

    // helpers the stand-ins share

    static byte[] body(HttpExchange ex) throws IOException {
        return ex.getRequestBody().readAllBytes();
    }

    static Map<String, String> query(String q) {
        Map<String, String> m = new HashMap<>();
        if (q != null) {
            for (String p : q.split("&")) {
                int i = p.indexOf('=');
                if (i > 0) {
                    m.put(URLDecoder.decode(p.substring(0, i), StandardCharsets.UTF_8),
                            URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
                } else if (!p.isEmpty()) {
                    m.put(URLDecoder.decode(p, StandardCharsets.UTF_8), "");
                }
            }
        }
        return m;
    }

    static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    static void send(HttpExchange ex, int code, String type, String s) throws IOException {
        send(ex, code, type + (type.startsWith("text") || type.contains("xml") || type.contains("json") ? "; charset=UTF-8" : ""),
                s.getBytes(StandardCharsets.UTF_8));
    }
}
