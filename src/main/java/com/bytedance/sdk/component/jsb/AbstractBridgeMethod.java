package com.bytedance.sdk.component.jsb;

import androidx.annotation.NonNull;

abstract class AbstractBridgeMethod extends BridgeMethodBase {
    /**
     * Initialised once from the base default, PROTECTED unless getDefaultAccessLevel is
     * overridden.
     */
    AccessLevel accessLevel = super.getDefaultAccessLevel();

    abstract void dispatch(@NonNull InvokeInfo invokeInfo, @NonNull InvokeResult invokeResult) throws Exception;
}
