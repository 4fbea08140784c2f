/*
 * Event handler for payload events, with a separate handlePayload method.
 */
package app.ui.swing;

public interface PayloadHandler<PAYLOAD> extends EventHandler<PayloadEvent<PAYLOAD>> {
    public void handlePayload(PayloadEvent<PAYLOAD> event);
}
