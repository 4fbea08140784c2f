/*
 * Generic interface: both a overloads return a result object, from a List of T or a JSONObject.
 */
package com.bytedance.applog.common;

import java.util.List;

import org.json.JSONObject;

public interface rOVw2mu100rOVw2mu4cfu100_2<T> {

    public com.bytedance.applog.common.result.wcCqtdu101wcCqtdu818u101_2 a(List<T> objects);

    public com.bytedance.applog.common.result.wcCqtdu101wcCqtdu818u101_2 a(JSONObject jsonSettings);

}
