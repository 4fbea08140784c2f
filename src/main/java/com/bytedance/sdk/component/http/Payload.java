/*
 * Pairs a ContentType with a string body; both fields are public and can be changed. The no-arg
 * constructor leaves them null, so callers must assign both fields.
 */
package com.bytedance.sdk.component.http;

public class Payload {
    public ContentType contentType;
    public String content;

    public Payload(){}

    public static Payload create(ContentType contentType, String content) {
        return new Payload(contentType, content);
    }

    public Payload(ContentType contentType, String content) {
        this.contentType = contentType;
        this.content = content;
    }
}
