/*
 * Abstract Swing action whose workspace entry point ignores the workspace and calls
 * actionPerformed.
 */
package app.ui.swing;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public abstract class ViewAction extends AbstractAction {
    public void performOn(Workspace workspace, ActionEvent actionEvent) {
        actionPerformed(actionEvent);
    }
}
