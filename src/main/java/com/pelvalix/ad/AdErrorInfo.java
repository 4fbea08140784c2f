package com.pelvalix.ad;

/**
 * An ad error as the listeners receive it: the network's code and message.
 */
public class AdErrorInfo {
    /**
     * Both fields are final and set only in the constructor, so an instance never changes.
     */
    private final int code;
    private final String message;

    public AdErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
