/*
 * Converts between objects and JSON text for bridge calls. It delegates to the engine for
 * everything except org.json types. Both directions expect the text to be a JSON object, but they
 * reject other text only when debugging is enabled.
 */
package com.bytedance.sdk.component.jsb;

import androidx.annotation.NonNull;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class JsbJsonCodec {

    private JsbEngine converter;

    static JsbJsonCodec create(JsbEngine converter) {
        return new JsbJsonCodec(converter);
    }

    private JsbJsonCodec(JsbEngine converter) {
        this.converter = converter;
    }

    /**
     * Only the first and last characters are checked: "[1]" fails the check, but outside debug
     * mode nothing is thrown and the text passes through.
     */
    private static void validateJsonObject(String raw) {
        if (!raw.startsWith("{") || !raw.endsWith("}")) {
            JsbLogger.rethrowIfDebug(new IllegalArgumentException(
                    "Param is not allowed to be List or JSONArray, rawString:\n " + raw
            ));
        }
    }

    @NonNull <T> String encode(T obj) {
        if (obj == null) {
            // A null object encodes as an empty JSON object rather than as "null".
            return "{}";
        }
        String obj2JsonStr;
        if (!(obj instanceof JSONObject) && !(obj instanceof JSONArray)) {
            obj2JsonStr = converter.serialize(obj);
        } else {
            obj2JsonStr = obj.toString();
        }
        validateJsonObject(obj2JsonStr);
        return obj2JsonStr;
    }

    @NonNull <T> T decode(@NonNull String raw, @NonNull Type genericType) throws JSONException {
        validateJsonObject(raw);
        // 判断 Json 解析时是否为 JSONObject
        if (genericType.equals(JSONObject.class) || (
                genericType instanceof Class && JSONObject.class.isAssignableFrom((Class) genericType))) {
            // A JSONObject target, or a subclass of it, is built with org.json directly and
            // bypasses the engine.
            return (T) new JSONObject(raw);
        }
        return converter.deserialize(raw, genericType);
    }
}
