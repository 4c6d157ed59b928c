/*
 * Base internal frame that binds a shared set of keyboard shortcuts on its root pane and routes
 * each one to an overridable hook method, most of which are empty here. Escape and the frame's
 * closing event both go to onCloseEvent and from there to Exit. Ctrl+Alt with a digit feeds
 * printed2, which gathers digits in a static buffer shared by every frame; a single static
 * two-second timer empties that buffer. Insert, Update and Delete replay actions registered under
 * INSERT, F2 and DELETE. The statistic and filter methods forward to WorkPanel when it is set, and
 * add(y) sizes, centers and places the frame on the main desktop pane.
 */
package forms;

import base.FCommon;
import base.center;

import forms.Partner.y;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.KeyStroke;
import javax.swing.Timer;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import main.MainForm;

import sql.Drv;

import utils.JDate;

public class FInternalFrame extends JInternalFrame {

    /**
     * When true, the frame maximizes itself once it is opened.
     */
    public boolean Maximum = false;
    /**
     * Name under which OnClose saves the frame bounds; while it is empty nothing is saved.
     */
    protected String WindowName = "";

    /**
     * Static, so digits typed in any frame are added to the same buffer.
     */
    private static String Keys = "";
    public x WorkPanel;
    /**
     * Created by the first frame that is constructed and shared by all later ones. It fires 2000
     * ms after it was last started, stops itself and empties Keys.
     */
    private static Timer keytimer;

