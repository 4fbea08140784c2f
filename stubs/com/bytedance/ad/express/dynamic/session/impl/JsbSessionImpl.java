// Plain stand-in for the ad SDK's dynamic-ad JSB session, which com.bytedance.sdk.jsb.impl.JsbCallHandler
// drives. Nothing renders here: start() loads no ad (like a network with no fill); only a caller's own
// JsbRequest.click / changeIndex (on getRequest()) plays the item events a rendered ad would send.
package com.bytedance.ad.express.dynamic.session.impl;

import android.content.Context;
import android.view.View;

import com.bytedance.ad.express.dynamic.session.callback.JsbResponseCallback;
import com.bytedance.ad.express.dynamic.session.config.JsbResponseBuilder;
import com.bytedance.ad.express.dynamic.session.request.JsbRequest;
import com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;
import com.bytedance.sdk.jsb.impl.ItemBindListener;
import com.bytedance.sdk.jsb.impl.ItemEventListener;
import com.bytedance.sdk.jsb.impl.ItemHolder;
import com.bytedance.sdk.jsb.impl.ItemInfo;
import com.bytedance.sdk.jsb.impl.JsbEngine;

public class JsbSessionImpl implements ItemHolder<View> {
    private final View view;
    private ItemBindListener bindListener;
    private ItemEventListener eventListener;
    private int index;

    private final JsbRequest request = new JsbRequest() {
        @Override
        public void click(ItemInfo itemInfo) {
            if (eventListener != null) {
                eventListener.onItemClick(view, itemInfo);
            }
        }

        @Override
        public void changeIndex(int newIndex) {
            index = newIndex;
            if (eventListener != null) {
                eventListener.onIndexChanged(newIndex);
            }
        }
    };

    public JsbSessionImpl(Context context, ThemeStatusBroadcastReceiver receiver, boolean direction,
                          JsbResponseBuilder builder, JsbEngine engine, JsbResponseCallback callback) {
        this.view = new View(context);
    }

    public void setRequest(ItemBindListener bindListener) {
        this.bindListener = bindListener;
    }

    public JsbRequest getRequest() {
        return request;
    }

    public void start() {
        // no ad to load
    }

    public void execute(ItemEventListener listener) {
        setEventListener(listener);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void setEventListener(ItemEventListener itemEventListener) {
        this.eventListener = itemEventListener;
    }

    @Override
    public int getIndex() {
        return index;
    }
}
