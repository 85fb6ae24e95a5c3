package com.calbevia.log;

import android.util.Log;

public class AppLog {
    /**
     * All app errors go to logcat at error level under the tag "calbevia".
     */
    public static void logError(String msg) {
        Log.e("calbevia", msg);
    }
}
