package com.bytedance.sdk.component.jsb;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One call as the page sends it: {@code {"func": name, "params": {...}, "callbackId": id}}.
 */
class InvokeInfo {

    final String methodName;
    /** The parameters as raw JSON text, "{}" when the page gave none. */
    final String params;
    final String callbackId;
    /** The page's URL when the call arrived. */
    final String url;

    private InvokeInfo(String methodName, String params, String callbackId, String url) {
        this.methodName = methodName;
        this.params = params;
        this.callbackId = callbackId;
        this.url = url;
    }

    static InvokeInfo parse(@NonNull String message, String url) throws JSONException {
        JSONObject json = new JSONObject(message);
        // opt returns null only for a missing key. A JSON null yields JSONObject.NULL, which
        // passes on as the text "null".
        Object params = json.opt("params");
        // A missing "func" throws JSONException. A missing "callbackId" leaves the id null.
        return new InvokeInfo(json.getString("func"), params == null ? "{}" : params.toString(),
                json.optString("callbackId", null), url);
    }
}
