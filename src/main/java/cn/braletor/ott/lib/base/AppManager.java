/*
 * BaseActivity adds each screen in onCreate and removes it in onDestroy, so the list holds live
 * screens oldest first.
 */
package cn.braletor.ott.lib.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The stack of open screens. */
public class AppManager {

    private final List<Activity> activities = new ArrayList<Activity>();

    void add(Activity activity) {
        activities.add(activity);
    }

    void remove(Activity activity) {
        activities.remove(activity);
    }

    /** Keeps one instance of the screen: finishes every older one than the newest. */
    public void onlyActivity(Class<?> cls) {
        Activity newest = null;
        for (Activity activity : activities) {
            // Exact class only, no subclasses; each newer match finishes the previous one, so the
            // last one added survives.
            if (activity.getClass() == cls) {
                if (newest != null) {
                    newest.finish();
                }
                newest = activity;
            }
        }
    }
}
