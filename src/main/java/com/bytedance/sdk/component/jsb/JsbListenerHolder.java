package com.bytedance.sdk.component.jsb;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bridge built by {@link JsBridgeBuilder#build()}. The page calls
 * {@code window.<jsObjectName>.invokeMethod(message)} with {@code {"func": name, "params": {...},
 * "callbackId": id}}; the bridge checks the call through {@link JsbSecurityManager}, runs the
 * method on the main thread and answers with {@code window.<jsObjectName>Callback(response)}
 * (see {@link InvokeResult}).
 * <p>
 * A method whose default access level is PUBLIC may be called from any page; other methods need a
 * private host (the builder's allowedHosts) or the URL checker's consent.
 */
public class JsbListenerHolder {

    /**
     * Event listeners shared by every bridge.
     */
    static final JsbListenerRegistry listenerRegistry = new JsbListenerRegistry();

    private final WebView webView;
    private final BridgeHandler bridgeHandler;
    private final Context context;
    private final String jsObjectName;
    private final JsbJsonCodec codec;
    private final boolean strictMode;
    private final Set<String> privateHosts;
    private final JsbBridgeConfig.UrlChecker urlChecker;
    private final JsbCallSession session;
    /**
     * Tied to the main looper, so posting works from any calling thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** AbstractJsbMethod instances and AsyncJsbMethod.MethodProviders by name. */
    private final Map<String, Object> methods = new HashMap<>();
    /**
     * Only names in this set are allowed from any page; others need a private host or the checker.
     */
    private final Set<String> publicMethods = new LinkedHashSet<>();
    private JsbSecurityManager securityManager;

    JsbListenerHolder(JsBridgeBuilder builder) {
        webView = builder.webView;
        bridgeHandler = builder.bridgeHandler;
        context = builder.context;
        jsObjectName = builder.jsObjectName;
        codec = builder.jsonCodec;
        strictMode = builder.strictMode;
        // A copy, so later changes to the builder's hosts do not reach this bridge.
        privateHosts = new LinkedHashSet<>(builder.allowedHosts);
        urlChecker = builder.urlChecker;
        session = new JsbCallSession(webView);
        // Built before the interface is added, so handle never sees a null manager.
        updateSecurityManager();
        if (webView != null) {
            // The page cannot reach the interface with JavaScript disabled.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.addJavascriptInterface(this, jsObjectName);
        }
    }

    /**
     * A method answered at once; its result must encode as a JSON object.
     */
    public JsbListenerHolder registerMethod(@NonNull String name, @NonNull AbstractJsbMethod<?, ?> method) {
        // Replaces any method of the same name. setPublic also drops the name from the public set
        // if the new method is not PUBLIC.
        method.setName(name);
        methods.put(name, method);
        return setPublic(name, method);
    }

    /**
     * A method that answers later through complete or fail; each call gets a new instance from the
     * provider, since an instance completes only once (one more is taken here to read its access
     * level).
     */
    public JsbListenerHolder registerMethod(@NonNull String name, @NonNull AsyncJsbMethod.MethodProvider provider) {
        // The instance taken in the next call only supplies the access level; it is never started.
        methods.put(name, provider);
        return setPublic(name, provider.getMethod());
    }

    private JsbListenerHolder setPublic(String name, BridgeMethodBase<?, ?> method) {
        if (method.getDefaultAccessLevel() == AccessLevel.PUBLIC) {
            publicMethods.add(name);
        } else {
            // Needed when a name is registered again with a non-public method.
            publicMethods.remove(name);
        }
        updateSecurityManager();
        return this;
    }

    private void updateSecurityManager() {
        // The manager copies its sets, so it is made again when the public names change.
        securityManager = new JsbSecurityManager(null, privateHosts, publicMethods);
        securityManager.setUrlChecker(urlChecker);
    }

    /**
     * Called by the page, on the web view's bridge thread.
     */
    @JavascriptInterface
    public void invokeMethod(final String message) {
        // JavascriptInterface calls arrive off the main thread. Handling moves to the main thread,
        // where the web view's URL may be read and methods run.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                handle(message);
            }
        });
    }

    private void handle(String message) {
        InvokeInfo info;
        try {
            info = InvokeInfo.parse(message, webView != null ? webView.getUrl()
                    : bridgeHandler != null ? bridgeHandler.getUrl() : null);
        } catch (JSONException e) {
            // Without a readable callback id there is no one to answer.
            JsbLogger.logError("Unreadable jsb message: " + message, e);
            return;
        }
        InvokeResult result = new InvokeResult(info.callbackId);
        Object entry = methods.get(info.methodName);
        // Unknown names answer -2 without any access check.
        if (entry == null) {
            result.fail(InvokeResult.CODE_NO_METHOD, "No such method: " + info.methodName);
            respond(result);
            return;
        }
        // A provider yields a fresh instance per call; an AbstractJsbMethod is the one shared
        // registered instance.
        BridgeMethodBase<?, ?> method = entry instanceof AsyncJsbMethod.MethodProvider
                ? ((AsyncJsbMethod.MethodProvider) entry).getMethod() : (BridgeMethodBase<?, ?>) entry;
        // Set per call because provider instances come without a name.
        method.setName(info.methodName);

        // Stays null, and the call is refused, when there is no URL, when the policy throws, or
        // when checkAccess denies.
        AccessLevel level = null;
        try {
            if (info.url != null) {
                level = securityManager.checkAccess(strictMode, info.url, method);
            }
        } catch (UrlPolicyException e) {
            JsbLogger.logWarn("Url policy failed for " + info.url, e);
        }
        if (level == null) {
            result.fail(InvokeResult.CODE_NO_ACCESS, "No access to " + info.methodName);
            respond(result);
            return;
        }

        JsbCallRequest request = new JsbCallRequest();
        request.scope = level;
        request.context = context;
        request.methodName = info.methodName;
        request.session = session;

        Object params;
        try {
            // Decodes into the method's P type. On failure the method is not run and the page gets
            // code 0.
            params = codec.decode(info.params, paramType(method.getClass()));
        } catch (Exception e) {
            result.fail(InvokeResult.CODE_FAILED, "Bad params: " + e.getMessage());
            respond(result);
            return;
        }
        // The async method answers through the callback, which fills this same result.
        if (method instanceof AsyncJsbMethod) {
            start((AsyncJsbMethod) method, params, request, result);
            return;
        }
        try {
            // A throw from handle or from encode both answer code 0. A null message becomes the
            // text "null".
            result.succeed(codec.encode(((AbstractJsbMethod) method).handle(params, request)));
        } catch (Exception e) {
            result.fail(InvokeResult.CODE_FAILED, String.valueOf(e.getMessage()));
        }
        respond(result);
    }

    private void start(final AsyncJsbMethod method, Object params, JsbCallRequest request, final InvokeResult result) {
        AsyncJsbMethod.ResultCallback callback = new AsyncJsbMethod.ResultCallback() {
            @Override
            public void onSuccess(@Nullable Object data) {
                // May be called on any thread; respond posts the script to the main thread.
                result.succeed(codec.encode(data));
                respond(result);
            }

            @Override
            public void onFailure(@Nullable Throwable throwable) {
                result.fail(InvokeResult.CODE_FAILED, throwable == null ? "Failed" : String.valueOf(throwable.getMessage()));
                respond(result);
            }
        };
        try {
            method.start(params, request, callback);
        } catch (Exception e) {
            // Goes through the method's guard, so a call that already answered is not answered twice.
            method.fail(e);
        }
    }

    private void respond(InvokeResult result) {
        // With jsObjectName "jsb" the script is "window.jsbCallback && window.jsbCallback({...})".
        // A page without the callback function gets no script error.
        final String callback = "window." + jsObjectName + "Callback";
        final String script = callback + " && " + callback + "(" + result.toJson() + ")";
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // With neither a web view nor a handler, the answer is dropped.
                if (webView != null) {
                    webView.evaluateJavascript(script, null);
                } else if (bridgeHandler != null) {
                    bridgeHandler.evaluateJavascript(script);
                }
            }
        });
    }

    private void runOnMainThread(Runnable runnable) {
        // Runs inline on the main thread, so calls made there keep their order without an extra
        // post.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * The P of the method's AbstractJsbMethod&lt;P, R&gt; or AsyncJsbMethod&lt;P, R&gt;; JSONObject when
     * the class does not name it.
     */
    private static Type paramType(Class<?> type) {
        // Walks up the superclasses, so a subclass of a subclass still finds P.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                ParameterizedType parameterized = (ParameterizedType) superType;
                if (parameterized.getRawType() == AbstractJsbMethod.class
                        || parameterized.getRawType() == AsyncJsbMethod.class) {
                    Type param = parameterized.getActualTypeArguments()[0];
                    // A type variable or wildcard, left open by a generic subclass, falls back to
                    // JSONObject.
                    return param instanceof Class || param instanceof ParameterizedType ? param : JSONObject.class;
                }
            }
        }
        return JSONObject.class;
    }
}
