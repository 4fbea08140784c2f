package com.bytedance.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;

import com.bytedance.sdk.component.jsb.AbstractJsbMethod;
import com.bytedance.sdk.component.jsb.AccessLevel;
import com.bytedance.sdk.component.jsb.JsBridgeBuilder;
import com.bytedance.sdk.component.jsb.JsbCallRequest;
import com.bytedance.sdk.component.jsb.JsbListenerHolder;
import com.bytedance.sdk.component.jsb.JsonConverter;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * How the com.bytedance library is used, one method per part.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibraryExample {

    /** A JS bridge on a WebView: the page calls "greet" and gets the answer back. */
    @Test
    public void jsBridge() {
        final Gson gson = new Gson();
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        JsbListenerHolder bridge = JsBridgeBuilder.create(webView)
                .setJsonConverter(new JsonConverter() {
                    @Override
                    public String serialize(Object object) {
                        return gson.toJson(object);
                    }

                    @Override
                    public <T> T deserialize(String json, Type type) {
                        return gson.fromJson(json, type);
                    }
                })
                .build();
        bridge.registerMethod("greet", new AbstractJsbMethod<JSONObject, JSONObject>() {
            @Override
            public JSONObject handle(JSONObject params, JsbCallRequest request) throws Exception {
                return new JSONObject().put("text", "Hello, " + params.getString("name"));
            }

            @Override
            protected AccessLevel getDefaultAccessLevel() {
                return AccessLevel.PUBLIC; // callable from any page
            }
        });
        webView.loadUrl("https://page.example/index.html");

        // What the page does: window.IESJSBridge.invokeMethod(JSON.stringify({...}))
        JsbListenerHolder page = (JsbListenerHolder) shadowOf(webView).getJavascriptInterface("IESJSBridge");
        page.invokeMethod("{\"func\":\"greet\",\"params\":{\"name\":\"page\"},\"callbackId\":\"1\"}");
        System.out.println(shadowOf(webView).getLastEvaluatedJavascript());
    }
}
