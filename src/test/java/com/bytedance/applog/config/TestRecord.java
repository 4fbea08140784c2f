package com.bytedance.applog.config;

/** A record with a key, and the flags and type that route it. */
class TestRecord extends EmptyPageRecord {
    private final String key;
    private final byte type;

    TestRecord(String key, int flags, int type) {
        this.key = key;
        // Both int arguments are narrowed to bytes, so values above 127 would wrap.
        this.type = (byte) type;
        setFlags((byte) flags);
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public byte getType() {
        return type;
    }
}
