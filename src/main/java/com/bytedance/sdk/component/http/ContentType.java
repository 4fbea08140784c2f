/*
 * Wraps a content-type string; instances come only from of(), because the constructor is private,
 * and the class offers no setter.
 */
package com.bytedance.sdk.component.http;

public final class ContentType {
    private String value;

    public String value() {
        return value;
    }

    public static ContentType of(String value) {
        return new ContentType(value);
    }

    private ContentType(String value) {
        this.value = value;
    }

}
