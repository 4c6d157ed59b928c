/*
 * Saves a partner, its seat address and a contact through the partner form panels, then checks
 * what the partner, address and contact lists read back. A second test checks that a nameless
 * partner, and a first address of type 4, are both refused without writing rows. The static
 * partner() helper is also used by the envelope test, which calls it after opening its own book.
 */
package forms.Partner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import forms.Partner.Address.AddressFormPanel;
import forms.Partner.Address.AddressesListPanel;
import forms.Partner.Contacts.ContactFormPanel;
import forms.Partner.Contacts.ContactListPanel;
import java.awt.HeadlessException;
import java.nio.file.Path;
import java.sql.ResultSet;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import sql.Drv;
import sql.TestBook;

class PartnersTest {

    @TempDir
    Path dir;

    // a partner with its seat address and a contact, saved through the forms of menu 18 (FEnvelopeDisplayTest uses it too)
    static int partner() throws Exception {
        // Each save passes field-name and value pairs to TestBook.save. The partner's key is read
        // from y.ChangedRowID straight after, before the address and contact saves overwrite it.
        EditPartnerDialog p = new EditPartnerDialog(-1);
        TestBook.save(p, "Name", "Vevő Ödön Bt.", "TaxNr", "87654323-2-13");
        int id = y.ChangedRowID;
        AddressFormPanel a = new AddressFormPanel(-1);
        // The address and contact panels are tied to the partner through setPartnerID before they
        // are saved.
        a.setPartnerID(id);
        // Address type 1 makes this the seat. Street "Kárász" and house number "5" appear in the
        // list as "Kárász 5.".
        TestBook.save(a, "AddressTypeID", 1, "PostCode", "6720", "City", "Szeged", "Street", "Kárász", "Hazszam", "5");
        ContactFormPanel c = new ContactFormPanel(-1);
        c.setPartnerID(id);
        TestBook.save(c, "ContactName", "Kiss Ödön", "Tel1", "+3662123456");
        return id;
    }

    @Test
    void partnerIsListedWithItsSeatAddressAndContact() throws Exception {
        TestBook.openNewMckoiBook(dir);
        int id = partner();
        FPartnerListPanel l = new FPartnerListPanel(false);
        l.create();
        ResultSet rs = l.getRecord(0);
        assertEquals("Vevő Ödön Bt.", rs.getString("pName"));
        assertEquals("Szeged", rs.getString("City"));
        assertEquals("Kárász 5.", rs.getString("PStreet").trim());
        AddressesListPanel al = new AddressesListPanel(false);
        al.setPartnerID(id);
        al.create();
        assertEquals("6720", al.getRecord(0).getString("PostCode"));
        ContactListPanel cl = new ContactListPanel(false);
        cl.setPartnerID(id);
        cl.create();
        assertEquals("Kiss Ödön", cl.getRecord(0).getString("ContactName"));
        // The partner's first and only contact is saved with Priority set.
        assertTrue(cl.getRecord(0).getBoolean("Priority"), "the only contact is the first one");
    }

    @Test
    void namelessPartnerAndAFirstAddressOtherThanTheSeatAreRefused() throws Exception {
        TestBook.openNewMckoiBook(dir);
        // refusals are messages, which headless mode cannot show
        assertThrows(HeadlessException.class, () -> TestBook.save(new EditPartnerDialog(-1), "TaxNr", "87654323-2-13"));
        // The nameless save left Partners empty.
        assertEquals(0, Drv.ExecCom("select count(*) c from Partners"));
        TestBook.save(new EditPartnerDialog(-1), "Name", "Vevő Ödön Bt.");
        int id = y.ChangedRowID;
        AddressFormPanel a = new AddressFormPanel(-1);
        a.setPartnerID(id);
        // With no seat saved yet, a first address of type 4 is refused, and Addresses stays empty.
        assertThrows(HeadlessException.class, () -> TestBook.save(a, "AddressTypeID", 4, "PostCode", "6720", "City", "Szeged"));
        assertEquals(0, Drv.ExecCom("select count(*) c from Addresses"));
    }
}
