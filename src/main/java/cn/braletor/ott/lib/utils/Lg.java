/*
 * Thin wrappers over android.util.Log. Only the one-argument d uses the module's fixed tag.
 */
package cn.braletor.ott.lib.utils;

import android.util.Log;

/** The module's log. */
public class Lg {

    /**
     * Tag for d(msg); the other methods take the caller's tag.
     */
    private static final String TAG = "ott";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
