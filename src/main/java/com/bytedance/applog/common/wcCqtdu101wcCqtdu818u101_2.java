package com.bytedance.applog.common;

import com.bytedance.applog.queue.BatchItem;

import java.util.List;

import org.json.JSONObject;

/**
 * Implementation over BatchItem entries. Both overloads return null for every input,
 * including null, so callers must handle a null result.
 */
public class wcCqtdu101wcCqtdu818u101_2 implements rOVw2mu100rOVw2mu4cfu100_2<BatchItem> {
    @Override
    public com.bytedance.applog.common.result.wcCqtdu101wcCqtdu818u101_2 a(List<BatchItem> pageTimeList) {
        return null;
    }

    @Override
    public com.bytedance.applog.common.result.wcCqtdu101wcCqtdu818u101_2 a(JSONObject jsonInfo) {
        return null;
    }
}
