package com.bytedance.sdk.component.jsb;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * The URL policy applied by the strict access check of {@link JsbSecurityManager}.
 */
public interface UrlPolicy {

    /**
     * @param url   the page's URL
     * @param hosts the private hosts of the bridge
     */
    @NonNull
    UrlPolicyResult evaluate(@NonNull String url, @NonNull Set<String> hosts) throws UrlPolicyException;

    /**
     * Blocked names are refused first. Names in privateNames get private access. Every other
     * method gets level.
     */
    final class UrlPolicyResult {
        /** Methods the page may not call at all. */
        final Collection<String> blocked;
        /** Methods the page may call with private access whatever its level. */
        final Collection<String> privateNames;
        /** Access level of the page for all other methods. */
        final AccessLevel level;

        /**
         * A null collection becomes empty, so a policy may pass null for either list.
         */
        public UrlPolicyResult(@NonNull AccessLevel level, Collection<String> blocked, Collection<String> privateNames) {
            this.level = level;
            this.blocked = blocked == null ? Collections.<String>emptySet() : blocked;
            this.privateNames = privateNames == null ? Collections.<String>emptySet() : privateNames;
        }
    }
}
