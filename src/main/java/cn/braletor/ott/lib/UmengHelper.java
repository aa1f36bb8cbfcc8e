/*
 * Each public method names an event and passes its fields to event, which writes one debug line
 * through Lg.
 */
package cn.braletor.ott.lib;

import android.content.Context;

import cn.braletor.ott.lib.utils.Lg;

/** Analytics events. The analytics service is not part of this module: the events are logged. */
public class UmengHelper {

    private static final String TAG = "UmengHelper";

    private static void event(Context context, String name, String... values) {
        // Logs the event name, the context's simple class name, then the values joined by " | ",
        // with a null value printed as null: onRecommendClick with "A" and "7" from a screen class
        // X logs "onRecommendClick X A | 7".
        Lg.d(TAG, name + " " + context.getClass().getSimpleName() + " " + String.join(" | ", values));
    }

    public static void homePageClick(Context context, String navName, String navPos, String name, String contentId, String action) {
        event(context, "homePageClick", navName, navPos, name, contentId, action);
    }

    public static void onCrifmClick(Context context, String name) {
        event(context, "onCrifmClick", name);
    }

    public static void onRecommendClick(Context context, String name, String contentId) {
        event(context, "onRecommendClick", name, contentId);
    }

    public static void onTopicsPage(Context context, String name) {
        event(context, "onTopicsPage", name);
    }

    public static void playVideo(Context context, String name, String contentType, String contentId, String sid, String epgId) {
        event(context, "playVideo", name, contentType, contentId, sid, epgId);
    }

    public static void toNewsApp(Context context) {
        event(context, "toNewsApp");
    }
}
