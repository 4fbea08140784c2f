package com.bytedance.applog.common.result;

/**
 * What the builders in com.bytedance.applog.common return; the only builder returns null.
 */
public class wcCqtdu101wcCqtdu818u101_2 {
}
