/*
 * Base modal dialog for record windows: it binds F1 to bring itself to front and Escape to Exit,
 * and stores its bounds under WindowName when it closes. add_ puts either the given form or
 * another component in the content pane and, when the window opens, sizes and centres it from the
 * form's AllWidth and AllHeight plus the title area. Exit is the shared close path: NeedSelect
 * decides whether assignRecordV2 gets SelectedElement and whether the static ModalResult becomes
 * 1, then OnExit runs, settings are saved and the dialog is disposed.
 */
package forms;

import base.BaseData;
import base.FCommon;
import base.center;

import forms.Partner.y;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

import sql.Drv;

import utils.ActiveWindowHolder;

public class FDialog extends JDialog {
    private static final long serialVersionUID = 2L;
    /**
     * Set by subclasses and may stay null; windowOpened and the OnExit call in Exit check for null
     * before use.
     */
    protected x WorkPanel;
    protected String WindowName = "";
    /* Modalis eredmeny */
    public static byte ModalResult = 0;
    
    /**
     * Passed to WorkPanel.assignRecordV2 in Exit; null when the one-argument constructor is used,
     * and replaceable through setRecord.
     */
    protected BaseData SelectedElement;

    public FDialog(String WindowName, BaseData SelectedElement) {
        super(ActiveWindowHolder.getActiveWindow() , WindowName, ModalityType.APPLICATION_MODAL);
        this.WindowName = WindowName;
        this.SelectedElement = SelectedElement;
        init();
    }

    public FDialog(String WindowName) {
        this(WindowName, null);
    }

    private void init() {
        Action toFrontAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                toFront();
            }
        };
        KeyStroke toFrontKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(toFrontKeyStroke, "F1");
        this.getRootPane().getActionMap().put("F1", toFrontAction);

        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                Exit();
            }
        };
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        this.setResizable(true);
        
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                OnClose();
            }

            public void windowOpened(WindowEvent e) {
                if (WorkPanel != null) WorkPanel.grabFocus();
            }
        });
    }

    public void setRecord(BaseData SelectedElement) {
        this.SelectedElement = SelectedElement;
    }

    public void OnClose() {
        // An empty WindowName skips saving, so dialogs built with an empty name never store their
        // bounds.
        if (this.WindowName.length()> 0) Drv.saveWindowSettings(this.WindowName,getBounds());
    }

    void this_internalFrameClosing(WindowEvent e) {
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }
    /**
     * When other is given it fills the centre instead of form, but form still supplies the window
     * size.
     */
    public void add_(y form, Component other) {
        getContentPane().setLayout(new BorderLayout());
        if (other != null)
            getContentPane().add(other, BorderLayout.CENTER);
        else
            getContentPane().add(form, BorderLayout.CENTER);

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                OnClose();
            }

            public void windowOpened(WindowEvent e) {
                Container c = getContentPane();
                Point pt = c.getLocation();
                // The content pane's y offset within the window is taken as the title area height
                // and added to the form's AllHeight.
                int TitlePaneHeight = pt.y;
                int h = 0;
                // extra room for the tab headers
                if (other instanceof JTabbedPane) h = 32;
                    // Example: AllWidth 400, AllHeight 300, a 25 pixel offset and a JTabbedPane
                    // give a 400 by 357 window, which also becomes the minimum size; without the
                    // tabbed pane the size is 400 by 325.
                    setBounds(center.Exec(FCommon.main.desktopPane.getBounds(),form.AllWidth,h + form.AllHeight+TitlePaneHeight));
                    setMinimumSize(new Dimension(form.AllWidth,h + form.AllHeight+TitlePaneHeight));
                if (WorkPanel != null) WorkPanel.grabFocus();
            }
        });
    }

    public void Exit() {
        try {
            // Any exception here, for example from assignRecordV2, is swallowed and leaves
            // ModalResult at its previous value, and closing continues.
            if (WorkPanel.NeedSelect) {
                WorkPanel.assignRecordV2(SelectedElement);
                this.ModalResult = 1;
            }else this.ModalResult = 0;
        } catch (Exception ex) {
        }
        // OnExit runs before OnClose, so the panel finishes before the bounds are saved and the
        // dialog disposed.
        if (WorkPanel != null) WorkPanel.OnExit();
        OnClose();
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        dispose();
    }
}
