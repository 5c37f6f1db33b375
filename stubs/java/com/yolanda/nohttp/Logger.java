// Stand-in for NoHttp's Logger: debug logging to logcat.
package com.yolanda.nohttp;

import android.util.Log;

public class Logger {
    public static void d(Throwable e, Object msg) {
        Log.d("NoHttp", String.valueOf(msg), e);
    }
}
