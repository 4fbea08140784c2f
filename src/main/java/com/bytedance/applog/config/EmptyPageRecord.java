/*
 * Placeholder PageRecord that keeps an offset and a flags byte in plain fields and nothing more;
 * reads through the interface give null for key, status, URL and extra, and zero for the numeric
 * values.
 */
package com.bytedance.applog.config;

import com.bytedance.core.core.config.core.PageRecordTypes.PageStatus;

import org.json.JSONObject;

// Only the offset and the flags are kept; every other accessor is a no-op.
public class EmptyPageRecord implements PageRecord{
    /**
     * Not part of PageRecord, so only callers holding the concrete type can read or set it; it
     * starts at 0 until setOffset is called.
     */
    private int offset;
    private byte flags;

    public int getOffset() {
        return offset;
    }

    @Override
    public byte getFlags() {
        return flags;
    }

    @Override
    public void setFlags(byte flags) {
        this.flags = flags;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public PageStatus getStatus() {
        // Null rather than any status value, so callers reading status through PageRecord must
        // check for null.
        return null;
    }

    @Override
    public void setCreatedAt(long createdAt) {

    }

    @Override
    public void setUrl(String value) {

    }

    @Override
    public void setExtra(JSONObject extra) {

    }

    @Override
    public byte getState() {
        return 0;
    }

    @Override
    public void setUpdatedAt(long updatedAt) {

    }

    @Override
    public void setName(String value) {

    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public void setExpiresAt(long expiresAt) {

    }

    @Override
    public byte getType() {
        return 0;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public JSONObject getExtra() {
        return null;
    }

    @Override
    public long getCreatedAt() {
        return 0;
    }

    @Override
    public long getUpdatedAt() {
        return 0;
    }

    @Override
    public void setState(byte state) {

    }
}
