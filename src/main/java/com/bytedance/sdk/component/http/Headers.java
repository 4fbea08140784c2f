/*
 * Stores header names and values in one flat array, with names at even indices and values at the
 * odd index after each. A static helper XORs each character with its index.
 */
package com.bytedance.sdk.component.http;

public final class Headers {
    private final String[] namesAndValues;

    public Headers(String[] namesAndValues) {
        this.namesAndValues = namesAndValues;
    }

    public static String xorDecode(String source) {
        char[] chars = source.toCharArray();
        // 每个字符与其下标异或
        for (int i = 0; i < chars.length; i++) {
            // Applying this twice gives back the input, because each XOR undoes itself.
            chars[i] ^= i;
        }

        return new String(chars);
    }

    public int size() {
        // Integer division, so with an odd-length array the last unpaired name is not counted.
        return namesAndValues.length / 2;
    }

    public String value(int index) {
        return namesAndValues[index * 2 + 1];
    }

    public String name(int index) {
        return namesAndValues[index * 2];
    }
}
