/*
 * Builds a token-exchange request from the login data held in FCommon's static fields, marshals it
 * with JAXB and parses it back with a namespace-aware DOM to check each header and user field,
 * including the password hash and the request signature, which it recomputes itself. It then plays
 * the service's side: it encrypts a known token with the exchange key, wraps it in a hand-written
 * response, and checks that unmarshalling and AES decryption give the same token back. Finally it
 * checks that the error-response JAXB context also accepts the other error root.
 */
package foreign.nav3;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import base.FCommon;
import foreign.nav3.api.FunctionCodeType;
import foreign.nav3.api.GeneralErrorResponse;
import foreign.nav3.api.GeneralExceptionResponse;
import foreign.nav3.api.TokenExchangeRequest;
import foreign.nav3.api.TokenExchangeResponse;

import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.bind.JAXBContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

// The tokenExchange request as Token.createToken builds it, and the answers NAVProcess reads back.
class TokenExchangeXmlTest {
	static final String API = "http://schemas.taltatia.gov.hu/OSA/3.0/api";
	static final String COMMON = "http://schemas.taltatia.gov.hu/NTCA/1.0/common";

	@Test
	void tokenExchangeRequestAndResponse() throws Exception {
		// These static fields are the input Utils reads while building the header and user parts;
		// the tax number's first eight digits become taxNumber, as checked below.
		FCommon.NAVLogin = "techuser01";
		FCommon.NAVPassword = "Jelszo-123".getBytes(StandardCharsets.UTF_8);
		FCommon.NAVXmlSignKey = "ab-cdef-0123456789";
		FCommon.NAVXmlCsereKulcs = "0123456789abcdef";
		FCommon.SajatAdat._TaxNr = "87654321-2-41";

		TokenExchangeRequest ter = new TokenExchangeRequest();
		ter.setHeader(Utils.cerateBasicHeaderType());
		// With an empty second argument the signature covers only the request id, the timestamp
		// and the signing key, which is exactly what the check on requestSignature recomputes.
		ter.setUser(Utils.getUserHeaderType(ter.getHeader(), ""));
		ter.setSoftware(Utils.createSoftwareType());
		StringWriter sw = new StringWriter();
		JAXBContext.newInstance(TokenExchangeRequest.class).createMarshaller().marshal(ter, sw);

		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Without namespace awareness getElementsByTagNameNS in text() would find nothing and
		// throw.
		dbf.setNamespaceAware(true);
		Document d = dbf.newDocumentBuilder().parse(new InputSource(new StringReader(sw.toString())));
		Element root = d.getDocumentElement();
		assertEquals(API, root.getNamespaceURI());
		assertEquals("TokenExchangeRequest", root.getLocalName());
		String requestId = text(d, COMMON, "requestId");
		String timestamp = text(d, COMMON, "timestamp");
		// The timestamp must be UTC with a Z suffix, with one to three millisecond digits allowed.
		assertTrue(timestamp.matches("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}(\\.\\d{1,3})?Z"), timestamp);
		assertEquals("3.0", text(d, COMMON, "requestVersion"));
		assertEquals("techuser01", text(d, COMMON, "login"));
		assertEquals("87654321", text(d, COMMON, "taxNumber"));
		// The password goes out as the uppercase hex SHA-512 of its UTF-8 bytes, never as plain
		// text.
		assertEquals(hex("SHA-512", "Jelszo-123"), text(d, COMMON, "passwordHash"));
		// The signature uses the timestamp to whole seconds with separators removed, so a value
		// shaped yyyy-MM-ddTHH:mm:ss.SSSZ becomes yyyyMMddHHmmss.
		String stamp = timestamp.substring(0, 19).replaceAll("[-T:]", "");
		assertEquals(hex("SHA3-512", requestId + stamp + "ab-cdef-0123456789"), text(d, COMMON, "requestSignature"));
		Element sig = (Element) d.getElementsByTagNameNS(COMMON, "requestSignature").item(0);
		assertEquals("SHA3-512", sig.getAttribute("cryptoType"));
		// The software id must be exactly 18 characters of digits, uppercase letters or hyphens.
		assertTrue(text(d, API, "softwareId").matches("[0-9A-Z\\-]{18}"));
		assertEquals("LOCAL_SOFTWARE", text(d, API, "softwareOperation"));

		byte[] token = "a1b2c3d4-exchange-token".getBytes(StandardCharsets.UTF_8);
		Cipher enc = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// The exchange key is 16 characters, so its bytes give a 128-bit AES key; ECB with PKCS5
		// padding mirrors how the response token is encrypted.
		enc.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(FCommon.NAVXmlCsereKulcs.getBytes(), "AES"));
		// The response echoes the request's id and timestamp and carries the encrypted token as
		// Base64.
		String resp = "<TokenExchangeResponse xmlns=\"" + API + "\" xmlns:common=\"" + COMMON + "\">"
				+ "<common:header><common:requestId>" + requestId + "</common:requestId><common:timestamp>" + timestamp
				+ "</common:timestamp><common:requestVersion>3.0</common:requestVersion></common:header>"
				+ "<common:result><common:funcCode>OK</common:funcCode></common:result>"
				+ "<software><softwareId>HU5678594066970059</softwareId><softwareName>jKonto</softwareName><softwareOperation>LOCAL_SOFTWARE</softwareOperation>"
				+ "<softwareMainVersion>5.9</softwareMainVersion><softwareDevName>Dev</softwareDevName><softwareDevContact>a@b.hu</softwareDevContact></software>"
				+ "<encodedExchangeToken>" + Base64.getEncoder().encodeToString(enc.doFinal(token)) + "</encodedExchangeToken>"
				+ "<tokenValidityFrom>2024-05-02T10:00:00.000Z</tokenValidityFrom><tokenValidityTo>2024-05-02T10:05:00.000Z</tokenValidityTo>"
				+ "</TokenExchangeResponse>";
		// JAXB turns the Base64 element back into raw bytes, so getEncodedExchangeToken yields
		// ciphertext ready for decryption.
		TokenExchangeResponse r = (TokenExchangeResponse) JAXBContext.newInstance(TokenExchangeResponse.class)
				.createUnmarshaller().unmarshal(new StringReader(resp));
		assertEquals(FunctionCodeType.OK, r.getResult().getFuncCode());
		assertEquals(requestId, r.getHeader().getRequestId());
		Cipher dec = Cipher.getInstance("AES/ECB/PKCS5Padding");
		dec.init(Cipher.DECRYPT_MODE, new SecretKeySpec(FCommon.NAVXmlCsereKulcs.getBytes(), "AES"));
		// Decrypting with the same key must give back the original token bytes exactly.
		assertArrayEquals(token, dec.doFinal(r.getEncodedExchangeToken()));

