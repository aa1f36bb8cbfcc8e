/*
 * Each screen reads its launch parameters from the intent's URI in onCreate, joins the AppManager
 * list and registers with EventBus if it declares onEvent methods; onDestroy undoes both.
 * startActivity builds the reverse, a URI whose query the next screen reads the same way, opened
 * through Small.
 */
package cn.braletor.ott.lib.base;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import java.lang.reflect.Method;

import de.greenrobot.event.EventBus;
import net.wequick.small.Small;

/**
 * Base of the module's screens. The host opens a screen with a URI whose query carries its
 * parameters (epgId, contentId, actionParam_p1..p3, the keys that {@link #startActivity(String,
 * String...)} writes); they are read into the fields below. A screen with onEvent methods
 * receives EventBus events while it lives.
 */
public class BaseActivity extends FragmentActivity {

    protected String epgIdParam;
    protected String contentIdParam;
    protected String p1Param;
    protected String p2Param;
    protected String p3Param;
    protected boolean isActionVideo;
    protected boolean home_launch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        // Opaque URIs are skipped because getQueryParameter throws on them; without a URI every
        // param stays null.
        if (uri != null && uri.isHierarchical()) {
            epgIdParam = uri.getQueryParameter("epgId");
            contentIdParam = uri.getQueryParameter("contentId");
            p1Param = uri.getQueryParameter("actionParam_p1");
            p2Param = uri.getQueryParameter("actionParam_p2");
            p3Param = uri.getQueryParameter("actionParam_p3");
        }
        BaseApplication.getAppManager().add(this);
        // EventBus's register throws for a class with no public onEvent methods, hence the check;
        // getMethods lists public methods, inherited ones included.
        if (hasEventMethods()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Called even for a screen that never registered; EventBus only logs that case.
        EventBus.getDefault().unregister(this);
        BaseApplication.getAppManager().remove(this);
        super.onDestroy();
    }

    private boolean hasEventMethods() {
        for (Method method : getClass().getMethods()) {
            if (method.getName().startsWith("onEvent")) {
                return true;
            }
        }
        return false;
    }

    /** Window background of the screens. */
    public void initBackGround() {
        getWindow().setBackgroundDrawableResource(android.R.color.black);
    }

    /** Opens the action's screen through the host, with the params ("key=value") as its query. */
    public void startActivity(String action, String... params) {
        // Example: action "page" with "epgId=3" and "contentId=9" gives page?epgId=3&contentId=9;
        // an action with a query gets '&', and no params leave a trailing '?'.
        String uri = action + (action.contains("?") ? "&" : "?") + TextUtils.join("&", params);
        Small.openUri(uri, this);
    }
}
