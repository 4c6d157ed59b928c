/*
 * File-chooser filter that accepts directories and files whose extension is in a case-insensitive
 * list built through addExtension.
 */
package base;

import java.io.File;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

/* Fájlválasztó szűrő a megadott kiterjesztésekre (a könyvtárakat mindig mutatja) */
public class JFileFilter extends FileFilter {

    private Vector<String> extensions = new Vector<String>();
    private String description = "";

    public void addExtension(String ext) {
        extensions.add(ext.toLowerCase());
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean accept(File f) {
        if (f.isDirectory())
            return true;
        String name = f.getName().toLowerCase();
        int i = name.lastIndexOf('.');
        // Extensions must be given without the dot: "Report.PDF" yields "pdf". Names with no dot,
        // or whose last dot is the first character (".pdf"), are rejected.
        return i > 0 && extensions.contains(name.substring(i + 1));
    }

    public String getDescription() {
        return description;
    }
}
