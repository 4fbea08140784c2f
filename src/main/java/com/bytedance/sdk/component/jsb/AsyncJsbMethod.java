/*
 * Runs a bridge method whose result arrives later: start stores the request and callback, then
 * doInvoke begins the work. The subclass reports once through complete, fail or completeEmpty.
 * Each report goes to the callback and then closes the call, so any later report is dropped, or
 * thrown when debugging is enabled.
 */
package com.bytedance.sdk.component.jsb;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class AsyncJsbMethod<P, R> extends BridgeMethodBase<P, R> {

    public interface MethodProvider {
        AsyncJsbMethod getMethod();
    }

    /**
     * True while the call is open; markFinished sets it to false, never back to true.
     */
    private boolean open = true;
    private JsbCallRequest request;
    private ResultCallback callback;

    /**
     * Returns false for a closed call; with debugging enabled it throws IllegalStateException
     * instead.
     */
    private boolean ensureNotFinished() {
        if (!open) {
            String msg = "Jsb async call already finished: " + getMethod() + ", hashcode: " + hashCode();
            JsbLogger.rethrowIfDebug(new IllegalStateException(msg));
            return false;
        }
        return true;
    }

    /**
     * Completion without a result goes down the failure path with a null throwable.
     */
    protected final void completeEmpty() {
        fail(null);
    }

    @CallSuper
    protected void markFinished() {
        open = false;
        request = null;
    }

    void destroy() {
        onRelease();
        markFinished();
    }

    protected final void complete(@Nullable R result) {
        if (!ensureNotFinished()) {
            return;
        }
        callback.onSuccess(result);
        markFinished();
    }

    protected final void fail(Throwable throwable) {
        if (!ensureNotFinished()) {
            return;
        }
        callback.onFailure(throwable);
        markFinished();
    }

    /**
     * The callback is stored before doInvoke runs because doInvoke may call complete
     * synchronously, and complete uses the callback.
     */
    void start(@NonNull P param, @NonNull JsbCallRequest request, @NonNull ResultCallback callback) throws Exception {
        this.request = request;
        this.callback = callback;
        doInvoke(param, request);
    }

    protected abstract void doInvoke(@NonNull P param, @NonNull JsbCallRequest request) throws Exception;

    protected abstract void onRelease();

    interface ResultCallback {

        void onSuccess(@Nullable Object result);

        void onFailure(@Nullable Throwable throwable);
    }
}
