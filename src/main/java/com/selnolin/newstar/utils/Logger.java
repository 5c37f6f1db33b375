package com.selnolin.newstar.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "newstar";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
