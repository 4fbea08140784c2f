package com.bytedance.sdk.component.jsb;

/**
 * The JSON engine as {@link JsBridgeBuilder#setJsonConverter} takes it.
 */
public interface JsonConverter extends JsbEngine {
}
