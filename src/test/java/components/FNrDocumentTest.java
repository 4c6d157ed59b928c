package components;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class FNrDocumentTest {

    @Test
    void digitsOnlyAndMaximalLength() throws Exception {
        FNrDocument d = new FNrDocument(true, 8);
        d.insertString(0, "1234", null);
        // Nothing is inserted unless every character passes.
        d.insertString(4, "5a", null);          // a letter spoils the whole insert
        d.insertString(4, "56789", null);       // would pass the length of 8
        d.insertString(4, "5678", null);
        // Only the first and last inserts were taken: "1234", then "5678" at offset 4.
        assertEquals("12345678", d.getText(0, d.getLength()));
    }
}
