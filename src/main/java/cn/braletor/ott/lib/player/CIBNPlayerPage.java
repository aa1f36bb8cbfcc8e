/*
 * Adds one value to BasePlayerPage, videoSwitch, fixed at construction and readable within the
 * package. All playback comes from BasePlayerPage unchanged.
 */
package cn.braletor.ott.lib.player;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The screens' player page. It keeps the host's video switch setting (SETTING_VIDEO_SWICH), an
 * engine choice that Android's MediaPlayer does not offer.
 */
public class CIBNPlayerPage extends BasePlayerPage {

    final int videoSwitch;

    public CIBNPlayerPage(Context context, AttributeSet attrs, int videoSwitch) {
        super(context, attrs);
        this.videoSwitch = videoSwitch;
    }
}
