package com.pelvalix.common.parser;

public class JsonIndenter {
    private static void appendIndent(StringBuilder buffer, int indent) {
        for (int i = 0; i < indent; i++) {
            buffer.append('\t');
        }
    }

    /**
     * Pretty-prints by character alone, so braces, brackets and commas inside string values also
     * break lines.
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
                    // Unbalanced closing characters drive indent negative, and appendIndent then
                    // writes nothing.
                    indent--;
                    appendIndent(buffer, indent);
                    buffer.append(current);
                    break;
                case ',':
                    buffer.append(current);
                    // A comma right after a backslash is treated as escaped and stays on its line.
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
        char b;
        final StringBuffer tmp = new StringBuffer(len);

        for (i = 0; i < len; ) {
            b = src.charAt(i++);
            if (b == '\\' && i < len) {
                b = src.charAt(i++);
                if (b == 'u' && i + 4 <= len) {
                    int uuuu = 0;
                    for (int x = 0; x < 4; ++x) {
                        b = src.charAt(i++);
                        switch (b) {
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
                                uuuu = (uuuu << 4) + b - '0';
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                uuuu = (uuuu << 4) + 10 + b - 'a';
                                break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                uuuu = (uuuu << 4) + 10 + b - 'A';
                                break;
                            default:
                                throw new IllegalArgumentException("Malformed   \\uxxxx   encoding.");
                        }
                    }
                    tmp.append((char) uuuu);
                    continue;
                } else if (b == 't') {
                    b = '\t';
                } else if (b == 'r') {
                    b = '\r';
                } else if (b == 'n') {
                    b = '\n';
                } else if (b == 'f') {
                    b = '\f';
                }
            }
            tmp.append(b);
        }
        return tmp.toString();
    }
}
