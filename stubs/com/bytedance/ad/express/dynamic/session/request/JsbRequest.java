// Plain stand-in for the ad SDK's dynamic-ad JSB request: the handle of a JsbSessionImpl stand-in run,
// through which a caller plays the item click and index change a rendered ad would send.
package com.bytedance.ad.express.dynamic.session.request;

import com.bytedance.sdk.jsb.impl.ItemInfo;

public abstract class JsbRequest {
    public abstract void click(ItemInfo itemInfo);

    public abstract void changeIndex(int index);
}
