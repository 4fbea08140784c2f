package com.bytedance.sdk.jsb.impl;

/**
 * The ad-express engine behind a JSB run; its manager is told when a run of a mode begins, completes
 * and is released, and of every index change.
 */
public interface JsbEngine {
    Manager getManager();

    /**
     * Every call but clear names the mode of the run it concerns.
     */
    interface Manager {
        void begin(int mode);

        void complete(int mode);

        void release(int mode);

        void clear();

        void report(int mode, int index, boolean retry);
    }
}
