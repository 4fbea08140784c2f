package com.bytedance.sdk.component.d.image;

/**
 * Holder of a task's cached bitmap; ImageRequestTask only keeps a reference (getCache/setCache) and
 * nothing sets one, so it has no members.
 */
public class BitmapHolderFactory {
}
