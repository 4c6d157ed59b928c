// Stand-in for an RFC 3161 timestamp server (timestamp.example, the address a run sets in the e-mail
// settings, menu 25, or that center.example hands out), not part of j-Kontó. io.PDFSigner's timestamp
// client posts a TimeStampReq (application/timestamp-query); the answer is made by BouncyCastle's
// TimeStampResponseGenerator, signed with a key and certificate made at start. Any user/password is let in.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Date;
import java.util.List;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.operator.DigestCalculatorProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.tsp.TSPAlgorithms;
import org.bouncycastle.tsp.TimeStampRequest;
import org.bouncycastle.tsp.TimeStampResponse;
import org.bouncycastle.tsp.TimeStampResponseGenerator;
import org.bouncycastle.tsp.TimeStampTokenGenerator;

public class Tsa implements HttpHandler {

    private final TimeStampTokenGenerator tokens;
    private long serial = System.currentTimeMillis();

    Tsa() throws Exception {
        KeyPair kp = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        X509CertificateHolder cert = certificate(kp, "CN=timestamp.example stand-in", KeyPurposeId.id_kp_timeStamping);
        DigestCalculatorProvider dcp = new JcaDigestCalculatorProviderBuilder().build();
        tokens = new TimeStampTokenGenerator(new JcaSignerInfoGeneratorBuilder(dcp)
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(kp.getPrivate()), cert),
                dcp.get(new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha256)),
                new ASN1ObjectIdentifier("1.3.6.1.4.1.55555.3161.1"));
        tokens.addCertificates(new JcaCertStore(List.of(cert)));
    }

    // a self-signed certificate of the key pair for one use (the timestamp here, signing in Center)
    static X509CertificateHolder certificate(KeyPair kp, String dn, KeyPurposeId use) throws Exception {
        X500Name name = new X500Name(dn);
        long now = System.currentTimeMillis();
        return new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(now), new Date(now - 86400000L),
                new Date(now + 3650L * 86400000L), name, kp.getPublic())
                .addExtension(Extension.extendedKeyUsage, true, new ExtendedKeyUsage(use))
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(kp.getPrivate()));
    }

    public synchronized void handle(HttpExchange ex) throws IOException {
        // a new response generator each time: one keeps the failure bits of its rejections in later answers
        TimeStampResponseGenerator gen = new TimeStampResponseGenerator(tokens, TSPAlgorithms.ALLOWED);
        TimeStampResponse r;
        try {
            try {
                r = gen.generateGrantedResponse(new TimeStampRequest(Stubs.body(ex)), BigInteger.valueOf(++serial), new Date());
            } catch (Exception e) {
                r = gen.generateRejectedResponse(e);
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        Stubs.send(ex, 200, "application/timestamp-reply", r.getEncoded());
    }
}
