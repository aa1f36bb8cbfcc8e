/*
 * Reads from the default SharedPreferences of BaseApplication's instance, which must exist first;
 * a missing key returns def.
 */
package cn.braletor.ott.lib;

import android.preference.PreferenceManager;

import cn.braletor.ott.lib.base.BaseApplication;

/** The app's settings, kept in the application's default SharedPreferences. */
public class SharePrefUtils {

    public static int getInt(String key, int def) {
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance()).getInt(key, def);
    }
}
