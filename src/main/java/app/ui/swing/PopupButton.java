/*
 * A button that opens its popup menu. A mouse press shows the menu at the button's top left corner
 * and the release hides it again, so it stays up only while the button is held; Enter shows it
 * instead. Each constructor enables the key and mouse event masks so that the overridden process
 * methods receive those events.
 */
package app.ui.swing;

import java.awt.AWTEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.DefaultButtonModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;

public class PopupButton extends JButton {
    public JPopupMenu popupMenu;

    public PopupButton(JPopupMenu menu) {
        super();
        this.popupMenu = menu;
        enableEvents(AWTEvent.KEY_EVENT_MASK);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    protected void processKeyEvent(KeyEvent event) {
        int id = event.getID();
        // Key-released events never reach super.processKeyEvent. Typed events carry VK_UNDEFINED
        // as their key code, so only a pressed Enter opens the menu.
        if(id == KeyEvent.KEY_PRESSED || id == KeyEvent.KEY_TYPED) {
            if(event.getKeyCode() == KeyEvent.VK_ENTER) {
                // Shown 10 pixels below the button's top left; a button without a menu skips it,
                // like the mouse path.
                if(popupMenu != null) {
                    popupMenu.show(this, 0, 10);
                }
            }
            super.processKeyEvent(event);
        }
    }

    protected void processMouseEvent(MouseEvent event) {
        // The normal button handling runs first, before the menu is shown or hidden.
        super.processMouseEvent(event);
        int id = event.getID();
        if(id == MouseEvent.MOUSE_PRESSED) {
            if(popupMenu != null) {
                popupMenu.show(this, 0, 0);
            }
        } else if(id == MouseEvent.MOUSE_RELEASED) {
            if(popupMenu != null) {
                popupMenu.setVisible(false);
            }
        }
    }

    public PopupButton(String title, JPopupMenu menu) {
        super(title);
        this.popupMenu = menu;
        enableEvents(AWTEvent.KEY_EVENT_MASK);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    public PopupButton(String title, Icon icon, JPopupMenu menu) {
        super(title, icon);
        this.popupMenu = menu;
        enableEvents(AWTEvent.KEY_EVENT_MASK);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);

        // This constructor alone swaps in a model whose setPressed does nothing. The button
        // therefore never enters the pressed state, and the model never fires an action event on a
        // click.
        setModel(new DefaultButtonModel() {
            public void setPressed(boolean b) {

            }
        });
    }
}
