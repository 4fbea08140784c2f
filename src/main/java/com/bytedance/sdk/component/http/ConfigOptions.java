/*
 * Carries a single enabled flag set through a Builder, plus a string helper that XORs each
 * character with its index.
 */
package com.bytedance.sdk.component.http;

public final class ConfigOptions {

    public final boolean enabled;

    ConfigOptions(Builder builder) {
        this.enabled = builder.enabled;
    }

    // XORs each character with its index.
    public static String decode(String s) {
        // The operation reverses itself, so applying it to its own output restores the original
        // string.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= i;
        }
        return new String(chars);
    }

    public static final class Builder {

        /**
         * Starts false and becomes true only after enable() is called.
         */
        boolean enabled;


        public Builder enable() {
            this.enabled = true;
            return this;
        }

        public ConfigOptions build() {
            return new ConfigOptions(this);
        }
    }
}
