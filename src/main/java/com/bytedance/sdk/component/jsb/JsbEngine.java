package com.bytedance.sdk.component.jsb;

import java.lang.reflect.Type;

/**
 * Pluggable JSON engine behind {@link JsbJsonCodec}: turns call results into JSON text and call
 * parameters back into objects.
 */
public interface JsbEngine {

    /**
     * The output becomes the data text of a successful answer.
     */
    String serialize(Object object);

    <T> T deserialize(String json, Type type);
}
