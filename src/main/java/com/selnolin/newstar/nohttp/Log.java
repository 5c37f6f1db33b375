/*
 * Wraps android.util.Log behind one static switch and adds the same fixed prefix to every message;
 * after debug(false) no method logs anything.
 */
package com.selnolin.newstar.nohttp;

import android.text.TextUtils;

/**
 * <p>Modify Log smart.</p>
 */
public class Log {

    private static final String AUTHOR = "请求成功 -->";

    /**
     * Log status to open, = true, = false release.
     */
    private static boolean isDebug = true;

    /**
     * Switch log.
     *
     * @param debug debug mode.
     */
    public static void debug(boolean debug) {
        isDebug = debug;
    }

    public static void d(String tag, String msg) {
        if (isDebug) android.util.Log.d(tag, AUTHOR + msg);
    }

    public static void i(String tag, String msg) {
        if (isDebug) android.util.Log.i(tag, AUTHOR + msg);
    }

    public static void iJsonFormat(String tag, String msg, boolean showUrl) {
        if (isDebug) {
            // Null or empty messages are skipped; with showUrl the raw message is logged first,
            // then a second entry holds the text after StringUtils.convertUnicode and
            // JsonUtils.format.
            if (!TextUtils.isEmpty(msg)) {
                if (showUrl)
                    android.util.Log.i(tag, AUTHOR + msg);
                android.util.Log.i(tag, AUTHOR + "\n" + JsonUtils.format(StringUtils.convertUnicode(msg)));
            }
        }
    }

    public static void w(String tag, String msg) {
        if (isDebug) android.util.Log.w(tag, AUTHOR + msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug) android.util.Log.e(tag, AUTHOR + msg);
    }
}
