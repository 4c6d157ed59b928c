/*
 * Breaks a text into display rows no wider than a given pixel width, measured with the font
 * metrics of a Graphics context, and hands the rows out one at a time through the ListIterator
 * interface. setValues must be called first, because it supplies the metrics and clears earlier
 * results. The first hasNext or next call then runs process, which normalizes whitespace, splits
 * the text at newlines and greedily packs each line's words into rows. The row index used for
 * iteration is not cleared by setValues, so reset is needed before reading a new text.
 */
package utils.print;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.ListIterator;
import java.util.Vector;

/**
 * str ez egy String Paraméter, ami tartalmazza a szöveget*
 * width ez lenne a szöveg megeadott szélessége, aminél nem szabad nagyobbnak lennie a szövegnek
 * fm a szöveg fon metrikáját tartalmazza
 */
public class StringParser implements ListIterator<String> {
    private String str;
    private Graphics gr;
    /**
     * Characters placed inside a regex character class to split a line into words, so each of them
     * acts as a separator.
     */
    private String splitters = " ";
    private double width;
    private boolean wordWrapping = false;
    private boolean entering = true;
    private boolean processed = false;
    private Vector<String> rows = new Vector<String>();
    private Vector<String> row = new Vector<String>();
    private Vector<String> enters = new Vector<String>();
    /**
     * Index of the row that the next call to next returns; getWidth also measures the row at this
     * index.
     */
    private int i = 0;
    /**
     * Exclusive row limit checked only by hasNext; the constructor sets it to Integer.MAX_VALUE so
     * that all rows are available.
     */
    private int end = 0;
    private FontMetrics fm;
    /**
     * Pixel width added between two words of a row when the row is measured against width.
     */
    private double SpaceWidth = 0;
    private double Ascent, Descent;

    public StringParser() {
        end = Integer.MAX_VALUE;
    }

    /**
     * A string,graphics és width str init.
     */
    public void setValues(String str, Graphics gr, double width) {
        this.processed = false;
        this.str = str;
        this.gr = gr;
        this.width = width;
        fm = gr.getFontMetrics();
        this.SpaceWidth = fm.stringWidth(" ");
        this.Ascent = fm.getAscent();
        this.Descent = fm.getDescent();
        this.rows.clear();
        this.enters.clear();
    }

    public double getAscent() {
        return Ascent;
    }

    public double getDescent() {
        return Descent;
    }

    private String replace(String base, String s1, String s2) {
        // Repeats replaceAll because one pass can leave new matches: with two spaces as s1, three
        // spaces become two after one pass and one after the next. The patterns passed in here
        // contain no regex metacharacters, so they match literally.
        while (base.indexOf(s1) > 0) {
            base = base.replaceAll(s1, s2);
        }
        return base;
    }

    /**
     * a string formátál
     */
    private void normalizeString() {
        if (this.str != null) {
            // After trimming, CRLF becomes LF, spaces next to a line break are dropped and runs of
            // spaces collapse to one.
            this.str = this.str.trim();
            str = replace(str, "\r\n", "\n");
            str = replace(str, "\n ", "\n");
            str = replace(str, " \n", "\n");
            str = replace(str, "  ", " ");
        }
    }

    private void splitEnters() {
        if (this.str != null) {
            // Consecutive newlines give empty strings, and each of these later becomes an empty
            // row; split drops trailing empty strings.
            String[] r = this.str.split("[\n]");
            for (int i = 0; i < r.length; i++) {
                this.enters.add(r[i]);
            }
        }
    }

    public int getRowCount() {
        return rows.size();
    }

    public double getRowHeight() {
        return (this.Ascent + this.Descent);
    }

    /**
     * Before process has run, rows is empty and the result is 0.
     */
    public double getHeight(int rowDistance) {
        return (rows.size() * (this.Ascent + this.Descent));
    }

    public void process() {
        this.processed = true;
        int i;
        this.normalizeString();
        this.splitEnters();
        for (i = 0; i < this.enters.size(); i++) {
            String row = enters.get(i);
            processRow(row);
        }

    }

