/*
 * Two independent static string helpers for log output. indent re-lays compact JSON-like text with
 * one tab per nesting level, writing the tabs through appendIndent. unescapeUnicode turns
 * backslash escapes back into characters.
 */
package com.pelvalix.common.parser;

public class JsonIndenter {
    private static void appendIndent(StringBuilder buffer, int indent) {
        for (int i = 0; i < indent; i++) {
            buffer.append('\t');
        }
    }

    /**
     * Every '{', '[', '}', ']' and ',' is treated as structure wherever it appears, including
     * inside quoted text. Null or empty input gives "". Example: {"a":1,"b":[2]} becomes
     * "{\n\t\"a\":1,\n\t\"b\":[\n\t\t2\n\t]\n}".
     */
    public static String indent(String content) {
        if (content == null || "".equals(content)) {
            return "";
        }
        StringBuilder buffer = new StringBuilder();
        char last = 0;
        char current = 0;
        int indent = 0;
        for (int i = 0; i < content.length(); i++) {
            last = current;
            current = content.charAt(i);
            switch (current) {
                case '{':
                case '[':
                    buffer.append(current);
                    buffer.append('\n');
                    indent++;
                    appendIndent(buffer, indent);
                    break;
                case '}':
                case ']':
                    buffer.append('\n');
                    // An unbalanced closer can push indent below zero. appendIndent then writes no
                    // tabs until later openers bring the count back up.
                    indent--;
                    appendIndent(buffer, indent);
                    buffer.append(current);
                    break;
                case ',':
                    buffer.append(current);
                    // A comma directly after a backslash stays inline with no line break.
                    if(last != '\\'){
                        buffer.append('\n');
                        appendIndent(buffer, indent);
                    }
                    break;
                default:
                    buffer.append(current);
            }
        }
        return buffer.toString();
    }

    public static String unescapeUnicode(String src) {

        int i;
        final int len = src.length();
        char ch;
        final StringBuffer out = new StringBuffer(len);

        for (i = 0; i < len; ) {
            ch = src.charAt(i++);
            // A backslash at the very end has nothing after it, so it is copied unchanged.
            if (ch == '\\' && i < len) {
                ch = src.charAt(i++);
                // With fewer than four characters after the 'u' there is no decoding: the
                // backslash is dropped and 'u' is appended like any other escaped character.
                if (ch == 'u' && i + 4 <= len) {
                    int value = 0;
                    for (int x = 0; x < 4; ++x) {
                        ch = src.charAt(i++);
                        switch (ch) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                value = (value << 4) + ch - '0';
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                value = (value << 4) + 10 + ch - 'a';
                                break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                value = (value << 4) + 10 + ch - 'A';
                                break;
                            default:
                                // A non-hex character among the four aborts the whole call, and no
                                // partial result is returned.
                                throw new IllegalArgumentException("Malformed   \\uxxxx   encoding.");
                        }
                    }
                    out.append((char) value);
                    // Skips the shared append because the decoded char has already been written.
                    continue;
                } else if (ch == 't') {
                    ch = '\t';
                } else if (ch == 'r') {
                    ch = '\r';
                } else if (ch == 'n') {
                    ch = '\n';
                } else if (ch == 'f') {
                    ch = '\f';
                }
            }
            out.append(ch);
        }
        return out.toString();
    }
}
