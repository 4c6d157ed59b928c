// Stand-in for center.example (the vendor's signing-rights server), not part of j-Kontó. It answers
// io.SignerDownloader in the byte formats it reads: __other__/jkonto/center.php mode=1 (the timestamp
// rights for one invoice number of a tax number: the Tsa stand-in's address and a receipt id, or
// ECONTOEXIST when that number was already timestamped), mode=2 (the receipt: that timestamp is used),
// mode=3 (Y|yearly limit|used this year), and sign.php (the vendor's signing key, PKCS#12, made at start,
// and its password). It stores, per tax number, the receipts it gave out and the invoice numbers used
// (center.properties in its folder); each tax number has a yearly package of LIMIT timestamps.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.time.LocalDate;
import java.util.Map;
import java.util.Properties;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;

public class Center implements HttpHandler {

    static final int LIMIT = 100;
    private final Path file;
    private final Properties store = new Properties();
    private final SecureRandom rnd = new SecureRandom();
    private final byte[] pfx;
    private final String pfxPassword = key();

    Center(Path dir) throws Exception {
        Files.createDirectories(dir);
        file = dir.resolve("center.properties");
        if (Files.exists(file)) {
            try (InputStream in = Files.newInputStream(file)) {
                store.load(in);
            }
        }
        KeyPair kp = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        Certificate cert = new JcaX509CertificateConverter().getCertificate(
                Tsa.certificate(kp, "CN=j-Konto szolgaltato (center.example stand-in)", KeyPurposeId.id_kp_emailProtection));
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(null, null);
        ks.setKeyEntry("szolgaltato", kp.getPrivate(), pfxPassword.toCharArray(), new Certificate[] {cert});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ks.store(out, pfxPassword.toCharArray());
        pfx = out.toByteArray();
    }

    public synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), year = String.valueOf(LocalDate.now().getYear());
        Map<String, String> q = Stubs.query(ex.getRequestURI().getRawQuery());
        String tn = q.get("tn"), mode = q.get("mode");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        if (path.equals("/__other__/jkonto/sign.php")) {
            part(d, 0, pfx);
            part(d, 20330923, pfxPassword.getBytes()); // the password comes last
        } else if (!path.equals("/__other__/jkonto/center.php") || (tn == null && !"2".equals(mode))) {
            Stubs.send(ex, 404, "text/plain", "unknown request");
            return;
        } else if ("1".equals(mode) && store.containsKey("u." + tn + "." + q.get("inr"))) {
            d.writeBytes("ECONTOEXIST");
        } else if ("1".equals(mode) && used(tn, year) < LIMIT) {
            int r = Integer.parseInt(store.getProperty("next", "0")) + 1;
            store.setProperty("next", String.valueOf(r));
            store.setProperty("r." + r, tn + "|" + q.get("inr"));
            String x = key();
            d.writeBytes(x);
            for (String s : new String[] {"http://timestamp.example/", "", "", String.valueOf(r)}) {
                boolean rev = rnd.nextBoolean();
                d.writeInt(rev ? 1 : 0);
                d.writeInt(s.length());
                s = rev ? new StringBuilder(s).reverse().toString() : s;
                for (int u = 0; u < s.length(); u++) {
                    d.write(s.charAt(u) ^ x.charAt(u % 11));
                }
            }
        } else if ("2".equals(mode) && store.getProperty("r." + q.get("r")) != null) {
            String[] a = store.getProperty("r." + q.get("r")).split("\\|", 2);
            store.remove("r." + q.get("r"));
            store.setProperty("u." + a[0] + "." + a[1], year);
            d.writeBytes("OK");
        } else if ("3".equals(mode)) {
            d.writeBytes("Y|" + LIMIT + "|" + used(tn, year));
        } else {
            Stubs.send(ex, 403, "text/plain", new byte[0]); // no rights left, or an unknown receipt
            return;
        }
        try (OutputStream o = Files.newOutputStream(file)) {
            store.store(o, "center.example stand-in");
        }
        Stubs.send(ex, 200, "application/octet-stream", out.toByteArray());
    }

    private int used(String tn, String year) {
        return (int) store.stringPropertyNames().stream()
                .filter(k -> k.startsWith("u." + tn + ".") && store.getProperty(k).equals(year)).count();
    }

    // a part of sign.php: marker, size, its xor key, reversed or not, then the bytes as SignerDownloader.split reads them
    private void part(DataOutputStream d, int marker, byte[] b) throws IOException {
        String x = key();
        boolean rev = rnd.nextBoolean();
        d.writeInt(marker);
        d.writeInt(b.length);
        d.writeBytes(x);
        d.writeInt(rev ? 1 : 0);
        for (int u = 0; u < b.length; u++) {
            int p = rev ? b.length - 1 - u : u;
            d.write(b[p] ^ x.charAt(p % 11));
        }
    }

    // 11 random small letters (never ECONTOEXIST)
    private String key() {
        StringBuilder s = new StringBuilder();
        while (s.length() < 11) {
            s.append((char) ('a' + rnd.nextInt(26)));
        }
        return s.toString();
    }
}
