package com.bytedance.sdk.component.jsb;

/**
 * Thrown by a {@link UrlPolicy} that cannot judge a URL; the call is then refused.
 */
public class UrlPolicyException extends RuntimeException {

    /**
     * Unchecked, so evaluate can throw it freely. The bridge logs it and answers no access.
     */
    public UrlPolicyException(String message) {
        super(message);
    }
}
