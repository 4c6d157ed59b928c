package foreign.nav3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import base.FCommon;
import foreign.nav3.api.GeneralErrorResponse;
import foreign.nav3.api.QueryTaxpayerResponse;
import forms.FNewConto;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.UnmarshalException;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import sql.TestBook;

// Taxpayer look-up by tax number through the NAV stand-in, as the partner list (18), the new invoice form (13,
// checkTaxNrValidity) and own data (8, the NAV line test) ask it: NAVProcess.getCustomerDataFromNAV.
class NAVProcessTaxpayerTest {

	/**
	 * Runs before every test.
	 */
	@BeforeEach
	void navUser() throws Exception {
		TestBook.useNavStandIn();
	}

	@Test
	void nameAndAddressesComeFromTheTaxpayerTable() throws Exception {
		QueryTaxpayerResponse r = NAVProcess.getCustomerDataFromNAV("87654323-2-13");
		assertEquals("Vevő Ödön Építőipari Betéti Társaság", r.getTaxpayerData().getTaxpayerName());
		// One line per address, each ending in a space: the seat first, then after a newline the
		// site, each with its label, postcode, city and street.
		assertEquals("Székhely: 6720 Szeged Kárász utca 12. \nTelephely: 6800 Hódmezővásárhely Andrássy út 3. ", FNewConto.getAddresses(r));
	}

	@Test
	void unknownNumberHasNoTaxpayerData() throws Exception {
		// A number missing from the taxpayer table. The answer still unmarshals, but with validity
		// false and no data.
		QueryTaxpayerResponse r = NAVProcess.getCustomerDataFromNAV("99999999");
		// the callers' condition of "Nem található adat ezzel az adószámmal."
		assertFalse(r.isTaxpayerValidity());
		assertNull(r.getTaxpayerData());
	}

	@Test
	void wrongPasswordGetsTheServicesError() throws Exception {
		FCommon.NAVPassword = "rossz-jelszo".getBytes("UTF-8");
		// The error answer is not a QueryTaxpayerResponse, so the call throws; the answer itself
		// is kept in NAVProcess.ErrorFile.
		assertThrows(UnmarshalException.class, () -> NAVProcess.getCustomerDataFromNAV("87654323"));
		// the answer the own-data form opens (NAVProcess.ErrorFile)
		GeneralErrorResponse e = (GeneralErrorResponse) JAXBContext.newInstance(GeneralErrorResponse.class)
				.createUnmarshaller().unmarshal(NAVProcess.ErrorFile);
		// The enum constant's name, compared as text.
		assertEquals("ERROR", e.getResult().getFuncCode().name());
		assertEquals("INVALID_SECURITY_USER", e.getResult().getErrorCode());
	}
}
