package com.bytedance.applog.common.result;

/**
 * What the builders in ffzYgNu107ffzYgNu45bu107 return; the only builder returns null.
 */
public class wcCqtdu101wcCqtdu818u101_2 {
}
