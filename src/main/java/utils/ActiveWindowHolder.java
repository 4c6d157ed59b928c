/*
 * Tracks the active AWT window by registering a toolkit-wide window-event listener. Activation
 * stores the window in a shared static field, deactivation clears it, and the static getter prints
 * the window's title, then returns it. Until an instance is constructed, the getter returns null.
 */
package utils;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class ActiveWindowHolder {

    private static Window _current = null;

    public ActiveWindowHolder() {
        _current = null;
        Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() {
            public void eventDispatched(AWTEvent e) {
                ActiveWindowHolder.this.eventDispatched(e);
            }
        }, AWTEvent.WINDOW_EVENT_MASK);
    }

    public static Window getActiveWindow() {
        if(_current instanceof JDialog)
        	System.out.println(((JDialog) _current).getTitle());
        if(_current instanceof JFrame)
        	System.out.println(((JFrame) _current).getTitle());
        return _current;
    }

    private void eventDispatched(AWTEvent e) {
        switch (e.getID()) {
            case WindowEvent.WINDOW_ACTIVATED:
                _current = ((WindowEvent)e).getWindow();
                break;
            case WindowEvent.WINDOW_DEACTIVATED:
                // When focus moves between windows, this leaves null until the next activation
                // arrives.
                _current = null;
                break;
        }
    }
}
