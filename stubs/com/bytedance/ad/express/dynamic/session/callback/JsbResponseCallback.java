// Plain stand-in for the ad SDK's dynamic-ad JSB response callback (passed on, no members used).
package com.bytedance.ad.express.dynamic.session.callback;

public interface JsbResponseCallback {
}
