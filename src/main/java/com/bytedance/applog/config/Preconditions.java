/*
 * Argument checks that throw IllegalArgumentException with the given name as its message when a
 * value is null.
 */
package com.bytedance.applog.config;

public class Preconditions {
    public static void checkNotNull(Object object, String name) {
        if (object == null) {
            throwIllegalArgument(name);
        }
    }

    public static void throwIllegalArgument(String name) {
        throw new IllegalArgumentException(name);
    }
}
