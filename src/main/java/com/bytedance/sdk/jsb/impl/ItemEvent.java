package com.bytedance.sdk.jsb.impl;

/**
 * An event handed to the item host; it carries nothing of its own.
 */
public class ItemEvent {
}
