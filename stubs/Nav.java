// Stand-in for the NAV Online Invoice API v3 (api-test.onlineszamla.taltatia.gov.hu and
// api.onlineszamla.taltatia.gov.hu, /invoiceService/v3/...), not part of j-Kontó. Its technical users come from
// data/nav-users.txt and its taxpayers from data/nav-taxpayers.txt; every request's password hash and request
// signature are checked, exchange tokens are handed out AES-encrypted with the user's exchange key, and what
// manageInvoice / manageAnnulment are sent is kept per tax number under the work folder's nav/.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Nav implements HttpHandler {

    static final String API = "http://schemas.taltatia.gov.hu/OSA/3.0/api";
    static final String COMMON = "http://schemas.taltatia.gov.hu/NTCA/1.0/common";
    static final String BASE = "http://schemas.taltatia.gov.hu/OSA/3.0/base";
    static final long TOKEN_VALIDITY = 5 * 60 * 1000;

    final Path store;
    final Map<String, String[]> users = new HashMap<>();          // login -> login, password, signature key, exchange key, tax number
    final Map<String, List<String[]>> taxpayers = new LinkedHashMap<>(); // taxpayerId -> its row, then its address rows
    final Map<String, Object[]> tokens = new HashMap<>();         // exchange token -> login, valid until (ms)
    final String infoDate;
    final SecureRandom random = new SecureRandom();

    Nav(Path data, Path store) {
        this.store = store;
        try {
            for (String[] u : rows(data.resolve("nav-users.txt"))) {
                users.put(u[0], u);
            }
            List<String[]> last = null;
            for (String l : Files.readAllLines(data.resolve("nav-taxpayers.txt"))) {
                if (l.isBlank() || l.startsWith("#")) {
                    continue;
                }
                String[] r = l.trim().split("\t");
                if (!l.startsWith("\t")) {
                    taxpayers.put(r[0], last = new ArrayList<>());
                }
                last.add(r);
            }
            infoDate = Files.getLastModifiedTime(data.resolve("nav-taxpayers.txt")).toInstant().truncatedTo(ChronoUnit.SECONDS).toString();
            Files.createDirectories(store.resolve("tx"));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    static List<String[]> rows(Path f) throws IOException {
        List<String[]> r = new ArrayList<>();
        for (String l : Files.readAllLines(f)) {
            if (!l.isBlank() && !l.startsWith("#")) {
                r.add(l.split("\t"));
            }
        }
        return r;
    }

    public synchronized void handle(HttpExchange ex) throws IOException {
        String op = ex.getRequestURI().getPath().replaceFirst(".*/", "");
        Element root;
        try {
            root = parse(Stubs.body(ex));
        } catch (IOException e) {
            answer(ex, 400, "GeneralErrorResponse", "", error("INVALID_REQUEST", "A kérés nem értelmezhető: " + e.getMessage()), "");
            return;
        }
        String requestId = text(root, COMMON, "requestId"), sw = software(root);
        String[] u = users.get(text(root, COMMON, "login"));
        String err = check(root, u, op);
        if (err != null) {
            answer(ex, 400, "GeneralErrorResponse", requestId, err, sw);
            return;
        }
        String tax = u[4], body;
        switch (op) {
            case "tokenExchange":
                body = tokenExchange(root, u);
                break;
            case "manageInvoice":
            case "manageAnnulment":
                body = manage(root, u, op.equals("manageAnnulment"));
                break;
            case "queryTransactionStatus":
                body = status(tax, text(root, API, "transactionId"));
                break;
            case "queryTaxpayer":
                body = taxpayer(text(root, API, "taxNumber"));
                break;
            case "queryInvoiceData":
                body = invoiceData(tax, text(root, API, "invoiceNumber"), text(root, API, "invoiceDirection"));
                break;
            case "queryInvoiceDigest":
                body = digest(root, tax);
                break;
            default:
                answer(ex, 404, "GeneralErrorResponse", requestId, error("INVALID_REQUEST", "Ismeretlen szolgáltatás: " + op), sw);
                return;
        }
        if (body.startsWith("<common:result>")) {
            answer(ex, 400, "GeneralErrorResponse", requestId, body, sw);
        } else {
            String name = Character.toUpperCase(op.charAt(0)) + op.substring(1) + "Response";
            answer(ex, 200, name, requestId, "<common:result><common:funcCode>OK</common:funcCode></common:result>" + sw + body, "");
        }
    }

    // the user's password hash, then the request signature (with the operations' hashes for manage*), then the exchange token
    String check(Element root, String[] u, String op) {
        if (u == null || !sha("SHA-512", u[1]).equals(text(root, COMMON, "passwordHash"))) {
            return error("INVALID_SECURITY_USER", "Helytelen authentikációs adatok!");
        }
        if (!u[4].equals(text(root, COMMON, "taxNumber"))) {
            return error("INVALID_USER_RELATION", "A technikai felhasználó nem az adószámhoz tartozik!");
        }
        String stamp = text(root, COMMON, "timestamp");
        String signed = text(root, COMMON, "requestId") + (stamp.length() < 19 ? "" : stamp.substring(0, 19).replaceAll("[-T:]", "")) + u[2];
        for (Element o : operations(root)) {
            signed += sha("SHA3-512", text(o, API, "invoiceOperation", "annulmentOperation") + text(o, API, "invoiceData", "invoiceAnnulment"));
        }
        if (!sha("SHA3-512", signed).equals(text(root, COMMON, "requestSignature"))) {
            return error("INVALID_REQUEST_SIGNATURE", "Helytelen kérés aláírás!");
        }
        if (op.startsWith("manage")) {
            Object[] t = tokens.remove(text(root, API, "exchangeToken"));
            if (t == null || !t[0].equals(u[0]) || (long) t[1] < System.currentTimeMillis()) {
                return error("INVALID_EXCHANGE_TOKEN", "Érvénytelen vagy lejárt adatszolgáltatási token!");
            }
        }
        return null;
    }

    String tokenExchange(Element root, String[] u) {
        String token = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        long now = System.currentTimeMillis();
        tokens.put(token, new Object[] {u[0], now + TOKEN_VALIDITY});
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(u[3].getBytes(StandardCharsets.UTF_8), "AES"));
            return el("encodedExchangeToken", Base64.getEncoder().encodeToString(c.doFinal(token.getBytes(StandardCharsets.UTF_8))))
                    + el("tokenValidityFrom", Instant.ofEpochMilli(now).toString())
                    + el("tokenValidityTo", Instant.ofEpochMilli(now + TOKEN_VALIDITY).toString());
        } catch (Exception e) {
            return error("OPERATION_FAILED", "A token nem titkosítható a cserekulccsal: " + e.getMessage());
        }
    }

    // manageInvoice / manageAnnulment: each operation is decoded, parsed and kept, its result is kept under the new transaction
    String manage(Element root, String[] u, boolean annul) throws IOException {
        String tx = "";
        for (int i = 0; i < 16; i++) {
            tx += "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(random.nextInt(36));
        }
        StringBuilder results = new StringBuilder(u[4] + "\n");
        for (Element o : operations(root)) {
            String result;
            try {
                // The data is decoded and parsed as plain XML, and compressedContentIndicator is
                // ignored. Gzip-compressed invoice data, which NAV accepts, therefore ends as
                // SCHEMA_VIOLATION here.
                byte[] data = Base64.getMimeDecoder().decode(text(o, API, "invoiceData", "invoiceAnnulment"));
                Element doc = parse(data);
                result = annul ? annul(u, tx, doc) : keep(u, tx, text(o, API, "invoiceOperation"), doc, data);
            } catch (Exception e) {
                result = "ABORTED\tT\tERROR\tSCHEMA_VIOLATION\tA számla adat nem értelmezhető: " + e.getMessage();
            }
            results.append(text(o, API, "index")).append('\t').append(result.replaceAll("[\r\n]+", " ")).append('\n');
        }
        // Each result is stored as final at once, so queryTransactionStatus only ever sees DONE or
        // ABORTED. NAV processes a transaction asynchronously and can report RECEIVED or
        // PROCESSING first.
        Files.writeString(store.resolve("tx").resolve(tx), results);
        return el("transactionId", tx);
    }

    /**
     * Only the invoice number and the supplier's tax number are checked here. NAV also validates
     * the invoice against its XML schema and its business rules.
     */
    String keep(String[] u, String tx, String op, Element inv, byte[] data) throws IOException {
        String nr = text(inv, "*", "invoiceNumber"), supplier = text(first(inv, "supplierTaxNumber"), BASE, "taxpayerId");
        if (nr.isEmpty()) {
            return "ABORTED\tT\tERROR\tSCHEMA_VIOLATION\tA számlaszám hiányzik.";
        }
        if (!u[4].equals(supplier)) {
            return "ABORTED\tB\tERROR\tINVALID_SUPPLIER_TAX_NUMBER\tAz eladó adószáma (" + supplier + ") nem a beküldőé (" + u[4] + ").";
        }
        Path dir = Files.createDirectories(store.resolve(u[4]));
        Files.write(dir.resolve(file(nr) + ".xml"), data);
        Files.writeString(dir.resolve(file(nr) + ".txt"), op + "\t" + tx + "\t" + now() + "\t" + u[0] + "\n");
        String customer = text(first(inv, "customerTaxNumber"), BASE, "taxpayerId");
        return customer.isEmpty() || taxpayers.containsKey(customer) ? "DONE"
                : "DONE\tB\tWARN\tINVALID_CUSTOMER_TAX_NUMBER\tA vevő adószáma (" + customer + ") nem szerepel az adózók törzsében.";
    }

    String annul(String[] u, String tx, Element a) throws IOException {
        String nr = text(a, "*", "annulmentReference");
        Path audit = store.resolve(u[4]).resolve(file(nr) + ".txt");
        if (nr.isEmpty() || !Files.exists(audit)) {
            return "ABORTED\tB\tERROR\tANNULMENT_REFERENCE_NOT_FOUND\tA technikai érvénytelenítés nem létező számlára (" + nr + ") hivatkozik.";
        }
        // The annulment is recorded as done at once. At NAV a technical annulment must first be
        // approved on the Online Invoice web interface.
        Files.writeString(audit, Files.readString(audit) + "ANNUL\t" + tx + "\t" + now() + "\t" + u[0] + "\t"
                + text(a, "*", "annulmentCode") + "\t" + text(a, "*", "annulmentReason") + "\n");
        return "DONE";
    }

    String status(String tax, String tx) throws IOException {
        Path f = store.resolve("tx").resolve(tx.replaceAll("[^0-9A-Z]", ""));
        List<String> lines = Files.exists(f) && !tx.isEmpty() ? Files.readAllLines(f) : List.of();
        if (lines.isEmpty() || !lines.get(0).equals(tax)) {
            return error("INVALID_REQUEST", "A tranzakció (" + tx + ") nem található.");
        }
        StringBuilder r = new StringBuilder("<processingResults>");
        for (String l : lines.subList(1, lines.size())) {
            String[] p = l.split("\t", 6);
            r.append("<processingResult>").append(el("index", p[0])).append(el("invoiceStatus", p[1]));
            if (p.length > 5 && p[2].equals("T")) {
                r.append("<technicalValidationMessages><common:validationResultCode>").append(p[3])
                        .append("</common:validationResultCode><common:validationErrorCode>").append(p[4])
                        .append("</common:validationErrorCode><common:message>").append(esc(p[5]))
                        .append("</common:message></technicalValidationMessages>");
            } else if (p.length > 5) {
                r.append("<businessValidationMessages>").append(el("validationResultCode", p[3]))
                        .append(el("validationErrorCode", p[4])).append(el("message", p[5])).append("</businessValidationMessages>");
            }
            r.append(el("compressedContentIndicator", "false")).append("</processingResult>");
        }
        return r.append(el("originalRequestVersion", "3.0")).append("</processingResults>").toString();
    }

    String taxpayer(String id) {
        List<String[]> t = taxpayers.get(id);
        if (t == null) {
            return el("infoDate", infoDate) + el("taxpayerValidity", "false");
        }
        String[] r = t.get(0);
        StringBuilder s = new StringBuilder(el("infoDate", infoDate) + el("taxpayerValidity", "true") + "<taxpayerData>"
                + el("taxpayerName", r[4]) + el("taxpayerShortName", r[5]) + "<taxNumberDetail><base:taxpayerId>" + r[0]
                + "</base:taxpayerId><base:vatCode>" + r[1] + "</base:vatCode><base:countyCode>" + r[2]
                + "</base:countyCode></taxNumberDetail>" + el("incorporation", r[3]) + "<taxpayerAddressList>");
        String[] fields = {"countryCode", "postalCode", "city", "streetName", "publicPlaceCategory", "number"};
        for (String[] a : t.subList(1, t.size())) {
            s.append("<taxpayerAddressItem>").append(el("taxpayerAddressType", a[0])).append("<taxpayerAddress>");
            for (int i = 0; i < fields.length && i + 1 < a.length; i++) {
                s.append("<base:").append(fields[i]).append('>').append(esc(a[i + 1])).append("</base:").append(fields[i]).append('>');
            }
            s.append("</taxpayerAddress></taxpayerAddressItem>");
        }
        return s.append("</taxpayerAddressList></taxpayerData>").toString();
    }

    String invoiceData(String tax, String nr, String direction) throws IOException {
        for (Path x : invoices(tax, direction)) {
            if (x.getFileName().toString().equals(file(nr) + ".xml")) {
                String[] audit = Files.readAllLines(Path.of(x.toString().replaceFirst("xml$", "txt"))).get(0).split("\t");
                return "<invoiceDataResult>" + el("invoiceData", Base64.getEncoder().encodeToString(Files.readAllBytes(x)))
                        + "<auditData>" + el("insdate", audit[2]) + el("insCusUser", audit[3]) + el("source", "MGM")
                        + el("transactionId", audit[1]) + el("originalRequestVersion", "3.0") + "</auditData>"
                        + el("compressedContentIndicator", "false") + "</invoiceDataResult>";
            }
        }
        return "";
    }

    // digests of the kept invoices of the asked direction whose issue date (or report time) falls in the asked range
    String digest(Element root, String tax) throws IOException {
        String from = text(root, API, "dateFrom", "dateTimeFrom"), to = text(root, API, "dateTo", "dateTimeTo");
        boolean byIssue = !text(root, API, "dateFrom").isEmpty();
        // The answer is always a single page holding every match. NAV splits digest results into
        // pages and returns the page asked for in the request.
        StringBuilder r = new StringBuilder("<invoiceDigestResult>" + el("currentPage", "1") + el("availablePage", "1"));
        for (Path x : invoices(tax, text(root, API, "invoiceDirection"))) {
            Element inv = parse(Files.readAllBytes(x));
            String[] audit = Files.readAllLines(Path.of(x.toString().replaceFirst("xml$", "txt"))).get(0).split("\t");
            int n = byIssue ? 10 : 19;
            String date = cut(byIssue ? text(inv, "*", "invoiceIssueDate") : audit[2], n);
            if (date.compareTo(cut(from, n)) < 0 || date.compareTo(cut(to, n)) > 0) {
                continue;
            }
            r.append("<invoiceDigest>").append(el("invoiceNumber", text(inv, "*", "invoiceNumber"))).append(el("invoiceOperation", audit[0]))
                    .append(el("invoiceCategory", text(inv, "*", "invoiceCategory"))).append(el("invoiceIssueDate", text(inv, "*", "invoiceIssueDate")))
                    .append(el("supplierTaxNumber", text(first(inv, "supplierTaxNumber"), BASE, "taxpayerId")))
                    .append(el("supplierName", text(inv, "*", "supplierName"))).append(el("insDate", audit[2])).append("</invoiceDigest>");
        }
        return r.append("</invoiceDigestResult>").toString();
    }

    // OUTBOUND: the invoices the user's tax number reported; INBOUND: those whose customer has the user's tax number
    List<Path> invoices(String tax, String direction) throws IOException {
        List<Path> r = new ArrayList<>();
        try (Stream<Path> s = Files.walk(store)) {
            for (Path x : (Iterable<Path>) s.filter(p -> p.toString().endsWith(".xml"))::iterator) {
                boolean own = x.getParent().getFileName().toString().equals(tax);
                if (direction.equals("INBOUND") ? tax.equals(text(first(parse(Files.readAllBytes(x)), "customerTaxNumber"), BASE, "taxpayerId")) : own) {
                    r.add(x);
                }
            }
        }
        return r;
    }

    // helpers

    static Element parse(byte[] b) throws IOException {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            return f.newDocumentBuilder().parse(new ByteArrayInputStream(b)).getDocumentElement();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    static List<Element> operations(Element root) {
        List<Element> r = new ArrayList<>();
        for (String list : new String[] {"invoiceOperations", "annulmentOperations"}) {
            Element l = first(root, list);
            for (Node n = l == null ? null : l.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element && (n.getLocalName().equals("invoiceOperation") || n.getLocalName().equals("annulmentOperation"))) {
                    r.add((Element) n);
                }
            }
        }
        return r;
    }

    static Element first(Element e, String name) {
        NodeList l = e == null ? null : e.getElementsByTagNameNS("*", name);
        return l == null || l.getLength() == 0 ? null : (Element) l.item(0);
    }

    // the text of the first element of one of the names among e's descendants (for an operation: its own child)
    static String text(Element e, String ns, String... names) {
        for (String name : names) {
            NodeList l = e == null ? null : e.getElementsByTagNameNS(ns, name);
            for (int i = 0; l != null && i < l.getLength(); i++) {
                if (l.item(i).getChildNodes().getLength() <= 1) {
                    return l.item(i).getTextContent().trim();
                }
            }
        }
        return "";
    }

    // the answer echoes the request's software block
    static String software(Element root) {
        Element s = first(root, "software");
        StringBuilder r = new StringBuilder("<software>");
        for (Node n = s == null ? null : s.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                r.append(el(n.getLocalName(), n.getTextContent()));
            }
        }
        return s == null ? "" : r.append("</software>").toString();
    }

    static String error(String code, String message) {
        return "<common:result><common:funcCode>ERROR</common:funcCode><common:errorCode>" + code
                + "</common:errorCode><common:message>" + esc(message) + "</common:message></common:result>";
    }

    static void answer(HttpExchange ex, int status, String name, String requestId, String body, String sw) throws IOException {
        Stubs.send(ex, status, "application/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<" + name + " xmlns=\"" + API
                + "\" xmlns:common=\"" + COMMON + "\" xmlns:base=\"" + BASE + "\"><common:header><common:requestId>" + esc(requestId)
                + "</common:requestId><common:timestamp>" + now() + "</common:timestamp><common:requestVersion>3.0</common:requestVersion>"
                + "<common:headerVersion>1.0</common:headerVersion></common:header>" + body + sw + "</" + name + ">");
    }

    static String el(String name, String text) {
        return "<" + name + ">" + esc(text) + "</" + name + ">";
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String now() {
        return Instant.now().truncatedTo(ChronoUnit.MILLIS).toString();
    }

    static String cut(String s, int n) {
        return s.substring(0, Math.min(n, s.length()));
    }

    static String file(String invoiceNumber) {
        return URLEncoder.encode(invoiceNumber, StandardCharsets.UTF_8);
    }

    static String sha(String alg, String s) {
        try {
            return HexFormat.of().withUpperCase().formatHex(MessageDigest.getInstance(alg).digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
