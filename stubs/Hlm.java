// Stand-in for www.newsletter.example/jkonto/ (the HLM order server), not part of j-Kontó. The program posts
// multipart forms: login.php (login, password) answers <USER>account id</USER> or refuses a wrong password;
// query.php (UserID, mode: 1 all customers, 2 only those marked flag+) answers the account's open orders as
// <ORDERS><ORDER>...</ORDER></ORDERS> in ISO-8859-2, one element a line; update.php (OrderID) marks the order done.
// Its store, which a run fills: <store>/<account id>/account.properties (login, password) and one
// <order id>.properties an open order (name, email, telephone, date yyyyMMdd, flag, invoice.name|postcode|city|street,
// transfer.*, product.N.name|szj|count|price); a done order is renamed to <order id>.done.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Stream;

public class Hlm implements HttpHandler {

    static final Charset CS = Charset.forName("ISO-8859-2");
    final Path store;

    Hlm(Path store) throws IOException {
        this.store = Files.createDirectories(store);
    }

    public void handle(HttpExchange ex) throws IOException {
        String p = ex.getRequestURI().getPath();
        Map<String, byte[]> f = Vendor.form(ex);
        if (p.equals("/jkonto/login.php")) {
            String login = field(f, "login"), password = field(f, "password");
            try (Stream<Path> s = Files.list(store)) {
                for (Path a : (Iterable<Path>) s::iterator) {
                    Properties acc = load(a.resolve("account.properties"));
                    if (login.equals(acc.getProperty("login")) && password.equals(acc.getProperty("password"))) {
                        answer(ex, 200, "<USER>" + a.getFileName() + "</USER>");
                        return;
                    }
                }
            }
            answer(ex, 403, "<ERROR>wrong login or password</ERROR>");
        } else if (p.equals("/jkonto/query.php")) {
            Path a = store.resolve(String.valueOf(Integer.parseInt(field(f, "UserID"))));
            StringBuilder sb = new StringBuilder("<ORDERS>\n");
            try (Stream<Path> s = Files.exists(a) ? Files.list(a) : Stream.empty()) {
                for (Path o : (Iterable<Path>) s.filter(o -> o.getFileName().toString().matches("\\d+\\.properties")).sorted()::iterator) {
                    Properties d = load(o);
                    if (field(f, "mode").equals("2") && !"+".equals(d.getProperty("flag"))) {
                        continue;
                    }
                    sb.append(" <ORDER>\n  <ID>").append(o.getFileName().toString().replace(".properties", "")).append("</ID>\n");
                    elements(sb, d, "", "  ", "NAME", "EMAIL", "TELEPHONE", "DATE");
                    for (String part : new String[] {"INVOICE", "TRANSFER"}) {
                        sb.append("  <").append(part).append(">\n");
                        elements(sb, d, part.toLowerCase() + ".", "   ", "NAME", "POSTCODE", "CITY", "STREET");
                        sb.append("  </").append(part).append(">\n");
                    }
                    sb.append("  <PRODUCTS>\n");
                    for (int i = 1; d.getProperty("product." + i + ".name") != null; i++) {
                        sb.append("   <PRODUCT>\n");
                        elements(sb, d, "product." + i + ".", "    ", "NAME", "SZJ", "COUNT", "PRICE");
                        sb.append("   </PRODUCT>\n");
                    }
                    sb.append("  </PRODUCTS>\n </ORDER>\n");
                }
            }
            answer(ex, 200, sb.append("</ORDERS>").toString());
        } else if (p.equals("/jkonto/update.php")) {
            String id = String.valueOf(Integer.parseInt(field(f, "OrderID")));
            try (Stream<Path> s = Files.list(store)) {
                for (Path a : (Iterable<Path>) s::iterator) {
                    Path o = a.resolve(id + ".properties");
                    if (Files.exists(o)) {
                        Files.move(o, a.resolve(id + ".done"));
                        answer(ex, 200, "<RESPONSE>" + id + "</RESPONSE>");
                        return;
                    }
                }
            }
            answer(ex, 404, "<RESPONSE>no open order " + id + "</RESPONSE>");
        } else {
            Stubs.send(ex, 404, "text/plain", "not found");
        }
    }

    static String field(Map<String, byte[]> f, String name) {
        return new String(f.getOrDefault(name, new byte[0]), StandardCharsets.UTF_8);
    }

    static Properties load(Path f) throws IOException {
        Properties d = new Properties();
        if (Files.exists(f)) {
            try (Reader r = Files.newBufferedReader(f, StandardCharsets.UTF_8)) {
                d.load(r);
            }
        }
        return d;
    }

    static void elements(StringBuilder sb, Properties d, String prefix, String indent, String... names) {
        for (String n : names) {
            String v = Mnb.esc(d.getProperty(prefix + n.toLowerCase(), ""));
            sb.append(indent).append('<').append(n).append('>').append(v).append("</").append(n).append(">\n");
        }
    }

    static void answer(HttpExchange ex, int code, String xml) throws IOException {
        Stubs.send(ex, code, "text/xml; charset=ISO-8859-2", ("<?xml version=\"1.0\" encoding=\"ISO-8859-2\"?>\n" + xml).getBytes(CS));
    }
}
