/*
 * Carries one int type, fixed when the event is built.
 */
package cn.braletor.ott.eventBean;

/** Event sent after the collect state changed. */
public class UpdateCollectEvent {

    private int type;

    public UpdateCollectEvent(int type) {
        this.type = type;
    }
}
