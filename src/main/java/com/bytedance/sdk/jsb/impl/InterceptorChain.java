/*
 * Runs an ordered list of interceptors until one returns true to say it handled the action.
 * proceed opens the controller and starts from the first interceptor. proceedFrom, and retry
 * through it, start just after a given interceptor, which is located with indexOf and so by
 * equals. Interceptors share the completed flag and the listener with the chain: they read the
 * listener and mark the chain completed.
 */
package com.bytedance.sdk.jsb.impl;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class InterceptorChain implements Interceptor.Chain {
    @NonNull
    private List<Interceptor> interceptors;
    /**
     * Not reset by proceed, so once an interceptor sets it true it stays true until
     * setCompleted(false) is called.
     */
    private AtomicBoolean completed = new AtomicBoolean(false);
    private PanelController controller;
    ItemActionListener listener;

    public InterceptorChain(List<Interceptor> interceptors, PanelController controller) {
        this.interceptors = interceptors;
        this.controller = controller;
    }

    @Override
    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public ItemActionListener getListener() {
        return listener;
    }

    @Override
    public boolean isCompleted() {
        return completed.get();
    }

    @Override
    public void setCompleted(boolean completed) {
        this.completed.getAndSet(completed);
    }

    @Override
    public boolean hasNext(Interceptor currentInterceptor) {
        //获取索引，如果就是最一个就返回false
        int index = interceptors.indexOf(currentInterceptor);
        // For three interceptors, index 1 gives true and index 2 (the last) gives false; an
        // interceptor not in the list gives -1 and so false.
        return index < interceptors.size() - 1 && index >= 0;
    }

    @Override
    public void proceedFrom(Interceptor currentInterceptor) {
        //获取索引
        int index = interceptors.indexOf(currentInterceptor);
        //未找到就直接返回
        if (index < 0) return;
        // With [A, B, C] and A given, B is tried first; if B returns false then C is tried, and
        // the loop ends at the list size even if none handled it.
        int targetIndex = index + 1;
        //循环找到可用的拦截器
        do {
            if (targetIndex >= interceptors.size()) break;
            Interceptor interceptor = interceptors.get(targetIndex);
            if (interceptor.intercept(this)) {//处理成功时,要break掉循环
                break;
            }
            targetIndex++;
        } while (true);
    }

    @Override
    public boolean isRetryable(Interceptor currentInterceptor) {
        return hasNext(currentInterceptor);
    }

    @Override
    public void retry(Interceptor currentInterceptor) {
        proceedFrom(currentInterceptor);
    }

    @Override
    public void proceed() {
        // The controller is opened before any interceptor runs, even when the list is empty.
        controller.open();
        Iterator<Interceptor> iterator = interceptors.iterator();
        while (iterator.hasNext()) {
            boolean isIntercept = iterator.next().intercept(this);
            if (isIntercept) break;
        }
    }
}
