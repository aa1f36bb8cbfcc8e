package net.wequick.small;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the plug-in host's Small framework, which the registry does not serve: only the
 * member the module calls. openUri starts an Intent for the URI on the context, as the host does.
 */
public final class Small {

    /**
     * Always true here; Small returns false when no bundle matches.
     */
    public static boolean openUri(String uri, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
