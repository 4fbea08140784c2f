// Plain stand-in for Unity Ads' MetaData: values set are kept, and commit() hands them to the (absent) SDK's store.
package com.unity3d.ads.metadata;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MetaData {
    private static final Map<String, Object> committed = new HashMap<>();
    private final Map<String, Object> values = new HashMap<>();

    public MetaData(Context context) {
    }

    public void set(String key, Object value) {
        values.put(key, value);
    }

    /** A value set on this object, else one committed before. */
    public Object get(String key) {
        return values.containsKey(key) ? values.get(key) : committed.get(key);
    }

    public void commit() {
        committed.putAll(values);
    }
}
