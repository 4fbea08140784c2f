package com.bytedance.sdk.component.jsb;

import android.content.Context;

/**
 * 封装的一次 JSB 请求，作为 {@link AbstractJsbMethod#handle} 的参数被传入
 */
public class JsbCallRequest {

    /**
     * Access level granted for this call.
     */
    AccessLevel scope;

    Context context;

    String methodName;

    JsbCallSession session;

}
