/*
 * Keeps one shared, lazily built list of paper sizes, and converts between millimetres, inches,
 * screen pixels and 72-per-inch print points. getPaperTypes builds the list on first use: twenty
 * built-in sizes, then sizes read back from FormPaperTypes.dat in the working directory, then a
 * "User defined" entry. The list is held in a static field, and fillCombo, getPaperTypeByName and
 * the save step read that field directly. addNewPaperType appends to the list and rewrites the
 * file with every entry after the built-ins.
 */
package utils.print;

import java.awt.Toolkit;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

public class FPaperType {
    public String Name;

    /**
     * The px fields are screen pixels at DPI and the pr_px fields are points at PR_DPI; the pr_px
     * fields are only filled when the sizes are given in millimetres.
     */
    public double pxWidth;
    public double pxHeight;
    public double pxMargin;
    public double pr_pxWidth;
    public double pr_pxHeight;
    public double pr_pxMargin;
    public double mmWidth;
    public double mmHeight;
    public double mmMargin;

    public static double MMPerInch = 25.4f;
    /**
     * Read once from the default toolkit when the class loads, and p_per_mm is derived from this
     * value at the same moment.
     */
    public static double DPI = (double) Toolkit.getDefaultToolkit().getScreenResolution();
    public static double PR_DPI = 72;
    public static double p_per_mm = DPI / MMPerInch;

    public static final byte IN_MM = 0;
    public static final byte IN_PX = 1;

    private static Vector<FPaperType> paperTypes = null;

    public FPaperType() {
    }

    /**
     * mode says whether the three numbers are pixels or millimetres. For example, in IN_MM with
     * 210 mm and a DPI of 96, pxWidth is 210 / 25.4 * 96 ≈ 793.7 and pr_pxWidth is 210 / 25.4 * 72
     * ≈ 595.3.
     */
    public FPaperType(String n, double pxw, double pxh, double margin, byte mode) {
        Name = n;
        if (mode == IN_PX) {
            pxWidth = pxw;
            pxHeight = pxh;
            pxMargin = margin;
            // Multiplying by 25.4 before dividing by DPI gives the same millimetres as pixels /
            // DPI * 25.4.
            mmWidth = getMMFromInch(pxWidth) / DPI;
            mmHeight = getMMFromInch(pxHeight) / DPI;
            mmMargin = getMMFromInch(margin) / DPI;
        } else {
            mmWidth = pxw;
            mmHeight = pxh;
            mmMargin = margin;
            pxWidth = getInchFromMM(mmWidth) * DPI;
            pxHeight = getInchFromMM(mmHeight) * DPI;
            pxMargin = getInchFromMM(mmMargin) * DPI;
            pr_pxWidth = getInchFromMM(mmWidth) * PR_DPI;
            pr_pxHeight = getInchFromMM(mmHeight) * PR_DPI;
            pr_pxMargin = getInchFromMM(mmMargin) * PR_DPI;
        }
    }

    public static FPaperType getDefaultPaperType() {
        return new FPaperType("A4", 210f, 297f, 10f, IN_MM);
    }

    public static void fillCombo(DefaultComboBoxModel<FPaperType> dbmPaperTypes) {
        // This call makes sure the static list exists before the loop reads it.
        FPaperType.getPaperTypes();
        for (int i = 0; i < paperTypes.size(); i++) {
            dbmPaperTypes.addElement(paperTypes.get(i));
        }
    }

    /**
     * Returns the first entry whose name matches exactly, or null if none matches.
     */
    public static FPaperType getPaperTypeByName(String g) {
        getPaperTypes();
        for (int i = 0; i < paperTypes.size(); i++) {
            if (paperTypes.get(i).Name.equals(g)) {
                return paperTypes.get(i);
            }
        }
        return null;
    }

    public static double getDotFromMM_pdf(int mm) {
        return (double) (getInchFromMM(mm) * PR_DPI);
    }

    public static double getDotFromMM(int mm) {
        return (double) (getInchFromMM(mm) * DPI);
    }

    public static double getMMFromDot(double dot) {
        return (double) ((dot / DPI) * MMPerInch);
    }

    public static double getMMFromInch(double inch) {
        return inch * MMPerInch;
    }

    public static double getInchFromMM(double mm) {
        return mm / MMPerInch;
    }

