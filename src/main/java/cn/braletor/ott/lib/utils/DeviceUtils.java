/*
 * Reads identifiers of the device: the secure-settings Android ID, the MAC addresses of the wired
 * and Wi-Fi interfaces, and the model name. Each MAC getter turns a missing value into "".
 */
package cn.braletor.ott.lib.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The device's identity. */
public class DeviceUtils {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** MAC address of the wired interface, "" when there is none. */
    public static String getLanMac() {
        try {
            // The file holds the address as text followed by a newline, which trim removes. A
            // missing or unreadable file throws IOException and gives "".
            return new String(Files.readAllBytes(Paths.get("/sys/class/net/eth0/address")), StandardCharsets.US_ASCII).trim();
        } catch (IOException e) {
            return "";
        }
    }

    /** MAC address of the Wi-Fi interface, "" when there is none. */
    public static String getWlanMac(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A missing Wi-Fi service or connection info means there is no address to read.
        if (wifi == null || wifi.getConnectionInfo() == null) {
            return "";
        }
        String mac = wifi.getConnectionInfo().getMacAddress();
        return mac == null ? "" : mac;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
