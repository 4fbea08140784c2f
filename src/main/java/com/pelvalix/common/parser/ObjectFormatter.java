package com.pelvalix.common.parser;

/**
 * Last parser of the chain: arrays as rows (one dimension) or matrices (more), anything else by
 * toString, null as "null".
 */
public class ObjectFormatter implements ObjectParser {
    @Override
    public String parse(Object obj) {
        return format(obj);
    }

    public static String format(Object obj) {
        if (obj == null) {
            return "null";
        }
        if (!obj.getClass().isArray()) {
            return obj.toString();
        }
        // More than one leading bracket goes to formatMatrix, else formatRow; only .second of the
        // returned pair is returned.
        if (ArrayFormatter.countLeadingBrackets(obj) > 1) {
            return ArrayFormatter.formatMatrix(obj).second;
        }
        return ArrayFormatter.formatRow(obj).second;
    }
}
