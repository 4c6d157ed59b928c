/*
 * Shows a small modal progress dialog while a database backup is written as a ZIP or a backup ZIP
 * is restored, doing the work on a thread that the constructor starts just before the blocking
 * setVisible call. For a McKoi database the files of the data directory are zipped or replaced
 * directly while the connection is closed; otherwise DBProc writes and reads the entries. Passing
 * the GOOGLEDRIVE marker as the file switches to a temporary ZIP uploaded to Google Drive, or to a
 * stream read from a Drive backup, and a finished restore restarts the main form.
 */
package utils;

import base.FCommon;
import base.UI;
import base.center;

import io.GoogleDrive;

import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import main.MainForm;

import sql.DBProc;
import sql.Drv;

public class FBackup extends JDialog {
    /**
     * Fixed progress maximum for a restore, since the entry count is not known in advance; past it
     * the bar stays full.
     */
    private int FILECOUNT = 52;
    /**
     * Marker passed in place of a path to select Google Drive; it is compared with equals, so it
     * must match exactly.
     */
    public static String GOOGLEDRIVE = "GoOgLeDrIvE";
    /**
     * Defaults to the driver's current type; a constructor argument can override it.
     */
    public boolean McKoi = Drv.McKoi;
    private String GoogleDriveFileIdToBeRestored = null;
    boolean compact = false;

    Timer timer = null;
    String BackupPath = null;
    String OutputFile;
    /**
     * 0 for a local file, 1 for a backup to Google Drive, 3 for a restore from Google Drive.
     */
    public int SaveMode = 0;
    boolean Disconnect;
    boolean ShutDown = false;
    boolean Restore = false;
    JProgressBar pb = new JProgressBar();

    /**
     * McKoiA replaces the McKoi default only when exactly one value is given. Because the dialog
     * is application-modal, the constructor returns only after the worker has disposed it.
     */
    public FBackup(String file, boolean disconnect, boolean shutdown, boolean comp, boolean... McKoiA) {
        super(ActiveWindowHolder.getActiveWindow(), "", Dialog.ModalityType.APPLICATION_MODAL);
        if (McKoiA.length == 1) {
            this.McKoi = McKoiA[0];
        }

        if (file != null && file.equals(GOOGLEDRIVE)) {
            this.SaveMode = 1;
        }
        init();
        this.compact = comp;
        setTitle("Biztonsági mentés készül...");
        OutputFile = file;
        this.Disconnect = disconnect;
        this.ShutDown = shutdown;
        setBounds(center.Exec(Toolkit.getDefaultToolkit().getScreenSize(), 300, 40));
        pb.setBackground(UI.HVG_sarga);
        getContentPane().add(pb);
        run();
        setVisible(true);
    }

