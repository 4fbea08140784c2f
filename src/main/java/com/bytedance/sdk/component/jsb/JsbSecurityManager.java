package com.bytedance.sdk.component.jsb;

import android.net.Uri;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 处理 JSB 方法权限
 * BridgeMethodBase 为 JSB 接口抽象类，实现获取权限方法的接口
 * <p>
 * 存储了私有域名和公有的 JSB 方法名，存在 privateHosts 和 publicMethods 中，
 * 提供访问权限配置功能，提供方法权限检查功能
 */
class JsbSecurityManager {

    private final Set<String> publicMethods;
    private final Set<String> privateHosts;
    private final UrlPolicy policyProvider;
    private JsbBridgeConfig.UrlChecker checker;
    /**
     * Listeners are shared through a static holder, so registering here affects every manager
     * using that registry.
     */
    private final JsbListenerRegistry listeners = JsbListenerHolder.listenerRegistry;

    JsbSecurityManager(@Nullable UrlPolicy policyProvider,
                       @NonNull Set<String> privateHostNames,
                       @NonNull Set<String> publicMethodNames) {
        this.policyProvider = policyProvider;

        // Null or empty input gives an empty set; otherwise the names are copied, so later changes
        // to the argument are not seen.
        if (publicMethodNames == null || publicMethodNames.isEmpty()) {
            this.publicMethods = new LinkedHashSet<>();
        } else {
            this.publicMethods = new LinkedHashSet<>(publicMethodNames);
        }

        if (privateHostNames == null || privateHostNames.isEmpty()) {
            this.privateHosts = new LinkedHashSet<>();
        } else {
            this.privateHosts = new LinkedHashSet<>(privateHostNames);
        }
    }

    void registerListener(JsbBridgeConfig.EventListener listener) {
        if (listeners != null) {
            listeners.add(listener);
        }
    }

    void unregisterListener(JsbBridgeConfig.EventListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    private AccessLevel resolveAccess(@NonNull String currentUrl,
                                      @NonNull BridgeMethodBase jsbMethod,
                                      boolean strict) {
        // Outside strict mode the result is always null, so getAccess never grants access; only
        // the strict path consults the policy.
        if (!strict || policyProvider == null) {
            return null;
        }
        UrlPolicy.UrlPolicyResult result = policyProvider.evaluate(currentUrl, privateHosts);
        // A blocked method wins over both the private list and the level check.
        if (result.blocked.contains(jsbMethod.getMethod())) {
            // Blocked method cannot be access.
            return null;
        }

        // 私有名单中的方法直接获得私有权限，不受权限级别的限制
        if (result.privateNames.contains(jsbMethod.getMethod())) {
            return AccessLevel.PRIVATE;
        }

        // If global access level is less than minimum access of method
        // then this method cannot be access.
        boolean belowMinimum = result.level.compareTo(jsbMethod.getDefaultAccessLevel()) < 0;
        return belowMinimum ? null : result.level;
    }

    void setUrlChecker(@Nullable JsbBridgeConfig.UrlChecker urlChecker) {
        this.checker = urlChecker;
    }

    /**
     * 非主线程请调用这个函数
     * 获取当前 url 和待访问的 jsb 方法是否有权限，这个函数会忽略 url 策略
     *
     * @param currentUrl url
     * @param jsbMethod  jsb
     * @return 权限等级，null 表示没有权限
     */
    final synchronized AccessLevel getAccess(@NonNull String currentUrl, @NonNull BridgeMethodBase jsbMethod) {
        return resolveAccess(currentUrl, jsbMethod, false);
    }

    /**
     * 只能在主线程运行这个函数
     * 获取当前 url 和待访问的 jsb 方法是否有权限，这个函数会应用 url 策略
     *
     * @param currentUrl url
     * @param jsbMethod  jsb
     * @return 权限等级，null 表示没有权限
     */
    @MainThread
    final synchronized AccessLevel getStrictAccess(@NonNull String currentUrl, @NonNull BridgeMethodBase jsbMethod)
            throws UrlPolicyException {
        return resolveAccess(currentUrl, jsbMethod, true);
    }

    /**
     * 检查一个 url 的访问是否合法
     * 白名单检查是通过域名
     *
     * @param strict     是否应用 url 策略
     * @param currentUrl 当前 url
     * @param jsbMethod  访问的方法
     * @return 权限等级，null 表示不是合法的访问
     */
    @MainThread
    final synchronized AccessLevel checkAccess(boolean strict, String currentUrl, BridgeMethodBase jsbMethod)
            throws UrlPolicyException {
        // A URL without a host, such as a relative path, is denied before any list is checked.
        Uri url = Uri.parse(currentUrl);
        String host = url.getHost();
        if (host == null) {
            return null;
        }

        AccessLevel access = null;

        // publicMethods holds method names, so it is matched against the method name.
        if (publicMethods.contains(jsbMethod.getMethod())) {
            access = AccessLevel.PUBLIC;
        }

        for (String privateHost : privateHosts) {
            // A private host matches itself or any subdomain; for example "a.example.com" matches
            // "example.com", but "badexample.com" does not.
            if (url.getHost().equals(privateHost) || host.endsWith("." + privateHost)) {
                // priority to obtain private access
                access = AccessLevel.PRIVATE;
                break;
            }
        }

        if (access == null) {
            // The checker is asked only when neither list granted access; a trusted URL gets private
            // access to the methods the checker allows for it, and none to the others.
            if (checker != null && checker.isTrustedUrl(currentUrl)) {
                if (!checker.isAllowed(currentUrl, jsbMethod.getMethod())) {
                    return null;
                }
                access = AccessLevel.PRIVATE;
            }
        }

        // A non-null level from the policy replaces the level found above; otherwise the
        // list-based result is returned.
        AccessLevel checkLevel = strict ? getStrictAccess(currentUrl, jsbMethod) : getAccess(currentUrl, jsbMethod);
        if (checkLevel != null) {
            return checkLevel;
        }

        return access;
    }


}
