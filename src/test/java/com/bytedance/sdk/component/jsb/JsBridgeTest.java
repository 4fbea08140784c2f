/*
 * Tests a JavaScript bridge on a Robolectric WebView. setUp builds the bridge with a Gson-backed
 * converter and one allowed host, then loads a page on a different host. A page call is simulated
 * by sending a JSON message to the object registered as "IESJSBridge". The answer is read back
 * from the last script the WebView evaluated, after the main looper is idled. The tests cover
 * WebView setup, a synchronous method, access levels that depend on the page host, errors, and
 * async methods that answer once.
 */
package com.bytedance.sdk.component.jsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsBridgeTest {

    /**
     * A Gson-backed converter that JsbRulesTest also uses; Gson maps JSON fields to object fields
     * by reflection.
     */
    static final JsonConverter GSON = new JsonConverter() {
        final Gson gson = new Gson();

        @Override
        public String serialize(Object object) {
            return gson.toJson(object);
        }

        @Override
        public <T> T deserialize(String json, Type type) {
            return gson.fromJson(json, type);
        }
    };

    /**
     * Decoding target for "sum"; Gson fills x and y by field name, and a missing field stays 0.
     */
    static class Point {
        int x;
        int y;
    }

    private WebView webView;
    private JsbListenerHolder bridge;

    @Before
    public void setUp() {
        JsbLogger.setDebugEnabled(false);
        webView = new WebView(RuntimeEnvironment.getApplication());
        JsBridgeBuilder builder = JsBridgeBuilder.create(webView).setJsonConverter(GSON);
        // allowedHosts is a collection open for changes on the builder; a page on this host or a
        // subdomain later gets PRIVATE scope.
        builder.allowedHosts.add("trusted.example");
        bridge = builder.build();
        // The first page is on a host that is not allowed, so methods that are not PUBLIC are
        // refused until a trusted page is loaded.
        webView.loadUrl("https://www.other.example/page.html");
    }

    /** Sends a call as the page does and returns the response evaluated back, or null. */
    private JSONObject call(String func, String params) throws Exception {
        JsbListenerHolder page = (JsbListenerHolder) shadowOf(webView).getJavascriptInterface("IESJSBridge");
        // params is spliced in as raw JSON text, so callers must pass valid JSON; callbackId is
        // always "7".
        page.invokeMethod("{\"func\":\"" + func + "\",\"params\":" + params + ",\"callbackId\":\"7\"}");
        return response();
    }

    private JSONObject response() throws Exception {
        // Idling the main looper runs any response that was posted there before the last evaluated
        // script is read.
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        if (script == null) {
            return null;
        }
        assertTrue(script, script.startsWith("window.IESJSBridgeCallback && window.IESJSBridgeCallback("));
        // Keeps the text between the first '(' and the final character, e.g.
        // "…IESJSBridgeCallback({\"code\":1})" becomes {"code":1}.
        return new JSONObject(script.substring(script.indexOf('(') + 1, script.length() - 1));
    }

    @Test
    public void configuresBridgeOnWebView() {
        // Building the bridge turns on JavaScript and registers it under "IESJSBridge".
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertSame(bridge, shadowOf(webView).getJavascriptInterface("IESJSBridge"));
        try {
            JsBridgeBuilder.create(webView).build();
            // Thrown outside the catch below, so the test fails if build succeeds without a JSON
            // converter.
            throw new AssertionError("built without a JSON converter");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void syncMethodGetsDecodedParamsAndAnswersThePage() throws Exception {
        bridge.registerMethod("sum", new AbstractJsbMethod<Point, Object>() {
            @Override
            public Object handle(Point params, JsbCallRequest request) {
                // With params {"x":2,"y":3} this gives {"sum":5}.
                return Collections.singletonMap("sum", params.x + params.y);
            }

            @Override
            protected AccessLevel getDefaultAccessLevel() {
                // PUBLIC lets the page on the first, disallowed host call this method.
                return AccessLevel.PUBLIC;
            }
        });
        // The page calls from the web view's bridge thread.
        Thread pageThread = new Thread(() -> bridge.invokeMethod("{\"func\":\"sum\",\"params\":{\"x\":2,\"y\":3},\"callbackId\":\"7\"}"));
        // The call runs on its own thread and is joined first, so any reply it posts is queued
        // before response() idles the looper.
        pageThread.start();
        pageThread.join();
        JSONObject response = response();
        assertEquals("7", response.getString("callbackId"));
        // Code 1 is the value the bridge gives to a successful call here.
        assertEquals(1, response.getInt("code"));
        assertEquals(5, response.getJSONObject("data").getInt("sum"));
    }

    @Test
    public void callReachesMethodOnlyAtTheGrantedLevel() throws Exception {
        final AtomicReference<AccessLevel> scope = new AtomicReference<>();
        // No default access level is overridden here, so the page on the disallowed host is
        // refused.
        bridge.registerMethod("secret", new AbstractJsbMethod<JSONObject, JSONObject>() {
            @Override
            public JSONObject handle(JSONObject params, JsbCallRequest request) throws Exception {
                scope.set(request.scope);
                if (params.optBoolean("boom")) {
                    throw new IllegalStateException("boom");
                }
                return new JSONObject().put("ok", true);
            }
        });

        // Refused before handle runs, which is why scope is still null on the next line.
        assertEquals(InvokeResult.CODE_NO_ACCESS, call("secret", "{}").getInt("code"));
        assertNull(scope.get());

        // m.trusted.example is a subdomain of the allowed host, so the call passes and handle sees
        // PRIVATE as its scope.
        webView.loadUrl("https://m.trusted.example/page.html");
        JSONObject ok = call("secret", "{}");
        assertEquals(AccessLevel.PRIVATE, scope.get());
        assertTrue(ok.getJSONObject("data").getBoolean("ok"));

        JSONObject failed = call("secret", "{\"boom\":true}");
        assertEquals(InvokeResult.CODE_FAILED, failed.getInt("code"));
        // An exception thrown by handle becomes CODE_FAILED, and its message is carried in the
        // response.
        assertEquals("boom", failed.getString("message"));
        assertEquals(InvokeResult.CODE_NO_METHOD, call("missing", "{}").getInt("code"));
        // An array cannot decode into the JSONObject parameter type, so the call fails before
        // handle runs.
        assertEquals(InvokeResult.CODE_FAILED, call("secret", "[1,2]").getInt("code"));
    }

    /**
     * An async method that answers only when the test calls complete or fail. The constructor
     * stores each new instance in last so the test can reach it.
     */
    static class Later extends AsyncJsbMethod<JSONObject, Object> {
        static Later last;

        Later() {
            last = this;
        }

        @Override
        protected void doInvoke(JSONObject param, JsbCallRequest request) {
        }

        @Override
        protected void onRelease() {
        }

        @Override
        protected AccessLevel getDefaultAccessLevel() {
            return AccessLevel.PUBLIC;
        }
    }

    @Test
    public void asyncMethodAnswersOnceWhenItCompletes() throws Exception {
        // Registered as a factory, so each call builds a new Later.
        bridge.registerMethod("later", Later::new);
        // doInvoke does nothing, so no response has been evaluated yet.
        assertNull(call("later", "{}"));

        final Later method = Later.last;
        Thread worker = new Thread(() -> {
            method.complete(Collections.singletonMap("v", 1));
            // The second complete must not reach the page; only v=1 is expected.
            method.complete(Collections.singletonMap("v", 2));
        });
        worker.start();
        worker.join();
        assertEquals(1, response().getJSONObject("data").getInt("v"));

        // Each call gets its own instance, which can still fail.
        call("later", "{}");
        // Later.last now points at the instance built by the call just above.
        Later.last.fail(new Exception("gone"));
        assertEquals("gone", response().getString("message"));
    }
}