    public void init() {
        @SuppressWarnings("serial")
        Action toFrontAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                toFront();
            }
        };

        // F1 brings the dialog to the front.
        KeyStroke toFrontKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(toFrontKeyStroke, "F1");

        getRootPane().getActionMap()
                .put("F1", toFrontAction);

        // JDialog reads the close operation after notifying listeners, so setting
        // DO_NOTHING_ON_CLOSE here keeps the user from closing the dialog.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
            }
        });

    }

    /**
     * id names the Drive backup to restore, and null takes the latest; it is used only with the
     * GOOGLEDRIVE marker, and any other file is read from disk.
     */
    public FBackup(String file, String id) {
        super(FCommon.main, true);

        this.GoogleDriveFileIdToBeRestored = id;

        if (file != null && file.equals(GOOGLEDRIVE)) {
            this.SaveMode = 3;
        }
        init();
        this.Restore = true;
        setTitle("Biztonsági mentés visszaállítása...");
        OutputFile = file;
        setBounds(center.Exec(Toolkit.getDefaultToolkit().getScreenSize(), 300, 40));
        pb.setBackground(UI.HVG_sarga);
        getContentPane().add(pb);
        run();
        setVisible(true);
    }

    public FBackup(String file) {
        this(file, null);
    }

    /**
     * Leaves the dialog unconfigured, for use through exec or exec2.
     */
    public FBackup() {
    }

    private void run() {
        new Thread() {
            @Override
            public void run() {
                if (!Restore) {
                    procBackup();
                } else {
                    Restore(OutputFile);
                }
            }
        }.start();
    }

    /**
     * Runs the backup on a new thread and returns at once.
     */
    public void exec(String file) {
        exec(file, true, false);
    }

    public void exec(String file, boolean disconnect, boolean shutdown) {
        OutputFile = file;
        Disconnect = disconnect;
        ShutDown = shutdown;
        run();
    }

    /**
     * Runs the backup on the caller's thread and returns when it is done.
     */
    public void exec2(String file, boolean disconnect, boolean shutdown) {
        OutputFile = file;
        Disconnect = disconnect;
        ShutDown = shutdown;
        procBackup();
    }

    public void procBackup() {
        setTitle("Adatbázis leállítása...");
        boolean mckoi = McKoi;
        // Disconnecting applies only to McKoi, and the connection is reopened at the end unless
        // ShutDown is set.
        if (Disconnect && mckoi) {
            Drv.DisconnectFromDB(null);
        }
        setTitle("Biztonsági mentés készül...");

        String dir = "";
        String filename = "";
        // The McKoi data directory is ApplicationPath/data/<UsedDatabase without its first
        // character>/data/.
        dir = FCommon.ApplicationPath + "data" + File.separatorChar + FCommon.UsedDatabase.substring(1) + File.separatorChar + "data" + File.separatorChar;
        try {
            if (this.SaveMode == 1) {
                // A Drive backup is first written to a temporary file, which is deleted after the
                // upload.
                this.OutputFile = File.createTempFile("backup", ".zip").getAbsolutePath();
            }
            filename = FCommon.Profilname_("talkingtom") + "@" + JDate.getNow2() + ".zip";
        } catch (Exception e) {
        }

        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        ZipOutputStream zos = null;

        if (mckoi) {
            File f = new File(dir);
            File[] fs = f.listFiles();
            if (fs == null) {
                return;
            }
            try {
                // A path without .zip is treated as a folder and gets the generated name:
                // D:\backup\ becomes D:\backup\<profile>@<timestamp>.zip.
                if (OutputFile.indexOf(".zip") < 0) {
                    OutputFile += filename;
                }
                fos = new FileOutputStream(OutputFile);
                bos = new BufferedOutputStream(fos, 131071);
                zos = new ZipOutputStream(bos);
            } catch (Exception e) {
                FCommon.showErrorMessage(FCommon.writeError);
                FCommon.addLog(e);
                // The empty list skips the loop, and zos stays null, so closing and uploading are
                // skipped too.
                fs = new File[0];
            }

            pb.setMaximum(fs.length);
            for (int i = 0; i < fs.length; i++) {
                pb.setValue(i);
                // ZIP files in the data directory are left out, except navcomm.zip.
                if (fs[i].getName().indexOf(".zip") > 0
                        && !fs[i].getName().equals("navcomm.zip")) {
                } else {
                    try {
                        FileInputStream fis = new FileInputStream(fs[i]);
                        BufferedInputStream bis = new BufferedInputStream(fis, 131071);

                        zos.putNextEntry(new ZipEntry(fs[i]
                                .getName()));

                        int t;
                        while (true) {
                            t = bis.read();
                            if (t == -1) {
                                break;
                            }
                            zos.write(t);
                        }
                        fis.close();
                        bis.close();
                    } catch (Exception e) {
                        FCommon.showErrorMessage(FCommon.writeError);
                        FCommon.addLog(e);
                    }
                }
            }
        } else {
            try {
                if (OutputFile.indexOf(".zip") < 0) {
                    OutputFile += filename;
                }
                fos = new FileOutputStream(OutputFile);
                bos = new BufferedOutputStream(fos, 131071);
                zos = new ZipOutputStream(bos);
                // For a server database DBProc writes the entries into the open stream.
                DBProc.backup(zos, pb);
            } catch (Exception e) {
                FCommon.showErrorMessage(FCommon.writeError);
                FCommon.addLog(e);
            }
        }

        try {
            if (zos != null) {
                // The ZIP must be closed before the upload so that its central directory is
                // written.
                zos.close();
                bos.close();
                fos.close();
            }

            if (this.SaveMode == 1 && zos != null) {

                setTitle("Feltöltés a Google Drive-ra...");
                GoogleDrive gd = new GoogleDrive();
                // The uploaded name is built with a new timestamp, independent of the temporary
                // file name.
                gd.uploadFile(OutputFile, FCommon.Profilname_("") + "@" + JDate.getNow2() + ".zip");

                File f = new File(OutputFile);
                f.delete();
            }

            // The connection is reopened only if this method closed it.
            if (!ShutDown && Disconnect && mckoi) {
                Drv.connectToDB();
            }

            if (compact && mckoi) {
                setTitle("Adatbázis optimalizálás...");
                Drv.CompactDB();
            }

        } catch (Exception e) {
            FCommon.showErrorMessage(FCommon.writeError);
            FCommon.addLog(e);
        }

        // az eseménykezelő szálon zárul be, mielőtt a hívó üzenete (amelynek szülője lehet) megjelenik
        SwingUtilities.invokeLater(this::dispose);
    }

    public void Restore(String file) {

        InputStream is = null;

        // A Drive failure closes the dialog and stops before any data is deleted.
        if (this.SaveMode == 3) {
            try {
                GoogleDrive gd = new GoogleDrive();
                String id = this.GoogleDriveFileIdToBeRestored;

                if (id == null) {
                    id = gd.getLastBackup();
                }

                is = gd.getInputStream(id);
            } catch (Exception e) {
                FCommon.showErrorMessage("GoogleDrive letöltés nem sikerült:\n" + e.toString());
                setVisible(false);
                dispose();
                return;
            }
        }

        if (is == null && this.SaveMode != 3) {
            try {
                is = new FileInputStream(file);
            } catch (Exception e) {
                FCommon.showErrorMessage(FCommon.writeError);
                FCommon.addLog(e);
                setVisible(false);
                dispose();
                return;
            }
        }

        String dir = "";
        boolean mckoi = McKoi;
        // Every existing McKoi file is deleted before any entry is read, so the directory holds
        // only what the ZIP supplies.
        if (mckoi) {
            Drv.DisconnectFromDB(null);
            dir = FCommon.ApplicationPath + "data" + File.separatorChar + FCommon.UsedDatabase.substring(1) + File.separatorChar + "data" + File.separatorChar;
            File ff = new File(dir);
            File[] fdir = ff.listFiles();

            if (fdir == null) {
                return;
            }

            for (int i = 0; i < fdir.length; i++) {
                fdir[i].delete();
            }
        }

        ZipInputStream zis = null;
        BufferedInputStream bis = null;

        try {
            if (is == null && this.SaveMode != 3) {
                is = new FileInputStream(file);
                bis = new BufferedInputStream(is, 131071);
            }
            zis = new ZipInputStream(is);
        } catch (Exception e) {
            FCommon.showErrorMessage(FCommon.writeError);
            FCommon.addLog(e);
        }

        pb.setMaximum(FILECOUNT);
        int l1 = 0;
        try {
            // Server data is cleared only after the ZIP stream is open, just before the entries
            // are read.
            if (!mckoi) DBProc.clearMySqlDB(); // a szerveres számlatömböt kiüríti, ahogy fent a Mckoi fájlok törlődnek
            ZipEntry ze = null;
            while ((ze = zis.getNextEntry()) != null) {

                // Each entry advances the bar by one.
                pb.setValue(++l1);

                if (mckoi) {
                    File target = new File(dir + ze.getName());
                    // Entries whose canonical path falls outside the data directory, such as
                    // ../x.dat, are skipped.
                    if (!isInsideDir(dir, target)) {
                        continue;
                    }
                    FileOutputStream fos = new FileOutputStream(target);
                    BufferedOutputStream bos = new BufferedOutputStream(fos, 131071);
                    int t;
                    while (true) {
                        t = zis.read();
                        if (t == -1) {
                            break;
                        }
                        bos.write(t);
                    }

                    bos.close();
                    fos.close();
                } else {
                    // restoreObject reads the current entry from zis.
                    DBProc.restoreObject(zis);
                }

            }
        } catch (Exception e) {
            FCommon.showErrorMessage(FCommon.writeError);
            FCommon.addLog(e);
        }
        try {
            zis.close();
            if (bis != null) {
                bis.close();
            }

            // Only McKoi was disconnected above, so only McKoi is reconnected.
            if (mckoi) {
                Drv.connectToDB();
            }
        } catch (Exception e) {
            FCommon.showErrorMessage(FCommon.writeError);
            FCommon.addLog(e);
        }

        setVisible(false);
        dispose();

        MainForm main = FCommon.main;
        // The main form restarts after every restore that got this far, even if some entries
        // failed.
        MainForm.restart("");

    }

    /**
     * Canonical paths resolve .. segments first, and the trailing separator keeps a sibling such
     * as .../datax from passing as inside .../data.
     */
    private static boolean isInsideDir(String dir, File target) throws IOException {
        String base = new File(dir).getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base += File.separator;
        }
        return target.getCanonicalPath().startsWith(base);
    }
}
