/*
 * Pretty-prints text that looks like a JSON object or array through org.json, indenting each
 * nested level by INDENT_SPACES spaces. Anything else, or text that fails to parse, yields null.
 */
package com.pelvalix.common.parser;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonFormatter implements ObjectParser {
    protected static final int INDENT_SPACES = 4;

    @Override
    public String parse(Object objJson) {
        if(objJson == null) {
            return null;
        }

        // Detection runs on toString(), so any object whose text is JSON is handled, not just
        // strings.
        String json = objJson.toString();
        StringBuilder jsonFormatted = new StringBuilder();
        try {
            // The trimmed text must start with the bracket, so the kept prefix and suffix can only
            // be surrounding whitespace. Input such as "x {...}" reaches the final null.
            if(json.trim().startsWith("{") && json.trim().endsWith("}")) {
                // parse json
                JSONObject jsonObject = new JSONObject(json);

                // keep any text around the json
                return jsonFormatted.append(json.substring(0, json.indexOf("{")))
                        .append(jsonObject.toString(INDENT_SPACES))
                        .append(json.substring(json.lastIndexOf("}") + 1, json.length()))
                        .toString();

            } else if(json.trim().startsWith("[") && json.trim().endsWith("]")) {
                // parse json
                JSONArray jsonArray = new JSONArray(json);

                // keep any text around the json
                return jsonFormatted.append(json.substring(0, json.indexOf("[")))
                        .append(jsonArray.toString(INDENT_SPACES))
                        .append(json.substring(json.lastIndexOf("]") + 1, json.length()))
                        .toString();
            }
        } catch(Exception e) {
            // Malformed JSON makes the org.json constructors throw, and that is reported as null.
            return null;
        }

        return null;
    }
}
