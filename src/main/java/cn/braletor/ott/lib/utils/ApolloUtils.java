/*
 * Reports the free space of the external storage directory.
 */
package cn.braletor.ott.lib.utils;

import android.os.Environment;
import android.os.StatFs;

/** Storage helpers. */
public class ApolloUtils {

    /** Free bytes on the external storage, 0 when it can't be read. */
    public static long getSDFreeSize() {
        try {
            // getAvailableBytes counts only the bytes usable by apps. StatFs throws
            // IllegalArgumentException for a path it cannot stat, which is turned into 0.
            return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