    private static void savePaperTypes() throws IOException {
        FileOutputStream fos = new FileOutputStream("FormPaperTypes.dat");
        DataOutputStream dos = new DataOutputStream(fos);
        // Starting at 20 skips the built-in sizes. The "User defined" entry is skipped by name
        // because types added later are appended after it. Height is written before width, and
        // load reads the fields in the same order.
        for (int i = 20; i < paperTypes.size(); i++) {
            FPaperType p = paperTypes.get(i);
            if (p.Name.equals("User defined")) {
                continue;
            }
            dos.writeUTF(p.Name);
            dos.writeDouble(p.mmHeight);
            dos.writeDouble(p.mmWidth);
            dos.writeDouble(p.pxHeight);
            dos.writeDouble(p.pxWidth);
            dos.writeDouble(p.mmMargin);
        }
        dos.close();
        fos.close();
    }

    private static void loadPaperTypes(){
        try{
            FileInputStream fos = new FileInputStream("FormPaperTypes.dat");
            DataInputStream dos = new DataInputStream(fos);
            // The loop ends when readUTF fails at the end of the file. The stored pixel values are
            // read but then dropped, since the entry is rebuilt from millimetres with the current
            // DPI.
            while (true) {
                FPaperType p = new FPaperType();
                try {
                    p.Name = dos.readUTF();
                } catch (IOException e) {break;}
                p.mmHeight = dos.readDouble();
                p.mmWidth = dos.readDouble();
                p.pxHeight = dos.readDouble();
                p.pxWidth = dos.readDouble();
                p.mmMargin = dos.readDouble();
                paperTypes.add(new FPaperType(p.Name, p.mmWidth, p.mmHeight, p.mmMargin, IN_MM)); // with its margin and print sizes
            }
            dos.close();
            fos.close();
        } catch (IOException e) {}
    }

    /**
     * Call getPaperTypes first, because the list is only created there; any failure while saving
     * is ignored.
     */
    public static void addNewPaperType(FPaperType p) {
        paperTypes.add(p);
        try {
            savePaperTypes();
        } catch (IOException e) {
        }
    }

    public static Vector<FPaperType> getPaperTypes() {
        if (paperTypes == null) {
            paperTypes = new Vector<FPaperType>();
            paperTypes.add(new FPaperType("A6", 105f, 148f, 15f, IN_MM));
            paperTypes.add(new FPaperType("A4", 210f, 297f, 15f, IN_MM));
            paperTypes.add(new FPaperType("A5", 148f, 210f, 15f, IN_MM));
            paperTypes.add(new FPaperType("A3", 297f, 420f, 15f, IN_MM));
            paperTypes.add(new FPaperType("B6 (ISO)", 125f, 176f, 15f, IN_MM));
            paperTypes.add(new FPaperType("B5 (ISO)", 176f, 250f, 15f, IN_MM));
            paperTypes.add(new FPaperType("B4 (ISO)", 250f, 353f, 15f, IN_MM));
            paperTypes.add(new FPaperType("Letter", 215.9f, 279.4f, 15f, IN_MM));
            paperTypes.add(new FPaperType("Legal", 215.9f, 355.6f, 15f, IN_MM));
            paperTypes.add(new FPaperType("Long Band", 215.9f, 330.2f, 15f, IN_MM));
            paperTypes.add(new FPaperType("Tabloid", 279.4f, 431.8f, 15f, IN_MM));
            paperTypes.add(new FPaperType("B6 (JIS)", 128f, 182f, 15f, IN_MM));
            paperTypes.add(new FPaperType("B5 (JIS)", 182f, 257f, 15f, IN_MM));
            paperTypes.add(new FPaperType("B4 (JIS)", 257f, 364f, 15f, IN_MM));
            paperTypes.add(new FPaperType("DL bor\u00edt\u00e9k", 110f, 220f, 15f, IN_MM));
            paperTypes.add(new FPaperType("C6", 114f, 162f, 15f, IN_MM));
            paperTypes.add(new FPaperType("C6/5", 114f, 229f, 15f, IN_MM));
            paperTypes.add(new FPaperType("C5", 162f, 229f, 15f, IN_MM));
            paperTypes.add(new FPaperType("C4", 229f, 324f, 15f, IN_MM));
            paperTypes.add(new FPaperType("A4 fekv\u0151", 297f, 210f, 15f, IN_MM));
            // Saved types are loaded after the twenty built-ins, so on reload they come before the
            // "User defined" entry, whose sizes are -1.
            loadPaperTypes();
            paperTypes.add(new FPaperType("User defined", -1, -1, 15f, IN_MM));
        }
        return paperTypes;
    }

    @Override
    public String toString() {
        return Name;
    }

}
