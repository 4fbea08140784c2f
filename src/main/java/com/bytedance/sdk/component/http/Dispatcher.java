/*
 * Abstract dispatcher. Subclasses set the request limit and list running and ready calls. The base
 * class reports 64 as the limit and returns a null executor.
 */
package com.bytedance.sdk.component.http;

import java.util.List;
import java.util.concurrent.ExecutorService;

public abstract class Dispatcher {

    public abstract void setMaxRequests(int maxRequests);

    public int getMaxRequests() {
        return 64;
    }

    public abstract List<Call> runningCalls();

    public abstract List<Call> readyCalls();

    public ExecutorService executorService() {
        return null;
    }
}
