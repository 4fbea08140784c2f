// Replacement for Cling (org.fourthline.cling): a UPnP error returned by a device for an action.
package org.fourthline.cling.model.action;

public class ActionException extends Exception {
    private final int errorCode;

    public ActionException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
