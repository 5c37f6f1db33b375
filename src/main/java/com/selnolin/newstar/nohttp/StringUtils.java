package com.selnolin.newstar.nohttp;

/**
 * Turns \\uXXXX escapes in a server answer into their characters, for the log.
 */
public class StringUtils {

    public static String convertUnicode(String ori) {
        StringBuilder out = new StringBuilder(ori.length());
        int i = 0;
        while (i < ori.length()) {
            char c = ori.charAt(i);
            if (c == '\\' && i + 5 < ori.length() && ori.charAt(i + 1) == 'u') {
                try {
                    out.append((char) Integer.parseInt(ori.substring(i + 2, i + 6), 16));
                    i += 6;
                    continue;
                } catch (NumberFormatException e) {
                    // not an escape
                }
            }
            out.append(c);
            i++;
        }
        return out.toString();
    }
}
