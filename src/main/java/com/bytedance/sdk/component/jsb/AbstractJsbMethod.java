/*
 * Bridge method base whose handle returns its result directly from the params and the call
 * request.
 */
package com.bytedance.sdk.component.jsb;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class AbstractJsbMethod<P, R> extends BridgeMethodBase<P, R> {

    @Nullable
    public abstract R handle(@NonNull P params, @NonNull JsbCallRequest request) throws Exception;

}
