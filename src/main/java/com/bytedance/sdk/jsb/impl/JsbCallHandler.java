/*
 * Adapts a JSB session into one step of an interceptor chain. The constructor builds the session
 * and picks a mode from the type of the response builder. intercept opens that mode on the
 * engine's manager and then runs the session with a listener. A click completes, releases and
 * clears the manager, forwards the click to the chain's listener and marks the chain completed. An
 * index change is reported, then retried through the chain if it is retryable, and otherwise
 * forwarded.
 */
package com.bytedance.sdk.jsb.impl;

import android.content.Context;
import android.view.View;

import com.bytedance.ad.express.dynamic.session.callback.JsbResponseCallback;
import com.bytedance.ad.express.dynamic.session.config.AsyncConfig;
import com.bytedance.ad.express.dynamic.session.config.JsbResponseBuilder;
import com.bytedance.ad.express.dynamic.session.impl.JsbSessionImpl;
import com.bytedance.ad.express.dynamic.session.request.JsbRequest;
import com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;

public class JsbCallHandler implements Interceptor {
    private Context context;
    private ItemBindListener bindListener;
    private int mode;
    private ThemeStatusBroadcastReceiver receiver;
    private JsbSessionImpl session;
    private JsbEngine engine;

    public JsbCallHandler(Context context,
                          JsbEngine engine,
                          ThemeStatusBroadcastReceiver receiver,
                          boolean direction,
                          JsbResponseBuilder builder,
                          ItemBindListener bindListener,
                          JsbResponseCallback callback) {

        this.context = context;
        this.engine = engine;
        this.receiver = receiver;
        this.bindListener = bindListener;
        session = new JsbSessionImpl(context, receiver, direction, builder, engine, callback);
        session.setRequest(bindListener);
        // The mode is 3 for an AsyncConfig builder and 2 otherwise, and this same value keys every
        // manager call made in intercept.
        if (builder instanceof AsyncConfig) {
            mode = 3;
        } else {
            mode = 2;
        }
    }

    public JsbRequest getRequest() {
        if (session != null) {
            return session.getRequest();
        }
        return null;
    }

    @Override
    public void start() {
        if (session == null) {
            return;
        }
        session.start();
    }

    @Override
    public void stop() {

    }

    @Override
    public boolean intercept(Interceptor.Chain chain) {
        engine.getManager().begin(mode);
        session.execute(new ItemEventListener() {
            @Override
            public void onItemClick(View view, ItemInfo item) {
                // Clicks that arrive after the chain is marked completed are ignored entirely.
                if (chain.isCompleted()) {
                    return;
                }
                // The manager is completed, released and cleared before the listener check. This
                // happens even when no listener is set, and in that case the chain stays
                // uncompleted.
                engine.getManager().complete(mode);
                engine.getManager().release(mode);
                engine.getManager().clear();
                ItemActionListener listener = chain.getListener();
                if (listener == null) {
                    return;
                }
                listener.onItemClick(session, item);
                chain.setCompleted(true);
            }

            @Override
            public void onIndexChanged(int index) {
                // Retryability is passed to report and then checked again; a retry returns early,
                // so the listener never sees that index.
                engine.getManager().report(mode, index, chain.isRetryable(JsbCallHandler.this));
                if (chain.isRetryable(JsbCallHandler.this)) {
                    chain.retry(JsbCallHandler.this);
                    return;
                }
                ItemActionListener listener = chain.getListener();
                if (listener == null) {
                    return;
                }
                listener.onItemPositionChanged(index);
            }
        });
        // Always reports the call as intercepted, whatever the session later delivers.
        return true;
    }

    @Override
    public void cancel() {

    }
}