    /**
     * a sort szavakra bontja és a megadott szélességbe férő sorokra tördeli
     */
    private void processRow(String row) {
        String[] words = row.split("[" + this.splitters + "]");
        int sorszel = 0;
        int pos = 0;
        this.rows.add("");
        int RowIndex = this.rows.size() - 1;
        for (int i = 0; i < words.length; i++) {
            int ww = fm.stringWidth(words[i].substring(pos));
            // A word fits if the current width, plus a space when the row already has text, plus
            // the word stays within width. Example: with width 100, space 4 and words of 60 and
            // 50, the first gives 60, the second would need 114, so a new row starts and the same
            // word is retried there.
            if (sorszel + (sorszel == 0 ? 0 : SpaceWidth) + ww <= this.width) {
                sorszel += (sorszel == 0 ? 0 : SpaceWidth) + ww;
                addStringToRow(words[i].substring(pos), RowIndex);
                pos = 0;
            } else {
                // The word alone is too wide for an empty row, so it is cut: the fitting prefix
                // goes into this row and pos marks where the rest continues.
                if (sorszel == 0) {
                    int p = ferjen_be(words[i].substring(pos));
                    addStringToRow(words[i].substring(pos, pos + p), RowIndex);
                    pos += p;
                } else {
                    sorszel = 0;
                    pos = 0;
                }
                this.rows.add("");
                RowIndex += 1;
                // Steps back so that the same word, or its remaining part from pos, is tried again
                // in the new row.
                i--;
            }
        }
    }

    private void addStringToRow(String str, int rowIndex) {
        String sp = "";
        // Words in a row are joined with a single space, and the first word gets none.
        if (rows.get(rowIndex).length() != 0) sp = " ";
        this.rows.set(rowIndex, this.rows.get(rowIndex) + sp + str);
    }

    private int ferjen_be(String txt) {
        while (true) {
            int width = fm.stringWidth(txt);
            // Drops the last character until the text fits, but stops at three or one characters,
            // so a piece can still be wider than the limit.
            if (width > this.width && txt.length() != 3 && txt.length() > 1) txt = txt.substring(0, txt.length() - 1);
            else break;
        }
        return txt.length();
    }

    public void setWordWrap(boolean wordWrapping) {
        this.wordWrapping = wordWrapping;
    }

    public void setEntering(boolean entering) {
        this.entering = entering;
    }

    public void setSplitter(String splitters) {
        this.splitters = splitters;
    }

    public void add(String e) {
    }

    public void reset() {
        this.i = 0;
    }

    public void setRowIndex(int i) {
        this.i = i;
    }

    /**
     * szöveg végejelzése
     */
    public void setEndIndex(int end) {
        this.end = end;
    }

    /**
     * ellenörzi hogy van e köv. sor,ha nem feldolgozza
     */
    public boolean hasNext() {
        if (!this.processed) process();
        if (i < rows.size() && i < end) return true;
        else return false;
    }

    public boolean hasPrevious() {
        return false;
    }

    public String next() {
        if (!this.processed) process();
        // Returns null instead of throwing when the rows are used up, and does not check end.
        if (i == rows.size()) return null;
        else return rows.get(i++);
    }

    public int getWidth() {
        // Measures the row that next would return; Vector.get throws if the index is past the last
        // row.
        return fm.stringWidth(rows.get(i));
    }

    public void gotoNext() {
        // Skips a row without returning it.
        i++;
    }

    /**
     * nincs megvalósítva.
     */
    public int nextIndex() {
        return 0;
    }

    /**
     * nincs megvalósítva.
     */
    public String previous() {
        return null;
    }

    /**
     * nincs megvalósítva.
     */
    public int previousIndex() {
        return 0;
    }

    /**
     * nincs megvalósítva.
     */
    public void remove() {
    }

    /**
     * nincs megvalósítva.
     */
    public void set(String e) {
    }

}
