/*
 * Tests JsbSecurityManager access decisions, AccessLevel parsing and the JSON codec. The manager
 * is built from a URL policy (or null), a set of private hosts and a set of public method names.
 * checkAccess(strict, url, method) returns the level granted or null. The method helper builds
 * named methods with a chosen default level, because the lists match methods by name. tearDown
 * clears the static debug flag, which the codec test turns on.
 */
package com.bytedance.sdk.component.jsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsbRulesTest {

    private static BridgeMethodBase<?, ?> method(String name, final AccessLevel minimum) {
        // handle just returns its params; these tests only need the method's name and default
        // level.
        AbstractJsbMethod<JSONObject, JSONObject> method = new AbstractJsbMethod<JSONObject, JSONObject>() {
            @Override
            public JSONObject handle(JSONObject params, JsbCallRequest request) {
                return params;
            }

            @Override
            protected AccessLevel getDefaultAccessLevel() {
                return minimum;
            }
        };
        // The name is set by hand, since the access lists are matched against it.
        method.setName(name);
        return method;
    }

    private static Set<String> set(String... names) {
        return new HashSet<>(Arrays.asList(names));
    }

    @After
    public void tearDown() {
        // The codec test turns debug on; resetting the static flag keeps it from leaking into
        // later tests.
        JsbLogger.setDebugEnabled(false);
    }

    @Test
    public void publicMethodNamesAreOpenToAnyHost() throws Exception {
        // No URL policy, no private hosts, and only "open" listed as public.
        JsbSecurityManager manager = new JsbSecurityManager(null, set(), set("open"));
        assertEquals(AccessLevel.PUBLIC, manager.checkAccess(false, "https://any.example/", method("open", AccessLevel.PUBLIC)));
        // A PUBLIC default level alone is not enough; the name must also be in the public list.
        assertNull(manager.checkAccess(false, "https://any.example/", method("other", AccessLevel.PUBLIC)));
        // A relative URL is refused even for a listed public name.
        assertNull(manager.checkAccess(false, "relative/page.html", method("open", AccessLevel.PUBLIC)));
    }

    @Test
    public void privateHostsMatchThemselvesAndSubdomains() throws Exception {
        JsbSecurityManager manager = new JsbSecurityManager(null, set("example.com"), set());
        BridgeMethodBase<?, ?> m = method("m", AccessLevel.PRIVATE);
        assertEquals(AccessLevel.PRIVATE, manager.checkAccess(false, "https://example.com/a", m));
        assertEquals(AccessLevel.PRIVATE, manager.checkAccess(false, "https://a.example.com/a", m));
        // badexample.com ends in "example.com" but is not a subdomain, so matching needs a dot
        // boundary or the exact host.
        assertNull(manager.checkAccess(false, "https://badexample.com/a", m));
    }

    @Test
    public void trustedUrlGetsPrivateAccessOnlyToAllowedMethods() throws Exception {
        JsbSecurityManager manager = new JsbSecurityManager(null, set(), set());
        // The URL must be trusted and the method allowed before PRIVATE is granted.
        manager.setUrlChecker(new JsbBridgeConfig.UrlChecker() {
            @Override
            public boolean isTrustedUrl(String url) {
                return url.startsWith("https://trusted.example/");
            }

            @Override
            public boolean isAllowed(String url, String method) {
                return method.equals("allowed");
            }
        });
        assertEquals(AccessLevel.PRIVATE, manager.checkAccess(false, "https://trusted.example/", method("allowed", AccessLevel.PRIVATE)));
        assertNull(manager.checkAccess(false, "https://trusted.example/", method("denied", AccessLevel.PRIVATE)));
        assertNull(manager.checkAccess(false, "https://other.example/", method("allowed", AccessLevel.PRIVATE)));
    }

    @Test
    public void strictCheckAppliesTheUrlPolicy() throws Exception {
        final Set<String> privateHosts = set("example.com");
        JsbSecurityManager manager = new JsbSecurityManager((url, hosts) -> {
            // The policy is passed the same private-host set that was given to the constructor.
            assertEquals(privateHosts, hosts);
            // The policy grants PROTECTED, lists "blocked" in its second set and "vip" in its
            // third.
            return new UrlPolicy.UrlPolicyResult(AccessLevel.PROTECTED, set("blocked"), set("vip"));
        }, privateHosts, set("blocked"));
        String url = "https://page.example/";
        // "vip" gets PRIVATE even though the policy's level is only PROTECTED.
        assertEquals(AccessLevel.PRIVATE, manager.checkAccess(true, url, method("vip", AccessLevel.PRIVATE)));
        assertEquals(AccessLevel.PROTECTED, manager.checkAccess(true, url, method("m", AccessLevel.PROTECTED)));
        // PRIVATE is above the policy's PROTECTED and "high" is not in the vip set, so access is
        // refused.
        assertNull(manager.checkAccess(true, url, method("high", AccessLevel.PRIVATE)));
        // Blocked by the policy: the lists' answer stands.
        assertEquals(AccessLevel.PUBLIC, manager.checkAccess(true, url, method("blocked", AccessLevel.PUBLIC)));
        // Without strict the policy is not asked.
        assertNull(manager.checkAccess(false, url, method("vip", AccessLevel.PRIVATE)));
    }

    @Test
    public void accessLevelsParseTheSameInAnyLocale() {
        Locale saved = Locale.getDefault();
        // The Turkish locale changes how the letter i changes case (dotted vs dotless), so parsing
        // that relied on the default locale could miss "PRIVATE".
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            assertEquals(AccessLevel.PRIVATE, AccessLevel.parseAccessLevel("PRIVATE"));
            assertEquals(AccessLevel.PROTECTED, AccessLevel.parseAccessLevel("Protected"));
        } finally {
            // Restored in finally so later tests do not run under the Turkish locale.
            Locale.setDefault(saved);
        }
    }

    @Test
    public void codecTakesOnlyJsonObjects() throws Exception {
        JsbJsonCodec codec = JsbJsonCodec.create(JsBridgeTest.GSON);
        // A null value encodes as an empty JSON object.
        assertEquals("{}", codec.encode(null));
        // Only x is present, so the decoded Point has x = 3 and y stays 0.
        assertEquals(3, codec.<JsBridgeTest.Point>decode("{\"x\":3}", JsBridgeTest.Point.class).x);
        try {
            // JSON array text is rejected with JSONException, even when the target type is
            // JSONObject.
            codec.decode("[1]", JSONObject.class);
            fail("array decoded");
        } catch (JSONException expected) {
        }
        // With debug on, encoding a list fails with IllegalArgumentException; tearDown turns debug
        // off again.
        JsbLogger.setDebugEnabled(true);
        try {
            codec.encode(Collections.singletonList(1));
            fail("array encoded in debug");
        } catch (IllegalArgumentException expected) {
        }
    }
}
