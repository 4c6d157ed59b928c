// Stand-in for vendor.example (the vendor's server), not part of j-Kontó. Under /__other__/:
// msg.php (the developer message, "number|text", from data/vendor/msg.txt), jkonto/version.php (the current
// version, "major.minor|date", from data/vendor/version.txt), jkonto/login.php?tn= and jkonto/nc.php?tn=tn.amount
// (logins and printed invoices counted per tax number; both numbers in base 25), jkonto/dc.php?tn= and dc.php?tn=
// (the cancellation is recorded, a recorded one answers OKS), jkonto/uploadnavfile.php (the NAV log zip posted
// with the tax number is stored), jkonto/data_*.csv (the work-day and base-rate files, from data/vendor/).
// What it records: <store>/<tax number>/account.properties and navlog-<time>.zip.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import jakarta.mail.BodyPart;
import jakarta.mail.internet.MimeMultipart;
import jakarta.mail.util.ByteArrayDataSource;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class Vendor implements HttpHandler {

    final Path data, store;

    Vendor(Path data, Path store) {
        this.data = data.resolve("vendor");
        this.store = store;
    }

    public void handle(HttpExchange ex) throws IOException {
        String p = ex.getRequestURI().getPath();
        Map<String, String> q = Stubs.query(ex.getRequestURI().getRawQuery());
        String tn = q.getOrDefault("tn", "");
        if (p.equals("/__other__/msg.php")) {
            Stubs.send(ex, 200, "text/plain", Files.readString(data.resolve("msg.txt")).trim());
        } else if (p.equals("/__other__/jkonto/version.php")) {
            Stubs.send(ex, 200, "text/plain", Files.readString(data.resolve("version.txt")).trim());
        } else if (p.equals("/__other__/jkonto/login.php")) {
            record(taxNr(tn), "logins", 1);
            Stubs.send(ex, 200, "text/plain", "OK");
        } else if (p.equals("/__other__/jkonto/nc.php")) {
            String[] t = tn.split("\\.");
            record(taxNr(t[0]), "invoices", 1);
            record(taxNr(t[0]), "gross", Long.parseLong(t[1], 25));
            Stubs.send(ex, 200, "text/plain", "OK");
        } else if (p.equals("/__other__/jkonto/dc.php") || p.equals("/__other__/dc.php")) {
            Properties a = record(taxNr(tn), "cancelled", 0);
            Stubs.send(ex, 200, "text/plain", a.getProperty("cancelled") != null ? "OKS" : "ERR");
        } else if (p.equals("/__other__/jkonto/uploadnavfile.php")) {
            Map<String, byte[]> f = form(ex);
            Path dir = store.resolve(new String(f.get("taxnr"), StandardCharsets.UTF_8).trim());
            Files.createDirectories(dir);
            Files.write(dir.resolve("navlog-" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS")) + ".zip"), f.get("file"));
            Stubs.send(ex, 200, "text/plain", "OK");
        } else if (p.matches("/__other__/jkonto/data_\\w+\\.csv") && Files.exists(data.resolve(p.substring(18)))) {
            Stubs.send(ex, 200, "text/csv", Files.readAllBytes(data.resolve(p.substring(18))));
        } else {
            Stubs.send(ex, 404, "text/plain", "not found");
        }
    }

    // the first 8 digits of the tax number, as the program sends them in base 25
    static String taxNr(String base25) {
        return String.format("%08d", Long.parseLong(base25, 25));
    }

    // adds n to the tax number's counter (the cancellation keeps its first time); the account as stored
    synchronized Properties record(String taxNr, String key, long n) throws IOException {
        Path f = store.resolve(taxNr).resolve("account.properties");
        Properties a = new Properties();
        if (Files.exists(f)) {
            try (Reader r = Files.newBufferedReader(f)) {
                a.load(r);
            }
        }
        if (key.equals("cancelled")) {
            a.putIfAbsent(key, LocalDateTime.now().toString());
        } else {
            a.setProperty(key, String.valueOf(Long.parseLong(a.getProperty(key, "0")) + n));
            a.setProperty("last", LocalDateTime.now().toString());
        }
        Files.createDirectories(f.getParent());
        try (Writer w = Files.newBufferedWriter(f)) {
            a.store(w, "vendor.example stand-in: tax number " + taxNr);
        }
        return a;
    }

    // the fields of a multipart/form-data request (jakarta.mail parses it), by name
    static Map<String, byte[]> form(HttpExchange ex) throws IOException {
        Map<String, byte[]> m = new HashMap<>();
        try {
            MimeMultipart mp = new MimeMultipart(new ByteArrayDataSource(Stubs.body(ex), ex.getRequestHeaders().getFirst("Content-Type")));
            for (int i = 0; i < mp.getCount(); i++) {
                BodyPart b = mp.getBodyPart(i);
                String name = b.getHeader("Content-Disposition")[0].replaceFirst("(?s).*\\bname=\"([^\"]*)\".*", "$1");
                m.put(name, b.getInputStream().readAllBytes());
            }
        } catch (jakarta.mail.MessagingException e) {
            throw new IOException(e);
        }
        return m;
    }
}
