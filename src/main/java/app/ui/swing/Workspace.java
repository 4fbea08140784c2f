/*
 * Declares a nestable container of views. Each workspace wraps a Swing container of type V and has
 * a root and child workspaces. It holds payload items, buttons bound to view actions, and handlers
 * registered per event class. It also receives action and window events as a listener.
 */
package app.ui.swing;

import java.awt.Container;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;
import java.util.List;

import javax.swing.AbstractButton;

public interface Workspace<V extends Container> extends ActionListener, WindowListener {
    public void clearLayout();
    public Workspace getRoot();
    public void addButton(AbstractButton button, ViewAction view);
    public void registerHandler(Class eventClass, EventHandler handler);
    public void showAll();
    public void setItemVisible(PayloadItem item, boolean isVisible);
    public void dispose();
    public void addNamedButton(AbstractButton button, String name, ViewAction view);
    public V getView();
    public void resetSelection();
    public List<Workspace> getChildren();
    public void removeItem(PayloadItem item);
    public void addItem(PayloadItem item);

    public void refresh();
}
