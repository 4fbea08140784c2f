/*
 * Item carrying a payload that can be attached to a workspace.
 */
package app.ui.swing;

public interface PayloadItem<PAYLOAD> {
    public PAYLOAD getPayload();
    public void attachTo(Workspace workspace);
    public boolean isAttachedTo(Workspace workspace);
}
