/*
 * Constructs a BasePlayer and adds nothing, so all behaviour, keys and ticking come from the base
 * class.
 */
package cn.braletor.ott.lib.player;

import android.content.Context;
import android.util.AttributeSet;

/** The player of live programs: plays its page's stream, with no seeking and no episode list. */
public class LivePlayer extends BasePlayer {

    public LivePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
