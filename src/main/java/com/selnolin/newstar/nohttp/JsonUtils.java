/*
 * Indents a JSON string for logging, breaking lines after opening brackets and commas and adding
 * one tab per nesting level.
 */
package com.selnolin.newstar.nohttp;

public class JsonUtils {


    /**
     * 格式化json字符串
     */
    public static String format(String jsonStr) {
        int level = 0;
        StringBuffer jsonForMatStr = new StringBuffer();
        for (int i = 0; i < jsonStr.length(); i++) {
            char c = jsonStr.charAt(i);
            // Indentation is added before the first character of each new line; a level above zero
            // means something was already appended, so the buffer is not empty here.
            if (level > 0 && '\n' == jsonForMatStr.charAt(jsonForMatStr.length() - 1)) {
                jsonForMatStr.append(getLevelStr(level));
            }
            switch (c) {
                case '{':
                case '[':
                    jsonForMatStr.append(c + "\n");
                    level++;
                    break;
                case ',':
                    jsonForMatStr.append(c + "\n");
                    break;
                // For {"a":[1,2]} the result is {\n\t"a":[\n\t\t1,\n\t\t2\n\t]\n}; quotes are not
                // tracked, so brackets or commas inside string values also break lines.
                case '}':
                case ']':
                    jsonForMatStr.append("\n");
                    level--;
                    jsonForMatStr.append(getLevelStr(level));
                    jsonForMatStr.append(c);
                    break;
                default:

                    jsonForMatStr.append(c);
                    break;
            }
        }

        return jsonForMatStr.toString();

    }

    private static String getLevelStr(int level) {
        StringBuffer levelStr = new StringBuffer();
        for (int levelI = 0; levelI < level; levelI++) {
            levelStr.append("\t");
        }
        return levelStr.toString();
    }

}
