/*
 * Reads string values from the host app's private "host_cache" preferences file. Each instance
 * opens that file from the context it is given, and a missing key gives null.
 */
package cn.braletor.ott.lib.base;

import android.content.Context;
import android.content.SharedPreferences;

/** The host app's shared cache: string values by key, kept in the "host_cache" preferences. */
public class HostCache {

    private final SharedPreferences preferences;

    public HostCache(Context context) {
        preferences = context.getSharedPreferences("host_cache", Context.MODE_PRIVATE);
    }

    public String getAsString(String key) {
        return preferences.getString(key, null);
    }
}
