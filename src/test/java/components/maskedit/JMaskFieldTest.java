package components.maskedit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import utils.JDate;

class JMaskFieldTest {

    private JMaskField dateField() {
        MaskMacros macros = new MaskMacros();
        macros.addMacro('#', "[0-9]");
        return new JMaskField("####.##.##.", macros);
    }

    @Test
    void dateMaskKeepsOnlyDigitsAndGivesShortDate() throws Exception {
        JMaskField mf = dateField();
        assertNull(mf.getValue());
        mf.setText("2024.05.17.");
        assertEquals("20240517", mf.getText());
        assertEquals("2024.05.17.", mf.getDocument().getText(0, mf.getDocument().getLength()));
        assertEquals(JDate.getShortDateFormat("20240517"), mf.getValue().shortValue());
        mf.setText("2024ab0230");
        assertEquals("20240230", mf.getText());
        assertEquals((short) -1, mf.getValue().shortValue());
        mf.setValue(JDate.getShortDateFormat("20231231"));
        assertEquals("20231231", mf.getText());
        mf.clearField();
        assertEquals("", mf.getText());
        assertNull(mf.getValue());
    }
}
