/*
 * Accessor contract for a page record: key, status, state, type, flags, timestamps, URL and JSON
 * extras. Key and status have getters but no setters, while expiry and name can be set but not
 * read back.
 */
package com.bytedance.applog.config;

import com.bytedance.core.core.config.core.PageRecordTypes.PageStatus;

import org.json.JSONObject;

public interface PageRecord {
    String getKey();

    PageStatus getStatus();

    byte getState();

    byte getType();

    byte getFlags();

    long getCreatedAt();

    long getUpdatedAt();

    String getUrl();

    JSONObject getExtra();

    void setFlags(byte flags);

    void setState(byte state);

    void setCreatedAt(long createdAt);

    void setUpdatedAt(long updatedAt);

    void setExpiresAt(long expiresAt);

    void setExtra(JSONObject extra);

    void setName(String value);

    void setUrl(String value);
}
