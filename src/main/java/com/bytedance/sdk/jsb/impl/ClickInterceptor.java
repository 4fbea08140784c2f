/*
 * Connects an item view host's events to an interceptor chain. When the chain runs it, this
 * interceptor resumes the holder's panel controller and sets a listener on the host that passes
 * clicks and index changes to the chain's ItemActionListener. It always returns true, so the chain
 * stops here. start, stop and cancel do nothing.
 */
package com.bytedance.sdk.jsb.impl;

import android.content.Context;
import android.view.View;

public class ClickInterceptor implements Interceptor {
    /**
     * 内容对象
     */
    private ItemViewHost itemViewHost;
    private Context context;
    private ControllerHolder controllerHolder;

    public ClickInterceptor(Context context, ControllerHolder controllerHolder, ItemViewHost itemViewHost) {
        this.context = context;
        this.itemViewHost = itemViewHost;
        this.controllerHolder = controllerHolder;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void cancel() {

    }

    @Override
    public boolean intercept(final Chain chain) {
        // The controller is fetched on each call rather than at construction, so whatever
        // controller the holder has now is resumed.
        PanelController controller = controllerHolder.getController();
        controller.resume();//恢复控制器状态
        // Each call replaces the host's listener with one bound to this chain.
        itemViewHost.setEventListener(new ItemEventListener() {
            @Override
            public void onItemClick(View itemView, ItemInfo itemInfo) {
                // A click is forwarded at most once per chain; after completed is set, later
                // clicks are dropped until something sets it false.
                if (chain.isCompleted()) return;
                ItemActionListener modelActionListener = chain.getListener();
                if (null != modelActionListener) {
                    modelActionListener.onItemClick(itemViewHost, itemInfo);
                }
                //处理完毕，必须设置成true
                chain.setCompleted(true);
            }

            // Index changes ignore the completed flag and are always forwarded when a listener
            // exists.
            @Override
            public void onIndexChanged(int currentIndex) {
                ItemActionListener modelActionListener = chain.getListener();
                if (null != modelActionListener) {
                    modelActionListener.onItemPositionChanged(currentIndex);
                }
            }
        });
        //处理完毕，必须返回true
        return true;
    }


    public void setEvent(ItemEvent itemEvent) {
        itemViewHost.setEvent(itemEvent);
    }
}
