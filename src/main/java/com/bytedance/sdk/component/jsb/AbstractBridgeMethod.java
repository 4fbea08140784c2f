package com.bytedance.sdk.component.jsb;

import androidx.annotation.NonNull;

abstract class AbstractBridgeMethod extends BridgeMethodBase {
    /**
     * Initialised once from getDefaultAccessLevel, PROTECTED unless a subclass overrides it.
     */
    AccessLevel accessLevel = getDefaultAccessLevel();

    abstract void dispatch(@NonNull InvokeInfo invokeInfo, @NonNull InvokeResult invokeResult) throws Exception;
}
