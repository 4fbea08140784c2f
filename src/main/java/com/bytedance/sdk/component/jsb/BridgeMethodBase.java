/*
 * Holds a bridge method's settable name and a default access level, PROTECTED, that subclasses may
 * override.
 */
package com.bytedance.sdk.component.jsb;

import androidx.annotation.NonNull;

abstract class BridgeMethodBase<P, R> {
    private String name;

    public String getMethod() {
        return name;
    }

    void setName(String name) {
        this.name = name;
    }

    @NonNull
    protected AccessLevel getDefaultAccessLevel() {
        return AccessLevel.PROTECTED;
    }
}
