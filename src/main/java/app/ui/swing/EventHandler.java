/*
 * Callback that handles one event of a payload item type.
 */
package app.ui.swing;

public interface EventHandler<E extends PayloadItem> {
    public void handle(E event);
}
