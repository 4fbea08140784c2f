package com.bytedance.sdk.component.jsb;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What goes back to the page for one call: {@code {"callbackId": id, "code": n, "data": {...}}} on
 * success, {@code {"callbackId": id, "code": n, "message": text}} on failure.
 */
class InvokeResult {

    /**
     * These numbers reach the page as "code".
     */
    static final int CODE_SUCCESS = 1;
    static final int CODE_FAILED = 0;
    static final int CODE_NO_ACCESS = -1;
    static final int CODE_NO_METHOD = -2;

    final String callbackId;
    /**
     * A result that is never set reports failure.
     */
    int code = CODE_FAILED;
    /** The result as JSON object text, for a success. */
    String data;
    String message;

    InvokeResult(String callbackId) {
        this.callbackId = callbackId;
    }

    void succeed(String data) {
        this.code = CODE_SUCCESS;
        this.data = data;
    }

    void fail(int code, String message) {
        this.code = code;
        this.message = message;
    }

    String toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("callbackId", callbackId);
            json.put("code", code);
            if (code == CODE_SUCCESS) {
                // Throws JSONException when data is not JSON object text. The catch below then
                // answers with code 0.
                json.put("data", new JSONObject(data));
            } else {
                json.put("message", message);
            }
            return json.toString();
        } catch (JSONException e) {
            // The data is not object text (the codec lets it through outside debug).
            return "{\"callbackId\":" + JSONObject.quote(callbackId) + ",\"code\":" + CODE_FAILED
                    + ",\"message\":" + JSONObject.quote(e.getMessage()) + "}";
        }
    }
}