		// NAVProcess.handleManageInvoiceResponse reads both error roots through the GeneralErrorResponse context
		Object ex = JAXBContext.newInstance(GeneralErrorResponse.class).createUnmarshaller().unmarshal(new StringReader(
				"<GeneralExceptionResponse xmlns=\"" + COMMON + "\"><funcCode>ERROR</funcCode><errorCode>OPERATION_FAILED</errorCode></GeneralExceptionResponse>"));
		// A context built from GeneralErrorResponse still accepts the GeneralExceptionResponse
		// root, so a caller must check the returned type before casting.
		assertInstanceOf(GeneralExceptionResponse.class, ex);
		assertEquals("OPERATION_FAILED", ((GeneralExceptionResponse) ex).getErrorCode());
	}

	/**
	 * Returns the text of the first element with that namespace and local name; a missing element
	 * makes item(0) null and the call throws.
	 */
	static String text(Document d, String ns, String name) {
		return d.getElementsByTagNameNS(ns, name).item(0).getTextContent();
	}

	/**
	 * Uppercase hex digest of the string's UTF-8 bytes, matching the form the request carries for
	 * both the password hash and the signature.
	 */
	static String hex(String alg, String s) throws Exception {
		return HexFormat.of().withUpperCase().formatHex(MessageDigest.getInstance(alg).digest(s.getBytes(StandardCharsets.UTF_8)));
	}
}
