/*
 * Holds process-wide state in static fields that onCreate fills: it records the running instance,
 * reads the two server addresses from the manifest meta-data, and converts the focus-frame widths
 * to pixels. Every static getter depends on onCreate having run first: before it, getInstance
 * returns null and getCache has no context to open preferences with. The AppManager is created
 * when the class loads, so it exists even before onCreate.
 */
package cn.braletor.ott.lib.base;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.braletor.ott.lib.DisplayUtils;

/**
 * Base of the module's Application: the ids and addresses that requests carry, sizes shared by
 * the screens, and the host cache and activity stack.
 */
public class BaseApplication extends Application {

    /** EPG server address: the manifest's meta-data "epgUrl". */
    public static String epgUrl;
    /** Media server address: the manifest's meta-data "cdnUrl". */
    public static String cdnUrl;

    public static long channelId;
    public static long projId;
    public static long appId;
    public static String versionName;
    public static long handleId;

    /**
     * These three ids start as empty strings rather than null, so they can be concatenated or
     * compared before anything assigns them.
     */
    public static String publicTID = "";
    public static String userId = "";
    public static String sessionId = "";
    /** Server clock minus this clock, in milliseconds. */
    public static long timeDvalue;

    /** Widths of the focus frames around items, in pixels. */
    public static int focus_width;
    public static int circle_width;
    public static int circle_width2;

    private static BaseApplication instance;
    private static final AppManager appManager = new AppManager();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        try {
            // GET_META_DATA is needed for metaData to be filled in. NameNotFoundException for the
            // app's own package is rethrown unchecked, which ends onCreate.
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                // Keys that are absent keep the current static value, which is null unless
                // something assigned it first.
                epgUrl = meta.getString("epgUrl", epgUrl);
                cdnUrl = meta.getString("cdnUrl", cdnUrl);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // These widths stay 0 until this line runs.
        focus_width = DisplayUtils.getPxOnHDpi(14);
        circle_width = DisplayUtils.getPxOnHDpi(12);
        circle_width2 = DisplayUtils.getPxOnHDpi(8);
    }

    public static BaseApplication getInstance() { return instance; }

    public static AppManager getAppManager() {
        return appManager;
    }

    /** Values that the host app shares with its plug-ins. */
    public static HostCache getCache() {
        return new HostCache(instance);
    }
}
