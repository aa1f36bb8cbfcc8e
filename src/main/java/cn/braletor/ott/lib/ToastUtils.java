/*
 * Shows msg for Toast's short duration; call it from a thread with a Looper, normally the main
 * thread.
 */
package cn.braletor.ott.lib;

import android.content.Context;
import android.widget.Toast;

/** Short messages on screen. */
public class ToastUtils {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
