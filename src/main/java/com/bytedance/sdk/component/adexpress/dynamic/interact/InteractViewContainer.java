package com.bytedance.sdk.component.adexpress.dynamic.interact;

/**
 * Shows feedback while a press lasts: started on the press, cancelled when it ends too early or moves.
 */
public interface InteractViewContainer {
    void onPressStart();

    /**
     * Called when the press stops short or moves, to undo what onPressStart showed.
     */
    void onPressCancel();
}
