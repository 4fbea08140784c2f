package com.bytedance.sdk.component.jsb;

import android.text.TextUtils;

import java.util.Locale;

public enum AccessLevel {
    PUBLIC, PROTECTED, PRIVATE;

    static AccessLevel parseAccessLevel(String accessLevel) {
        // Null or empty input yields PUBLIC, the most open level.
        if (TextUtils.isEmpty(accessLevel)) {
            return PUBLIC;
        }

        // Matching ignores case in any default locale, so "Private" maps to PRIVATE; any
        // unrecognised text falls back to PUBLIC.
        String lower = accessLevel.toLowerCase(Locale.ROOT);
        if (TextUtils.equals("protected", lower)) {
            return PROTECTED;
        } else if (TextUtils.equals("private", lower)) {
            return PRIVATE;
        }

        return PUBLIC;
    }

    @Override
    public String toString() {
        if (this == PRIVATE) {
            return "private";
        }
        if (this == PROTECTED) {
            return "protected";
        }
        return "public";
    }
}
