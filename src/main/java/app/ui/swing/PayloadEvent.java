package app.ui.swing;

/**
 * An event that carries a payload; PayloadHandler handles it as a payload item.
 */
public interface PayloadEvent<PAYLOAD> extends PayloadItem<PAYLOAD> {
}
