/*
 * Lays out a URL's query parameters one per line beneath the URL, padding the names so the equals
 * signs line up. Input without a '?' that is followed later by an '&' returns null.
 */
package com.pelvalix.common.parser;

import android.text.TextUtils;

public class QueryStringFormatter implements ObjectParser {
    @Override
    public String parse(Object obj) {
        if(obj == null) {
            return null;
        }

        String url = obj.toString();
        if(TextUtils.isEmpty(url)) {
            return null;
        }

        int start = url.indexOf("?");
        int end = url.indexOf("&");
        if(start < 0 || end < 0 || end < start) {
            return null;
        }

        // Everything after the first '?' is split on '&'.
        String queryString = url.substring(start + 1);
        String queryArray[] = queryString.split("&");
        if(queryArray == null) {
            return null;
        }

        StringBuilder resultBuilder = new StringBuilder(url);
        // Each parameter line starts with its own newline, so a blank line separates the URL from
        // the list.
        resultBuilder.append("\n");

        // find out the maximum param name length for indenting
        int keyLength = 0;
        for(String kv : queryArray) {
            if(!TextUtils.isEmpty(kv)) {
                int equalsIndex = kv.indexOf("=");
                if(equalsIndex != -1) {
                    String key = kv.substring(0, equalsIndex);
                    if(keyLength < key.length()) {
                        keyLength = key.length();
                    }
                }
            }
        }

        // Only entries that split into exactly two parts are aligned. Entries such as "k=", "k" or
        // "a=b=c" are printed unchanged. Example: with keys "x" and "long", keyLength is 4, and
        // the lines read "x    = 1" and "long = 2".
        for(String kv : queryArray) {
            String[] result = kv.split("=");
            if(result == null || result.length != 2) {
                resultBuilder.append(String.format("\n%s", kv));
            } else {
                // indenting
                int paddingLength = keyLength - result[0].length();
                for(int i = 0; i < paddingLength; ++i) {
                    result[0] += " ";
                }

                resultBuilder.append(String.format("\n%s = %s", result[0], result[1]));
            }
        }

        return resultBuilder.toString();
    }
}