    public FInternalFrame() {

        if (keytimer == null) {
            keytimer = new Timer(2000, new java.awt.event.ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    keytimer.stop();
                    resetKey();
                }
            });
        }

        addInternalFrameListener(new javax.swing.event.InternalFrameAdapter() {
            @Override
            public void internalFrameOpened(InternalFrameEvent e) {
                // A veto of the maximize is caught and ignored, so the frame then opens at its set
                // bounds.
                if (Maximum) {
                    try {
                        setMaximum(true);
                    } catch (PropertyVetoException e1) {
                    }
                }
            }
        });

        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onCloseEvent();
            }
        };

        if (WindowName.length() > 0) {
            Drv.saveWindowSettings(WindowName, getBounds());
        }

        // Routing the closing event through onCloseEvent makes the close box end in the same Exit
        // path as Escape.
        addInternalFrameListener(new InternalFrameAdapter() {
            @Override
            public void internalFrameClosing(InternalFrameEvent e) {
                onCloseEvent();
            }
        });

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0,
                false);
        // WHEN_IN_FOCUSED_WINDOW lets the binding fire while focus is on any component inside this
        // frame, not only on the root pane.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke,
                "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        Action vevoSearchAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ShowPartnersDialog();
            }
        };

        KeyStroke vevoSearchKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.ALT_MASK,
                false);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(vevoSearchKeyStroke,
                "ALT+V");
        getRootPane().getActionMap().put("ALT+V", vevoSearchAction);

        Action cbAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Clipboard();
            }
        };

        KeyStroke cbKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_X, KeyEvent.ALT_MASK,
                false);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(cbKeyStroke,
                "ALT+X");
        getRootPane().getActionMap().put("ALT+X", cbAction);

        Action tetelekkelAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                tetelekkel();
            }
        };

        KeyStroke tetelekkelCutKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_T,
                KeyEvent.ALT_MASK, false);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(tetelekkelCutKeyStroke,
                "ALT+T");
        getRootPane().getActionMap().put("ALT+T", tetelekkelAction);

        Action clearFilter = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                clearFilters();
            }
        };

        KeyStroke clearFilterKeyStroke = KeyStroke.getKeyStroke(
                KeyEvent.VK_F3, 0, false);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(clearFilterKeyStroke,
                "F3");
        getRootPane().getActionMap().put("F3", clearFilter);

        Action enterCutAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                enterCut();
            }
        };

        KeyStroke enterCutKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_E,
                KeyEvent.ALT_MASK, false);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(enterCutKeyStroke,
                "ALT+E");
        getRootPane().getActionMap().put("ALT+E", enterCutAction);

        Action cloneAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                myClone();
            }
        };

        KeyStroke cloneKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_C,
                KeyEvent.ALT_MASK, false);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(cloneKeyStroke,
                "ALT+C");
        getRootPane().getActionMap().put("ALT+C", cloneAction);

        Action helyesbitAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        };

        KeyStroke helyesbitKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_H,
                KeyEvent.ALT_MASK, false);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(helyesbitKeyStroke,
                "ALT+H");
        getRootPane().getActionMap().put("ALT+H", helyesbitAction);

        Action printedAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                printed();
            }
        };

        // The two masks are separate bits, so adding them gives the same value as combining them
        // with OR.
        KeyStroke printedKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.ALT_MASK + KeyEvent.CTRL_MASK,
                false);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(printedKeyStroke,
                "ALT+CTRL+P");
        getRootPane().getActionMap().put("ALT+CTRL+P", printedAction);

        Action printed20Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                printed2("0");
            }
        };

        // Ctrl+Alt+0 through Ctrl+Alt+9 each pass their own digit to printed2.
        KeyStroke printed20KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_0, KeyEvent.ALT_MASK + KeyEvent.CTRL_MASK,
                false);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(printed20KeyStroke,
                "ALT+CTRL+0");
        getRootPane().getActionMap().put("ALT+CTRL+0", printed20Action);

        Action printed21Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                printed2("1");
            }
        };

        KeyStroke printed21KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_1, KeyEvent.ALT_MASK + KeyEvent.CTRL_MASK,
                false);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(printed21KeyStroke,
                "ALT+CTRL+1");
        getRootPane().getActionMap().put("ALT+CTRL+1", printed21Action);

        Action printed22Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                printed2("2");
            }
        };

        KeyStroke printed22KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_2, KeyEvent.ALT_MASK + KeyEvent.CTRL_MASK,
                false);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(printed22KeyStroke,
                "ALT+CTRL+2");
        getRootPane().getActionMap().put("ALT+CTRL+2", printed22Action);

        Action printed23Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                printed2("3");
            }
        };

        KeyStroke printed23KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_3, KeyEvent.ALT_MASK + KeyEvent.CTRL_MASK,
                false);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(printed23KeyStroke,
                "ALT+CTRL+3");
        getRootPane().getActionMap().put("ALT+CTRL+3", printed23Action);

        Action printed24Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                printed2("4");
            }
        };

        KeyStroke printed24KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_4, KeyEvent.ALT_MASK + KeyEvent.CTRL_MASK,
                false);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(printed24KeyStroke,
                "ALT+CTRL+4");
        getRootPane().getActionMap().put("ALT+CTRL+4", printed24Action);

        Action printed25Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                printed2("5");
            }
        };

        KeyStroke printed25KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_5, KeyEvent.ALT_MASK + KeyEvent.CTRL_MASK,
                false);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(printed25KeyStroke,
                "ALT+CTRL+5");
        getRootPane().getActionMap().put("ALT+CTRL+5", printed25Action);

        Action printed26Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                printed2("6");
            }
        };

        KeyStroke printed26KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_6, KeyEvent.ALT_MASK + KeyEvent.CTRL_MASK,
                false);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(printed26KeyStroke,
                "ALT+CTRL+6");
        getRootPane().getActionMap().put("ALT+CTRL+6", printed26Action);

        Action printed27Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                printed2("7");
            }
        };

        KeyStroke printed27KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_7, KeyEvent.ALT_MASK + KeyEvent.CTRL_MASK,
                false);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(printed27KeyStroke,
                "ALT+CTRL+7");
        getRootPane().getActionMap().put("ALT+CTRL+7", printed27Action);

        Action printed28Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                printed2("8");
            }
        };

        KeyStroke printed28KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_8, KeyEvent.ALT_MASK + KeyEvent.CTRL_MASK,
                false);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(printed28KeyStroke,
                "ALT+CTRL+8");
        getRootPane().getActionMap().put("ALT+CTRL+8", printed28Action);

        Action printed29Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                printed2("9");
            }
        };

        KeyStroke printed29KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_9, KeyEvent.ALT_MASK + KeyEvent.CTRL_MASK,
                false);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(printed29KeyStroke,
                "ALT+CTRL+9");
        getRootPane().getActionMap().put("ALT+CTRL+9", printed29Action);

    }

    /**
     * Called by both Escape and the closing event; it only delegates to Exit, which is empty here.
     */
    public void onCloseEvent() {
        this.Exit();
    }

    public void printed() {
    }

    /**
     * Reached only from printed2, when the digits typed so far end with the expected code.
     */
    public void szprinted() {
    }

    private void resetKey() {
        Keys = "";
    }

    // Collects typed digits; when they end with a code derived from the current date, szprinted() is called
    public void printed2(String key) {
        Keys += key;
        // The month-day text is reversed, a 2 is appended and the result is halved. If getMonthDay
        // returned "0412", this gives "2140", then 21402, then 10701. The appended 2 makes the
        // number even, so the division leaves no remainder.
        int halfValue = Integer.parseInt(new StringBuilder(JDate.getMonthDay()).reverse().toString() + "2") / 2;
        String keyText = "" + halfValue;

        // Stopping the timer first keeps a pending reset from clearing the buffer between this
        // digit and the comparison.
        keytimer.stop();
        // The length guard keeps the substring start from going negative while fewer digits than
        // the code length have been typed.
        if (Keys.length() >= keyText.length()) {
            // Only the tail of the buffer is compared, so stray digits typed earlier do not block
            // a match. After a match the buffer is emptied and the timer stays stopped.
            if (Keys.substring(Keys.length() - keyText.length(), Keys.length()).equals(keyText)) {
                Keys = "";
                szprinted();
                return;
            }
        }
//clear keys if timeout
        keytimer.start();

    }

    public void helyesbit() {
    }

    public void myClone() {
    }

    /**
     * Insert, Update and Delete each replay the action bound under INSERT, F2 or DELETE through
     * doAction.
     */
    public void Insert() {
        doAction("INSERT");
    }

    public void Update() {
        doAction("F2");
    }

    public void Delete() {
        doAction("DELETE");
    }

    // a menü új/módosít/töröl pontja az ablak azonos feladatú saját billentyűparancsát futtatja
    private void doAction(String key) {
        Action a = getRootPane().getActionMap().get(key);
        // If no action is registered under that name, the lookup gives null and nothing happens.
        // The event's source is this frame and its command is the key name.
        if (a != null) a.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, key));
    }

    public void OnClose() {
        // Stores the current bounds under WindowName; a frame whose WindowName stays empty saves
        // nothing.
        if (WindowName.length() > 0) {
            Drv.saveWindowSettings(WindowName, getBounds());
        }
    }

    public void Exit() {

    }

    public void ShowPartnersDialog() {
    }

    public void enterCut() {
    }

    /**
     * The three statistic methods and clearFilters forward to WorkPanel and do nothing while it is
     * null.
     */
    public void showStatistic() {
        if (WorkPanel != null) {
            WorkPanel.showStatistics();
        }
    }

    public void stopStaistic() {
        if (WorkPanel != null) {
            WorkPanel.stopStatistics();
        }
    }

    public void editStatistict() {
        if (WorkPanel != null) {
            WorkPanel.editStatistics();
        }
    }

    public void Clipboard() {
    }

    public x getWorkPanel() {
        return WorkPanel;
    }

    public void tetelekkel() {
    }

    /**
     * Bound to F3 in the constructor.
     */
    public void clearFilters() {
        if (WorkPanel != null) {
            WorkPanel.clearFilter();
        }
    }
    public void add(y form){
        setLayout(new BorderLayout());
        // The title bar height is read from the preferred size of the UI's north pane and added to
        // the form height. This gives the area below the title bar the form's full AllHeight:
        // AllHeight 400 with a 24-pixel title bar makes a 424-pixel frame.
        int TitlePaneHeight = (int) ((BasicInternalFrameUI) getUI()).getNorthPane().getPreferredSize().getHeight();

        setBounds(center.Exec(FCommon.main.desktopPane.getBounds(), form.AllWidth, form.AllHeight + TitlePaneHeight));
        this.add(form,BorderLayout.CENTER);
        // Adding the frame to the main desktop pane at its default layer makes it part of the
        // desktop once add(y) returns.
        FCommon.main.desktopPane.add(this, MainForm.DEFAULT_LAYER);
    }
}
