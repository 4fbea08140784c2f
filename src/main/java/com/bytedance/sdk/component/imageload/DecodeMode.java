package com.bytedance.sdk.component.imageload;

/**
 * What a load delivers: AUTO decodes the bytes to a Bitmap, RAW hands back the bytes undecoded (and
 * sets nothing on a view).
 */
public enum DecodeMode {
    AUTO,
    /**
     * RAW skips decoding, so callers get bytes they must decode themselves.
     */
    RAW
}
