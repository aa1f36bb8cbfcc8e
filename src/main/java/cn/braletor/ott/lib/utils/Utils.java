package cn.braletor.ott.lib.utils;

/** Helpers for opening screens. */
public class Utils {

    /** One query parameter, "key=value"; a missing value is empty. */
    public static String getUrlParameter(String key, String value) {
        return key + "=" + (value == null ? "" : value);
    }
}
